/*
 * Parsed ranking answer: an int code and a list of entries, each with nickname, photo, rank,
 * send_price and a delivery flag.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class RankListData {
    private int code;
    private List<RankListData.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<RankListData.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * is_delivery is an int here, while UserORM keeps the same field as a String.
         */
        private int is_delivery;
        private String nickname;
        private String photo;
        /**
         * rank and send_price stay as text, so sorting or comparing them numerically needs a parse
         * first.
         */
        private String rank;
        private String send_price;

        public int getIs_delivery() {
            return is_delivery;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRank() {
            return rank;
        }

        public String getSend_price() {
            return send_price;
        }
    }
}
