package com.alrenor.abroad58.bean;

/**
 * Argument of the page's toLoadUrl call: the page to open and its title.
 */
public class JSUrlBean {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
