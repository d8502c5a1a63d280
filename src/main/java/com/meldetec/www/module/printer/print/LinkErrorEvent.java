package com.meldetec.www.module.printer.print;

/**
 * Posted on the EventBus when connecting to the printer failed.
 */
public class LinkErrorEvent {
}
