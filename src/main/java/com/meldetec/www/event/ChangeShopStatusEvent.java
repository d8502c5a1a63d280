package com.meldetec.www.event;

/**
 * Posted on RxBus after the delivery settings were saved: the minimum order price and whether the shop delivers.
 */
public class ChangeShopStatusEvent {

    public String send_price;
    public boolean is_delivery;

    public ChangeShopStatusEvent(String send_price, boolean is_delivery) {
        this.send_price = send_price;
        this.is_delivery = is_delivery;
    }
}
