// Part of the stand-in for the app's backend server: the shop-keeper app's money (module.*): the
// shop's balance, its Alipay and WeChat payout accounts (bound in the seed only: binding needs an
// Alipay or WeChat authorisation, which can't be had here), withdrawals, and the orders it pays for
// (the payment itself is Alipay's, which answers unpaid here). The merchants and their SMS codes
// are those of Merchants; the envelope is theirs ({code, info, desc, data}, 100 success).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Money {
    /** A shop's money: balance in yuan, its payout accounts (null when unbound). */
    static class Account {
        String id;
        String balance = "0.00";
        Map<String, String> ali;
        Map<String, String> wx;
    }

    private final Merchants merchants;
    private final Orders orders;
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextOrder = 1;

    /** Withdrawals go into the shop's money records, which Orders keeps. */
    Money(JsonObject seed, Merchants merchants, Orders orders) {
        this.merchants = merchants;
        this.orders = orders;
        if (seed.has("shop_accounts")) {
            Gson gson = new Gson();
            for (JsonElement element : seed.getAsJsonArray("shop_accounts")) {
                Account account = gson.fromJson(element, Account.class);
                accounts.put(account.id, account);
            }
        }
    }

    private Account account(Merchants.Merchant merchant) {
        Account account = accounts.get(merchant.id);
        if (account == null) {
            account = new Account();
            account.id = merchant.id;
            accounts.put(merchant.id, account);
        }
        return account;
    }

    private Merchants.Merchant merchant(String id) {
        return id == null ? null : merchants.byId(id);
    }

    private static Object noShop() {
        return Merchants.answer(101, "商户不存在", null);
    }

    /** findAccountMoney {bid}: the balance, as a number. */
    Object findAccountMoney(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        return Merchants.answer(100, "获取成功", new BigDecimal(account(merchant).balance));
    }

    /**
     * checkoutAliAuth {bid}: is_ali 1 with ali {ali_name, ali_bind_time} when Alipay is bound;
     * is_wx present only when WeChat is not bound, else wx {nickname, headimgurl, bind_time}.
     */
    Object checkoutAliAuth(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Account account = account(merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_ali", account.ali == null ? 0 : 1);
        data.put("ali", account.ali);
        if (account.wx == null) {
            data.put("is_wx", "0");
        }
        data.put("wx", account.wx);
        return Merchants.answer(100, "获取成功", data);
    }

    /** getPhone {bid}: the account's phone. */
    Object getPhone(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", merchant.telphone);
        return Merchants.answer(100, "获取成功", data);
    }

    /**
     * withdraw {bid, money, type (0 Alipay, 1 WeChat)}: 1 to 10000 yuan, no more than the
     * balance, to a bound account; the balance goes down and the withdrawal shows in the shop's
     * money records (revenueInfo).
     */
    Object withdraw(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Account account = account(merchant);
        String type = request.param("type");
        if ("0".equals(type) ? account.ali == null : "1".equals(type) ? account.wx == null : true) {
            return Merchants.answer(101, "请先绑定提现账户", null);
        }
        BigDecimal money;
        try {
            money = new BigDecimal(request.param("money"));
        } catch (RuntimeException e) {
            return Merchants.answer(101, "请输入提现金额", null);
        }
        if (money.compareTo(BigDecimal.ONE) < 0 || money.compareTo(new BigDecimal(10000)) > 0) {
            return Merchants.answer(101, "单次提现范围：1元~1万元", null);
        }
        BigDecimal balance = new BigDecimal(account.balance);
        if (money.compareTo(balance) > 0) {
            return Merchants.answer(101, "余额不足", null);
        }
        account.balance = balance.subtract(money).setScale(2).toPlainString();
        orders.addRecord(merchant.id, "1", type, money.setScale(2).toPlainString(), "0".equals(type) ? "提现到支付宝" : "提现到微信");
        return Merchants.answer(100, "提现申请成功", null);
    }

    /** Alipay/checkPhone {bid, phone, code}: the account's phone, proved by a code. */
    Object checkPhone(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Object refusal = merchants.refuseOtherPhone(merchant, request.param("phone"), request.param("code"));
        return refusal != null ? refusal : Merchants.answer(100, "验证成功", null);
    }

    /** aliAuth {bid}: the auth info string for Alipay's AuthTask. */
    Object aliAuth(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("str", "apiname=com.alipay.account.auth&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + merchant.id);
        return Merchants.answer(100, "获取成功", data);
    }

    /**
     * setAliAuth {bid, ali_uid, auth_code}: refused, as the other sign-in stand-ins refuse; no
     * Alipay authorisation can be issued here, so whatever comes is made up.
     */
    Object setAliAuth(Request request) {
        if (merchant(request.param("bid")) == null) {
            return noShop();
        }
        return Merchants.answer(101, "授权失败", null);
    }

    /** relieveAliAuth {bid, phone, code}: unbinds Alipay, proved by a code to the account's phone. */
    Object relieveAliAuth(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return noShop();
        }
        String phone = request.param("phone");
        if (!merchant.telphone.equals(phone) || !merchants.useCode(phone, request.param("code"))) {
            return Merchants.answer(102, "验证码错误", null);
        }
        account(merchant).ali = null;
        return Merchants.answer(100, "解绑成功", null);
    }

    /** relieveWxAuth {bid, phone, code}: unbinds WeChat; this one's message is in data. */
    Object relieveWxAuth(Request request) {
        Merchants.Merchant merchant = merchant(request.param("bid"));
        if (merchant == null) {
            return Merchants.answer(101, "商户不存在", "商户不存在");
        }
        String phone = request.param("phone");
        if (!merchant.telphone.equals(phone) || !merchants.useCode(phone, request.param("code"))) {
            return Merchants.answer(102, "验证码错误", "验证码错误");
        }
        account(merchant).wx = null;
        return Merchants.answer(100, "解绑成功", "解绑成功");
    }

    /** wx_auth_tool {uid, unionid, nick_name}: refused as setAliAuth; no WeChat sign-in happens here. */
    Object wxAuthTool(Request request) {
        if (merchant(request.param("uid")) == null) {
            return noShop();
        }
        return Merchants.answer(101, "授权失败", null);
    }

    /** getIsBind {uid}: is_bind 1 when WeChat is bound. */
    Object getIsBind(Request request) {
        Merchants.Merchant merchant = merchant(request.param("uid"));
        if (merchant == null) {
            return noShop();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_bind", account(merchant).wx == null ? 0 : 1);
        return Merchants.answer(100, "获取成功", data);
    }

    /**
     * createOrder {token, type, order_id} / openVip {token, type}: an Alipay order string for the
     * signed-in merchant (data.data), which the app hands to Alipay.
     */
    Object payOrder(Request request) {
        Merchants.Merchant merchant = merchants.signedIn(request.param("token"));
        if (merchant == null) {
            return Merchants.answer(101, "请先登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + merchant.id + "-" + (nextOrder++)
                + "&subject=" + (request.param("order_id") != null ? "order-" + request.param("order_id") : "vip") + "&pay_type=" + request.param("type"));
        return Merchants.answer(100, "下单成功", data);
    }
}
