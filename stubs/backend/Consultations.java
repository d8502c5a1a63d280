// Part of the stand-in for the app's backend server: the online consultations (interrogations)
// that patients open with the doctors.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The consultation endpoints: interroList and finishChat. The consultations come from the seed
 * ("interrogations"): patients open them from their own app, which is not rebuilt here. The app
 * sends no token with either request, so the doctors' side sees every open consultation.
 */
class Consultations {
    /** A consultation, as in the seed: data.ChatMsgBean's fields, and whether it has ended. */
    static class Interrogation {
        String id;
        /** The patient's account; the chat conversation is "user_" + user_id. */
        String user_id;
        /** The patient's account name. */
        String name;
        /** Path under HttpService.IP_Host. */
        String user_avatar;
        /** Who is ill (the account's holder or a relative). */
        String the_patient;
        String age;
        String problem_description;
        boolean finished;
    }

    private final List<Interrogation> interrogations;

    Consultations(JsonObject seed) {
        interrogations = new Gson().fromJson(seed.get("interrogations"), new TypeToken<ArrayList<Interrogation>>() {
        }.getType());
    }

    /** interroList {type=doctor}: the open consultations, oldest first; ended ones are left out. */
    Object list(Request request) {
        if (!"doctor".equals(request.param("type"))) {
            throw new StandInServer.Refused(0, "参数错误");
        }
        List<Object> rows = new ArrayList<>();
        for (Interrogation interrogation : interrogations) {
            if (interrogation.finished) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", interrogation.id);
            row.put("user_id", interrogation.user_id);
            row.put("name", interrogation.name);
            row.put("user_avatar", interrogation.user_avatar);
            row.put("the_patient", interrogation.the_patient);
            row.put("age", interrogation.age);
            row.put("problem_description", interrogation.problem_description);
            rows.add(row);
        }
        return StandInServer.ok("成功", rows);
    }

    /** finishChat {interrogation_id}: ends an open consultation. */
    Object finish(Request request) {
        String id = request.param("interrogation_id");
        for (Interrogation interrogation : interrogations) {
            if (interrogation.id.equals(id)) {
                if (interrogation.finished) {
                    throw new StandInServer.Refused(0, "该问诊已结束");
                }
                interrogation.finished = true;
                return StandInServer.ok("问诊已结束", null);
            }
        }
        throw new StandInServer.Refused(0, "问诊不存在");
    }
}
