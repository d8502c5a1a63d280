package com.meldetec.www.data;

/**
 * One article the doctor saved; id is the saved entry, article_id the article.
 */
public class CollectionBean {

    private String id;
    private int article_id;
    private String title;
    private String description;

    public String getId() {
        return id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
