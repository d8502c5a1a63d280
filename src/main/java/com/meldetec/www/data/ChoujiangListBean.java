package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getActivityList: one page of lottery activities of a class. need_sum is the
 * number of tickets an activity needs, stocks how many are still left.
 */
public class ChoujiangListBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img;
        private String name;
        private int need_sum;
        private String single_price;
        private int stocks;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getNeed_sum() {
            return need_sum;
        }

        public String getSingle_price() {
            return single_price;
        }

        public int getStocks() {
            return stocks;
        }
    }
}
