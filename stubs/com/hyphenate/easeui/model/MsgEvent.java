// Stand-in for com.hyphenate.easeui.model.MsgEvent, an event class of the app's locally modified
// Easemob UI kit (not in the published kit). Posted on the greenrobot EventBus.
package com.hyphenate.easeui.model;

/**
 * A chat event: a code (1001 ends the consultation, 1002 tells that ending it has finished) and a
 * message.
 */
public class MsgEvent {
    private final int code;
    private final Object msg;

    public MsgEvent(int code, Object msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
