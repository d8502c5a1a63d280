package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getScroll: the scrolling notice lines of the lottery home.
 */
public class GundongBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String explain;

        public String getExplain() {
            return explain;
        }
    }
}
