package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of getActivityRate: a list of comments.
 */
public class CommentListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment; the placeholder lists of the doctor app read none of its fields.
     */
    public static class DataBean {
    }
}
