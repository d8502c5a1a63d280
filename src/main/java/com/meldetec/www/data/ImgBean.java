package com.meldetec.www.data;

/**
 * Answer of uploadImg (code 100): the stored image's path.
 */
public class ImgBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
