// Stand-in for com.hyphenate.chat.EMMessage (Easemob chat SDK, whose native code runs on devices
// only; this stand-in keeps chats in memory). Only text messages exist here, and the text is read
// with getText() (the SDK keeps it in a message body).
package com.hyphenate.chat;

/**
 * One text message between two users.
 */
public class EMMessage {
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the current user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    /** The sender's user name; null when it was sent while no user was logged in. */
    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
