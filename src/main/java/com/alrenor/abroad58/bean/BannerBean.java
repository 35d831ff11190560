package com.alrenor.abroad58.bean;

import java.util.List;

/**
 * Reply of index/banner_pic: the banner pictures of a city, in display order.
 */
public class BannerBean {

    private String status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One banner: its picture and the page a tap opens (null or empty when it opens nothing).
     */
    public static class DataBean {

        private String picUrl;
        private String jumpUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
