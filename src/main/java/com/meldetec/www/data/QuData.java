/*
 * Serializable holder for a list of delivery areas, each with a city code, latitude, longitude and
 * name, all kept as strings. Serializable at both levels, so the whole object can travel in an
 * Intent extra.
 */
package com.meldetec.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * The communities a shop delivers to, passed between ApplyActivity and SelectAreaActivity.
 */
public class QuData implements Serializable {
    /**
     * Null until setDataList is called; getDataList returns the same list instance it was given,
     * so callers share it.
     */
    private List<Data> dataList;

    public List<Data> getDataList() {
        return dataList;
    }

    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }

    /**
     * Data must stay Serializable as well, because serializing QuData writes every element of the
     * list.
     */
    public static class Data implements Serializable {
        private String citycode;
        /**
         * Coordinates are held as text, so callers parse them before any arithmetic.
         */
        private String lat;
        private String lng;
        private String name;

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }
    }
}
