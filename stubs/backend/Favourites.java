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
 * they name are backend.Articles'.
 */
class Favourites {
    /** A saved article: the entry's id, whose (an account's id) and which article. */
    static class Entry {
        String id;
        String user_id;
        String article_id;
    }

    private final Accounts accounts;
    private final List<Entry> entries;
    private final Articles articles;

    Favourites(JsonObject seed, Accounts accounts, Articles articles) {
        this.accounts = accounts;
        this.articles = articles;
        entries = new Gson().fromJson(seed.get("collections"), new TypeToken<ArrayList<Entry>>() {
        }.getType());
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
            Articles.Article article = articles.article(entry.article_id);
            if (entry.user_id.equals(doctor.id) && article != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", entry.id);
                row.put("article_id", Integer.parseInt(entry.article_id));
                row.put("title", article.title);
                row.put("description", article.description);
                rows.add(row);
            }
        }
        return StandInServer.ok("成功", Articles.page(rows, request));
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
        if (articles.article(articleId) == null) {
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
}
