/*
 * Read-only reply wrapping one DataBean with an area code, a name, a rank, a sum and an int
 * status, reached through getData.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class MyRankData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String area_code;
        private String name;
        /**
         * rank and sum are strings, and only status is numeric, so ordering by rank needs parsing.
         */
        private String rank;
        private int status;
        private String sum;

        public String getArea_code() {
            return area_code;
        }

        public String getName() {
            return name;
        }

        public String getRank() {
            return rank;
        }

        public int getStatus() {
            return status;
        }

        public String getSum() {
            return sum;
        }
    }
}
