/*
 * Parsed getTaskLog answer: an int code and a list of records, each with title, time, status,
 * remark and url.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getTaskLog: the user's task records (add_time in unix seconds).
 */
public class TaskLogData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Text in unix seconds; parse it to long and multiply by 1000 for a Date, e.g.
         * "1600000000" becomes 1600000000000 ms.
         */
        private String add_time;
        private int status;
        private String remark;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }
}
