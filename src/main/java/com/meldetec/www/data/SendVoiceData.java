/*
 * Parsed answer with a numeric code, an info message and a data part whose only field, begin_tel,
 * is kept as text.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class SendVoiceData {
    private int code;
    private DataBean data;
    private String info;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean {
        private String begin_tel;

        public String getBegin_tel() {
            return begin_tel;
        }
    }
}
