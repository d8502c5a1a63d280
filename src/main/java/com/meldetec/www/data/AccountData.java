/*
 * Holds a money-records answer: an int code and a list of records. Each record has a type, an
 * amount, a result type, a timestamp and a nested description with a text and an oid. With no
 * setters and private fields, values can only be put in by reflection, as a JSON mapper does. The
 * field names must match the answer's keys as spelled, timestemp included.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * revenueInfo's answer: a page of the shop's money records.
 */
public class AccountData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String action_type;
        /**
         * The amount is kept as text, so it has to be parsed before any arithmetic.
         */
        private String amount;
        private String res_type;
        private String timestemp;
        private ActionDescBean action_desc;

        public String getAction_type() {
            return action_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getRes_type() {
            return res_type;
        }

        public String getTimestemp() {
            return timestemp;
        }

        public ActionDescBean getAction_desc() {
            return action_desc;
        }

        public static class ActionDescBean {
            private String desc;
            private String oid;

            public String getDesc() {
                return desc;
            }

            public String getOid() {
                return oid;
            }
        }
    }
}
