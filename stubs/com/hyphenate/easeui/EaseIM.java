// Stand-in for com.hyphenate.easeui.EaseIM (Easemob UI kit, which needs the device-only chat SDK):
// the entry point of the in-memory chat screens.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

/**
 * Holds the user provider that the chat screens ask for nicknames.
 */
public class EaseIM {
    private static final EaseIM INSTANCE = new EaseIM();

    private EaseUserProfileProvider userProvider;

    private EaseIM() {
    }

    public static EaseIM getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up here; returns true. */
    public boolean init(Context context, EMOptions options) {
        return true;
    }

    public EaseIM setUserProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
        return this;
    }

    /** Null until one is set. */
    public EaseUserProfileProvider getUserProvider() {
        return userProvider;
    }

    /** Changes nothing: the stand-in's screens show no avatars. */
    public EaseIM setAvatarOptions(EaseAvatarOptions avatarOptions) {
        return this;
    }
}
