/*
 * Parsed revenue answer carrying two text figures, day_into and month_into; it has no code field,
 * so success is not checked here.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class RevenueMonthData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String day_into;
        private String month_into;

        public String getDay_into() {
            return day_into;
        }

        public String getMonth_into() {
            return month_into;
        }
    }
}
