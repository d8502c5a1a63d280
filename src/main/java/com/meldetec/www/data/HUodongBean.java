/*
 * Wraps one DataBean holding the activity's name, its description, and its start and end times,
 * all as strings.
 */
package com.meldetec.www.data;

/**
 * Answer of getBannerInfo: a banner's activity page (times are unix seconds).
 */
public class HUodongBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String description;
        /**
         * Times are strings of seconds: parse them to long and multiply by 1000 for millisecond
         * APIs, so 60 becomes 60000.
         */
        private String start_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
