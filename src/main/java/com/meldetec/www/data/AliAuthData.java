package com.meldetec.www.data;

/**
 * Reply of aliAuth: the signed auth info string handed to Alipay's AuthTask.
 */
public class AliAuthData {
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
        private String str;

        public String getStr() {
            return str;
        }
    }
}
