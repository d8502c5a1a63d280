package com.meldetec.www.event;

/**
 * EventBus event posted when the doctor's profile has been loaded, so the home and "me" tabs can
 * show it.
 */
public class InfoMessageEvent {

    private String name;
    private String hostName;
    private String pos;
    private String avatar;

    /**
     * @param name     the doctor's nickname
     * @param hostName the hospital's name ("" when the profile has none)
     * @param pos      the doctor's position
     * @param avatar   the avatar path under HttpService.IMG
     */
    public InfoMessageEvent(String name, String hostName, String pos, String avatar) {
        this.name = name;
        this.hostName = hostName;
        this.pos = pos;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPos() {
        return pos;
    }

    public String getAvatar() {
        return avatar;
    }
}
