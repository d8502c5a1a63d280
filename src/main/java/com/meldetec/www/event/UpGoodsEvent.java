package com.meldetec.www.event;

/**
 * Posted on RxBus after goods or goods groups changed, so that the goods lists reload. Carries nothing.
 */
public class UpGoodsEvent {
}
