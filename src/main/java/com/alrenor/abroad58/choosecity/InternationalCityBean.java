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
     * One letter group of a country: the index letter and its cities, shaped like a group of
     * america.json or china.json.
     */
    public static class AreasBean extends NativeCityBean {
    }
}
