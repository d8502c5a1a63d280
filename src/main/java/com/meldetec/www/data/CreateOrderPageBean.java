/*
 * Pairs the outcome code and message with a DataBean that holds the ticket count and an optional
 * AddressBean. The address gives the recipient's name and phone, and splits the location into
 * province, city, district and the street line.
 */
package com.meldetec.www.data;

/**
 * Answer of checkOrder: whether the user may buy num tickets (code 100), the count, and
 * the default shipping address (null when the user has none).
 */
public class CreateOrderPageBean {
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

    public static class DataBean {
        /**
         * The count arrives as a string, so parse it before comparing it with other ticket
         * numbers.
         */
        private String count;
        private AddressBean address;

        public String getCount() {
            return count;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {
            private String id;
            private String name;
            private String phone;
            private String province;
            private String city_name;
            private String district;
            /**
             * Only the street-level part; province, city_name and district hold the higher levels.
             */
            private String address;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
