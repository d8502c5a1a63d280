package com.meldetec.www.data;

/**
 * One points record: the change, the balance after it, a memo, createtime in seconds.
 */
public class JiFenDetatlBean {

    private String score;
    private String after;
    private String memo;
    private long createtime;

    public String getScore() {
        return score;
    }

    public String getAfter() {
        return after;
    }

    public String getMemo() {
        return memo;
    }

    public long getCreatetime() {
        return createtime;
    }
}
