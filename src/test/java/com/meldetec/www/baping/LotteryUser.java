package com.meldetec.www.baping;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meldetec.www.Backend;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test support for the lottery app: a fresh user for each test, signed in as the app signs in
 * (the doctor's login, whose user the lottery's requests carry), and plain calls to the stand-in.
 */
final class LotteryUser {
    private static final AtomicInteger next = new AtomicInteger();
    final String mobile;
    final String uid;
    final String token;

    private LotteryUser(String mobile, String uid, String token) {
        this.mobile = mobile;
        this.uid = uid;
        this.token = token;
    }

    /**
     * Registers a new mobile through the stand-in and stores the answer's user as LoginActivity
     * does (PersoninfoDao and RWMApplication), replacing any stored one.
     */
    static LotteryUser signIn(Context context) throws IOException {
        String mobile = String.format("1350%04d%03d", (int) (System.nanoTime() % 10000), next.incrementAndGet());
        call(HttpService.IP_s + "/api/sms/send", "mobile", mobile, "event", "doctor_register");
        JsonObject answer = call(HttpService.registerhos, "username", mobile,
                "code", Backend.smsCode(mobile, "doctor_register"), "password", "abc123");
        assertEquals(1, answer.get("code").getAsInt());
        JsonObject user = answer.getAsJsonObject("data").getAsJsonObject("userinfo");
        PersonInfoORM person = Backend.person(user);
        PersoninfoDao dao = new PersoninfoDao(context);
        dao.deleteAll();
        dao.add(person);
        RWMApplication.getInstance().setPersonInfoORM(person);
        return new LotteryUser(mobile, person.getUser_id(), person.getToken());
    }

    /** POSTs the name/value pairs as a form to url; the answer as JSON. */
    static JsonObject call(String url, String... params) throws IOException {
        return Backend.postJson(url, params);
    }

    /** A lottery call as this user (its token added). */
    JsonObject ask(String url, String... params) throws IOException {
        String[] all = java.util.Arrays.copyOf(params, params.length + 2);
        all[params.length] = "token";
        all[params.length + 1] = token;
        return LotteryUser.call(url, all);
    }
}
