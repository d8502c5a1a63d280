package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of a task's details.
 */
public class TaskInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The task: accept 1 once taken, status 4 when none is left; url the images.
     */
    public static class DataBean {

        private String title;
        private String content;
        private List<String> url;
        private int accept;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getUrl() {
            return url;
        }

        public int getAccept() {
            return accept;
        }

        public int getStatus() {
            return status;
        }
    }
}
