package com.meldetec.www.data;

/**
 * Whole-body answer of the team count: the two levels of members (stair and second).
 */
public class GetTeamNum {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The counts.
     */
    public static class DataBean {

        private String stair;
        private String second;

        public String getStair() {
            return stair;
        }

        public String getSecond() {
            return second;
        }
    }
}
