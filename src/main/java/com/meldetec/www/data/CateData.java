/*
 * Holds a category answer: a String code, an info message and a list of categories, each with an
 * id and a name. code is text, so it must be checked as a string.
 */
package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class CateData {
    private String code;
    private List<CateData.DataBean> data;
    private String info;

    public String getCode() {
        return code;
    }

    public List<CateData.DataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The name is the only field with a setter, so a loaded category can be renamed in place
         * while its id stays.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
