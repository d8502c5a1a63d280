package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getClass: the lottery's activity classes, one tab each.
 */
public class GetClassBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
