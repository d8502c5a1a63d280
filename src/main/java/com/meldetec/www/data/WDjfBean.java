package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of getMoneyLog: the points balance and its changes.
 */
public class WDjfBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The current points and the list of changes.
     */
    public static class DataBean {

        private String score;
        private List<ListBean> list;

        public String getScore() {
            return score;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One change of points: type 1 takes points off, any other type adds them; add_time is
         * in seconds. checked is the screen's own selection mark.
         */
        public static class ListBean {

            private int type;
            private String money;
            private String describe;
            private String add_time;
            private boolean checked;

            public int getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }

            public String getDescribe() {
                return describe;
            }

            public String getAdd_time() {
                return add_time;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
