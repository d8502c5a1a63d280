// Stand-in for com.hyphenate.EMConnectionListener (Easemob chat SDK, whose native code runs on
// devices only; this stand-in keeps chats in memory).
package com.hyphenate;

/**
 * Told when the connection to the chat server comes and goes. The in-memory stand-in has no
 * connection: onConnected is never called, onDisconnected only through EMClient.disconnect.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
