/*
 * Holds an int code and a list of DataBean rows, each pairing an amount with a month and a year,
 * all kept as strings.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class HistoryData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String month;
        private String year;

        public String getAmount() {
            return amount;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }
    }
}
