// Stand-in for ezy.boost.update.UpdateInfo (ezy update library, not served by any registry).
package ezy.boost.update;

/**
 * What the app's parser reads out of the update check's answer.
 */
public class UpdateInfo {
    public boolean hasUpdate = false;
    public String updateContent;
    public int versionCode;
    public String versionName;
    public String url;
    public long size;
    public String md5;
    public boolean isForce = false;
    public boolean isIgnorable = true;
    public boolean isSilent = false;

    @Override
    public String toString() {
        return "UpdateInfo{hasUpdate=" + hasUpdate + ", updateContent='" + updateContent + '\''
                + ", versionCode=" + versionCode + ", versionName='" + versionName + '\''
                + ", url='" + url + '\'' + ", size=" + size + ", md5='" + md5 + '\''
                + ", isForce=" + isForce + ", isIgnorable=" + isIgnorable + ", isSilent=" + isSilent + '}';
    }
}
