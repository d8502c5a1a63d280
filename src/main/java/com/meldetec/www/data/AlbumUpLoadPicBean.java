/*
 * Holds an upload answer: an int code and a single data string.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class AlbumUpLoadPicBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
