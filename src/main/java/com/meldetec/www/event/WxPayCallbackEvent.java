package com.meldetec.www.event;

/**
 * Posted on RxBus when a WeChat payment returns: success 1 means paid.
 */
public class WxPayCallbackEvent {

    public int success;

    public WxPayCallbackEvent(int success) {
        this.success = success;
    }
}
