// Stand-in for com.hyphenate.chat.EMGroupManager (Easemob chat SDK, whose native code runs on
// devices only; this stand-in keeps chats in memory).
package com.hyphenate.chat;

/**
 * Group chats. The stand-in has no groups.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /** Does nothing: there are no stored groups to load. */
    public void loadAllGroups() {
    }
}
