package com.meldetec.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of deliverGoods (the user's won orders by shipping state) and of toOrderRate (code and
 * info only; code 100 success). A row travels to WuliuActivity as an Intent extra, so it is
 * Serializable.
 */
public class FahuoZhongxinBean {
    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String order_id;
        private String order_sn;
        private String name;
        private String img;
        private String marque;
        private String goods_sum;
        private String order_amount;
        /** 1 to ship, 2 shipped, 3 received. */
        private int order_status;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getMarque() {
            return marque;
        }

        public String getGoods_sum() {
            return goods_sum;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public int getOrder_status() {
            return order_status;
        }
    }
}
