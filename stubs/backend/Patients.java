// Part of the stand-in for the app's backend server: the patients, their appointments and the care
// tasks doctors set for them.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The make_an_appointment endpoints of the 患者 tab: the patient list and its search, a patient's
 * appointments, an appointment's record, marking a booking read, the task catalogue, setting
 * tasks, a task's report and the doctor's reply. Patients, appointments, the catalogue and the
 * tasks already set come from the seed ("patients", "appointments", "doctor_tasks", "set_tasks").
 * The app sends these requests without a token, so they are not tied to a doctor.
 */
class Patients {
    /** A patient: an account (user_id) and one of its family members (0: the holder). */
    static class Patient {
        String user_id;
        String family_members_id;
        String name;
        /** Path under HttpService.IMG. */
        String avatar;
        /** "1" male, "2" female. */
        String gender;
        String age;
        String id_card;
        /** The relation to the account holder. */
        String guardian;
        String contact_information;
        String diagnosis_results;
    }

    /** A booking of a patient; notice "unread" until the doctor opens it. */
    static class Appointment {
        String id;
        String orderid;
        /** The doctor booked with (an account's id); the appointments by date (backend.Duty) read it. */
        String hospital_users_id;
        String user_id;
        String family_members_id;
        String booking_office;
        String appointment_time;
        String notice;
    }

    /** One item of a set task: its name and the patient's report on it ("" until reported). */
    static class Item {
        String name;
        String content;
    }

    /** Tasks set for an appointment: type 1 today, 2 the week; createtime in seconds. */
    static class SetTask {
        int id;
        String make_an_appointment_id;
        int type;
        String status;
        long createtime;
        String serial_number;
        String remarks;
        String doctor_advice;
        List<Item> task;
        /** The doctor's replies, oldest first. */
        List<String> replies;
    }

    /** The name under which taskDetails lists a reply among the task's items. */
    private static final String REPLY = "医生回复";

    private final Gson gson = new Gson();
    final List<Patient> patients;
    final List<Appointment> appointments;
    private final List<Map<String, Object>> catalogue;
    private final List<SetTask> setTasks;

    Patients(JsonObject seed) {
        patients = gson.fromJson(seed.get("patients"), new TypeToken<ArrayList<Patient>>() {
        }.getType());
        appointments = gson.fromJson(seed.get("appointments"), new TypeToken<ArrayList<Appointment>>() {
        }.getType());
        catalogue = gson.fromJson(seed.get("doctor_tasks"), new TypeToken<ArrayList<LinkedHashMap<String, Object>>>() {
        }.getType());
        setTasks = gson.fromJson(seed.get("set_tasks"), new TypeToken<ArrayList<SetTask>>() {
        }.getType());
        for (SetTask task : setTasks) {
            if (task.replies == null) {
                task.replies = new ArrayList<>();
            }
        }
    }

