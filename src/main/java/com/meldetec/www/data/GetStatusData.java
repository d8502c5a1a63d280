package com.meldetec.www.data;

import java.util.ArrayList;
import java.util.List;

public class GetStatusData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String is_delivery;
        private String is_enter;
        private String nickname;
        private String photo;
        private String send_price;
        private String token;

        public String getId() {
            return id;
        }

        public String getIs_delivery() {
            return is_delivery;
        }

        public String getIs_enter() {
            return is_enter;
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

        public String getToken() {
            return token;
        }
    }
}
