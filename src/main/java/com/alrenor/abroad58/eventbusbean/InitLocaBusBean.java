package com.alrenor.abroad58.eventbusbean;

/**
 * Asks the home tab to look up the location again; message "1" starts the lookup.
 */
public class InitLocaBusBean {

    private String message;

    public InitLocaBusBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