    /**
     * patientLists {keyword}: the patients whose name or phone holds the keyword (all of them for
     * an empty one), each with the office of its latest booking and notice "unread" while one of
     * its bookings is unread.
     */
    Object patientList(Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        List<Object> data = new ArrayList<>();
        for (Patient patient : patients) {
            if (!patient.name.contains(keyword) && !patient.contact_information.contains(keyword)) {
                continue;
            }
            String office = "";
            String latest = "";
            String notice = "read";
            for (Appointment appointment : appointmentsOf(patient)) {
                if (appointment.appointment_time.compareTo(latest) > 0) {
                    latest = appointment.appointment_time;
                    office = appointment.booking_office;
                }
                if (!"read".equals(appointment.notice)) {
                    notice = "unread";
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", patient.user_id);
            row.put("family_members_id", patient.family_members_id);
            row.put("name", patient.name);
            row.put("avatar", patient.avatar);
            row.put("booking_office", office);
            row.put("age", patient.age);
            row.put("gender", patient.gender);
            row.put("notice", notice);
            data.add(row);
        }
        return StandInServer.ok("成功", data);
    }

    /** getsubscribeList {user_id, family_members_id}: that patient's bookings, latest first. */
    Object subscribeList(Request request) {
        Patient patient = patient(request.param("user_id"), request.param("family_members_id"));
        if (patient == null) {
            throw new StandInServer.Refused(0, "患者不存在");
        }
        List<Appointment> own = appointmentsOf(patient);
        own.sort((a, b) -> b.appointment_time.compareTo(a.appointment_time));
        List<Object> data = new ArrayList<>();
        for (Appointment appointment : own) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", appointment.id);
            row.put("orderid", appointment.orderid);
            row.put("name", patient.name);
            row.put("booking_office", appointment.booking_office);
            row.put("gender", Integer.parseInt(patient.gender));
            row.put("age", patient.age);
            row.put("guardian", patient.guardian);
            row.put("appointment_time", appointment.appointment_time);
            row.put("notice", appointment.notice);
            data.add(row);
        }
        return StandInServer.ok("成功", data);
    }

    /**
     * patientDetails {make_an_appointment_id}: the patient of that booking (gender as 男/女) and
     * the tasks set for the booking, newest first.
     */
    Object patientDetails(Request request) {
        Appointment appointment = appointment(request.param("make_an_appointment_id"));
        Patient patient = patient(appointment.user_id, appointment.family_members_id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", patient.name);
        info.put("gender", "1".equals(patient.gender) ? "男" : "女");
        info.put("age", patient.age);
        info.put("id_card", patient.id_card);
        info.put("guardian", patient.guardian);
        info.put("contact_information", patient.contact_information);
        info.put("diagnosis_results", patient.diagnosis_results);
        List<Object> tasks = new ArrayList<>();
        for (int i = setTasks.size() - 1; i >= 0; i--) {
            SetTask task = setTasks.get(i);
            if (task.make_an_appointment_id.equals(appointment.id)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", task.id);
                row.put("type", task.type);
                row.put("status", task.status);
                row.put("createtime", task.createtime);
                tasks.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("doctors_set_tasks_list", tasks);
        return StandInServer.ok("成功", data);
    }

    /** changeNewPatientRead {orderid}: that booking reads as read from now on. */
    Object changeNewPatientRead(Request request) {
        for (Appointment appointment : appointments) {
            if (appointment.orderid.equals(request.param("orderid"))) {
                appointment.notice = "read";
                return StandInServer.ok("成功", null);
            }
        }
        throw new StandInServer.Refused(0, "预约不存在");
    }

    /** doctorsTaskList {}: the catalogue of tasks, [{name}]. */
    Object doctorsTaskList(Request request) {
        return StandInServer.ok("成功", catalogue);
    }

    /**
     * taskMaking {make_an_appointment_id, type (1 today, 2 the week), remarks, doctor_advice, task
     * (JSON [{name}])}: sets these tasks for the booking, not yet reported on. The advice and at
     * least one task are required.
     */
    Object taskMaking(Request request) {
        Appointment appointment = appointment(request.param("make_an_appointment_id"));
        String type = request.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new StandInServer.Refused(0, "任务类型错误");
        }
        String advice = request.param("doctor_advice") == null ? "" : request.param("doctor_advice").trim();
        if (advice.isEmpty()) {
            throw new StandInServer.Refused(0, "请填写医嘱");
        }
        List<Item> items;
        try {
            items = gson.fromJson(request.param("task"), new TypeToken<ArrayList<Item>>() {
            }.getType());
        } catch (JsonParseException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            throw new StandInServer.Refused(0, "请选择任务");
        }
        SetTask task = new SetTask();
        for (SetTask other : setTasks) {
            task.id = Math.max(task.id, other.id);
        }
        task.id++;
        task.make_an_appointment_id = appointment.id;
        task.type = Integer.parseInt(type);
        task.status = "incomplete";
        task.createtime = System.currentTimeMillis() / 1000;
        task.serial_number = "RW" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", task.id % 10000);
        task.remarks = request.param("remarks") == null ? "" : request.param("remarks").trim();
        task.doctor_advice = advice;
        task.task = new ArrayList<>();
        for (Item chosen : items) {
            Item item = new Item();
            item.name = chosen.name;
            item.content = "";
            task.task.add(item);
        }
        task.replies = new ArrayList<>();
        setTasks.add(task);
        return StandInServer.ok("提交成功", null);
    }

    /**
     * taskDetails {task_id}: the task's number, time, advice and remarks, and as "task" its items
     * with the patient's report on each, followed by the doctor's replies (named 医生回复).
     */
    Object taskDetails(Request request) {
        SetTask task = setTask(request.param("task_id"));
        List<Object> items = new ArrayList<>();
        for (Item item : task.task) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", item.name);
            row.put("content", item.content);
            items.add(row);
        }
        for (String reply : task.replies) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", REPLY);
            row.put("content", reply);
            items.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("task", items);
        data.put("createtime", task.createtime);
        data.put("serial_number", task.serial_number);
        data.put("remarks", task.remarks);
        data.put("doctor_advice", task.doctor_advice);
        return StandInServer.ok("成功", data);
    }

    /** reply {doctors_set_tasks_id, content}: adds the doctor's reply to the task. */
    Object reply(Request request) {
        SetTask task = setTask(request.param("doctors_set_tasks_id"));
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Refused(0, "请填写回复内容");
        }
        task.replies.add(content);
        return StandInServer.ok("回复成功", null);
    }

    Patient patient(String userId, String familyMembersId) {
        for (Patient patient : patients) {
            if (patient.user_id.equals(userId) && patient.family_members_id.equals(familyMembersId)) {
                return patient;
            }
        }
        return null;
    }

    private List<Appointment> appointmentsOf(Patient patient) {
        List<Appointment> own = new ArrayList<>();
        for (Appointment appointment : appointments) {
            if (appointment.user_id.equals(patient.user_id) && appointment.family_members_id.equals(patient.family_members_id)) {
                own.add(appointment);
            }
        }
        return own;
    }

    /** The booking of that id; refuses an unknown one. */
    private Appointment appointment(String id) {
        for (Appointment appointment : appointments) {
            if (appointment.id.equals(id)) {
                return appointment;
            }
        }
        throw new StandInServer.Refused(0, "预约不存在");
    }

    /** The set task of that id; refuses an unknown one. */
    private SetTask setTask(String id) {
        for (SetTask task : setTasks) {
            if (String.valueOf(task.id).equals(id)) {
                return task;
            }
        }
        throw new StandInServer.Refused(0, "任务不存在");
    }
}
