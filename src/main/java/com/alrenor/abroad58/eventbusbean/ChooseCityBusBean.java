package com.alrenor.abroad58.eventbusbean;

/**
 * Posted by the city picker for the home tab: message "1", the chosen city and its code.
 */
public class ChooseCityBusBean {

    private String message;
    private String city;
    private String code;

    public ChooseCityBusBean(String message, String city, String code) {
        this.message = message;
        this.city = city;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
