package com.meldetec.www.data;

/**
 * Data part of the version check. newversion is compared with the installed version name.
 */
public class VersionBean {

    private String newversion;
    private String oldversion;
    private String packagesize;
    private String content;
    private String downloadurl;

    public String getNewversion() {
        return newversion;
    }

    public String getOldversion() {
        return oldversion;
    }

    public String getPackagesize() {
        return packagesize;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
