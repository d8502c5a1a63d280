package com.meldetec.www.data;

import java.util.List;

/**
 * Data part of the doctor's home page: the article tabs and the banner images.
 */
public class IndexBean {

    private List<ArticleTabListDTO> article_tab_list;
    private List<BannerSetListDTO> bannerSetList;

    public List<ArticleTabListDTO> getArticle_tab_list() {
        return article_tab_list;
    }

    public List<BannerSetListDTO> getBannerSetList() {
        return bannerSetList;
    }

    /**
     * One article tab; id selects the articles shown under it.
     */
    public static class ArticleTabListDTO {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One banner; image is a full address.
     */
    public static class BannerSetListDTO {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
