/*
 * Carries the review list in data. Each DataBean holds the reviewer's nickname, avatar and city,
 * the review text, its time as a string and a list of image addresses.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getActivityRate: the reviews of a lottery product.
 */
public class CommentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nick_name;
        private String head_pic;
        private String city_name;
        private String content;
        private String add_time;
        /**
         * Stays null if no value was set, so guard it before iterating.
         */
        private List<String> imgs;

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
