package com.meldetec.www.event;

/**
 * Posted on RxBus after the stored user has been cleared, so that open screens can react to the
 * sign-out. Carries nothing.
 */
public class LoginOutEvent {
}
