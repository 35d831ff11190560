package com.alrenor.abroad58.bean;

/**
 * Reply of index/get_def_city: the server's default city.
 */
public class BaseCityBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * cityId is the city code sent to the other calls; cityCn its Chinese name.
     */
    public static class DataBean {

        private String cityId;
        private String cityCn;

        public String getCityId() {
            return cityId;
        }

        public String getCityCn() {
            return cityCn;
        }
    }
}
