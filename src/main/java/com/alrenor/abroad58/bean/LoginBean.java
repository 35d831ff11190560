/*
 * Holds the login reply as the JSON parser fills it; the fields have getters only, so nothing but
 * the parser writes them.
 */
package com.alrenor.abroad58.bean;

/**
 * Reply of the e-mail and WeChat logins. data holds the user's profile and token; its msg is the
 * server's own flag ("0" for an e-mail login that may go on).
 */
public class LoginBean {

    /**
     * Outer status and msg describe the request; data.msg is a separate field with its own getter.
     */
    private String status;
    private String msg;
    /**
     * Null when the reply carries no data object, so check it before reading the profile.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String msg;
        private String token;
        private String email;
        private String headUrl;
        private String mobile;
        private String nickname;
        private String signature;
        private String weixin;
        /**
         * sex and userId are ints, so a reply without them reads 0 rather than null.
         */
        private int sex;
        private int userId;
        private String jpushId;

        public String getMsg() {
            return msg;
        }

        public String getToken() {
            return token;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSignature() {
            return signature;
        }

        public String getWeixin() {
            return weixin;
        }

        public int getSex() {
            return sex;
        }

        public int getUserId() {
            return userId;
        }

        public String getJpushId() {
            return jpushId;
        }
    }
}
