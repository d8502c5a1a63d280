/*
 * Read-only answer nesting a rules text and a list of points offers inside DataBean. Callers go
 * getData, then getDescribe or getList, and a part left unset stays null.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Answer of getIntegralPage: the points on offer today and the rules text.
 */
public class JifenlingQuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String describe;
        /**
         * A List keeps entries in the order they were added, so offers are shown in that order.
         */
        private List<ListBean> list;

        public String getDescribe() {
            return describe;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String score;
            private String start_time;
            /**
             * status is the only numeric field of an offer, while score and start_time stay text.
             */
            private int status;

            public String getId() {
                return id;
            }

            public String getScore() {
                return score;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
