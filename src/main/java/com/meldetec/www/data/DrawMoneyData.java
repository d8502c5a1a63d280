package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of withdrawLogList (code 100): a page of the user's withdrawals, status 0 under review,
 * 1 paid out, 2 failed.
 */
public class DrawMoneyData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String money;
        private String add_time;
        private int status;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
