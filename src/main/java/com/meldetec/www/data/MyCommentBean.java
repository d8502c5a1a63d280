/*
 * Read-only review of one order: text, author name, city, time, avatar and an image list, reached
 * through getData.
 */
package com.meldetec.www.data;

import java.util.ArrayList;

/**
 * Answer of getMyRate: the review of one order.
 */
public class MyCommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String nick_name;
        private String city_name;
        /**
         * add_time is kept as a string in whatever format it arrived.
         */
        private String add_time;
        private String head_pic;
        /**
         * getImgs returns this field itself, not a copy, so changes a caller makes to the list
         * show up in this bean.
         */
        private ArrayList<String> imgs;

        public String getContent() {
            return content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }
    }
}
