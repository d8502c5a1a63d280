/*
 * Read-only answer that splits into two parts under DataBean. OrderBean holds the purchase
 * (serial, count, amount, time, code list, win flag). ActivityBean holds the activity it belongs
 * to (name, image, unit price, need_sum, stocks, status, winning code). A caller goes getData,
 * then getOrder or getActivity.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of orderInfo: one ticket order and its lottery activity.
 */
public class OrderInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;
        private ActivityBean activity;

        public OrderBean getOrder() {
            return order;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public static class OrderBean {
            private String order_sn;
            private String num;
            private String order_amount;
            private String add_time;
            /**
             * code is a list of strings, while the activity has a single win_code string, so
             * matching the two means searching the list with equals.
             */
            private List<String> code;
            private int is_win;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getNum() {
                return num;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getAdd_time() {
                return add_time;
            }

            public List<String> getCode() {
                return code;
            }

            public int getIs_win() {
                return is_win;
            }
        }

        public static class ActivityBean {
            private String name;
            private String img;
            private String single_price;
            /**
             * need_sum and stocks are ints, so a ratio taken in int arithmetic truncates: 30 / 120
             * gives 0. A need_sum of 0 used as a divisor throws ArithmeticException.
             */
            private int need_sum;
            private int stocks;
            private int activity_status;
            private String win_code;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getSingle_price() {
                return single_price;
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

            public String getWin_code() {
                return win_code;
            }
        }
    }
}
