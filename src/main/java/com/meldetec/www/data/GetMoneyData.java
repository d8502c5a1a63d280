package com.meldetec.www.data;

<<<<<<< HEAD
import java.util.ArrayList;
import java.util.List;

public class GetMoneyData {
    private int code;
    private List<GetMoneyData.DataBean> data;
=======
import java.util.List;

/**
 * Answer of indexSecret: the money guides listed on the task hall.
 */
public class GetMoneyData {
    private int code;
    private List<DataBean> data;
>>>>>>> 89e8380

    public int getCode() {
        return code;
    }

<<<<<<< HEAD
    public List<GetMoneyData.DataBean> getData() {
=======
    public List<DataBean> getData() {
>>>>>>> 89e8380
        return data;
    }

    public static class DataBean {
<<<<<<< HEAD
        private String cover_photo;
        private String id;
        private String price;
        private String sell_price;
        private String title;

        public String getCover_photo() {
            return cover_photo;
        }
=======
        private String id;
        private String title;
        private String cover_photo;
        private String price;
        private String sell_price;
>>>>>>> 89e8380

        public String getId() {
            return id;
        }

<<<<<<< HEAD
=======
        public String getTitle() {
            return title;
        }

        public String getCover_photo() {
            return cover_photo;
        }

>>>>>>> 89e8380
        public String getPrice() {
            return price;
        }

        public String getSell_price() {
            return sell_price;
        }
<<<<<<< HEAD

        public String getTitle() {
            return title;
        }
=======
>>>>>>> 89e8380
    }
}
