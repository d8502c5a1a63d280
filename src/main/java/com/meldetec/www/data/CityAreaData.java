package com.meldetec.www.data;

import java.util.List;

/**
 * The region list of the city JSON file: every province, city and district, each naming its
 * parent by pid ("0" for a province).
 */
public class CityAreaData {
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public static class RECORDSBean {
        private String pid;
        private String name;

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
