package com.alrenor.abroad58.bean;

/**
 * Argument of the page's toSelectPicture call: the publish type the pictures belong to and how
 * many may be picked.
 */
public class JsChooseImgBean {

    private int publishType;
    private int imageMaxCount;

    public int getPublishType() {
        return publishType;
    }

    public int getImageMaxCount() {
        return imageMaxCount;
    }
}
