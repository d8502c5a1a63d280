package com.meldetec.www.data;

/** getStatus's answer: the merchant, as the login answers it. */
public class GetStatusData {
    private LoginData.DataBean data;

    public LoginData.DataBean getData() {
        return data;
    }
}
