/*
 * Wraps one activity in a DataBean: its ids, name, main image, thumbnail and detail image lists,
 * goods count, model, ticket need, remaining stock, per-ticket price and winning code.
 */
package com.meldetec.www.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of getActivityInfo: one lottery activity. The DataBean travels to the order screen
 * as an intent extra.
 */
public class DetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Being Serializable lets it go into an Intent, so any field added here must be serializable
     * too. details_img is typed ArrayList, which is Serializable. imgthumb is declared as List, so
     * whether it serializes depends on the list object it actually holds.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String goods_id;
        private String name;
        private String img;
        private List<String> imgthumb;
        private ArrayList<String> details_img;
        private String goods_sum;
        private String marque;
        private int need_sum;
        private int stocks;
        private String single_price;
        private String win_code;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public List<String> getImgthumb() {
            return imgthumb;
        }

        public ArrayList<String> getDetails_img() {
            return details_img;
        }

        public String getGoods_sum() {
            return goods_sum;
        }

        public String getMarque() {
            return marque;
        }

        public int getNeed_sum() {
            return need_sum;
        }

        public int getStocks() {
            return stocks;
        }

        public String getSingle_price() {
            return single_price;
        }

        public String getWin_code() {
            return win_code;
        }
    }
}
