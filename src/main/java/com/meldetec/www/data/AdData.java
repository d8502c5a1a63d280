/*
 * Holds an ad list answer: an int code and entries, each with a cover image and a link URL, read
 * through getters only.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class AdData {
    private int code;
    private List<AdData.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<AdData.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover_img;
        private String link_url;

        public String getCover_img() {
            return cover_img;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
