package com.meldetec.www.data;

/**
 * Reply of findAccountMoney: the shop's balance in yuan.
 */
public class YuEData {
    private int code;
    private double data;

    public int getCode() {
        return code;
    }

    public double getData() {
        return data;
    }
}
