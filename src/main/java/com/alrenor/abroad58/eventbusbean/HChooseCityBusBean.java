package com.alrenor.abroad58.eventbusbean;

/**
 * Posted by the city picker when a web page asked for the city: message "1", the chosen city, its
 * code and the page's JavaScript method that receives them.
 */
public class HChooseCityBusBean {

    private String message;
    private String city;
    private String code;
    private String methodName;

    public HChooseCityBusBean(String message, String city, String code, String methodName) {
        this.message = message;
        this.city = city;
        this.code = code;
        this.methodName = methodName;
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

    public String getMethodName() {
        return methodName;
    }
}
