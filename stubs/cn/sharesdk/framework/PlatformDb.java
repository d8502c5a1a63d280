// Stand-in for ShareSDK's PlatformDb (MobSDK, not served): the stored sign-in of a platform. No
// sign-in ever happens here, so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserName() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
