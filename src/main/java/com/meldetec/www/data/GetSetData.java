/*
 * Holds a shop's settings answer: an int code, a message and a DataBean with the shop's profile
 * and delivery settings, such as name, photo, licence, phone, start and end times, fees, send
 * price, several flags and the served villages. It uses Gson's @SerializedName so that the Java
 * field abstractX can carry a JSON key that is a reserved word.
 */
package com.meldetec.www.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetSetData {
    private int code;
    private DataBean data;
    private String info;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean {
        /** The JSON key is "abstract", a Java keyword. */
        @SerializedName("abstract")
        private String abstractX;
        private String delivery_time;
        private String end_time;
        private String fee;
        private String freight_mode;
        /**
         * is_delivery is an int, while the flags is_near and is_openrider are strings, so each one
         * must be tested in its own type.
         */
        private int is_delivery;
        private String is_near;
        private String is_openrider;
        private String licence;
        private String nickname;
        private String photo;
        private String send_price;
        private String start_time;
        private String telphone;
        /** The villages as a JSON array in a string: [{name, lng, lat, citycode}]. */
        private String village;

        public String getAbstractX() {
            return abstractX;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFee() {
            return fee;
        }

        public String getFreight_mode() {
            return freight_mode;
        }

        public int getIs_delivery() {
            return is_delivery;
        }

        public String getIs_near() {
            return is_near;
        }

        public String getIs_openrider() {
            return is_openrider;
        }

        public String getLicence() {
            return licence;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSend_price() {
            return send_price;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTelphone() {
            return telphone;
        }

        /**
         * Returns the village text unparsed, so each caller has to turn it into the array itself.
         * It is null when no value was set.
         */
        public String getVillage() {
            return village;
        }
    }
}
