package com.alrenor.abroad58.bean;

/**
 * Reply of the registration: data is "succ", or "1" for a wrong code, "2" for a taken e-mail.
 */
public class RegisterBean {

    private String status;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }
}
