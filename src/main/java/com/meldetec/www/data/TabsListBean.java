package com.meldetec.www.data;

/**
 * One health article of an article tab; image is a path under HttpService.IMG.
 */
public class TabsListBean {

    private String id;
    private String title;
    private String description;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
