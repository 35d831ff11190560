package com.alrenor.abroad58.eventbusbean;

/**
 * Posted after a successful login; message "1" means logged in.
 */
public class LoginBusBean {

    private String message;

    public LoginBusBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
