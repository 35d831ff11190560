package com.alrenor.abroad58.bean;

/**
 * Reply of the single picture upload: data.imgUrl is where the picture now lives.
 */
public class UploadImgBean {

    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
