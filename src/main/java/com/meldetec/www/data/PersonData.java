/*
 * Wraps an int code and a DataBean read through getData, in which type is the only int.
 */
package com.meldetec.www.data;

/**
 * Answer of getUserInfo: the lottery user's membership type and money figures.
 */
public class PersonData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        /**
         * income, today and withdraw are strings, so sums or comparisons need parsing, which
         * throws NumberFormatException on blank text.
         */
        private String income;
        private String today;
        private String withdraw;

        public int getType() {
            return type;
        }

        public String getIncome() {
            return income;
        }

        public String getToday() {
            return today;
        }

        public String getWithdraw() {
            return withdraw;
        }
    }
}
