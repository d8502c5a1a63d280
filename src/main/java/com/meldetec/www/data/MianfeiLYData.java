/*
 * Read-only reply with code, info and desc next to a DataBean that describes one item by id,
 * title, content, fee and url, all strings.
 */
package com.meldetec.www.data;

/**
 * Answer of getFreeTrialList: the free-trial item on offer (desc "success" when there is one).
 */
public class MianfeiLYData {
    private int code;
    private String info;
    /**
     * desc is held apart from the int code, so the two are checked separately.
     */
    private String desc;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getDesc() {
        return desc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        /**
         * fee is text, and Double.parseDouble on a blank fee throws NumberFormatException.
         */
        private String fee;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFee() {
            return fee;
        }

        public String getUrl() {
            return url;
        }
    }
}
