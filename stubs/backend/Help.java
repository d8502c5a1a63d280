// Part of the stand-in for the app's backend server: the settings' FAQ, contact text and joining form.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getProblem (the FAQ, seed "problems"), contactUs (the contact text, seed "contact_us") and
 * enterUs (a joining application, kept in memory).
 */
class Help {
    private final Accounts accounts;
    private final JsonObject seed;
    /** The applications enterUs received, with whose account sent each. */
    private final List<Map<String, String>> applications = new ArrayList<>();

    Help(JsonObject seed, Accounts accounts) {
        this.seed = seed;
        this.accounts = accounts;
    }

    /** getProblem {}: {code, msg, data: [{title, answer}]}. */
    Object problems(Request request) {
        return StandInServer.ok("成功", seed.get("problems"));
    }

    /** contactUs {}: data is the contact text. */
    Object contact(Request request) {
        return StandInServer.ok("成功", seed.get("contact_us").getAsString());
    }

    /** enterUs {name, age, contact_information, major, work_unit}, the doctor by the token header. */
    Object enter(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        Map<String, String> application = new LinkedHashMap<>();
        application.put("user_id", doctor.id);
        for (String name : new String[]{"name", "age", "contact_information", "major", "work_unit"}) {
            if (request.param(name) == null || request.param(name).isEmpty()) {
                throw new StandInServer.Refused(0, "请填写完整");
            }
            application.put(name, request.param(name));
        }
        applications.add(application);
        return StandInServer.ok("提交成功", null);
    }
}
