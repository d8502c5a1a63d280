// Stand-in for com.hyphenate.easeui.domain.EaseAvatarOptions (Easemob UI kit, which needs the
// device-only chat SDK).
package com.hyphenate.easeui.domain;

/**
 * How avatars are drawn. The stand-in shows no avatars, so the shape changes nothing.
 */
public class EaseAvatarOptions {

    public void setAvatarShape(int avatarShape) {
    }
}
