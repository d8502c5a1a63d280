/*
 * Describes goods grouped by category. The outer object holds a string code, a message and a list
 * of DataBean groups; each group names a category by gcid and name and holds its AllBean items.
 * Every level is Serializable, so the whole tree can be serialized as one object. AllBean adds a
 * flag c and setters for name, photo, stock, price and spec, so an item can be changed locally
 * after it is read.
 */
package com.meldetec.www.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GFGoodsData implements Serializable {
    /**
     * Unlike the int codes of the other answers, this code is a String, so compare it with equals
     * rather than ==.
     */
    private String code;
    private List<GFGoodsData.DataBean> data;
    private String info;

    public String getCode() {
        return code;
    }

    public List<GFGoodsData.DataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean implements Serializable {
        private List<GFGoodsData.DataBean.AllBean> data;
        private String gcid;
        private String name;

        public List<GFGoodsData.DataBean.AllBean> getData() {
            return data;
        }

        public String getGcid() {
            return gcid;
        }

        public String getName() {
            return name;
        }

        public static class AllBean implements Serializable {
            private String gcid;
            private String gid;
            private String goods_name;
            private String goods_photo;
            /**
             * There are two photo fields. goods_photo has only a getter, while goodsphoto also has
             * a setter, so it is the one that can be changed locally.
             */
            private String goodsphoto;
            private String is_com;
            private String is_stock;
            private String is_violation;
            private String price;
            private String sale_num;
            private String spec;
            private String type;
            /**
             * c starts false unless set, and isC and setC read and write it. As a non-transient
             * field, it is serialized along with the rest of the item.
             */
            private boolean c;

            public String getGcid() {
                return gcid;
            }

            public String getGid() {
                return gid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_photo() {
                return goods_photo;
            }

            public String getGoodsphoto() {
                return goodsphoto;
            }

            public String getIs_com() {
                return is_com;
            }

            public String getIs_stock() {
                return is_stock;
            }

            public String getIs_violation() {
                return is_violation;
            }

            public String getPrice() {
                return price;
            }

            public String getSale_num() {
                return sale_num;
            }

            public String getSpec() {
                return spec;
            }

            public String getType() {
                return type;
            }

            public boolean isC() {
                return c;
            }

            public void setC(boolean c) {
                this.c = c;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoodsphoto(String goodsphoto) {
                this.goodsphoto = goodsphoto;
            }

            public void setIs_stock(String is_stock) {
                this.is_stock = is_stock;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }
        }
    }
}
