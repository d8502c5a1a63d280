package com.meldetec.www.base;

/**
 * The backend's envelope: code 1 (or 100 in the older parts) is success, msg the message, data the
 * payload.
 */
public class BaseData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
