// Part of the stand-in for the app's backend server: the doctors' accounts, SMS codes and tokens.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account endpoints: SMS codes, the logins, register, password reset, certification, the
 * token check, the personal centre and the app's version. The doctors and the version come from
 * the seed ("doctors", "version"), the tokens' lifetime from its "token_ttl" (seconds), which a
 * doctor's own "token_ttl" overrides.
 */
class Accounts {
    /** A doctor's account, as in the seed. */
    static class Doctor {
        String id;
        String mobile;
        String password;
        String nickname;
        /** Path under HttpService.IMG. */
        String avatar;
        String position;
        /** The hospital's name, or null. */
        String hospital;
        int score;
        /** 0 not certified, 1 under review, 2 certified, other values refused (see check_reason). */
        int check_status;
        String check_reason;
        /** Sign-in platform (android_qq, android_wechat) to the access_token that signs this doctor in. */
        Map<String, String> third;
        /** The last certification sent by uploadLicense: its params but token. */
        Map<String, String> license;
        /** This doctor's tokens' lifetime in seconds, in place of the seed's token_ttl; null: that one. */
        Integer token_ttl;
    }

    /** An issued token: whose, and until when (milliseconds). */
    private static class Token {
        final Doctor doctor;
        final long expiresAt;

        Token(Doctor doctor, long expiresAt) {
            this.doctor = doctor;
            this.expiresAt = expiresAt;
        }
    }

    private final PrintStream log;
    private final SecureRandom random;
    private final List<Doctor> doctors;
    private final JsonElement version;
    private final int tokenTtl;
    private final Map<String, Token> tokens = new HashMap<>();
    /** The unused SMS code of each mobile + " " + event. */
    private final Map<String, String> codes = new HashMap<>();

    Accounts(JsonObject seed, PrintStream log, SecureRandom random) {
        this.log = log;
        this.random = random;
        Gson gson = new Gson();
        doctors = gson.fromJson(seed.get("doctors"), new TypeToken<ArrayList<Doctor>>() {
        }.getType());
        version = seed.get("version");
        tokenTtl = seed.get("token_ttl").getAsInt();
    }

    /**
     * The doctor whose token this is; refuses with 401 when the token is unknown or expired.
     */
    Doctor signedIn(String token) {
        Token issued = token == null ? null : tokens.get(token);
        if (issued == null) {
            throw new StandInServer.Refused(401, "请先登录");
        }
        if (issued.expiresAt < System.currentTimeMillis()) {
            throw new StandInServer.Refused(401, "登录已过期，请重新登录");
        }
        return issued.doctor;
    }

    /**
     * The doctor of the request's token: its param "token", else its header "token" (which the
     * app's HttpUtil sends for the signed-in user); refuses as {@link #signedIn(String)}.
     */
    Doctor signedIn(Request request) {
        String token = request.param("token");
        return signedIn(token == null || token.isEmpty() ? request.header("token") : token);
    }

