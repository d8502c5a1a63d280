package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getHomeBanner: the lottery home's banner slides. type tells what a tap opens
 * (1 an activity page, 2 a product, 3 the coupon hall); id is what it opens.
 */
public class BannerDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img;
        private int type;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }
    }
}
