package com.meldetec.www.data;

/**
 * One system message; createtime in seconds.
 */
public class MessageBean {

    private String title;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public long getCreatetime() {
        return createtime;
    }
}
