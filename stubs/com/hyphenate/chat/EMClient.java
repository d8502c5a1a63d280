// Stand-in for com.hyphenate.chat.EMClient (Easemob chat SDK, whose native code runs on devices
// only): no server is reached; the logged-in user and the conversations live in memory.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat client. login only makes the user current (any password does). The connection
 * listeners are kept and are called only when a caller raises a disconnection through
 * {@link #disconnect(int)}, as the chat server would.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Does nothing: there is no native library or server to set up. */
    public void init(Context context, EMOptions options) {
    }

    /** Does nothing: the stand-in writes no SDK log. */
    public void setDebugMode(boolean debugMode) {
    }

    /** Makes username the current user and calls callback.onSuccess() at once. */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    /** Clears the current user; returns 0 (no error). */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Not in the SDK: stands for the chat server dropping the connection with error (206: the
     * account was signed in on another device). Tells each connection listener, on the caller's
     * thread, in the order they were added.
     */
    public void disconnect(int error) {
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnected(error);
        }
    }
}
