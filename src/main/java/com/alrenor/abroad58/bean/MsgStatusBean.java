/*
 * Holds a response made of a status string, a message and a nested DataBean. For each of three
 * message kinds (system, blog and money), DataBean carries a count and the date of the latest
 * message as a long. All access goes through plain getters and setters with no checks.
 */
package com.alrenor.abroad58.bean;

public class MsgStatusBean {

    /**
     * Kept as a String, so any status code is compared as text, not as a number.
     */
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unset counts read as 0 and unset dates as 0L, because these fields are primitives rather
     * than boxed types.
     */
    public static class DataBean {

        private int sysMsgCount;
        private int blogMsgCount;
        private int moneyMsgCount;
        /**
         * Stored as a raw long; this class fixes no unit or format for it.
         */
        private long sysLastMsgDate;
        private long blogLastMsgDate;
        private long moneyLastMsgDate;

        public int getSysMsgCount() {
            return sysMsgCount;
        }

        public void setSysMsgCount(int sysMsgCount) {
            this.sysMsgCount = sysMsgCount;
        }

        public int getBlogMsgCount() {
            return blogMsgCount;
        }

        public void setBlogMsgCount(int blogMsgCount) {
            this.blogMsgCount = blogMsgCount;
        }

        public int getMoneyMsgCount() {
            return moneyMsgCount;
        }

        public void setMoneyMsgCount(int moneyMsgCount) {
            this.moneyMsgCount = moneyMsgCount;
        }

        public long getSysLastMsgDate() {
            return sysLastMsgDate;
        }

        public void setSysLastMsgDate(long sysLastMsgDate) {
            this.sysLastMsgDate = sysLastMsgDate;
        }

        public long getBlogLastMsgDate() {
            return blogLastMsgDate;
        }

        public void setBlogLastMsgDate(long blogLastMsgDate) {
            this.blogLastMsgDate = blogLastMsgDate;
        }

        public long getMoneyLastMsgDate() {
            return moneyLastMsgDate;
        }

        public void setMoneyLastMsgDate(long moneyLastMsgDate) {
            this.moneyLastMsgDate = moneyLastMsgDate;
        }
    }
}
