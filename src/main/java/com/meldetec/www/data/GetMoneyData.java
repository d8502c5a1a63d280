/*
 * Read-only holder of the reply: with getters only and no setters or constructor, its fields can
 * only be filled by writing them directly, as a JSON parser matching field names would.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of indexSecret: the money guides listed on the task hall.
 */
public class GetMoneyData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One guide. Every field is kept as the string received, so a caller that needs price or
     * sell_price as a number must parse it itself.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String cover_photo;
        private String price;
        private String sell_price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_photo() {
            return cover_photo;
        }

        public String getPrice() {
            return price;
        }

        public String getSell_price() {
            return sell_price;
        }
    }
}
