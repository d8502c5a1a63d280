package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getAdvBannerList: advert slides; is_visit 1 opens url in a web page.
 */
public class BannerData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img_url;
        private int is_visit;
        private String url;

        public String getImg_url() {
            return img_url;
        }

        public int getIs_visit() {
            return is_visit;
        }

        public String getUrl() {
            return url;
        }
    }
}
