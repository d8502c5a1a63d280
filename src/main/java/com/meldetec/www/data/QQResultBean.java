package com.meldetec.www.data;

/**
 * The QQ SDK's login result (its JSON text), of which only the access token is read.
 */
public class QQResultBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
