// Part of the stand-in for the app's backend server: the duty roster, the doctors' pages and the appointments.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The duty roster (dutyTimeList, dutyList, and the signed-in doctor's own: myDuty), a doctor's page with its comments (doctorDetails) and
 * the appointments by date (subscribeList, subscribeDetails). The roster's days and the doctors'
 * profiles (keyed by the accounts' ids) come from the seed ("duty_roster", "doctor_profiles"), the
 * appointments and their patients are backend.Patients' records; a doctor's name, avatar, position
 * and hospital are the accounts'.
 * Days are turned into seconds at midnight in this server's time zone.
 */
class Duty {
    /** A day of the roster, yyyy-MM-dd, and the ids of the doctors on duty. */
    static class Day {
        String date;
        List<String> doctors;
    }

    /** What a doctor's page shows beyond the account. */
    static class Profile {
        String department;
        String be_good_at;
        String brief_introduction;
        String inquiry_fee;
        String subscription_price;
        /** The number of consultations held. */
        int interrogations;
        List<Comment> comments;
    }

    /** A patient's comment on a doctor; avatar a path on this server or "", createtime in seconds. */
    static class Comment {
        String nickname;
        String avatar;
        String content;
        long createtime;
    }

    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Accounts accounts;
    private final List<Day> roster;
    private final Map<String, Profile> profiles;
    /** The appointments and their patients. */
    private final Patients patients;

    Duty(JsonObject seed, Accounts accounts, Patients patients) {
        this.accounts = accounts;
        this.patients = patients;
        Gson gson = new Gson();
        roster = gson.fromJson(seed.get("duty_roster"), new TypeToken<ArrayList<Day>>() {
        }.getType());
        profiles = gson.fromJson(seed.get("doctor_profiles"), new TypeToken<HashMap<String, Profile>>() {
        }.getType());
    }

    /** dutyTimeList {}: the roster's days in order, [{week (周一…), date (MM-dd), time (seconds)}]. */
    Object days(Request request) {
        List<Object> days = new ArrayList<>();
        for (Day day : roster) {
            LocalDate date = LocalDate.parse(day.date);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("week", WEEKDAYS[date.getDayOfWeek().getValue() - 1]);
            item.put("date", day.date.substring(5));
            item.put("time", seconds(date));
            days.add(item);
        }
        return StandInServer.ok("成功", days);
    }

    /** dutyList {duty_time (seconds)}: the doctors on duty that day; [] for a day off the roster. */
    Object onDuty(Request request) {
        List<Object> doctors = new ArrayList<>();
        Day day = dayAt(request.param("duty_time"));
        if (day != null) {
            for (String id : day.doctors) {
                Accounts.Doctor doctor = accounts.byId(id);
                if (doctor != null) {
                    doctors.add(dutyRow(doctor));
                }
            }
        }
        return StandInServer.ok("成功", doctors);
    }

    /**
     * myDuty {duty_time (seconds)}, the doctor by the token header: the doctor's own row that day
     * when on the roster, else [].
     */
    Object myDuty(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        List<Object> rows = new ArrayList<>();
        Day day = dayAt(request.param("duty_time"));
        if (day != null && day.doctors.contains(doctor.id)) {
            rows.add(dutyRow(doctor));
        }
        return StandInServer.ok("成功", rows);
    }

    /**
     * doctorDetails {hospital_users_id, row, limit}: {info: the doctor, comment: that page of the
     * comments}.
     */
    Object doctorDetails(Request request) {
        Accounts.Doctor doctor = accounts.byId(request.param("hospital_users_id"));
        if (doctor == null) {
            throw new StandInServer.Refused(0, "医生不存在");
        }
        Profile profile = profile(doctor);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", doctor.avatar);
        info.put("nickname", doctor.nickname);
        info.put("position", doctor.position);
        info.put("reservation_quantity", reservations(doctor));
        info.put("lnterrogation_volume", profile.interrogations);
        info.put("brief_introduction", profile.brief_introduction);
        info.put("be_good_at", profile.be_good_at);
        info.put("inquiry_fee", profile.inquiry_fee);
        List<Object> comments = new ArrayList<>();
        if (profile.comments != null) {
            for (Comment comment : profile.comments) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("avatar", comment.avatar == null || comment.avatar.isEmpty() ? "" : "http://" + request.header("Host") + comment.avatar);
                row.put("nickname", comment.nickname);
                row.put("content", comment.content);
                row.put("createtime", comment.createtime);
                comments.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("comment", Articles.page(comments, request));
        return StandInServer.ok("成功", data);
    }

    /**
     * subscribeList {date (MM-dd as dutyTimeList gives it, or yyyy-MM-dd)}: that day's
     * appointments in time order, with their patient: [{id, name, avatar, appointment_time, age,
     * gender, guardian, contact_information}].
     */
    Object appointments(Request request) {
        String date = request.param("date");
        List<Patients.Appointment> day = new ArrayList<>();
        for (Patients.Appointment appointment : patients.appointments) {
            String booked = appointment.appointment_time.substring(0, 10);
            if (booked.equals(date) || booked.substring(5).equals(date)) {
                day.add(appointment);
            }
        }
        day.sort((a, b) -> a.appointment_time.compareTo(b.appointment_time));
        List<Object> rows = new ArrayList<>();
        for (Patients.Appointment appointment : day) {
            Patients.Patient patient = patientOf(appointment);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", appointment.id);
            row.put("name", patient.name);
            row.put("avatar", patient.avatar);
            row.put("appointment_time", appointment.appointment_time);
            row.put("age", patient.age);
            row.put("gender", patient.gender);
            row.put("guardian", patient.guardian);
            row.put("contact_information", patient.contact_information);
            rows.add(row);
        }
        return StandInServer.ok("成功", rows);
    }

    /** subscribeDetails {id}: {info: the patient's {name, id_card}, with the booking's time and doctor}. */
    Object appointmentDetails(Request request) {
        for (Patients.Appointment appointment : patients.appointments) {
            if (appointment.id.equals(request.param("id"))) {
                Patients.Patient patient = patientOf(appointment);
                Accounts.Doctor doctor = accounts.byId(appointment.hospital_users_id);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("name", patient.name);
                info.put("id_card", patient.id_card);
                info.put("appointment_time", appointment.appointment_time);
                info.put("doctor", doctor == null ? "" : doctor.nickname);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("info", info);
                return StandInServer.ok("成功", data);
            }
        }
        throw new StandInServer.Refused(0, "预约不存在");
    }

    /** The appointment's patient; the seed gives each booking one. */
    private Patients.Patient patientOf(Patients.Appointment appointment) {
        Patients.Patient patient = patients.patient(appointment.user_id, appointment.family_members_id);
        if (patient == null) {
            throw new IllegalStateException("no patient for appointment " + appointment.id);
        }
        return patient;
    }

    /** A row of dutyList: ZhiBanBean's fields. */
    private Map<String, Object> dutyRow(Accounts.Doctor doctor) {
        Profile profile = profile(doctor);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Integer.parseInt(doctor.id));
        row.put("nickname", doctor.nickname);
        row.put("position", doctor.position);
        row.put("avatar", doctor.avatar);
        row.put("be_good_at", profile.be_good_at);
        row.put("reservation_quantity", reservations(doctor));
        row.put("lnterrogation_volume", profile.interrogations);
        row.put("inquiry_fee", profile.inquiry_fee);
        row.put("subscription_price", profile.subscription_price);
        row.put("hospital_name", doctor.hospital);
        row.put("department", profile.department);
        return row;
    }

    /** The doctor's profile; an empty one for a doctor the seed gives none. */
    private Profile profile(Accounts.Doctor doctor) {
        Profile profile = profiles.get(doctor.id);
        if (profile == null) {
            profile = new Profile();
            profile.department = "";
            profile.be_good_at = "";
            profile.brief_introduction = "";
            profile.inquiry_fee = "0.00";
            profile.subscription_price = "0.00";
        }
        return profile;
    }

    /** The number of appointments booked with the doctor. */
    private int reservations(Accounts.Doctor doctor) {
        int count = 0;
        for (Patients.Appointment appointment : patients.appointments) {
            if (doctor.id.equals(appointment.hospital_users_id)) {
                count++;
            }
        }
        return count;
    }

    /** The roster's day whose midnight is at these seconds, or null. */
    private Day dayAt(String seconds) {
        for (Day day : roster) {
            if (String.valueOf(seconds(LocalDate.parse(day.date))).equals(seconds)) {
                return day;
            }
        }
        return null;
    }

    private static long seconds(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
