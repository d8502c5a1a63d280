package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class GetMoneyData {
    private int code;
    private List<GetMoneyData.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<GetMoneyData.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover_photo;
        private String id;
        private String price;
        private String sell_price;
        private String title;

        public String getCover_photo() {
            return cover_photo;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getTitle() {
            return title;
        }
    }
}
