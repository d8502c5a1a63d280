package com.meldetec.www.data;

/**
 * Answer of openVip (code 100): the signed order string for the membership, handed to Alipay.
 */
public class GetVipData {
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
