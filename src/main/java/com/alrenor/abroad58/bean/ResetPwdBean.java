package com.alrenor.abroad58.bean;

/**
 * Reply of the password reset: data is "succ" on success, otherwise msg tells why.
 */
public class ResetPwdBean {

    private String status;
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
