package com.alrenor.abroad58.choosecity;

import java.util.List;

/**
 * One letter group of america.json or china.json: the index letter and its cities. Parsed by
 * fastjson, so it keeps a public no-argument constructor, getters and setters.
 */
public class NativeCityBean {

    private String index;
    private List<CitysBean> citys;

    public NativeCityBean() {
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * A city's name and its code.
     */
    public static class CitysBean {

        private String city;
        private String id;

        public CitysBean() {
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
