package com.meldetec.www.data;

/**
 * WeChat's OAuth answer to the code exchange, of which only the access token is read.
 */
public class WeiXinBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
