/*
 * Read-only list of order summaries under data. Each DataBean gives the order and activity ids, a
 * name, an image and the activity's need_sum, stocks and activity_status.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of myOrderList: the user's ticket orders, each with its activity's progress.
 */
public class OrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String act_id;
        private String name;
        private String img;
        /**
         * need_sum and stocks are ints, so a percentage must multiply before dividing: stocks 45
         * and need_sum 100 give 45 * 100 / 100 = 45, but 45 / 100 * 100 gives 0.
         */
        private int need_sum;
        private int stocks;
        private int activity_status;

        public String getOrder_id() {
            return order_id;
        }

        public String getAct_id() {
            return act_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getNeed_sum() {
            return need_sum;
        }

        public int getStocks() {
            return stocks;
        }

        public int getActivity_status() {
            return activity_status;
        }
    }
}
