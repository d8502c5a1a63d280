package com.meldetec.www.data;

/**
 * Whole-body answer of the older endpoints that only report an outcome: code (100 means
 * success there), info the message to show, desc a short status word ("success").
 */
public class CommonData {

    private int code;
    private String info;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getDesc() {
        return desc;
    }
}
