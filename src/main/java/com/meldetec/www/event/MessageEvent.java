package com.meldetec.www.event;

/**
 * EventBus event that makes MainActivity switch to the messages tab. Carries nothing.
 */
public class MessageEvent {
}
