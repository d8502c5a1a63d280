/*
 * Holds a grouped goods answer. Each group has a name and an all list of goods, and each good has
 * a category id, name, photo, id, sale state, price and spec, all as strings. code is a String
 * here, unlike the int code of most answers, so it must be checked as text.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsData {
    private String code;
    private List<AllGoodsData.DataBean> data;
    private String info;

    public String getCode() {
        return code;
    }

    public List<AllGoodsData.DataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean {
        private String name;
        /**
         * Named all to match the answer's key. Each entry of the list is one good of this group.
         */
        private List<AllGoodsData.DataBean.AllBean> all;

        public String getName() {
            return name;
        }

        public List<AllGoodsData.DataBean.AllBean> getAll() {
            return all;
        }

        public static class AllBean {
            private String gc_id;
            private String goods_name;
            private String goods_photo;
            private String id;
            /**
             * A String, so any state test compares text and not numbers.
             */
            private String is_sale;
            private String marketprice;
            private String spec;

            public String getGc_id() {
                return gc_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_photo() {
                return goods_photo;
            }

            public String getId() {
                return id;
            }

            public String getIs_sale() {
                return is_sale;
            }

            public String getMarketprice() {
                return marketprice;
            }

            public String getSpec() {
                return spec;
            }

            /**
             * is_sale and marketprice are the only fields with setters. These two can be changed
             * on a loaded good, while the rest stay as received.
             */
            public void setIs_sale(String is_sale) {
                this.is_sale = is_sale;
            }

            public void setMarketprice(String marketprice) {
                this.marketprice = marketprice;
            }
        }
    }
}
