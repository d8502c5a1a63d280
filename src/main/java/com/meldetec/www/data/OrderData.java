/*
 * Reply carrying delivery orders: an int code, countNum, and one DataBean per order with address,
 * coordinates, money, phone and status. Each order also holds a history in all_status, where each
 * entry pairs an action time with a status description. Every value is read through getters only.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class OrderData {
    private int code;
    private int countNum;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCountNum() {
        return countNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * all_status keeps entries in the order they were added to the list.
         */
        private List<AllStatus> all_status;
        private String building_number;
        private String id;
        /**
         * lat and lng are strings, and Double.parseDouble throws NumberFormatException on blank or
         * malformed text before they can be used as coordinates.
         */
        private String lat;
        private String lng;
        private String order_dec;
        /**
         * order_status is a string, so checks on it use equals, not ==.
         */
        private String order_status;
        private String replace_send_type;
        /**
         * total_money is text, and summing it over orders needs parsing each value.
         */
        private String total_money;
        private String user_tel;
        private String village;

        public List<AllStatus> getAll_status() {
            return all_status;
        }

        public String getBuilding_number() {
            return building_number;
        }

        public String getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getOrder_dec() {
            return order_dec;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getReplace_send_type() {
            return replace_send_type;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public String getVillage() {
            return village;
        }

        public static class AllStatus {
            private String action_time;
            private String status_desc;

            public String getAction_time() {
                return action_time;
            }

            public String getStatus_desc() {
                return status_desc;
            }
        }
    }
}
