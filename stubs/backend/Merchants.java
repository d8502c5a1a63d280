// Part of the stand-in for the app's backend server: the shop-keeper app's merchants (module.*):
// their accounts and SMS codes, their entry status and applications, and the adverts they see.
// This app reads its own envelope: {code, info, desc, data}, code 100 meaning success (checkTel
// answers 200 for a registered number and 100 for a free one).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Merchants {
    static class Merchant {
        String id;
        String telphone;
        String password;
        String nickname;
        String photo;
        /** 1 entered (a shop), 2 registered but not applied, 3 application under review. */
        String is_enter;
        String is_delivery;
        String send_price;
        String s_city;
        String s_province;
        Map<String, String> application;
    }

    static class Advert {
        String cover_img;
        String link_url;
    }

    private final PrintStream log;
    private final SecureRandom random;
    private final List<Merchant> merchants;
    private final List<Advert> adverts;
    private final List<Advert> orderAdverts;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Merchant> tokens = new HashMap<>();
    private int nextId = 5001;

    Merchants(JsonObject seed, PrintStream log, SecureRandom random) {
        this.log = log;
        this.random = random;
        Gson gson = new Gson();
        merchants = gson.fromJson(seed.get("merchants"), new TypeToken<ArrayList<Merchant>>() {
        }.getType());
        adverts = gson.fromJson(seed.get("adverts"), new TypeToken<ArrayList<Advert>>() {
        }.getType());
        orderAdverts = gson.fromJson(seed.get("order_adverts"), new TypeToken<ArrayList<Advert>>() {
        }.getType());
        for (Merchant merchant : merchants) {
            nextId = Math.max(nextId, Integer.parseInt(merchant.id) + 1);
        }
    }

    static Map<String, Object> answer(int code, String info, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("info", info);
        answer.put("desc", code == 100 ? "success" : "fail");
        answer.put("data", data);
        return answer;
    }

    Merchant byTel(String telphone) {
        for (Merchant merchant : merchants) {
            if (merchant.telphone.equals(telphone)) {
                return merchant;
            }
        }
        return null;
    }

    Merchant byId(String id) {
        for (Merchant merchant : merchants) {
            if (merchant.id.equals(id)) {
                return merchant;
            }
        }
        return null;
    }

    /** The merchants' ids. */
    List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Merchant merchant : merchants) {
            ids.add(merchant.id);
        }
        return ids;
    }

    /** The merchant a token was given to, or null. */
    Merchant signedIn(String token) {
        return token == null ? null : tokens.get(token);
    }

    private Map<String, Object> info(Merchant merchant) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", merchant.id);
        data.put("is_enter", merchant.is_enter);
        data.put("photo", merchant.photo);
        data.put("nickname", merchant.nickname);
        data.put("token", token);
        data.put("is_delivery", merchant.is_delivery);
        data.put("send_price", merchant.send_price);
        return data;
    }

    private String newCode(String telphone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(telphone, code);
        log.println("SMS code for " + telphone + " (merchant): " + code);
        return code;
    }

    boolean useCode(String telphone, String code) {
        if (telphone == null || code == null || !code.equals(codes.get(telphone))) {
            return false;
        }
        codes.remove(telphone);
        return true;
    }

    /** The merchant's own phone, proved by a code sent to it: null, else the refusal to answer. */
    Object refuseOtherPhone(Merchant merchant, String tel, String code) {
        if (!merchant.telphone.equals(tel)) {
            return answer(101, "手机号不是本账号的", null);
        }
        if (!useCode(tel, code)) {
            return answer(102, "验证码错误", null);
        }
        return null;
    }

    /** checkTel {telphone}: 200 when a merchant has this number, 100 when it is free. */
    Object checkTel(Request request) {
        if (byTel(request.param("telphone")) != null) {
            return answer(200, "该手机号已注册", null);
        }
        return answer(100, "该手机号可以注册", null);
    }

    /** sendCode {telphone}: makes a 6-digit code for this number and logs it. */
    Object sendCode(Request request) {
        String telphone = request.param("telphone");
        if (telphone == null || !telphone.matches("1\\d{10}")) {
            return answer(101, "手机号码格式不正确", null);
        }
        newCode(telphone);
        return answer(100, "发送成功", null);
    }

    /** sendVoiceCode {tel}: the same code, said by a call that comes from a number starting begin_tel. */
    Object sendVoiceCode(Request request) {
        String tel = request.param("tel");
        if (tel == null || !tel.matches("1\\d{10}")) {
            return answer(101, "手机号码格式不正确", null);
        }
        newCode(tel);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("begin_tel", "400");
        return answer(100, "请注意接听电话", data);
    }

    /** login {type, telphone, password (type 1) or code (type 2), s_id, s_name, name}. */
    Object login(Request request) {
        String telphone = request.param("telphone");
        Merchant merchant = byTel(telphone);
        if ("2".equals(request.param("type"))) {
            if (!useCode(telphone, request.param("code"))) {
                return answer(102, "验证码错误", null);
            }
            if (merchant == null) {
                return answer(101, "该手机号未注册", null);
            }
        } else {
            if (merchant == null) {
                return answer(101, "该手机号未注册", null);
            }
            if (!merchant.password.equals(request.param("password"))) {
                return answer(103, "密码错误", null);
            }
        }
        log.println("merchant " + merchant.id + " signed in from " + request.param("name") + " " + request.param("s_name"));
        return answer(100, "登录成功", info(merchant));
    }

    /** Register {telphone, code, password}: a new merchant, not entered yet (is_enter 2). */
    Object register(Request request) {
        String telphone = request.param("telphone");
        if (byTel(telphone) != null) {
            return answer(101, "该手机号已注册", null);
        }
        if (!useCode(telphone, request.param("code"))) {
            return answer(102, "验证码错误", null);
        }
        Merchant merchant = new Merchant();
        merchant.id = String.valueOf(nextId++);
        merchant.telphone = telphone;
        merchant.password = request.param("password");
        merchant.nickname = telphone;
        merchant.photo = "";
        merchant.is_enter = "2";
        merchant.is_delivery = "0";
        merchant.send_price = "0";
        merchants.add(merchant);
        return answer(100, "注册成功", info(merchant));
    }

    /** forgetPwd {telphone, code, password}: a new password for a registered number. */
    Object forgetPwd(Request request) {
        String telphone = request.param("telphone");
        Merchant merchant = byTel(telphone);
        if (merchant == null) {
            return answer(101, "该手机号未注册", null);
        }
        if (!useCode(telphone, request.param("code"))) {
            return answer(102, "验证码错误", null);
        }
        merchant.password = request.param("password");
        return answer(100, "密码修改成功", null);
    }

    /** getStatus {id}: the merchant's entry status and details, as login gives them. */
    Object getStatus(Request request) {
        Merchant merchant = byId(request.param("id"));
        if (merchant == null) {
            return answer(101, "商户不存在", null);
        }
        return answer(100, "获取成功", info(merchant));
    }

    /** getAdvert: the adverts of the onboarding list. */
    Object getAdvert(Request request) {
        return answer(100, "获取成功", adverts);
    }

    /** getOrderAdvert: the banner above the orders and on the shop page. */
    Object getOrderAdvert(Request request) {
        return answer(100, "获取成功", orderAdverts);
    }

    /** setCity {uid, s_city, s_province}: where the merchant's device is. */
    Object setCity(Request request) {
        Merchant merchant = byId(request.param("uid"));
        if (merchant == null) {
            return answer(101, "商户不存在", null);
        }
        merchant.s_city = request.param("s_city");
        merchant.s_province = request.param("s_province");
        return answer(100, "设置成功", null);
    }

    /**
     * upImgBphoto / upImgLicense {image} (multipart): path is where the server keeps the uploaded
     * image (null when none came); the answer's data is that path, which apply then names.
     */
    Object uploaded(String path) {
        if (path == null) {
            return answer(101, "未选择图片", null);
        }
        return answer(100, "上传成功", path);
    }

    /**
     * apply {id, agent_id, buiess_id, nickname, shoper_name, licence, photo, lng, lat, city_code,
     * is_near, village}: a registered merchant's application to enter, with the two images it
     * uploaded. The merchant is then under review (is_enter 3), with the shop's name and photo, as
     * getStatus shows.
     */
    Object apply(Request request, Predicate<String> isUpload) {
        Merchant merchant = byId(request.param("id"));
        if (merchant == null) {
            return answer(101, "商户不存在", null);
        }
        if ("1".equals(merchant.is_enter)) {
            return answer(101, "店铺已入驻", null);
        }
        if ("3".equals(merchant.is_enter)) {
            return answer(101, "申请审核中，请勿重复提交", null);
        }
        String photo = request.param("photo");
        String licence = request.param("licence");
        if (photo == null || licence == null || !isUpload.test(photo) || !isUpload.test(licence)) {
            return answer(101, "请上传图片", null);
        }
        Map<String, String> application = new LinkedHashMap<>();
        for (String name : new String[]{"agent_id", "buiess_id", "nickname", "shoper_name", "licence", "photo",
                "lng", "lat", "city_code", "is_near", "village"}) {
            application.put(name, request.param(name));
        }
        merchant.application = application;
        merchant.nickname = request.param("nickname");
        merchant.photo = photo;
        merchant.is_enter = "3";
        log.println("merchant " + merchant.id + " applied to enter: " + application);
        return answer(100, "提交成功，请等待审核", null);
    }
}
