/*
 * Holds the recharge page in one DataBean: the point balance, the explanatory text, the contact
 * phone and WeChat code, and a list of ListBean price entries, each pairing a money amount with a
 * face value.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of rechargePage: the user's points, the price list and whom to contact.
 */
public class ChongzhiZhongxinBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * score, money and facevalue are strings, so parse them before doing any arithmetic.
         */
        private String score;
        private String explain;
        private String phone;
        private String wxcode;
        private List<ListBean> list;

        public String getScore() {
            return score;
        }

        public String getExplain() {
            return explain;
        }

        public String getPhone() {
            return phone;
        }

        public String getWxcode() {
            return wxcode;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String money;
            private String facevalue;

            public String getMoney() {
                return money;
            }

            public String getFacevalue() {
                return facevalue;
            }
        }
    }
}
