package com.alrenor.abroad58.bean;

/**
 * One entry of city/version: a city file ("america", "china" or "abroad") and its version.
 */
public class JsonVersionBean {

    private String jsonType;
    private int version;

    public String getJsonType() {
        return jsonType;
    }

    public int getVersion() {
        return version;
    }
}