    /**
     * sendCode {mobile, event}: makes a 6-digit code for this mobile and event and logs it. A
     * doctor_register or doctor_change_mobile code needs a new mobile, a login, reset or
     * doctor_cancel_account code a known one.
     */
    Object sendCode(Request request) {
        String mobile = request.param("mobile");
        String event = request.param("event");
        if (("doctor_register".equals(event) || "doctor_change_mobile".equals(event)) && byMobile(mobile) != null) {
            throw new StandInServer.Refused(0, "手机号已被注册");
        }
        if (("doctor_mobile_login".equals(event) || "doctor_reset_pwd".equals(event)
                || "doctor_cancel_account".equals(event)) && byMobile(mobile) == null) {
            throw new StandInServer.Refused(0, "手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + " " + event, code);
        log.println("SMS code for " + mobile + " (" + event + "): " + code);
        return StandInServer.ok("发送成功", null);
    }

    /** mobilelogin {mobile, captcha}: signs in with a doctor_mobile_login code. */
    Object mobileLogin(Request request) {
        String mobile = request.param("mobile");
        if (!useCode(mobile, "doctor_mobile_login", request.param("captcha"))) {
            throw new StandInServer.Refused(0, "Captcha is incorrect");
        }
        Doctor doctor = byMobile(mobile);
        if (doctor == null) {
            throw new StandInServer.Refused(0, "手机号未注册");
        }
        return StandInServer.ok("登录成功", userInfo(doctor));
    }

    /** mobilelogin2 {account, password}: account is the mobile. */
    Object passwordLogin(Request request) {
        Doctor doctor = byMobile(request.param("account"));
        if (doctor == null) {
            throw new StandInServer.Refused(0, "Account is incorrect");
        }
        if (!doctor.password.equals(request.param("password"))) {
            throw new StandInServer.Refused(0, "Password is incorrect");
        }
        return StandInServer.ok("登录成功", userInfo(doctor));
    }

    /** third {platform, access_token}: signs in the doctor that the seed binds this token to. */
    Object thirdLogin(Request request) {
        for (Doctor doctor : doctors) {
            if (doctor.third != null && request.param("access_token") != null
                    && request.param("access_token").equals(doctor.third.get(request.param("platform")))) {
                return StandInServer.ok("登录成功", userInfo(doctor));
            }
        }
        throw new StandInServer.Refused(0, "授权失败，请重新登录");
    }

    /** registerhos {username (the mobile), code (doctor_register), password}: a new, uncertified doctor. */
    Object register(Request request) {
        String mobile = request.param("username");
        if (byMobile(mobile) != null) {
            throw new StandInServer.Refused(0, "手机号已被注册");
        }
        if (!useCode(mobile, "doctor_register", request.param("code"))) {
            throw new StandInServer.Refused(0, "验证码不正确");
        }
        Doctor doctor = new Doctor();
        long lastId = 0;
        for (Doctor other : doctors) {
            lastId = Math.max(lastId, Long.parseLong(other.id));
        }
        doctor.id = String.valueOf(lastId + 1);
        doctor.mobile = mobile;
        doctor.password = request.param("password");
        doctor.nickname = mobile;
        doctor.avatar = "";
        doctor.position = "";
        doctor.check_reason = "";
        doctors.add(doctor);
        return StandInServer.ok("注册成功", userInfo(doctor));
    }

    /** resetpwd {mobile, captcha (doctor_reset_pwd), newpassword}. */
    Object resetPassword(Request request) {
        String mobile = request.param("mobile");
        Doctor doctor = byMobile(mobile);
        if (doctor == null) {
            throw new StandInServer.Refused(0, "手机号未注册");
        }
        if (!useCode(mobile, "doctor_reset_pwd", request.param("captcha"))) {
            throw new StandInServer.Refused(0, "验证码不正确");
        }
        doctor.password = request.param("newpassword");
        return StandInServer.ok("密码重置成功", null);
    }

    /**
     * uploadLicense {token, nickname, username, ID_number, ID_front, ID_back, doctor_license}:
     * records the certification, takes nickname as the doctor's name and puts the account under
     * review (check_status 1).
     */
    Object uploadLicense(Request request) {
        Doctor doctor = signedIn(request.param("token"));
        doctor.license = new LinkedHashMap<>();
        for (String name : new String[]{"nickname", "username", "ID_number", "ID_front", "ID_back", "doctor_license"}) {
            doctor.license.put(name, request.param(name));
        }
        doctor.nickname = request.param("nickname");
        doctor.check_status = 1;
        doctor.check_reason = "";
        return StandInServer.ok("提交成功，请等待审核", null);
    }

    /**
     * profile (GET) {avatar, nickname}, the doctor by the token header: sets both (the app sends the
     * unchanged one as it holds it).
     */
    Object profile(Request request) {
        Doctor doctor = signedIn(request);
        if (request.param("nickname") == null || request.param("nickname").isEmpty()) {
            throw new StandInServer.Refused(0, "昵称不能为空");
        }
        doctor.nickname = request.param("nickname");
        doctor.avatar = request.param("avatar") == null ? "" : request.param("avatar");
        return StandInServer.ok("修改成功", null);
    }

    /** changePassword {token, old_password, newpassword}: only with the right old password. */
    Object changePassword(Request request) {
        Doctor doctor = signedIn(request);
        if (!doctor.password.equals(request.param("old_password"))) {
            throw new StandInServer.Refused(0, "原密码错误");
        }
        if (request.param("newpassword") == null || request.param("newpassword").isEmpty()) {
            throw new StandInServer.Refused(0, "新密码不能为空");
        }
        doctor.password = request.param("newpassword");
        return StandInServer.ok("修改成功", null);
    }

    /**
     * changemobile {mobile, captcha (doctor_change_mobile, sent to the new mobile)}, the doctor by
     * the token header: the account's mobile becomes the new one.
     */
    Object changeMobile(Request request) {
        Doctor doctor = signedIn(request);
        String mobile = request.param("mobile");
        if (byMobile(mobile) != null) {
            throw new StandInServer.Refused(0, "手机号已被注册");
        }
        if (!useCode(mobile, "doctor_change_mobile", request.param("captcha"))) {
            throw new StandInServer.Refused(0, "验证码不正确");
        }
        doctor.mobile = mobile;
        return StandInServer.ok("修改成功", null);
    }

    /**
     * cancelAccount (GET) {token} or {mobile, captcha (doctor_cancel_account), token}: deletes the
     * account and its tokens. A request with a captcha must give the account's own mobile and
     * that mobile's code. data: the message, which the app shows.
     */
    Object cancelAccount(Request request) {
        Doctor doctor = signedIn(request);
        if (request.param("captcha") != null) {
            if (!doctor.mobile.equals(request.param("mobile"))) {
                throw new StandInServer.Refused(0, "手机号与账号不符");
            }
            if (!useCode(doctor.mobile, "doctor_cancel_account", request.param("captcha"))) {
                throw new StandInServer.Refused(0, "验证码不正确");
            }
        }
        doctors.remove(doctor);
        tokens.values().removeIf(token -> token.doctor == doctor);
        return StandInServer.ok("注销成功", "账号已注销");
    }

    /** residualIntegral {token}: {score}, the doctor's points. */
    Object residualIntegral(Request request) {
        Doctor doctor = signedIn(request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("score", String.valueOf(doctor.score));
        return StandInServer.ok("成功", data);
    }

    /** easemobGetUser {username, nickname}: the chat account, as {entities: [{username}]}. */
    Object chatUser(Request request) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("username", request.param("username"));
        entity.put("nickname", request.param("nickname"));
        List<Object> entities = new ArrayList<>();
        entities.add(entity);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("entities", entities);
        return StandInServer.ok("成功", data);
    }

    /**
     * getTokenCheck (GET, header token): a live token is answered as it is, an expired one with a
     * new token of the same doctor; an unknown one gets 401.
     */
    Object tokenCheck(Request request) {
        String token = request.header("token");
        Token issued = token == null ? null : tokens.get(token);
        if (issued == null) {
            throw new StandInServer.Refused(401, "登录已失效，请重新登录");
        }
        if (issued.expiresAt < System.currentTimeMillis()) {
            token = newToken(issued.doctor);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return StandInServer.ok("成功", data);
    }

    /** personalCenter {uid, token}: the signed-in doctor's name, avatar, position and hospital. */
    Object personalCenter(Request request) {
        Doctor doctor = signedIn(request.param("token"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", doctor.nickname);
        data.put("avatar", doctor.avatar);
        data.put("position", doctor.position);
        if (doctor.hospital != null) {
            Map<String, Object> hospital = new LinkedHashMap<>();
            hospital.put("name", doctor.hospital);
            data.put("hospital_name", hospital);
        }
        return StandInServer.ok("成功", data);
    }

    /**
     * appv {}: the seed's version info, its downloadurl (a path) made a full address on this
     * server (from the request's Host), as the app downloads it.
     */
    Object version(Request request) {
        JsonObject answer = version.getAsJsonObject().deepCopy();
        answer.addProperty("downloadurl", "http://" + request.header("Host") + packagePath());
        return StandInServer.ok("成功", answer);
    }

    /** The path on this server of the offered version's package (the seed's version.downloadurl). */
    String packagePath() {
        return version.getAsJsonObject().get("downloadurl").getAsString();
    }

    /** The doctor with this id, or null. */
    Doctor byId(String id) {
        for (Doctor doctor : doctors) {
            if (doctor.id.equals(id)) {
                return doctor;
            }
        }
        return null;
    }

    Doctor byMobile(String mobile) {
        for (Doctor doctor : doctors) {
            if (doctor.mobile.equals(mobile)) {
                return doctor;
            }
        }
        return null;
    }

    /** True when code is the one sent for mobile and event; it is then used up. */
    private boolean useCode(String mobile, String event, String code) {
        String key = mobile + " " + event;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private String newToken(Doctor doctor) {
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, new Token(doctor, System.currentTimeMillis() + ttl(doctor) * 1000L));
        return token;
    }

    /** The lifetime in seconds of doctor's tokens. */
    private int ttl(Doctor doctor) {
        return doctor.token_ttl != null ? doctor.token_ttl : tokenTtl;
    }

    /** A new token for doctor, with the account: LoginBean.DataBean's {userinfo}. */
    private Map<String, Object> userInfo(Doctor doctor) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", doctor.mobile);
        user.put("nickname", doctor.nickname);
        user.put("avatar", doctor.avatar);
        user.put("score", doctor.score);
        user.put("token", newToken(doctor));
        user.put("user_id", doctor.id);
        user.put("expires_in", ttl(doctor));
        user.put("check_status", doctor.check_status);
        user.put("check_reason", doctor.check_reason);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userinfo", user);
        return data;
    }
}
