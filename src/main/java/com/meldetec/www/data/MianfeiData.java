package com.meldetec.www.data;

/**
 * Answer of applyFreeTrial (code 100): the signed order string for the postage, handed to Alipay.
 */
public class MianfeiData {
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
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
