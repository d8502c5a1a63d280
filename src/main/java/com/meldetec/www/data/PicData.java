package com.meldetec.www.data;

/**
 * Answer of uploads: code 100 and the stored images' paths, comma-separated.
 */
public class PicData {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
