/*
 * Holds a list of areas, each with a name, a city code and a latitude and longitude as strings.
 * Both classes are Serializable and have setters, so the list can be built in code as well as
 * parsed.
 */
package com.meldetec.www.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaDataBean implements Serializable {
    private List<AreaDataBean.DataBean> data;

    public List<AreaDataBean.DataBean> getData() {
        return data;
    }

    public void setData(List<AreaDataBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Must be Serializable too, because serializing the outer bean also serializes every list
     * entry.
     */
    public static class DataBean implements Serializable {
        /**
         * Coordinates are strings, so they have to be parsed before any map or distance use.
         */
        private String lat;
        private String lng;
        private String citycode;
        private String name;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
