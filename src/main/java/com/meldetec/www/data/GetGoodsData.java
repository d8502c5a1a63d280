package com.meldetec.www.data;

import java.io.Serializable;

/**
 * A product looked up by its barcode for HandUpGoodActivity: code (the barcode), name, spec,
 * price and picture. It travels to that screen as an Intent extra (CaptureActivity puts it there).
 */
public class GetGoodsData implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String imgUrl;
        private String name;
        private String price;
        private String spec;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSpec() {
            return spec;
        }
    }
}
