/*
 * Holds the reply to creating a task: an int code, an info message and a data part with the task
 * code and three fee figures.
 */
package com.meldetec.www.data;

/**
 * Answer of sendTask (code 100): the new task's code, with the fee figures the next step shows.
 */
public class TaskData {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All four figures arrive as strings; total_price is read as given, not computed from
     * unit_price times amount.
     */
    public static class DataBean {
        private String task_code;
        private String unit_price;
        private String amount;
        private String total_price;

        public String getTask_code() {
            return task_code;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getAmount() {
            return amount;
        }

        public String getTotal_price() {
            return total_price;
        }
    }
}
