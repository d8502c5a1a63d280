package com.meldetec.www.data;

/**
 * Answer of getUserCode (code 100): the promotion QR image and the user's code.
 */
public class ErcodeBean {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code_img;
        private String my_code;

        public String getCode_img() {
            return code_img;
        }

        public String getMy_code() {
            return my_code;
        }
    }
}
