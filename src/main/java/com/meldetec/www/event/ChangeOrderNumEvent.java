package com.meldetec.www.event;

/**
 * Posted on RxBus by an order list with its status (type) and the count of orders in it, for the tab badges.
 */
public class ChangeOrderNumEvent {

    public String type;
    public int countNum;

    public ChangeOrderNumEvent(String type, int countNum) {
        this.type = type;
        this.countNum = countNum;
    }
}
