package com.meldetec.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of myWinList: the user's winning orders. A row travels to CommentOrderActivity as an
 * Intent extra, so it is Serializable.
 */
public class MyZhongjiangListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String order_id;
        private String act_id;
        private String name;
        private String img;
        private String win_code;
        private String marque;
        private String goods_sum;
        /** 1 the order has its review. */
        private int is_rate;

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

        public String getWin_code() {
            return win_code;
        }

        public String getMarque() {
            return marque;
        }

        public String getGoods_sum() {
            return goods_sum;
        }

        public int getIs_rate() {
            return is_rate;
        }
    }
}
