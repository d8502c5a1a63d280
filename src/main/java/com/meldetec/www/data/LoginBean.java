package com.meldetec.www.data;

/**
 * Holds the data part of the login, register, third-party login and reset-password answers
 * (parsed through BaseData, so only the nested DataBean is used).
 */
public class LoginBean {

    /**
     * The data part: the signed-in user.
     */
    public static class DataBean {

        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * The signed-in doctor. check_status 2 means certified, 1 under review, 0 refused (with
         * check_reason). The first seven fields go into PersonInfoORM.
         */
        public static class UserinfoBean {

            private String username;
            private String nickname;
            private String avatar;
            private int score;
            private String token;
            private String user_id;
            private int expires_in;
            private int check_status;
            private String check_reason;

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getScore() {
                return score;
            }

            public String getToken() {
                return token;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getExpires_in() {
                return expires_in;
            }

            public int getCheck_status() {
                return check_status;
            }

            public String getCheck_reason() {
                return check_reason;
            }
        }
    }
}
