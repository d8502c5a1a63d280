package com.meldetec.www.baping.adapter;

/**
 * One picture of the ad task form: where the compressed file lies on the device (shown in the
 * grid) and the path the server gave it on upload (sent with the task).
 */
public class ImageInfo {
    public String path;
    public String uppath;

    public ImageInfo(String path, String uppath) {
        this.path = path;
        this.uppath = uppath;
    }
}
