package com.alrenor.abroad58.bean;

/**
 * One entry of the home recommendation list. publishType "1" is a job entry, any other value an
 * entry with a picture; publishTime is epoch milliseconds as text.
 */
public class HomeRecoItemBean {

    private String title;
    private String jumpUrl;
    private String shareDescNote;
    private String picUrl;
    private String publishType;
    private String city;
    private String money;
    private String publishTime;
    private PublishSourceVoBean publishSourceVo;

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShareDescNote() {
        return shareDescNote;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getCity() {
        return city;
    }

    public String getMoney() {
        return money;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public PublishSourceVoBean getPublishSourceVo() {
        return publishSourceVo;
    }

    /**
     * Certification states of the publisher; 0 means not certified.
     */
    public static class PublishSourceVoBean {

        private int personlCertStatus;
        private int enterpriseCertStatus;
        private int shopCertStaus;

        public int getPersonlCertStatus() {
            return personlCertStatus;
        }

        public int getEnterpriseCertStatus() {
            return enterpriseCertStatus;
        }

        public int getShopCertStaus() {
            return shopCertStaus;
        }
    }
}
