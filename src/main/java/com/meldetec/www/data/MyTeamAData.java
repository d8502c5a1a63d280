/*
 * Three member counts inside a DataBean, read through getData and then one getter per kind.
 */
package com.meldetec.www.data;

/**
 * Whole-body answer of the team count by member kind.
 */
public class MyTeamAData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The counts.
     */
    public static class DataBean {

        /**
         * The counts are strings, so adding them up needs parsing first.
         */
        private String seniorVip;
        private String regularVip;
        private String member;

        public String getSeniorVip() {
            return seniorVip;
        }

        public String getRegularVip() {
            return regularVip;
        }

        public String getMember() {
            return member;
        }
    }
}
