package com.meldetec.www.data;

/**
 * Whole-body answer of the menu request: the titles of the first three bottom tabs.
 */
public class GetMenuBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The tab titles.
     */
    public static class DataBean {

        private String menu1;
        private String menu2;
        private String menu3;

        public String getMenu1() {
            return menu1;
        }

        public String getMenu2() {
            return menu2;
        }

        public String getMenu3() {
            return menu3;
        }
    }
}
