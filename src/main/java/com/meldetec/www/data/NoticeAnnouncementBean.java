/*
 * Read-only notice whose title, content and createtime are all strings.
 */
package com.meldetec.www.data;

/**
 * One notice of the notice list.
 */
public class NoticeAnnouncementBean {

    private String title;
    private String content;
    /**
     * createtime is text here, unlike MessageBean's long.
     */
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
