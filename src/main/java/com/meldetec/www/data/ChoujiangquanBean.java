/*
 * Wraps the coupon list in data; each DataBean is one coupon with its id, name, description, money
 * amount, end time and numeric status.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of myCouponList: the user's coupons; status 0 usable, 1 used, 2 expired.
 */
public class ChoujiangquanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ucid;
        private String name;
        private String info;
        private String money;
        private String end_time;
        /**
         * A primitive int, so it is never null; an unset field holds 0, the same value as usable.
         */
        private int status;

        public String getUcid() {
            return ucid;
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
