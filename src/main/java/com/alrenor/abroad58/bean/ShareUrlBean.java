package com.alrenor.abroad58.bean;

/**
 * Argument of the page's toLoadShareUrl call: a shareable page with its title, text and thumbnail.
 */
public class ShareUrlBean {

    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareThumbImageUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareThumbImageUrl() {
        return shareThumbImageUrl;
    }
}
