package com.meldetec.www.data;

/**
 * Event posted on EventBus with the code of a WeChat sign-in, which LoginActivity exchanges
 * for an access token.
 */
public class WeiXinBackBean {

    private String code;

    public String getCode() {
        return code;
    }
}
