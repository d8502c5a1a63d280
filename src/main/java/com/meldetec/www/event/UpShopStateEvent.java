package com.meldetec.www.event;

/**
 * Posted on RxBus after the shop was opened or closed, so that the screens showing its state reload. Carries nothing.
 */
public class UpShopStateEvent {
}
