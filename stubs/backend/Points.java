// Part of the stand-in for the app's backend server: the doctors' points history.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * myPoints: a doctor's points earned or spent, paged. The history comes from the seed
 * ("points_log"); the balance (residualIntegral) is the account's score.
 */
class Points {
    /** One change of a doctor's points: obtain or consume, by how much, the balance after, why, when (seconds). */
    static class Change {
        String user_id;
        String type;
        String score;
        String after;
        String memo;
        long createtime;
    }

    private final Accounts accounts;
    private final List<Change> log;

    Points(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        log = new Gson().fromJson(seed.get("points_log"), new TypeToken<ArrayList<Change>>() {
        }.getType());
    }

    /**
     * myPoints {type (obtain | consume), row, limit}, the doctor by the token header: that page
     * of the doctor's changes of this type, newest first, [{score, after, memo, createtime}].
     */
    Object history(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        String type = request.param("type");
        if (!"obtain".equals(type) && !"consume".equals(type)) {
            throw new StandInServer.Refused(0, "type 不正确");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0; i--) {
            Change change = log.get(i);
            if (change.user_id.equals(doctor.id) && change.type.equals(type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("score", change.score);
                row.put("after", change.after);
                row.put("memo", change.memo);
                row.put("createtime", change.createtime);
                rows.add(row);
            }
        }
        return StandInServer.ok("成功", Articles.page(rows, request));
    }
}
