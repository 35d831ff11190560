/*
 * Holds one system message from the reply list. The getters return the time, titile and content
 * exactly as parsed.
 */
package com.alrenor.abroad58.bean;

/**
 * One system message; sendTime is epoch milliseconds.
 */
public class SysMessageItemBean {

    private long sendTime;
    private String titile;
    private String msgContent;

    public long getSendTime() {
        return sendTime;
    }

    public String getTitile() {
        return titile;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
