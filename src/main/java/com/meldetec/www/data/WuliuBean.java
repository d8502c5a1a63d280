package com.meldetec.www.data;

/**
 * Answer of getLogistics: the carrier and tracking number of a shipped order.
 */
public class WuliuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shipping_name;
        private String shipping_code;

        public String getShipping_name() {
            return shipping_name;
        }

        public String getShipping_code() {
            return shipping_code;
        }
    }
}
