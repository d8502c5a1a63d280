/*
 * Wraps a single address under data and has no code field. Its fields can only be filled by
 * reflection, since there are no setters.
 */
package com.meldetec.www.data;

/**
 * Answer of getAddressInfo {id}: one shipping address of the user, for editing.
 */
public class AddressBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike AddressListBean.DataBean, this one has no id and is not Serializable, so it cannot be
     * put into an intent as a Serializable extra.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String province;
        private String city_name;
        private String district;
        private String address;
        /**
         * Kept as an int, as in AddressListBean.DataBean, so the two can be compared directly.
         */
        private int is_default;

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

        public int getIs_default() {
            return is_default;
        }
    }
}
