package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of one page of the wallet (code 100 means success).
 */
public class QianbaoData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The wallet records and the balances.
     */
    public static class DataBean {

        private List<LogBean> log;
        private UserBean user;

        public List<LogBean> getLog() {
            return log;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * One wallet record; add_time a timestamp; type (1, 2 or other) picks the colour.
         */
        public static class LogBean {

            private String add_time;
            private String remark;
            private int type;
            private String money;

            public String getAdd_time() {
                return add_time;
            }

            public String getRemark() {
                return remark;
            }

            public int getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }
        }

        /**
         * The two balances shown above the list.
         */
        public static class UserBean {

            private String money;
            private String without;

            public String getMoney() {
                return money;
            }

            public String getWithout() {
                return without;
            }
        }
    }
}
