/*
 * Full detail of one delivery order that can be passed through Java serialization as a whole,
 * because the outer class and every nested bean implement Serializable. DataBean holds buyer,
 * address, time and money fields plus four nested parts: the goods lines, the current status, a
 * replacement sender and the rider. Every value is read through getters only.
 */
package com.meldetec.www.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM derives one from the class structure, so adding or
 * removing a field makes earlier serialized instances unreadable.
 */
public class OrderInfoData implements Serializable {
    private int code;
    private OrderInfoData.DataBean data;
    private String info;

    public int getCode() {
        return code;
    }

    public OrderInfoData.DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean implements Serializable {
        /**
         * add_time is text, kept in whatever format it arrived.
         */
        private String add_time;
        private String building_number;
        private String complement_money;
        /**
         * erect_money is the only int among the money fields; complement_money, fee and
         * total_money are strings, so combining them needs parsing.
         */
        private int erect_money;
        private String fee;
        private String goods_sum;
        private String id;
        /**
         * lat and lng are strings, and parsing either throws NumberFormatException on blank text.
         */
        private String lat;
        private String lng;
        private String nickname;
        /**
         * List itself is not Serializable, so serializing this bean works only if the concrete
         * list object is, as ArrayList is.
         */
        private List<OrderInfoData.DataBean.OrderGoodsBean> orderGoods;
        /**
         * orderStatus pairs a status code with its description, both strings, so status checks use
         * equals rather than ==.
         */
        private OrderStatusBean orderStatus;
        private Replace_sendBean replace_send;
        /**
         * replace_send_status is a plain string next to the replace_send object, and the two are
         * read separately.
         */
        private String replace_send_status;
        private Rider_infoBean rider_info;
        private String total_money;
        private String u_remark;
        private String user_tel;
        private String username;
        private String village;

        public String getAdd_time() {
            return add_time;
        }

        public String getBuilding_number() {
            return building_number;
        }

        public String getComplement_money() {
            return complement_money;
        }

        public int getErect_money() {
            return erect_money;
        }

        public String getFee() {
            return fee;
        }

        public String getGoods_sum() {
            return goods_sum;
        }

        public String getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getNickname() {
            return nickname;
        }

        public List<OrderInfoData.DataBean.OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public OrderStatusBean getOrderStatus() {
            return orderStatus;
        }

        public Replace_sendBean getReplace_send() {
            return replace_send;
        }

        public String getReplace_send_status() {
            return replace_send_status;
        }

        public Rider_infoBean getRider_info() {
            return rider_info;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getU_remark() {
            return u_remark;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public String getUsername() {
            return username;
        }

        public String getVillage() {
            return village;
        }

        /**
         * Serializable is needed here as well, because a nested object that is not serializable
         * makes the whole order fail with NotSerializableException.
         */
        public static class OrderStatusBean implements Serializable {
            private String status;
            private String status_desc;

            public String getStatus() {
                return status;
            }

            public String getStatus_desc() {
                return status_desc;
            }
        }

        public static class Replace_sendBean implements Serializable {
            private String name;
            private String number;
            private String tel;

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getTel() {
                return tel;
            }
        }

        public static class Rider_infoBean implements Serializable {
            private String rider_code;
            private String rider_mobile;
            private String rider_name;

            public String getRider_code() {
                return rider_code;
            }

            public String getRider_mobile() {
                return rider_mobile;
            }

            public String getRider_name() {
                return rider_name;
            }
        }

        public static class OrderGoodsBean implements Serializable {
            private String goods_img;
            private String goods_name;
            /**
             * goods_num and market_pric are doubles, so a line total carries binary rounding: 3 *
             * 0.1 gives 0.30000000000000004, which needs rounding before display.
             */
            private double goods_num;
            private String goods_spec;
            private double market_pric;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public double getGoods_num() {
                return goods_num;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public double getMarket_pric() {
                return market_pric;
            }
        }
    }
}
