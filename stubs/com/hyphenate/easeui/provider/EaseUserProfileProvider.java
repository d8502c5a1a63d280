// Stand-in for com.hyphenate.easeui.provider.EaseUserProfileProvider (Easemob UI kit, which needs
// the device-only chat SDK).
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * Gives the profile (nickname, avatar) that the chat screens show for a user name.
 */
public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}
