// Part of the stand-in for the app's backend server: the home page, its health articles and the notices.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's endpoints: index (banner and article categories), getIndexArticle (a category's
 * articles, paged), getNewDetails (one article) and noticeAnnouncement (the notices). Categories,
 * banners, articles and notices come from the seed ("article_tabs", "banners", "articles",
 * "notices").
 */
class Articles {
    /** An article category: one tab of the home page. */
    static class Tab {
        int id;
        String name;
    }

    /** A banner picture: a path on this server. */
    static class Banner {
        String image;
    }

    /** A health article. image: a path under HttpService.IMG, or "" for none. */
    static class Article {
        String id;
        int article_tab_id;
        String title;
        String description;
        String image;
        String content;
    }

    /** A notice; createtime is the text the app shows. */
    static class Notice {
        String title;
        String content;
        String createtime;
    }

    private final Accounts accounts;
    private final List<Tab> tabs;
    private final List<Banner> banners;
    private final List<Article> articles;
    private final List<Notice> notices;

    Articles(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        Gson gson = new Gson();
        tabs = gson.fromJson(seed.get("article_tabs"), new TypeToken<ArrayList<Tab>>() {
        }.getType());
        banners = gson.fromJson(seed.get("banners"), new TypeToken<ArrayList<Banner>>() {
        }.getType());
        articles = gson.fromJson(seed.get("articles"), new TypeToken<ArrayList<Article>>() {
        }.getType());
        notices = gson.fromJson(seed.get("notices"), new TypeToken<ArrayList<Notice>>() {
        }.getType());
    }

    /**
     * index {token}: {article_tab_list: [{id, name}], bannerSetList: [{image}]}; the app loads a
     * banner's image as given, so it is a full address on this server (from the request's Host).
     * The same for every doctor, so the token is not checked: a refused token is left to
     * personalCenter, which the main screen asks at the same time (two 401s at once would start
     * two token checks).
     */
    Object index(Request request) {
        List<Object> bannerList = new ArrayList<>();
        for (Banner banner : banners) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("image", "http://" + request.header("Host") + banner.image);
            bannerList.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("article_tab_list", tabs);
        data.put("bannerSetList", bannerList);
        return StandInServer.ok("成功", data);
    }

    /**
     * getIndexArticle {article_tab_id, row (page size), limit (page, from 1)}: that page of the
     * category's articles, or with no category (0 or absent) of every category's,
     * [{id, title, description, image}]; past the end, [].
     */
    Object tabArticles(Request request) {
        String tabId = request.param("article_tab_id");
        boolean every = tabId == null || "0".equals(tabId);
        List<Object> rows = new ArrayList<>();
        for (Article article : articles) {
            if (every || String.valueOf(article.article_tab_id).equals(tabId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", article.id);
                row.put("title", article.title);
                row.put("description", article.description);
                row.put("image", article.image);
                rows.add(row);
            }
        }
        return StandInServer.ok("成功", page(rows, request));
    }

    /** getNewDetails {id}: the article {id, title, description, image, content}. */
    Object details(Request request) {
        Article article = article(request.param("id"));
        if (article == null) {
            throw new StandInServer.Refused(0, "文章不存在");
        }
        return StandInServer.ok("成功", article);
    }

    /** The article with this id, or null. */
    Article article(String id) {
        for (Article article : articles) {
            if (article.id.equals(id)) {
                return article;
            }
        }
        return null;
    }

    /** noticeAnnouncement {token}: all notices, newest first as in the seed. */
    Object notices(Request request) {
        accounts.signedIn(request.param("token"));
        return StandInServer.ok("成功", notices);
    }

    /**
     * The page of rows that the params row (page size) and limit (page number, from 1) ask for;
     * missing or bad values: 10 and 1.
     */
    static <T> List<T> page(List<T> rows, Request request) {
        int size = number(request.param("row"), 10);
        int page = number(request.param("limit"), 1);
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
