/*
 * Holds an address list answer: an int code and the addresses. The nested bean carries an id along
 * with the name, phone, region parts, street address and a default flag.
 */
package com.meldetec.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getAddressInfo: the user's shipping addresses. A DataBean is handed back to the
 * order screen as an intent extra.
 */
public class AddressListBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String or an int, so default Java serialization covers the whole bean when
     * it travels in an intent.
     */
    public static class DataBean implements Serializable {
        /**
         * The id is what tells one address from another. The single-address bean has no such
         * field.
         */
        private String id;
        private String name;
        private String phone;
        private String province;
        private String city_name;
        private String district;
        private String address;
        private int is_default;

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

        public int getIs_default() {
            return is_default;
        }
    }
}
