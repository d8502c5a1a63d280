package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of the lottery app's home page.
 */
public class HomeListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The home and hot lists.
     */
    public static class DataBean {

        private List<HomeBean> home;
        private List<HotBean> hot;

        public List<HomeBean> getHome() {
            return home;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        /**
         * One home-list entry; no field of it is read.
         */
        public static class HomeBean {
        }

        /**
         * One hot-list entry; the screens only show placeholder rows of it.
         */
        public static class HotBean {
        }
    }
}
