/*
 * Minimal answer whose code and info are both strings, so code is compared as text, not as a
 * number.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class StatusData {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
