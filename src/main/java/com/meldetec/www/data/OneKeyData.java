/*
 * Reply that groups goods under items: each DataBean names an item and carries its products in
 * all, and each AllBean describes one product. code is a string, not an int. AllBean's c is the
 * only field with a setter, so callers can flip it while everything else stays as it was built.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class OneKeyData {
    private String code;
    /**
     * The fully qualified nested names refer to the same types as the short names.
     */
    private List<OneKeyData.DataBean> data;
    private String info;

    public String getCode() {
        return code;
    }

    public List<OneKeyData.DataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean {
        private List<OneKeyData.DataBean.AllBean> all;
        private String item_id;
        private String item_name;

        public List<OneKeyData.DataBean.AllBean> getAll() {
            return all;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public static class AllBean {
            private String goods_name;
            private String goods_photo;
            private String id;
            private String is_sale;
            /**
             * marketprice and is_sale are strings, so prices need parsing and flags need text
             * comparison.
             */
            private String marketprice;
            private String spec;
            /**
             * c starts as false because no constructor sets it, and setC is the only way it
             * changes afterwards.
             */
            private boolean c;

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

            public boolean isC() {
                return c;
            }

            public void setC(boolean c) {
                this.c = c;
            }
        }
    }
}
