/*
 * Holds one parsed message/sys_msg reply. Callers reach the items through getData().getList(), and
 * either step is null when the reply lacks that field.
 */
package com.alrenor.abroad58.bean;

import java.util.List;

/**
 * Reply of message/sys_msg: one page of system messages.
 */
public class SysMessageBean {

    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Items keep the order they had in the reply.
         */
        private List<SysMessageItemBean> list;

        public List<SysMessageItemBean> getList() {
            return list;
        }
    }
}
