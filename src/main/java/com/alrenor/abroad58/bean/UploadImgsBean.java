package com.alrenor.abroad58.bean;

import java.util.List;

/**
 * Reply of the multi-picture upload: data lists the uploaded pictures' URLs in upload order.
 */
public class UploadImgsBean {

    private String status;
    private String msg;
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
