// Stand-in for com.hyphenate.chat.EMOptions (Easemob chat SDK, whose native code runs on devices
// only; this stand-in keeps chats in memory).
package com.hyphenate.chat;

/**
 * Chat SDK settings. The in-memory stand-in has no friends, attachments or thumbnails to handle,
 * so the setters do nothing.
 */
public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoTransferMessageAttachments(boolean value) {
    }

    public void setAutoDownloadThumbnail(boolean value) {
    }
}
