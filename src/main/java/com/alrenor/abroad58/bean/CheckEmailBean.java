package com.alrenor.abroad58.bean;

/**
 * Reply of the e-mail check; data is true when the e-mail is already registered.
 */
public class CheckEmailBean {

    private String status;
    private String msg;
    private boolean data;

    public boolean isData() {
        return data;
    }
}
