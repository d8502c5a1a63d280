package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of one page of tasks (code 100 means success).
 */
public class TaskListData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One task: accept 0 while not taken; url an image path under HttpService.IMG.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String unit_price;
        private int accept;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public int getAccept() {
            return accept;
        }

        public String getUrl() {
            return url;
        }
    }
}
