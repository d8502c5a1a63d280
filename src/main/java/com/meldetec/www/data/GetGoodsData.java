package com.meldetec.www.data;

/**
 * A product looked up by its barcode for HandUpGoodActivity: code (the barcode), name, spec,
 * price and picture.
 */
public class GetGoodsData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String imgUrl;
        private String name;
        private String price;
        private String spec;

        public String getCode() {
            return code;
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
