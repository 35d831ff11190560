package com.alrenor.abroad58.bean;

/**
 * Reply of the token check; data is true while the stored token is still valid.
 */
public class CheckTokenBean {

    private String status;
    private String msg;
    private boolean data;

    public boolean isData() {
        return data;
    }
}
