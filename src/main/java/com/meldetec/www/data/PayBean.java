package com.meldetec.www.data;

/**
 * Answer of pay: code 100 with data the order id on success, else info tells why.
 */
public class PayBean {
    private int code;
    private String info;
    private String data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
