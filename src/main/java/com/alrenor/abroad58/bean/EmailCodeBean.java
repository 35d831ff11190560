package com.alrenor.abroad58.bean;

/**
 * Reply of the request that mails a verification code; status "1" means it was sent.
 */
public class EmailCodeBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }
}
