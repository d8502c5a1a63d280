package com.meldetec.www.data;

/**
 * Whole-body answer of the older token check: code 310 means the token is no longer valid
 * (info says why); otherwise data holds the current token.
 */
public class TokenData {

    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The current token.
     */
    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
