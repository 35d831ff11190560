package com.alrenor.abroad58.bean;

/**
 * Reply of blog/common (posting a comment); status "1" means the comment was posted.
 */
public class BlogCommonBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }
}
