// Part of the stand-in for the app's backend server: the shop-keeper app's orders (module.home's
// order tabs, module.order.OrderInfoActivity) and the shop's revenue records
// (baping.AccountTransferActivity). Orders and records come from the seed (customers place orders
// elsewhere); the shop keeper's actions change them here. Envelope {code, info, desc, data}, code
// 100 meaning success, as Merchants.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {
    static class Good {
        String goods_name;
        String goods_spec;
        String goods_img;
        double goods_num;
        double market_pric;
    }

    static class Step {
        String action_time;
        String status_desc;
    }

    static class Order {
        String id;
        String bid;
        String add_time;
        /** 1 waiting, 4 being delivered by the shop, 5/6/7 a rider's, 2 delivered, 3 cancelled. */
        String order_status;
        String status_desc;
        String village;
        String building_number;
        String lat;
        String lng;
        String username;
        String user_tel;
        String u_remark;
        String fee;
        String complement_money;
        int erect_money;
        String total_money;
        /** The parcel the customer asked the shop to fetch too, or null. */
        Map<String, String> replace_send;
        Map<String, String> rider_info;
        List<Good> goods;
        List<Step> all_status;
    }

    static class Record {
        String bid;
        /** 0 an order's income, 1 a withdrawal, 2/3/4 deductions for an order. */
        String action_type;
        String amount;
        String res_type;
        String timestemp;
        Map<String, String> action_desc;
    }

    /** The tabs' types and the statuses each shows. */
    private static final Map<String, List<String>> TABS = new LinkedHashMap<>();

    static {
        TABS.put("1", Arrays.asList("1"));
        TABS.put("4", Arrays.asList("4", "5", "6", "7"));
        TABS.put("2", Arrays.asList("2"));
        TABS.put("3", Arrays.asList("3"));
    }

    private final Merchants merchants;
    private final List<Order> orders;
    private final List<Record> records;

    Orders(JsonObject seed, Merchants merchants) {
        this.merchants = merchants;
        Gson gson = new Gson();
        orders = gson.fromJson(seed.get("shop_orders"), new TypeToken<ArrayList<Order>>() {
        }.getType());
        records = gson.fromJson(seed.get("shop_revenue"), new TypeToken<ArrayList<Record>>() {
        }.getType());
    }

    private static Object refused(int code, String info) {
        return Merchants.answer(code, info, null);
    }

    /** True when the request's token is the sign-in of the merchant its bid names. */
    private boolean signedIn(Request request) {
        Merchants.Merchant merchant = merchants.signedIn(request.param("token"));
        return merchant != null && merchant.id.equals(request.param("bid"));
    }

    private Order byId(String id) {
        for (Order order : orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static void move(Order order, String status, String desc) {
        order.order_status = status;
        order.status_desc = desc;
        Step step = new Step();
        step.action_time = now();
        step.status_desc = desc;
        order.all_status.add(step);
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The page'th slice (from 1) of num items. */
    private static <T> List<T> page(List<T> all, Request request) {
        int num = Math.max(1, number(request.param("num"), 10));
        int from = (Math.max(1, number(request.param("page"), 1)) - 1) * num;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    /** getOrderList {type, num, page, bid, token}: the shop's orders of one tab, newest first; countNum counts the whole tab. */
    Object getOrderList(Request request) {
        if (!signedIn(request)) {
            return refused(101, "请先登录");
        }
        List<String> statuses = TABS.get(request.param("type"));
        List<Order> tab = new ArrayList<>();
        for (Order order : orders) {
            if (order.bid.equals(request.param("bid")) && (statuses == null || statuses.contains(order.order_status))) {
                tab.add(order);
            }
        }
        tab.sort(Comparator.comparing((Order order) -> Long.parseLong(order.add_time)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : page(tab, request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", order.id);
            row.put("order_status", order.order_status);
            row.put("order_dec", order.status_desc);
            row.put("village", order.village);
            row.put("building_number", order.building_number);
            row.put("lat", order.lat);
            row.put("lng", order.lng);
            row.put("user_tel", order.user_tel);
            row.put("total_money", order.total_money);
            row.put("replace_send_type", order.replace_send != null ? "1" : "0");
            row.put("all_status", order.all_status);
            rows.add(row);
        }
        Map<String, Object> answer = Merchants.answer(100, "获取成功", rows);
        answer.put("countNum", tab.size());
        return answer;
    }

    /** findOrderInfo {oid}: one order as the order page reads it. */
    Object findOrderInfo(Request request) {
        Order order = byId(request.param("oid"));
        if (order == null) {
            return refused(101, "订单不存在");
        }
        Merchants.Merchant shop = merchants.byId(order.bid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.id);
        data.put("add_time", order.add_time);
        data.put("nickname", shop == null ? "" : shop.nickname);
        data.put("village", order.village);
        data.put("building_number", order.building_number);
        data.put("lat", order.lat);
        data.put("lng", order.lng);
        data.put("username", order.username);
        data.put("user_tel", order.user_tel);
        data.put("u_remark", order.u_remark);
        data.put("fee", order.fee);
        data.put("complement_money", order.complement_money);
        data.put("erect_money", order.erect_money);
        data.put("total_money", order.total_money);
        double sum = 0;
        for (Good good : order.goods) {
            sum += good.goods_num;
        }
        data.put("goods_sum", String.valueOf((int) sum));
        data.put("replace_send_status", order.replace_send != null ? "0" : "1");
        data.put("replace_send", order.replace_send);
        data.put("rider_info", order.rider_info);
        data.put("orderGoods", order.goods);
        Map<String, String> status = new LinkedHashMap<>();
        status.put("status", order.order_status);
        status.put("status_desc", order.status_desc);
        data.put("orderStatus", status);
        return Merchants.answer(100, "获取成功", data);
    }

    /** accOrder {bid, oid, token}: the shop takes a waiting order and delivers it itself. */
    Object accOrder(Request request) {
        if (!signedIn(request)) {
            return refused(101, "请先登录");
        }
        Order order = byId(request.param("oid"));
        if (order == null || !order.bid.equals(request.param("bid"))) {
            return refused(101, "订单不存在");
        }
        if (!"1".equals(order.order_status)) {
            return refused(102, "订单状态已改变");
        }
        move(order, "4", "商家已接单");
        return Merchants.answer(100, "接单成功", null);
    }

    /** finshOrder {oid}: an order being delivered by the shop arrived; its money goes to the shop's revenue. */
    Object finshOrder(Request request) {
        Order order = byId(request.param("oid"));
        if (order == null) {
            return refused(101, "订单不存在");
        }
        if (!"4".equals(order.order_status)) {
            return refused(102, "订单状态已改变");
        }
        move(order, "2", "已送达");
        Record record = new Record();
        record.bid = order.bid;
        record.action_type = "0";
        record.amount = order.total_money;
        record.timestemp = now();
        record.action_desc = new LinkedHashMap<>();
        record.action_desc.put("desc", "订单收入");
        record.action_desc.put("oid", order.id);
        records.add(record);
        return Merchants.answer(100, "订单已送达", null);
    }

    /** refund {bid, order_id, token}: the whole amount of an order not delivered yet goes back to the buyer. */
    Object refund(Request request) {
        if (!signedIn(request)) {
            return refused(101, "请先登录");
        }
        Order order = byId(request.param("order_id"));
        if (order == null || !order.bid.equals(request.param("bid"))) {
            return refused(101, "订单不存在");
        }
        if (!"1".equals(order.order_status) && !"4".equals(order.order_status)) {
            return refused(102, "该订单不能退款");
        }
        move(order, "3", "商家已退款");
        return Merchants.answer(100, "退款成功", null);
    }

    /** cancelRider {bid, oid, token}: the rider called for an order is sent away; the shop delivers it itself. */
    Object cancelRider(Request request) {
        if (!signedIn(request)) {
            return refused(101, "请先登录");
        }
        Order order = byId(request.param("oid"));
        if (order == null || !order.bid.equals(request.param("bid"))) {
            return refused(101, "订单不存在");
        }
        if (!Arrays.asList("5", "6", "7").contains(order.order_status)) {
            return refused(102, "该订单没有骑手");
        }
        order.rider_info = null;
        move(order, "4", "已取消骑手，商家配送");
        return Merchants.answer(100, "骑手已取消", null);
    }

    /** Adds a money record of the shop bid now (Money's withdrawals: action_type 1, res_type the channel). */
    void addRecord(String bid, String actionType, String resType, String amount, String desc) {
        Record record = new Record();
        record.bid = bid;
        record.action_type = actionType;
        record.res_type = resType;
        record.amount = amount;
        record.timestemp = now();
        record.action_desc = new LinkedHashMap<>();
        record.action_desc.put("desc", desc);
        records.add(record);
    }

    /**
     * A shop's income of today (or of this month): before, its income before the records, and
     * the orders' income (action_type 0) recorded within the day (month).
     */
    String income(String bid, String before, boolean today) {
        LocalDate from = today ? LocalDate.now() : LocalDate.now().withDayOfMonth(1);
        long start = from.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long end = (today ? from.plusDays(1) : from.plusMonths(1)).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        BigDecimal sum = new BigDecimal(before);
        for (Record record : records) {
            long time = Long.parseLong(record.timestemp);
            if (record.bid.equals(bid) && "0".equals(record.action_type) && time >= start && time < end) {
                sum = sum.add(new BigDecimal(record.amount));
            }
        }
        return sum.toPlainString();
    }

    /** revenueInfo {bid, page, num, token}: the shop's money records, newest first. */
    Object revenueInfo(Request request) {
        if (!signedIn(request)) {
            return refused(101, "请先登录");
        }
        List<Record> own = new ArrayList<>();
        for (Record record : records) {
            if (record.bid.equals(request.param("bid"))) {
                own.add(record);
            }
        }
        own.sort(Comparator.comparing((Record record) -> Long.parseLong(record.timestemp)).reversed());
        return Merchants.answer(100, "获取成功", page(own, request));
    }
}
