package com.alrenor.abroad58.bean;

/**
 * Reply of the weather calls: the place, its city code (cid), temperature, condition text and
 * condition icon URL.
 */
public class WeatherBean {

    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String location;
        private String cid;
        private String tmp;
        private String condTxt;
        private String icon;

        public String getLocation() {
            return location;
        }

        public String getCid() {
            return cid;
        }

        public String getTmp() {
            return tmp;
        }

        public String getCondTxt() {
            return condTxt;
        }

        public String getIcon() {
            return icon;
        }
    }
}
