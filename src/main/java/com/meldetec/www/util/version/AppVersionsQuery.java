package com.meldetec.www.util.version;

/**
 * The update to download: where the APK is and how big it is.
 */
public class AppVersionsQuery {
    private String filePath;
    private String fileSize;

    /**
     * The APK's URL, with or without "http".
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
