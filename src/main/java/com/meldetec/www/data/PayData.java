package com.meldetec.www.data;

/**
 * Reply of createOrder / openVip: the signed order string handed to Alipay's PayTask.
 */
public class PayData {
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
        private String data;

        public String getData() {
            return data;
        }
    }
}
