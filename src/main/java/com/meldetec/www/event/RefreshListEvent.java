package com.meldetec.www.event;

/**
 * Posted on RxBus after an order changed state, so that the order lists reload. Carries nothing.
 */
public class RefreshListEvent {
}
