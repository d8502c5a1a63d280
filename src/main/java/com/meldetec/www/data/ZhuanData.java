/*
 * Parsed transferRecord answer: an int code and a list of transfers, each with time, remark, type
 * and amount as text.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of transferRecord (code 100): a page of the user's transfers, type 1 received, 2 sent.
 */
public class ZhuanData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String add_time;
        private String remark;
        /**
         * 1 marks a received transfer and 2 a sent one; other values fit neither case.
         */
        private int type;
        /**
         * Amount as text, so parse it before summing transfers.
         */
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
}
