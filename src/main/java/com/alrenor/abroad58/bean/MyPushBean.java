/*
 * Holds the per-category publish counts as the JSON parser fills them; only data is readable, and
 * status and msg have no getters.
 */
package com.alrenor.abroad58.bean;

/**
 * Reply of myIndex/my_publish_count: how many entries the user has published in each category.
 */
public class MyPushBean {

    private String status;
    private String msg;
    /**
     * Null when the reply has no data object; check it before reading any count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Eleven counters, one per category, each an int, so a category the reply leaves out reads as
     * 0 rather than failing.
     */
    public static class DataBean {

        private int workCount;
        private int lifeCount;
        private int joinCount;
        private int rentCount;
        private int eduCount;
        private int footTackOutCount;
        private int immStudyCount;
        private int oldCount;
        private int carCount;
        private int houseCount;
        private int friendCount;

        public int getWorkCount() {
            return workCount;
        }

        public int getLifeCount() {
            return lifeCount;
        }

        public int getJoinCount() {
            return joinCount;
        }

        public int getRentCount() {
            return rentCount;
        }

        public int getEduCount() {
            return eduCount;
        }

        public int getFootTackOutCount() {
            return footTackOutCount;
        }

        public int getImmStudyCount() {
            return immStudyCount;
        }

        public int getOldCount() {
            return oldCount;
        }

        public int getCarCount() {
            return carCount;
        }

        public int getHouseCount() {
            return houseCount;
        }

        public int getFriendCount() {
            return friendCount;
        }
    }
}
