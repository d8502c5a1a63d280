/*
 * Holds a simple answer: an int code and an info message, with no data.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class ButtonData {
    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
