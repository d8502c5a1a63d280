/*
 * Parsed couponList answer with no code field; data is the list of coupons, each with id, name,
 * info, money, end time and an int status.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of couponList: the coupons on offer; status 1 when the user may take it.
 */
public class YHQdaTingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String info;
        private String money;
        /**
         * end_time is kept as text exactly as sent, so any date handling happens in the caller.
         */
        private String end_time;
        /**
         * Only 1 lets the user take the coupon; any other value means it cannot be taken.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getMoney() {
            return money;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
