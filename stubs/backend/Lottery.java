// Part of the stand-in for the app's backend server: the older lottery and reward app bundled in
// baping (its activities, tickets, coupons, points, addresses, wins and reviews).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lottery endpoints. This app answers in its own envelope {code, info, data}, code 100 for
 * success. Its user is the signed-in doctor (the token the app sends, see
 * {@link Accounts#signedIn}); each user's lottery state (points, coupons, addresses, orders,
 * reviews) is kept here by user id, starting with the seed's "new_user_score" points. Banners,
 * classes, notices, activities, coupons on offer, points on offer and the recharge page come from
 * the seed's "lottery" object.
 */
class Lottery {
    /** Activities' page size of getActivityList. */
    static final int PAGE = 10;

    static class Banner {
        String id;
        /** The place it shows: 1 the lottery home. */
        int position;
        String img;
        /** What a tap opens: 1 this activity page, 2 a product, 3 the coupon hall. */
        int type;
        String name;
        String description;
        String start_time;
        String end_time;
    }

    static class Activity {
        String id;
        String class_id;
        String goods_id;
        String name;
        String img;
        List<String> imgthumb;
        ArrayList<String> details_img;
        String goods_sum;
        String marque;
        int need_sum;
        int stocks;
        String single_price;
        /** 0 not open, 1 open, 2 waiting for the draw, 3 ended. */
        int activity_status;
        String win_code;
    }

    static class Coupon {
        String id;
        String name;
        String info;
        String money;
        String end_time;
    }

    static class Integral {
        String id;
        String score;
        String start_time;
        String end_time;
    }

    static class Review {
        String order_id;
        String goods_id;
        String nick_name;
        String head_pic;
        String city_name;
        String content;
        String add_time;
        List<String> imgs;
    }

    /** A coupon a user took. */
    static class UserCoupon {
        String ucid;
        Coupon coupon;
        /** 0 not used, 1 used (see {@link #status(UserCoupon)}). */
        int status;
    }

    static class Address {
        String id;
        String name;
        String phone;
        String province;
        String city_name;
        String district;
        String address;
        int is_default;
    }

    /** A ticket order: num tickets of one activity, each with its lottery code. */
    static class Order {
        String id;
        String order_sn;
        Activity activity;
        int num;
        String order_amount;
        String add_time;
        List<String> code = new ArrayList<>();
        int is_win;
        Address address;
        boolean rated;
        /** Shipping of a win: 0 not won, 1 to ship, 2 shipped, 3 received. */
        int ship;
        /** When a win was drawn (milliseconds); it is shipped the seed's after_seconds later. */
        long drawnAt;
        String shipping_code;
    }

    static class User {
        String id;
        String mobile;
        int score;
        List<UserCoupon> coupons = new ArrayList<>();
        List<String> integralsTaken = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    private final Accounts accounts;
    private final Gson gson = new Gson();
    private final int newUserScore;
    private final List<Banner> banners;
    private final List<Map<String, String>> classes;
    private final List<Map<String, String>> scroll;
    private final List<Activity> activities;
    private final List<Coupon> coupons;
    private final List<Integral> integrals;
    private final String integralDescribe;
    private final JsonObject recharge;
    final List<Review> reviews;
    private final JsonObject shipping;
    private final Map<String, User> users = new HashMap<>();
    private long lastId = 5000;

    Lottery(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        JsonObject lottery = seed.getAsJsonObject("lottery");
        newUserScore = lottery.get("new_user_score").getAsInt();
        banners = gson.fromJson(lottery.get("banners"), new TypeToken<ArrayList<Banner>>() {
        }.getType());
        classes = gson.fromJson(lottery.get("classes"), new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType());
        scroll = gson.fromJson(lottery.get("scroll"), new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType());
        activities = gson.fromJson(lottery.get("activities"), new TypeToken<ArrayList<Activity>>() {
        }.getType());
        coupons = gson.fromJson(lottery.get("coupons"), new TypeToken<ArrayList<Coupon>>() {
        }.getType());
        integrals = gson.fromJson(lottery.get("integrals"), new TypeToken<ArrayList<Integral>>() {
        }.getType());
        integralDescribe = lottery.get("integral_describe").getAsString();
        recharge = lottery.getAsJsonObject("recharge");
        reviews = gson.fromJson(lottery.get("reviews"), new TypeToken<ArrayList<Review>>() {
        }.getType());
        shipping = lottery.getAsJsonObject("shipping");
    }

    /** A lottery answer that refuses: {code, info}. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /**
     * Wraps an endpoint of this app: a refusal (its own, or the accounts' for a missing or
     * expired token) goes out as {code, info}.
     */
    static StandInServer.Endpoint endpoint(StandInServer.Endpoint endpoint) {
        return request -> {
            try {
                return endpoint.answer(request);
            } catch (Refused refused) {
                return failure(refused.code, refused.getMessage());
            } catch (StandInServer.Refused refused) {
                return failure(refused.code, refused.getMessage());
            }
        };
    }

    private static Map<String, Object> failure(int code, String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("info", info);
        return answer;
    }

    /** {code: 100, info, data}. */
    static Map<String, Object> ok(String info, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 100);
        answer.put("info", info);
        answer.put("data", data);
        return answer;
    }

    /**
     * The lottery user of the request's token (its param, else its header): the signed-in doctor,
     * with this app's state made on first use.
     */
    User user(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        User user = users.get(doctor.id);
        if (user == null) {
            user = new User();
            user.id = doctor.id;
            user.mobile = doctor.mobile;
            user.score = newUserScore;
            users.put(doctor.id, user);
        }
        return user;
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Whether the clock is at or past time (unix seconds). */
    private static boolean past(String time) {
        return System.currentTimeMillis() / 1000 >= money(time);
    }

    private static double money(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Money as the app shows it: no trailing zeros ("12", "12.5"). */
    private static String plain(double value) {
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private Activity activity(String id) {
        for (Activity activity : activities) {
            if (activity.id.equals(id)) {
                return activity;
            }
        }
        throw new Refused(0, "活动不存在");
    }

    // ---- lottery home and activities ----

    /** getHomeBanner {type}: the banners of that place whose period holds now. */
    Object homeBanner(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Banner banner : banners) {
            if (String.valueOf(banner.position).equals(request.param("type")) && past(banner.start_time) && !past(banner.end_time)) {
                Map<String, Object> slide = new LinkedHashMap<>();
                slide.put("id", banner.id);
                slide.put("img", banner.img);
                slide.put("type", banner.type);
                data.add(slide);
            }
        }
        return ok("成功", data);
    }

    /** getBannerInfo {id}: a banner's activity page. */
    Object bannerInfo(Request request) {
        for (Banner banner : banners) {
            if (banner.id.equals(request.param("id"))) {
                return ok("成功", banner);
            }
        }
        throw new Refused(0, "活动不存在");
    }

    /** getClass: the activity classes. */
    Object classes(Request request) {
        return ok("成功", classes);
    }

    /** getScroll: the notice lines. */
    Object scroll(Request request) {
        return ok("成功", scroll);
    }

    /** getActivityList {class_id, p}: page p (from 1) of that class's activities, PAGE a page. */
    Object activityList(Request request) {
        List<Activity> ofClass = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.class_id.equals(request.param("class_id"))) {
                ofClass.add(activity);
            }
        }
        int page = Math.max(1, (int) money(request.param("p")));
        int from = Math.min(ofClass.size(), (page - 1) * PAGE);
        return ok("成功", new ArrayList<>(ofClass.subList(from, Math.min(ofClass.size(), from + PAGE))));
    }

    /** getActivityInfo {id}: one activity. */
    Object activityInfo(Request request) {
        return ok("成功", activity(request.param("id")));
    }

    /** getActivityRate {goods_id}: the reviews of that product, newest first. */
    Object activityRate(Request request) {
        List<Review> data = new ArrayList<>();
        for (Review review : reviews) {
            if (review.goods_id.equals(request.param("goods_id"))) {
                data.add(0, review);
            }
        }
        return ok("成功", data);
    }

    private int usableCoupons(User user) {
        int count = 0;
        for (UserCoupon coupon : user.coupons) {
            if (status(coupon) == 0) {
                count++;
            }
        }
        return count;
    }

    private Address defaultAddress(User user) {
        for (Address address : user.addresses) {
            if (address.is_default == 1) {
                return address;
            }
        }
        return null;
    }

    /**
     * The checks of checkOrder and pay: an open activity with num tickets left, and points enough
     * for num tickets less the coupon (220 when not); returns the points to pay.
     */
    private double check(User user, Activity activity, int num, UserCoupon coupon) {
        if (activity.activity_status != 1) {
            throw new Refused(0, "活动未开启或已结束");
        }
        if (num <= 0) {
            throw new Refused(0, "请选择数量");
        }
        if (num > activity.stocks) {
            throw new Refused(0, "剩余份数不足");
        }
        double total = Math.max(0, num * money(activity.single_price) - (coupon == null ? 0 : money(coupon.coupon.money)));
        if (user.score < total) {
            throw new Refused(220, "积分不足，请先充值");
        }
        return total;
    }

    private UserCoupon coupon(User user, String ucid) {
        if (ucid == null || ucid.isEmpty()) {
            return null;
        }
        for (UserCoupon coupon : user.coupons) {
            if (coupon.ucid.equals(ucid) && status(coupon) == 0) {
                return coupon;
            }
        }
        throw new Refused(0, "抽奖券不可用");
    }

    /** checkOrder {aid, num, coupon_id, token}: whether the user may buy; the usable coupons' count and the default address. */
    Object checkOrder(Request request) {
        User user = user(request);
        check(user, activity(request.param("aid")), (int) money(request.param("num")), coupon(user, request.param("coupon_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(usableCoupons(user)));
        data.put("address", defaultAddress(user));
        return ok("可以下单", data);
    }

    /**
     * pay {aid, num, coupon_id, address_id, token}: pays the tickets with points (the coupon
     * taken off), uses the coupon, takes num from the stocks and gives one lottery code a ticket;
     * answers the new order's id.
     */
    Object pay(Request request) {
        User user = user(request);
        Activity activity = activity(request.param("aid"));
        int num = (int) money(request.param("num"));
        UserCoupon coupon = coupon(user, request.param("coupon_id"));
        double total = check(user, activity, num, coupon);
        Address address = null;
        for (Address a : user.addresses) {
            if (a.id.equals(request.param("address_id"))) {
                address = a;
            }
        }
        if (address == null) {
            throw new Refused(0, "请选择地址");
        }
        user.score -= (int) Math.ceil(total);
        if (coupon != null) {
            coupon.status = 1;
        }
        Order order = new Order();
        order.id = newId();
        order.order_sn = "CJ" + order.id;
        order.activity = activity;
        order.num = num;
        order.order_amount = plain(total);
        order.add_time = now();
        order.address = address;
        int sold = activity.need_sum - activity.stocks;
        for (int i = 1; i <= num; i++) {
            order.code.add(String.valueOf(10000000 + sold + i));
        }
        activity.stocks -= num;
        user.orders.add(order);
        if (activity.stocks == 0) {
            draw(activity);
        }
        return ok("支付成功", order.id);
    }

    private Order order(User user, String id) {
        for (Order order : user.orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        throw new Refused(0, "订单不存在");
    }

    /** orderInfo {order_id, token}: the order and its activity. */
    Object orderInfo(Request request) {
        Order order = order(user(request), request.param("order_id"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_sn", order.order_sn);
        o.put("num", String.valueOf(order.num));
        o.put("order_amount", order.order_amount);
        o.put("add_time", order.add_time);
        o.put("code", order.code);
        o.put("is_win", order.is_win);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", o);
        data.put("activity", order.activity);
        return ok("成功", data);
    }

    /** myOrderList {token}: the user's ticket orders, newest first, with their activity's progress. */
    Object myOrderList(Request request) {
        List<Object> data = new ArrayList<>();
        for (Order order : user(request).orders) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", order.id);
            row.put("act_id", order.activity.id);
            row.put("name", order.activity.name);
            row.put("img", order.activity.img);
            row.put("need_sum", order.activity.need_sum);
            row.put("stocks", order.activity.stocks);
            row.put("activity_status", order.activity.activity_status);
            data.add(0, row);
        }
        return ok("成功", data);
    }

    /** rechargePage {token}: the user's points, the price list and whom to contact. */
    Object rechargePage(Request request) {
        User user = user(request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("score", String.valueOf(user.score));
        data.put("explain", recharge.get("explain").getAsString());
        data.put("phone", recharge.get("phone").getAsString());
        data.put("wxcode", recharge.get("wxcode").getAsString());
        data.put("list", recharge.get("list"));
        return ok("成功", data);
    }

    // ---- addresses ----

    /** getAddressList {token}: the user's addresses. */
    Object addressList(Request request) {
        return ok("成功", user(request).addresses);
    }

    /** getAddressInfo {token, id}: one address. */
    Object addressInfo(Request request) {
        for (Address address : user(request).addresses) {
            if (address.id.equals(request.param("id"))) {
                return ok("成功", address);
            }
        }
        throw new Refused(0, "地址不存在");
    }

    /**
     * setUserAddress {token, uid, id, province, city_name, district, address, name, phone,
     * is_default}: adds an address, or changes the one of that id; a default one takes the mark
     * off the others, and the first address is the default.
     */
    Object setUserAddress(Request request) {
        User user = user(request);
        Address address = null;
        if (request.param("id") != null) {
            for (Address a : user.addresses) {
                if (a.id.equals(request.param("id"))) {
                    address = a;
                }
            }
            if (address == null) {
                throw new Refused(0, "地址不存在");
            }
        } else {
            address = new Address();
            address.id = newId();
            user.addresses.add(address);
        }
        address.name = request.param("name");
        address.phone = request.param("phone");
        address.province = request.param("province");
        address.city_name = request.param("city_name");
        address.district = request.param("district");
        address.address = request.param("address");
        address.is_default = "1".equals(request.param("is_default")) || user.addresses.size() == 1 ? 1 : 0;
        if (address.is_default == 1) {
            for (Address other : user.addresses) {
                if (other != address) {
                    other.is_default = 0;
                }
            }
        }
        return ok("保存成功", null);
    }

    /** deleteAddress {token, id}. */
    Object deleteAddress(Request request) {
        User user = user(request);
        if (!user.addresses.removeIf(a -> a.id.equals(request.param("id")))) {
            throw new Refused(0, "地址不存在");
        }
        return ok("删除成功", null);
    }

    // ---- coupons and points ----

    private Map<String, Object> couponRow(Coupon coupon) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", coupon.name);
        row.put("info", coupon.info);
        row.put("money", coupon.money);
        row.put("end_time", coupon.end_time);
        return row;
    }

    /** A taken coupon: 1 used, 2 past its end_time, else 0 usable. */
    private static int status(UserCoupon coupon) {
        return coupon.status == 0 && past(coupon.coupon.end_time) ? 2 : coupon.status;
    }

    /** myCouponList {token}: the coupons the user took, with their status. */
    Object myCouponList(Request request) {
        List<Object> data = new ArrayList<>();
        for (UserCoupon coupon : user(request).coupons) {
            Map<String, Object> row = couponRow(coupon.coupon);
            row.put("ucid", coupon.ucid);
            row.put("status", status(coupon));
            data.add(row);
        }
        return ok("成功", data);
    }

    /**
     * couponList {token}: the coupons on offer (not past their end_time); status 1 those this user
     * may take, 2 those taken already.
     */
    Object couponList(Request request) {
        User user = user(request);
        List<Object> data = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (past(coupon.end_time)) {
                continue;
            }
            Map<String, Object> row = couponRow(coupon);
            row.put("id", coupon.id);
            row.put("status", taken(user, coupon) ? 2 : 1);
            data.add(row);
        }
        return ok("成功", data);
    }

    private static boolean taken(User user, Coupon coupon) {
        for (UserCoupon mine : user.coupons) {
            if (mine.coupon == coupon) {
                return true;
            }
        }
        return false;
    }

    /** getCoupon {id, token}: the user takes that coupon, once. */
    Object getCoupon(Request request) {
        User user = user(request);
        for (Coupon coupon : coupons) {
            if (coupon.id.equals(request.param("id"))) {
                if (taken(user, coupon)) {
                    throw new Refused(0, "您已领取过该券");
                }
                if (past(coupon.end_time)) {
                    throw new Refused(0, "优惠券已过期");
                }
                UserCoupon mine = new UserCoupon();
                mine.ucid = newId();
                mine.coupon = coupon;
                user.coupons.add(mine);
                return ok("领取成功", null);
            }
        }
        throw new Refused(0, "优惠券不存在");
    }

    /**
     * getIntegralPage: the points on offer (the app sends the token as its header only); with a
     * token, status 3 for those its user collected.
     */
    Object integralPage(Request request) {
        User user = request.param("token") == null && request.header("token") == null ? new User() : user(request);
        List<Object> list = new ArrayList<>();
        for (Integral integral : integrals) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", integral.id);
            row.put("score", integral.score);
            row.put("start_time", integral.start_time);
            row.put("status", user.integralsTaken.contains(integral.id) ? 3 : status(integral));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("describe", integralDescribe);
        data.put("list", list);
        return ok("成功", data);
    }

    /** An offer: 1 not started, 2 open, 4 ended, by its start_time and end_time against the clock. */
    private static int status(Integral integral) {
        return !past(integral.start_time) ? 1 : past(integral.end_time) ? 4 : 2;
    }

    /** userGetIntegral {id, token}: collects an open offer's points, once. */
    Object userGetIntegral(Request request) {
        User user = user(request);
        for (Integral integral : integrals) {
            if (integral.id.equals(request.param("id"))) {
                if (user.integralsTaken.contains(integral.id)) {
                    throw new Refused(0, "已领完");
                }
                if (status(integral) != 2) {
                    throw new Refused(0, status(integral) == 1 ? "活动未开启" : "活动已结束");
                }
                user.integralsTaken.add(integral.id);
                user.score += (int) money(integral.score);
                return ok("领取成功", null);
            }
        }
        throw new Refused(0, "活动不存在");
    }

    // ---- wins, reviews and shipping ----

    /**
     * Draws a sold-out activity: it ends (status 3) with the winning code 10000001 + (the sum of
     * its orders' add_time) mod need_sum; the order holding that code, if any (tickets sold before
     * the seed have none), wins and waits to be shipped.
     */
    private void draw(Activity activity) {
        long sum = 0;
        List<Order> orders = new ArrayList<>();
        for (User user : users.values()) {
            for (Order order : user.orders) {
                if (order.activity == activity) {
                    orders.add(order);
                    sum += (long) money(order.add_time);
                }
            }
        }
        activity.activity_status = 3;
        activity.win_code = String.valueOf(10000001 + sum % activity.need_sum);
        for (Order order : orders) {
            if (order.code.contains(activity.win_code)) {
                order.is_win = 1;
                order.ship = 1;
                order.drawnAt = System.currentTimeMillis();
            }
        }
    }

    /** The user's wins, newest first; a win due to be shipped is shipped now. */
    private List<Order> wins(User user) {
        List<Order> wins = new ArrayList<>();
        for (Order order : user.orders) {
            if (order.is_win == 1) {
                if (order.ship == 1
                        && System.currentTimeMillis() >= order.drawnAt + shipping.get("after_seconds").getAsLong() * 1000) {
                    order.ship = 2;
                    order.shipping_code = shipping.get("code_prefix").getAsString() + (1000000000L + Long.parseLong(order.id));
                }
                wins.add(0, order);
            }
        }
        return wins;
    }

    private Order win(User user, String id) {
        for (Order order : wins(user)) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        throw new Refused(0, "订单不存在");
    }

    /** myWinList {token}: the user's wins, newest first, with whether each has its review. */
    Object myWinList(Request request) {
        List<Object> data = new ArrayList<>();
        for (Order order : wins(user(request))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", order.id);
            row.put("act_id", order.activity.id);
            row.put("name", order.activity.name);
            row.put("img", order.activity.img);
            row.put("win_code", order.activity.win_code);
            row.put("marque", order.activity.marque);
            row.put("goods_sum", order.activity.goods_sum);
            row.put("is_rate", order.rated ? 1 : 0);
            data.add(row);
        }
        return ok("成功", data);
    }

    /**
     * uploads {token, image1..image9} (multipart): keeps each picture by keep (which answers its
     * path); answers the paths in order, comma-separated.
     */
    Object uploads(Request request, java.util.function.Function<Request.Part, String> keep) {
        user(request);
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            Request.Part image = request.file("image" + i);
            if (image != null) {
                paths.add(keep.apply(image));
            }
        }
        if (paths.isEmpty()) {
            throw new Refused(0, "未选择图片");
        }
        return ok("上传成功", String.join(",", paths));
    }

    /**
     * toOrderRate {token, order_id, content, imgs}: the review of a win, once; imgs, when sent,
     * are the comma-separated paths uploads gave. It shows in getMyRate and among the product's
     * reviews.
     */
    Object toOrderRate(Request request) {
        User user = user(request);
        Order order = win(user, request.param("order_id"));
        if (order.rated) {
            throw new Refused(0, "该订单已晒单");
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refused(0, "请填写评价内容");
        }
        Accounts.Doctor doctor = accounts.signedIn(request);
        Review review = new Review();
        review.order_id = order.id;
        review.goods_id = order.activity.goods_id;
        review.nick_name = doctor.nickname;
        review.head_pic = doctor.avatar;
        review.city_name = order.address == null ? "" : order.address.city_name;
        review.content = content;
        review.add_time = now();
        review.imgs = new ArrayList<>();
        String imgs = request.param("imgs");
        if (imgs != null && !imgs.isEmpty()) {
            review.imgs.addAll(java.util.Arrays.asList(imgs.split(",")));
        }
        reviews.add(review);
        order.rated = true;
        return ok("晒单成功", null);
    }

    /** getMyRate {token, order_id}: the review of one of the user's orders. */
    Object getMyRate(Request request) {
        Order order = order(user(request), request.param("order_id"));
        for (Review review : reviews) {
            if (order.id.equals(review.order_id)) {
                return ok("成功", review);
            }
        }
        throw new Refused(0, "暂无晒单");
    }

    /** deliverGoods {token, type}: the user's wins, newest first; type 1 to ship, 2 shipped, else all. */
    Object deliverGoods(Request request) {
        String type = request.param("type");
        List<Object> data = new ArrayList<>();
        for (Order order : wins(user(request))) {
            if ("1".equals(type) && order.ship != 1 || "2".equals(type) && order.ship != 2) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", order.id);
            row.put("order_sn", order.order_sn);
            row.put("name", order.activity.name);
            row.put("img", order.activity.img);
            row.put("marque", order.activity.marque);
            row.put("goods_sum", order.activity.goods_sum);
            row.put("order_amount", order.order_amount);
            row.put("order_status", order.ship);
            data.add(row);
        }
        return ok("成功", data);
    }

    /** confirm {token, order_id}: the user has received a shipped win. */
    Object confirm(Request request) {
        Order order = win(user(request), request.param("order_id"));
        if (order.ship != 2) {
            throw new Refused(0, order.ship == 1 ? "订单尚未发货" : "订单已收货");
        }
        order.ship = 3;
        return ok("确认收货成功", null);
    }

    /** getLogistics {token, order_id}: the carrier and tracking number of a shipped win. */
    Object getLogistics(Request request) {
        Order order = win(user(request), request.param("order_id"));
        if (order.ship < 2) {
            throw new Refused(0, "订单尚未发货");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shipping_name", shipping.get("name").getAsString());
        data.put("shipping_code", order.shipping_code);
        return ok("成功", data);
    }
}
