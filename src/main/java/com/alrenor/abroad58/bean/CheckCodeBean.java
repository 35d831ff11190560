package com.alrenor.abroad58.bean;

/**
 * Reply of the e-mail code check; data is true when the typed code is right.
 */
public class CheckCodeBean {

    private String status;
    private String msg;
    private boolean data;

    public boolean isData() {
        return data;
    }
}
