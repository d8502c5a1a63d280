// Part of the stand-in for the app's backend server: the doctors' system and task messages.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message endpoints: systemMessage (to every doctor) and taskMessage (to the signed-in
 * doctor). Both come from the seed ("system_messages", "task_messages"), newest first, a page at
 * a time: row is the page size, limit the page number (from 1).
 */
class Messages {
    /** A message, as in the seed; data.MessageBean's fields, and for a task message its doctor. */
    static class Message {
        /** The doctor's id (task messages only). */
        String doctor_id;
        String title;
        /** Seconds since the epoch. */
        long createtime;
    }

    private final Accounts accounts;
    private final List<Message> systemMessages;
    private final List<Message> taskMessages;

    Messages(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        Gson gson = new Gson();
        systemMessages = gson.fromJson(seed.get("system_messages"), new TypeToken<ArrayList<Message>>() {
        }.getType());
        taskMessages = gson.fromJson(seed.get("task_messages"), new TypeToken<ArrayList<Message>>() {
        }.getType());
    }

    /** systemMessage {row, limit}. */
    Object system(Request request) {
        return StandInServer.ok("成功", page(systemMessages, request));
    }

    /** taskMessage {token, row, limit}: the signed-in doctor's task messages. */
    Object task(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request.param("token"));
        List<Message> own = new ArrayList<>();
        for (Message message : taskMessages) {
            if (doctor.id.equals(message.doctor_id)) {
                own.add(message);
            }
        }
        return StandInServer.ok("成功", page(own, request));
    }

    /** Page limit (from 1) of row messages, newest first, as {title, createtime}. */
    private static List<Object> page(List<Message> messages, Request request) {
        int row;
        int page;
        try {
            row = Integer.parseInt(request.param("row"));
            page = Integer.parseInt(request.param("limit"));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused(0, "参数错误");
        }
        if (row < 1 || page < 1) {
            throw new StandInServer.Refused(0, "参数错误");
        }
        List<Message> sorted = new ArrayList<>(messages);
        sorted.sort(Comparator.comparingLong((Message message) -> message.createtime).reversed());
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * row; i < Math.min(sorted.size(), page * row); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", sorted.get(i).title);
            item.put("createtime", sorted.get(i).createtime);
            rows.add(item);
        }
        return rows;
    }
}
