package com.meldetec.www.data;

/**
 * Answer of the older upload endpoints: code 100 and the stored file's url.
 */
public class PicBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
