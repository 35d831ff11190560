package com.alrenor.abroad58.bean;

import java.util.List;

/**
 * Reply of index/recomment: one page of the home recommendation list.
 */
public class HomeRecommentBean {

    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HomeRecoItemBean> list;

        public List<HomeRecoItemBean> getList() {
            return list;
        }
    }
}
