package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of myCouponList: the user's coupons.
 */
public class ChoujiangquanBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon; the placeholder lists of the doctor app read none of its fields.
     */
    public static class DataBean {
    }
}
