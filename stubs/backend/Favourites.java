// Part of the stand-in for the app's backend server: the doctors' favourite articles.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites of the personal centre: myCollection (paged), cancelCollection and collection (an
 * article saved from its page). The saved entries come from the seed ("collections"), the articles
 * they name from its "articles".
 */
class Favourites {
    /** A saved article: the entry's id, whose (an account's id) and which article. */
    static class Entry {
        String id;
        String user_id;
        String article_id;
    }

    /** What an entry shows of its article. */
    static class Article {
        String id;
        String title;
        String description;
    }

    private final Accounts accounts;
    private final List<Entry> entries;
    private final List<Article> articles;

    Favourites(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        Gson gson = new Gson();
        entries = gson.fromJson(seed.get("collections"), new TypeToken<ArrayList<Entry>>() {
        }.getType());
        List<Article> seeded = gson.fromJson(seed.get("articles"), new TypeToken<ArrayList<Article>>() {
        }.getType());
        articles = seeded == null ? new ArrayList<>() : seeded;
    }

    /**
     * myCollection {row (page size), limit (page, from 1)}, the doctor by the token header: that
     * page of the doctor's entries, newest first, [{id, article_id, title, description}].
     */
    Object list(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        List<Object> rows = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            Article article = article(entry.article_id);
            if (entry.user_id.equals(doctor.id) && article != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", entry.id);
                row.put("article_id", Integer.parseInt(entry.article_id));
                row.put("title", article.title);
                row.put("description", article.description);
                rows.add(row);
            }
        }
        return StandInServer.ok("成功", page(rows, request));
    }

    /** cancelCollection {collection_id}: removes the doctor's own entry. */
    Object cancel(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        for (Entry entry : entries) {
            if (entry.id.equals(request.param("collection_id")) && entry.user_id.equals(doctor.id)) {
                entries.remove(entry);
                return StandInServer.ok("取消成功", null);
            }
        }
        throw new StandInServer.Refused(0, "收藏不存在");
    }

    /** collection {article_id}: saves the article for the doctor, once. */
    Object collect(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        String articleId = request.param("article_id");
        if (article(articleId) == null) {
            throw new StandInServer.Refused(0, "文章不存在");
        }
        long lastId = 0;
        for (Entry entry : entries) {
            if (entry.user_id.equals(doctor.id) && entry.article_id.equals(articleId)) {
                throw new StandInServer.Refused(0, "已收藏过该文章");
            }
            lastId = Math.max(lastId, Long.parseLong(entry.id));
        }
        Entry entry = new Entry();
        entry.id = String.valueOf(lastId + 1);
        entry.user_id = doctor.id;
        entry.article_id = articleId;
        entries.add(entry);
        return StandInServer.ok("收藏成功", null);
    }

    private Article article(String id) {
        for (Article article : articles) {
            if (article.id.equals(id)) {
                return article;
            }
        }
        return null;
    }

    /** The page of rows that row (size, default 10) and limit (page number from 1, default 1) ask for. */
    static <T> List<T> page(List<T> rows, Request request) {
        int size = number(request.param("row"), 10);
        int page = number(request.param("limit"), 1);
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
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
