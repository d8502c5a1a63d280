// Stand-in for com.hyphenate.easeui.domain.EaseUser (Easemob UI kit, which needs the device-only
// chat SDK).
package com.hyphenate.easeui.domain;

/**
 * A user's profile as the chat screens show it. The stand-in shows the nickname only; the avatar
 * is kept but not shown.
 */
public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
