package com.alrenor.abroad58.choosecity;

import java.util.List;

/**
 * One country of abroad.json: its name and its cities grouped by index letter. Parsed by
 * fastjson, so it keeps public no-argument constructors, getters and setters.
 */
public class InternationalCityBean {

    private String name;
    private List<AreasBean> areas;

    public InternationalCityBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    /**
     * One letter group of a country: the index letter and its cities.
     */
    public static class AreasBean {

        private String index;
        private List<CitysBean> citys;

        public AreasBean() {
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
}
