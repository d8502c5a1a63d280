// Stand-in for com.hyphenate.chat.EMChatManager (Easemob chat SDK, whose native code runs on
// devices only; this stand-in keeps chats in memory). A conversation here is the list of its
// messages (the SDK wraps it in an EMConversation).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the conversations in memory, for as long as the process lives: a map from the peer's
 * user name to its messages, oldest first. Used on the main thread only.
 */
public class EMChatManager {
    private final Map<String, List<EMMessage>> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    /** Does nothing: the conversations are already in memory. */
    public void loadAllConversations() {
    }

    /** All conversations, by peer user name, in the order they were started. */
    public Map<String, List<EMMessage>> getAllConversations() {
        return Collections.unmodifiableMap(conversations);
    }

    /** The messages with peer, oldest first; an empty list when there are none. */
    public List<EMMessage> getConversation(String peer) {
        List<EMMessage> messages = conversations.get(peer);
        return messages == null ? Collections.<EMMessage>emptyList() : Collections.unmodifiableList(messages);
    }

    /** Adds the message to the conversation with its receiver. Nothing is sent anywhere. */
    public void sendMessage(EMMessage message) {
        List<EMMessage> messages = conversations.get(message.getTo());
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(message.getTo(), messages);
        }
        messages.add(message);
    }
}
