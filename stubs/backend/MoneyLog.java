// Part of the stand-in for the app's backend server: a doctor's log of points changes (getMoneyLog).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getMoneyLog {token}: the signed-in doctor's points and the changes that made them, newest
 * first. The changes come from the seed's "money_log" (doctor id to its entries); the points are
 * the doctor's score. The answer is the whole body that data.WDjfBean parses:
 * {code, msg, data: {score, list: [{type, money, describe, add_time}]}}, type 1 taking points off.
 */
class MoneyLog {
    /** One change of points, as in the seed; add_time in seconds. */
    static class Entry {
        int type;
        String money;
        String describe;
        long add_time;
    }

    private final Accounts accounts;
    private final Map<String, List<Entry>> byDoctor;

    MoneyLog(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        Map<String, List<Entry>> seeded = new Gson().fromJson(seed.get("money_log"),
                new TypeToken<HashMap<String, ArrayList<Entry>>>() {
                }.getType());
        byDoctor = seeded == null ? new HashMap<>() : seeded;
    }

    Object moneyLog(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request.param("token"));
        List<Entry> list = new ArrayList<>(byDoctor.getOrDefault(doctor.id, Collections.emptyList()));
        list.sort((a, b) -> Long.compare(b.add_time, a.add_time));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("score", String.valueOf(doctor.score));
        data.put("list", list);
        return StandInServer.ok("获取成功", data);
    }
}
