package com.meldetec.www.data;

/**
 * Whole-body answer of the token check: code 1 with a new token in data, 401 when the user
 * must sign in again (msg says why).
 */
public class TokenBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The refreshed token.
     */
    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
