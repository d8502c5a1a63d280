// Part of the stand-in for the app's backend server: the shop-keeper app's shop (module.*): its
// settings, opening state, QR code, rider delivery, dashboard (revenue, rank, tips), revenue
// history, the account's password and phone, and the update check. The merchants and their SMS
// codes are those of Merchants; the envelope is theirs ({code, info, desc, data}, 100 success).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shops {
    /** A shop's own settings and figures; a merchant without an entry in the seed gets defaults. */
    static class Shop {
        String id;
        String abstract_ = "";
        String contact;
        String fee = "0";
        String delivery_time = "30";
        String start_time = "08:00";
        String end_time = "22:00";
        String is_near = "0";
        String is_openrider = "0";
        String freight_mode = "0";
        String licence = "";
        List<Map<String, String>> village = new ArrayList<>();
        /** Closed by the keeper (status 3) until reopened. */
        boolean closed;
        String area_code = "";
        String area_name = "";
        String bind_num = "0";
        String day_into = "0.00";
        String month_into = "0.00";
        List<Map<String, String>> revenue = new ArrayList<>();
    }

    private final Merchants merchants;
    private final Orders orders;
    private final Map<String, Shop> shops = new HashMap<>();
    private final JsonElement params;
    private final JsonElement secrets;
    private final JsonElement version;

    Shops(JsonObject seed, Merchants merchants, Orders orders) {
        this.merchants = merchants;
        this.orders = orders;
        Gson gson = new Gson();
        if (seed.has("shops")) {
            for (JsonElement element : seed.getAsJsonArray("shops")) {
                JsonObject o = element.getAsJsonObject();
                Shop shop = gson.fromJson(o, Shop.class);
                if (o.has("abstract")) {
                    shop.abstract_ = o.get("abstract").getAsString();
                }
                shops.put(shop.id, shop);
            }
        }
        params = seed.get("shop_params");
        secrets = seed.get("shop_secrets");
        version = seed.get("shop_version");
    }

    /** The merchant of id, which must be an entered shop. */
    private Merchants.Merchant merchant(String id) {
        Merchants.Merchant merchant = id == null ? null : merchants.byId(id);
        return merchant != null && "1".equals(merchant.is_enter) ? merchant : null;
    }

    Shop shop(Merchants.Merchant merchant) {
        Shop shop = shops.get(merchant.id);
        if (shop == null) {
            shop = new Shop();
            shop.id = merchant.id;
            shops.put(merchant.id, shop);
        }
        if (shop.contact == null) {
            shop.contact = merchant.telphone;
        }
        return shop;
    }

    private static Object noShop() {
        return Merchants.answer(101, "店铺不存在", null);
    }

    /** getSet {id}: the shop's settings as the settings page shows them. */
    Object getSet(Request request) {
        Merchants.Merchant merchant = merchant(request.param("id"));
        if (merchant == null) {
            return noShop();
        }
        Shop shop = shop(merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("abstract", shop.abstract_);
        data.put("delivery_time", shop.delivery_time);
        data.put("start_time", shop.start_time);
        data.put("end_time", shop.end_time);
        data.put("fee", shop.fee);
        data.put("freight_mode", shop.freight_mode);
        data.put("is_delivery", "2".equals(merchant.is_delivery) ? 2 : 1);
        data.put("is_near", shop.is_near);
        data.put("is_openrider", shop.is_openrider);
        data.put("licence", shop.licence);
        data.put("nickname", merchant.nickname);
        data.put("photo", merchant.photo);
        data.put("send_price", merchant.send_price);
        data.put("telphone", shop.contact);
        data.put("village", new Gson().toJson(shop.village));
        return Merchants.answer(100, "获取成功", data);
    }

    /**
     * set {id, and one of delivery_time, send_price, fee, abstract, telphone, start_time with
     * end_time, is_delivery (1 on, 2 off)}.
     */
    Object set(Request request) {
        Merchants.Merchant merchant = merchant(request.param("id"));
        if (merchant == null) {
            return noShop();
        }
        Shop shop = shop(merchant);
        if (request.param("delivery_time") != null) {
            if (!request.param("delivery_time").matches("\\d+")) {
                return Merchants.answer(101, "送货时间不正确", null);
            }
            shop.delivery_time = request.param("delivery_time");
        } else if (request.param("send_price") != null) {
            if (!isMoney(request.param("send_price"))) {
                return Merchants.answer(101, "起送金额不正确", null);
            }
            merchant.send_price = request.param("send_price");
        } else if (request.param("fee") != null) {
            if (!isMoney(request.param("fee"))) {
                return Merchants.answer(101, "配送费不正确", null);
            }
            shop.fee = request.param("fee");
        } else if (request.param("abstract") != null) {
            int length = request.param("abstract").length();
            if (length < 5 || length > 140) {
                return Merchants.answer(101, "简介，5-140个字", null);
            }
            shop.abstract_ = request.param("abstract");
        } else if (request.param("telphone") != null) {
            shop.contact = request.param("telphone");
        } else if (request.param("start_time") != null && request.param("end_time") != null) {
            if (!isTime(request.param("start_time")) || !isTime(request.param("end_time"))) {
                return Merchants.answer(101, "营业时间不正确", null);
            }
            shop.start_time = request.param("start_time");
            shop.end_time = request.param("end_time");
        } else if (request.param("is_delivery") != null) {
            if (!request.param("is_delivery").matches("[12]")) {
                return Merchants.answer(101, "参数错误", null);
            }
            if ("1".equals(shop.is_openrider) && "1".equals(request.param("is_delivery"))) {
                return Merchants.answer(101, "已开启骑手送货", null);
            }
            merchant.is_delivery = request.param("is_delivery");
        } else {
            return Merchants.answer(101, "参数错误", null);
        }
        return Merchants.answer(100, "设置成功", null);
    }

    private static boolean isMoney(String value) {
        return value.matches("\\d+(\\.\\d{1,2})?");
    }

    private static boolean isTime(String value) {
        return value.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    /**
     * statusShop {bid}: 3 closed by the keeper, 1 open (now within the opening hours), 2 resting
     * (outside them); info is the state's name.
     */
    Object statusShop(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Shop shop = shop(merchant);
        int status;
        String info;
        if (shop.closed) {
            status = 3;
            info = "已停止营业";
        } else if (within(LocalTime.now(), shop.start_time, shop.end_time)) {
            status = 1;
            info = "营业中";
        } else {
            status = 2;
            info = "休息中";
        }
        Map<String, Object> answer = Merchants.answer(100, info, null);
        answer.remove("data");
        answer.put("status", status);
        answer.put("start_time", shop.start_time);
        answer.put("end_time", shop.end_time);
        return answer;
    }

    private static boolean within(LocalTime now, String start, String end) {
        LocalTime from = LocalTime.parse(start);
        LocalTime to = LocalTime.parse(end);
        if (from.isBefore(to)) {
            return !now.isBefore(from) && now.isBefore(to);
        }
        return !now.isBefore(from) || now.isBefore(to);
    }

    /** openShop {bid}: the shop opens again by its hours. */
    Object openShop(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        shop(merchant).closed = false;
        return Merchants.answer(100, "店铺已恢复营业", null);
    }

    /** closeShop {bid}: the shop stays closed whatever its hours. */
    Object closeShop(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        shop(merchant).closed = true;
        return Merchants.answer(100, "店铺已停止营业", null);
    }

    /** getParam {bid}: the choices of the settings page's lists. */
    Object getParam(Request request) {
        return Merchants.answer(100, "获取成功", params);
    }

    /** The QR code image's path for a shop. */
    static String codePath(String id) {
        return "/uploads/shopcode/" + id + ".png";
    }

    /** The link that a shop's QR code holds: the shop's page, by its id. */
    static String codeLink(String id) {
        return "https://shop.example/shop?id=" + id;
    }

    /** The QR code images by path: each shop's link drawn as a QR code, black on white. */
    Map<String, byte[]> codeImages() {
        Map<String, byte[]> images = new HashMap<>();
        for (String id : merchants.ids()) {
            images.put(codePath(id), StandInServer.qrCode(codeLink(id)));
        }
        return images;
    }

    /** downloadShopCodeUrl {uid}: the path of the shop's QR code image. */
    Object downloadShopCodeUrl(Request request) {
        Merchants.Merchant merchant = merchant(request.param("uid"));
        if (merchant == null) {
            return noShop();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shopcode", codePath(merchant.id));
        return Merchants.answer(100, "获取成功", data);
    }

    /**
     * setTel {telphone, code, id}: the shop's contact phone, the code being the one sent to the
     * new number.
     */
    Object setTel(Request request) {
        Merchants.Merchant merchant = merchant(request.param("id"));
        if (merchant == null) {
            return noShop();
        }
        String telphone = request.param("telphone");
        if (!merchants.useCode(telphone, request.param("code"))) {
            return Merchants.answer(102, "验证码错误", null);
        }
        shop(merchant).contact = telphone;
        return Merchants.answer(100, "修改成功", null);
    }

    /**
     * setThirdDistribution {bid, is_openrider (1 on, 0 off), freight_mode}: opening needs a
     * freight mode 1-5 and sets the minimum order to at least 10 yuan and self delivery off;
     * closing clears the mode.
     */
    Object setThirdDistribution(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Shop shop = shop(merchant);
        if ("1".equals(request.param("is_openrider"))) {
            String mode = request.param("freight_mode");
            if (mode == null || !mode.matches("[1-5]")) {
                return Merchants.answer(101, "请选择运费分摊方式", null);
            }
            shop.is_openrider = "1";
            shop.freight_mode = mode;
            merchant.is_delivery = "2";
            if (Double.parseDouble(merchant.send_price) < 10) {
                merchant.send_price = "10";
            }
            return Merchants.answer(100, "骑手送货已开启", null);
        }
        if ("0".equals(request.param("is_openrider"))) {
            shop.is_openrider = "0";
            shop.freight_mode = "0";
            return Merchants.answer(100, "骑手送货已关闭", null);
        }
        return Merchants.answer(101, "参数错误", null);
    }

    /** revenueMonth {bid}: today's and this month's income: the seed's figures and the orders delivered since. */
    Object revenueMonth(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Shop shop = shop(merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("day_into", orders.income(shop.id, shop.day_into, true));
        data.put("month_into", orders.income(shop.id, shop.month_into, false));
        return Merchants.answer(100, "获取成功", data);
    }

    /** The entered shops of an area, highest month's income first. */
    private List<Merchants.Merchant> ranked(String areaCode) {
        List<Merchants.Merchant> list = new ArrayList<>();
        for (String id : merchants.ids()) {
            Merchants.Merchant merchant = merchant(id);
            if (merchant != null && areaCode.equals(shop(merchant).area_code)) {
                list.add(merchant);
            }
        }
        list.sort((a, b) -> Double.compare(Double.parseDouble(orders.income(b.id, shop(b).month_into, false)),
                Double.parseDouble(orders.income(a.id, shop(a).month_into, false))));
        return list;
    }

    /**
     * getMyRank {bid}: the shop's place among its area's shops by this month's income (status 1),
     * or status 0 for a shop with no area; sum is its bound customers.
     */
    Object getMyRank(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Shop shop = shop(merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("area_code", shop.area_code);
        data.put("name", shop.area_name);
        data.put("sum", shop.bind_num);
        if (shop.area_code.isEmpty()) {
            data.put("status", 0);
            data.put("rank", "");
        } else {
            data.put("status", 1);
            data.put("rank", String.valueOf(ranked(shop.area_code).indexOf(merchant) + 1));
        }
        return Merchants.answer(100, "获取成功", data);
    }

    /** getRankList {area_code}: the area's shops in rank order. */
    Object getRankList(Request request) {
        String areaCode = request.param("area_code");
        if (areaCode == null || areaCode.isEmpty()) {
            return Merchants.answer(101, "参数错误", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Merchants.Merchant merchant : ranked(areaCode)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rank", String.valueOf(list.size() + 1));
            row.put("nickname", merchant.nickname);
            row.put("photo", merchant.photo);
            row.put("send_price", merchant.send_price);
            row.put("is_delivery", "2".equals(merchant.is_delivery) ? 2 : 1);
            list.add(row);
        }
        return Merchants.answer(100, "获取成功", list);
    }

    /** Secret/index {bid}: the money tips listed on the dashboard. */
    Object indexSecret(Request request) {
        if (merchant(request.param("bid")) == null) {
            return noShop();
        }
        return Merchants.answer(100, "获取成功", secrets);
    }

    /** revenueHis {bid}: income by month, newest first. */
    Object revenueHis(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        return Merchants.answer(100, "获取成功", shop(merchant).revenue);
    }

    /** modifyPwd {id, pwd, new_pwd}: the old password must be right. */
    Object modifyPwd(Request request) {
        Merchants.Merchant merchant = merchants.byId(request.param("id"));
        if (merchant == null) {
            return noShop();
        }
        if (!merchant.password.equals(request.param("pwd"))) {
            return Merchants.answer(101, "原密码错误", null);
        }
        if (request.param("new_pwd") == null || request.param("new_pwd").isEmpty()) {
            return Merchants.answer(101, "请输入新密码", null);
        }
        merchant.password = request.param("new_pwd");
        return Merchants.answer(100, "密码修改成功", null);
    }

    /** findPwd {id, tel, pwd, code}: a new password with a code sent to the account's phone. */
    Object findPwd(Request request) {
        Merchants.Merchant merchant = merchants.byId(request.param("id"));
        if (merchant == null) {
            return noShop();
        }
        Object refusal = merchants.refuseOtherPhone(merchant, request.param("tel"), request.param("code"));
        if (refusal != null) {
            return refusal;
        }
        merchant.password = request.param("pwd");
        return Merchants.answer(100, "密码修改成功", null);
    }

    /** Mine/checkPhone {tel, code, bid}: the account's own phone, proved by a code. */
    Object checkPhone(Request request) {
        Merchants.Merchant merchant = merchants.byId(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Object refusal = merchants.refuseOtherPhone(merchant, request.param("tel"), request.param("code"));
        return refusal != null ? refusal : Merchants.answer(100, "验证成功", null);
    }

    /** safeTelphone {account, code, id}: a new phone to sign in with, free and proved by a code. */
    Object safeTelphone(Request request) {
        Merchants.Merchant merchant = merchants.byId(request.param("id"));
        if (merchant == null) {
            return noShop();
        }
        String account = request.param("account");
        if (merchants.byTel(account) != null) {
            return Merchants.answer(101, "该手机号已注册", null);
        }
        if (!merchants.useCode(account, request.param("code"))) {
            return Merchants.answer(102, "验证码错误", null);
        }
        merchant.telphone = account;
        return Merchants.answer(100, "修改成功，请重新登录", null);
    }

    /** Version/upVersion: the shop app's newest version (the seed's shop_version). */
    Object upVersion(Request request) {
        return Merchants.answer(100, "获取成功", version);
    }
}
