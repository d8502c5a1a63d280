package com.meldetec.www.event;

/**
 * Posted on RxBus after an order changed the shop's takings, so that the money figures reload. Carries nothing.
 */
public class RefreshMoneyEvent {
}
