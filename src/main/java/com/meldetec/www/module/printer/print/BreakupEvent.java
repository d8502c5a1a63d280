package com.meldetec.www.module.printer.print;

/**
 * Posted on the EventBus when the printer connection changes: state is one of PrintQueue's
 * STATE_NONE (0), STATE_LOST (1, a standing connection broke), STATE_CONNECTING (2) and
 * STATE_CONNECTED (3).
 */
public class BreakupEvent {
    public int state;

    public BreakupEvent(int state) {
        this.state = state;
    }
}
