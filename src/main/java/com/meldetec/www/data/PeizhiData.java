/*
 * Reply with an int code and a DataBean of three string lists, delivery_time, fee and sendprice,
 * read through getters.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class PeizhiData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The three lists are independent, and nothing here ties the i-th entry of one to the i-th
         * entry of another or checks that their lengths match.
         */
        private List<String> delivery_time;
        private List<String> fee;
        private List<String> sendprice;

        public List<String> getDelivery_time() {
            return delivery_time;
        }

        public List<String> getFee() {
            return fee;
        }

        public List<String> getSendprice() {
            return sendprice;
        }
    }
}
