package com.meldetec.www.data;

/**
 * Whole-body answer of an image upload: code 1 on success, with the stored path in
 * data.url.
 */
public class UploadImgBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The uploaded image.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
