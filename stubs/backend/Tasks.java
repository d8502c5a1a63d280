// Part of the stand-in for the app's backend server: the older reward app bundled in baping, its
// second part (task hall, ad tasks, free trials, team, VIP, promotion codes, wallet, transfers,
// withdrawals and its phone-account flows).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reward app's task and money endpoints, in the lottery app's envelope {code 100, info, data}
 * (see {@link Lottery#ok}). The user is the lottery user of the request's token
 * ({@link Lottery#user}); each user's wallet, accepted tasks, published tasks, trial applications
 * and transfers are kept here by user id. Tasks on offer, banners, the free-trial item, the
 * starting balance, and the team and withdrawals of seed users come from the seed's "rewards".
 * SMS codes of this app are made per phone, logged as "SMS code for PHONE (reward): CODE".
 */
class Tasks {
    static class Banner {
        /** The place it shows: 2 the task hall, 4 the VIP page. */
        int type;
        String img_url;
        int is_visit;
        String url;
    }

    static class Task {
        String id;
        /** The hall: 1 senior VIP, 2 regular VIP, 3 free. */
        String type;
        String title;
        String content;
        String unit_price;
        /** How many may take it. */
        int amount;
        /** How many took it. */
        int taken;
        List<String> url;
    }

    /** A task a user took: 0 not yet submitted. */
    static class Taken {
        Task task;
        String add_time;
        int status;
    }

    static class Member {
        /** The inviter's mobile. */
        String of;
        /** 1 invited by "of", 2 invited by one of those. */
        int level;
        String phone;
        /** 0 member, 1 regular VIP, 2 senior VIP. */
        int type;
        String reg_time;
        String head_img;
    }

    static class Withdrawal {
        String id;
        /** The user's mobile. */
        String of;
        String money;
        String add_time;
        /** 0 under review, 1 paid out, 2 failed. */
        int status;
    }

    /** A line of the wallet or of the transfer record: type 1 in, 2 out. */
    static class Line {
        String add_time;
        String remark;
        int type;
        String money;
    }

    static class Wallet {
        BigDecimal money;
        List<Taken> taken = new ArrayList<>();
        List<Line> log = new ArrayList<>();
        List<Line> transfers = new ArrayList<>();
        List<Map<String, Object>> trials = new ArrayList<>();
        String code;
    }

    private final Accounts accounts;
    private final Lottery lottery;
    private final Map<String, Request.Part> uploads;
    private final SecureRandom random;
    private final java.io.PrintStream log;
    private final List<Banner> banners;
    private final List<Task> tasks;
    private final JsonObject freeTrial;
    private final BigDecimal startMoney;
    private final List<Member> team;
    private final List<Withdrawal> withdrawals;
    private final Map<String, Wallet> wallets = new HashMap<>();
    /** Published ad tasks awaiting payment, by task code. */
    private final Map<String, Map<String, String>> published = new HashMap<>();
    /** The unused SMS code of each phone. */
    private final Map<String, String> codes = new HashMap<>();
    private long lastId = 9000;

    Tasks(JsonObject seed, Accounts accounts, Lottery lottery, Map<String, Request.Part> uploads,
          SecureRandom random, java.io.PrintStream log) {
        this.accounts = accounts;
        this.lottery = lottery;
        this.uploads = uploads;
        this.random = random;
        this.log = log;
        Gson gson = new Gson();
        JsonObject rewards = seed.getAsJsonObject("rewards");
        banners = gson.fromJson(rewards.get("banners"), new TypeToken<ArrayList<Banner>>() {
        }.getType());
        tasks = gson.fromJson(rewards.get("tasks"), new TypeToken<ArrayList<Task>>() {
        }.getType());
        freeTrial = rewards.getAsJsonObject("free_trial");
        startMoney = new BigDecimal(rewards.get("start_money").getAsString());
        team = gson.fromJson(rewards.get("team"), new TypeToken<ArrayList<Member>>() {
        }.getType());
        withdrawals = gson.fromJson(rewards.get("withdrawals"), new TypeToken<ArrayList<Withdrawal>>() {
        }.getType());
    }

    private Lottery.User user(Request request) {
        return lottery.user(request);
    }

    private Wallet wallet(String userId) {
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = new Wallet();
            wallet.money = startMoney;
            wallets.put(userId, wallet);
        }
        return wallet;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Page "page" (from 1) of "num" (default 10) of list. */
    private static <T> List<T> page(Request request, List<T> list) {
        int num = Math.max(1, number(request.param("num"), 10));
        int page = Math.max(1, number(request.param("page"), 1));
        int from = Math.min(list.size(), (page - 1) * num);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + num)));
    }

    /** Stores an uploaded file under /uploads/ and gives its path. */
    private String store(Request.Part file) {
        String name = file.fileName == null ? "" : file.fileName;
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "/uploads/" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + extension;
        uploads.put(path, file);
        return path;
    }

    private static Map<String, Object> answer(int code, String info, String desc) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("info", info);
        answer.put("desc", desc);
        return answer;
    }

    private Task task(String id) {
        for (Task task : tasks) {
            if (task.id.equals(id)) {
                return task;
            }
        }
        throw new Lottery.Refused(0, "任务不存在");
    }

    private static Taken takenOf(Wallet wallet, Task task) {
        for (Taken taken : wallet.taken) {
            if (taken.task == task) {
                return taken;
            }
        }
        return null;
    }

    // ---- task hall ----

    /** getAdvBannerList {type}: the banners of that place. */
    Object bannerList(Request request) {
        List<Banner> data = new ArrayList<>();
        for (Banner banner : banners) {
            if (String.valueOf(banner.type).equals(request.param("type"))) {
                data.add(banner);
            }
        }
        return Lottery.ok("成功", data);
    }

    /** getTaskList {token, page, type, num}: that hall's tasks, accept 1 for those this user took. */
    Object taskList(Request request) {
        Wallet wallet = wallet(user(request).id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Task task : tasks) {
            if (task.type.equals(request.param("type"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", task.id);
                row.put("title", task.title);
                row.put("unit_price", task.unit_price);
                row.put("accept", takenOf(wallet, task) == null ? 0 : 1);
                row.put("url", task.url.isEmpty() ? "" : task.url.get(0));
                data.add(row);
            }
        }
        return Lottery.ok("成功", page(request, data));
    }

    /** getTaskInfo {token, tid}: one task; status 4 once all were taken. */
    Object taskInfo(Request request) {
        Wallet wallet = wallet(user(request).id);
        Task task = task(request.param("tid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", task.title);
        data.put("content", task.content);
        data.put("url", task.url);
        data.put("accept", takenOf(wallet, task) == null ? 0 : 1);
        data.put("status", task.taken >= task.amount ? 4 : 1);
        return Lottery.ok("成功", data);
    }

    /** acceptTask {token, tid}: this user takes the task (once, while any are left). */
    Object acceptTask(Request request) {
        Wallet wallet = wallet(user(request).id);
        Task task = task(request.param("tid"));
        if (takenOf(wallet, task) != null) {
            return answer(0, "该任务已领取过!", "error");
        }
        if (task.taken >= task.amount) {
            return answer(0, "该任务已领完!", "error");
        }
        task.taken++;
        Taken taken = new Taken();
        taken.task = task;
        taken.add_time = now();
        wallet.taken.add(0, taken);
        return answer(100, "领取成功", "success");
    }

    /** getTaskLog {token, page, num}: the tasks this user took, newest first. */
    Object taskLog(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Taken taken : wallet(user(request).id).taken) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", taken.task.title);
            row.put("add_time", taken.add_time);
            row.put("status", taken.status);
            row.put("remark", "");
            row.put("url", taken.task.url.isEmpty() ? "" : taken.task.url.get(0));
            data.add(row);
        }
        return Lottery.ok("成功", page(request, data));
    }

    /** myWallet {token, page, num}: the balance, the amount withdrawn and a page of the money lines. */
    Object myWallet(Request request) {
        Lottery.User user = user(request);
        Wallet wallet = wallet(user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("log", page(request, wallet.log));
        Map<String, Object> money = new LinkedHashMap<>();
        money.put("money", wallet.money.toPlainString());
        money.put("without", withdrawn(user.mobile).toPlainString());
        data.put("user", money);
        return Lottery.ok("成功", data);
    }

    private BigDecimal withdrawn(String mobile) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.of.equals(mobile) && withdrawal.status == 1) {
                sum = sum.add(new BigDecimal(withdrawal.money));
            }
        }
        return sum;
    }

    // ---- ad tasks and free trials ----

    /** uploadTaskImg {token, img}: {url} under HttpService.IMG. */
    Object uploadTaskImg(Request request) {
        user(request);
        Request.Part file = request.file("img");
        if (file == null) {
            throw new Lottery.Refused(0, "未选择文件");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", store(file));
        return Lottery.ok("上传成功", data);
    }

    /**
     * sendTask {token, title, desc, task_url, unit_price, amount, total_price}: records the ad
     * task, unpaid, under a new task code; the total is unit price times amount.
     */
    Object sendTask(Request request) {
        Lottery.User user = user(request);
        BigDecimal unit;
        int amount = number(request.param("amount"), 0);
        try {
            unit = new BigDecimal(request.param("unit_price"));
        } catch (RuntimeException e) {
            throw new Lottery.Refused(0, "任务单价不正确");
        }
        if (amount <= 0 || unit.signum() <= 0) {
            throw new Lottery.Refused(0, "任务单价或数量不正确");
        }
        if (request.param("task_url") == null || request.param("task_url").isEmpty()) {
            throw new Lottery.Refused(0, "任务配图为空!");
        }
        Map<String, String> task = new LinkedHashMap<>();
        task.put("task_code", "T" + (++lastId));
        task.put("user", user.id);
        task.put("title", request.param("title"));
        task.put("unit_price", unit.stripTrailingZeros().toPlainString());
        task.put("amount", String.valueOf(amount));
        task.put("total_price", unit.multiply(BigDecimal.valueOf(amount)).stripTrailingZeros().toPlainString());
        task.put("paid", "0");
        published.put(task.get("task_code"), task);
        return Lottery.ok("发布成功", task);
    }

    /** An order string for Alipay; the stand-in Alipay never pays it. */
    private static String orderString(String tradeNo, String subject, String amount) {
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&subject=" + subject
                + "&total_amount=" + amount;
    }

    /** createOrder {token, type 3, order_id}: the Alipay order of this user's unpaid ad task. */
    Object createOrder(Request request) {
        Lottery.User user = user(request);
        Map<String, String> task = published.get(request.param("order_id"));
        if (task == null || !task.get("user").equals(user.id)) {
            throw new Lottery.Refused(0, "订单不存在");
        }
        if ("1".equals(task.get("paid"))) {
            throw new Lottery.Refused(0, "订单已支付");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", orderString(task.get("task_code"), "task", task.get("total_price")));
        return Lottery.ok("下单成功", data);
    }

    /** getFreeTrialList: the free-trial item on offer. */
    Object freeTrialList(Request request) {
        Map<String, Object> answer = Lottery.ok("成功", freeTrial);
        answer.put("desc", "success");
        return answer;
    }

    /**
     * applyFreeTrial {token, phone, linkman, adress, gid, fee}: records the application, postage
     * unpaid, and answers the Alipay order of the postage.
     */
    Object applyFreeTrial(Request request) {
        Lottery.User user = user(request);
        if (!freeTrial.get("id").getAsString().equals(request.param("gid"))) {
            throw new Lottery.Refused(0, "领用商品不存在");
        }
        for (String name : new String[]{"phone", "linkman", "adress"}) {
            if (request.param(name) == null || request.param(name).isEmpty()) {
                throw new Lottery.Refused(0, "请填写完整信息!");
            }
        }
        String fee = freeTrial.get("fee").getAsString();
        Map<String, Object> trial = new LinkedHashMap<>();
        trial.put("id", "F" + (++lastId));
        trial.put("title", freeTrial.get("title").getAsString());
        trial.put("linkman", request.param("linkman"));
        trial.put("phone", request.param("phone"));
        trial.put("adress", request.param("adress"));
        trial.put("add_time", now());
        trial.put("status", 0);
        wallet(user.id).trials.add(0, trial);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", orderString((String) trial.get("id"), "trial", fee));
        return Lottery.ok("申请成功", data);
    }

    /** getMyFreeTrialList {token, page, num}: this user's applications, newest first. */
    Object myFreeTrialList(Request request) {
        return Lottery.ok("成功", page(request, wallet(user(request).id).trials));
    }

    // ---- team, VIP, promotion ----

    private List<Member> members(String mobile, String level) {
        List<Member> list = new ArrayList<>();
        for (Member member : team) {
            if (member.of.equals(mobile) && String.valueOf(member.level).equals(level)) {
                list.add(member);
            }
        }
        return list;
    }

    /** getMyTeam {token}: how many the user invited (stair) and how many those invited (second). */
    Object myTeam(Request request) {
        String mobile = user(request).mobile;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stair", String.valueOf(members(mobile, "1").size()));
        data.put("second", String.valueOf(members(mobile, "2").size()));
        return Lottery.ok("成功", data);
    }

    /** getMyMember {token, type}: that level's members counted by membership. */
    Object myMember(Request request) {
        int[] counts = new int[3];
        for (Member member : members(user(request).mobile, request.param("type"))) {
            counts[member.type]++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("seniorVip", String.valueOf(counts[2]));
        data.put("regularVip", String.valueOf(counts[1]));
        data.put("member", String.valueOf(counts[0]));
        return Lottery.ok("成功", data);
    }

    /** myMemberList {token, level, type, page, num}: that level's members of that membership. */
    Object myMemberList(Request request) {
        List<Member> list = new ArrayList<>();
        for (Member member : members(user(request).mobile, request.param("level"))) {
            if (String.valueOf(member.type).equals(request.param("type"))) {
                list.add(member);
            }
        }
        return Lottery.ok("成功", page(request, list));
    }

    /** openVip {token, type 1 regular, 2 senior}: the Alipay order of that membership. */
    Object openVip(Request request) {
        Lottery.User user = user(request);
        String type = request.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Lottery.Refused(0, "会员类型不正确");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", orderString("V" + (++lastId), "vip" + type + "-" + user.id, "1".equals(type) ? "99" : "299"));
        return Lottery.ok("下单成功", data);
    }

    /** The user's six-character promotion code, made on first use with its QR image (of the invitation link). */
    private String code(Lottery.User user) {
        Wallet wallet = wallet(user.id);
        if (wallet.code == null) {
            String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            wallet.code = code.toString();
            uploads.put("/uploads/code_" + wallet.code + ".png",
                    new Request.Part("code_" + wallet.code + ".png", "image/png", StandInServer.qrCode("/invite?code=" + wallet.code)));
        }
        return wallet.code;
    }

    /** myCode {token}: the QR image (a name under /uploads/), the code and the invitation link. */
    Object myCode(Request request) {
        String code = code(user(request));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code_img", "code_" + code + ".png");
        data.put("my_code", code);
        data.put("url", "/invite?code=" + code);
        return Lottery.ok("成功", data);
    }

    /** getUserCode {token}: the QR image (a path under HttpService.IMG) and the code. */
    Object userCode(Request request) {
        String code = code(user(request));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code_img", "/uploads/code_" + code + ".png");
        data.put("my_code", code);
        return Lottery.ok("成功", data);
    }

    // ---- the old me page, transfers, withdrawals ----

    /** getUserInfo {uid, token}: membership (0, no VIP is ever paid here), balance, today's income, withdrawn. */
    Object userInfo(Request request) {
        Lottery.User user = user(request);
        Wallet wallet = wallet(user.id);
        BigDecimal today = BigDecimal.ZERO;
        long dayStart = System.currentTimeMillis() / 1000 / 86400 * 86400;
        for (Line line : wallet.log) {
            if (line.type == 1 && Long.parseLong(line.add_time) >= dayStart) {
                today = today.add(new BigDecimal(line.money));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", 0);
        data.put("income", wallet.money.toPlainString());
        data.put("today", today.toPlainString());
        data.put("withdraw", withdrawn(user.mobile).toPlainString());
        return Lottery.ok("成功", data);
    }

    /** uploadHead {token, img}: {url}, a name under /uploads/; it becomes the token's doctor's picture. */
    Object uploadHead(Request request) {
        Accounts.Doctor doctor = accounts.signedIn(request);
        Request.Part file = request.file("img");
        if (file == null) {
            throw new Lottery.Refused(0, "未选择文件");
        }
        doctor.avatar = store(file);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", doctor.avatar.substring("/uploads/".length()));
        return Lottery.ok("上传成功", data);
    }

    /** uploadImg {token, img}: data is the path under HttpService.IMG. */
    Object uploadImg(Request request) {
        user(request);
        Request.Part file = request.file("img");
        if (file == null) {
            throw new Lottery.Refused(0, "未选择文件");
        }
        return Lottery.ok("上传成功", store(file));
    }

    /** logOut {uid, token}: the token stays the doctor's; this app forgets its user. */
    Object logOut(Request request) {
        user(request);
        return Lottery.ok("退出成功", null);
    }

    /** sendCode {phone}: a 6-digit code for that phone, logged. */
    Object sendCode(Request request) {
        String phone = request.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Lottery.Refused(0, "手机号码格式不正确!");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        log.println("SMS code for " + phone + " (reward): " + code);
        return Lottery.ok("发送成功", null);
    }

    private boolean codeIs(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    /**
     * toTransfer {token, money 110 or 1100, phone, code}: moves money from this user's balance to
     * the user of that phone, with the code sent to that phone; both sides get a transfer line.
     */
    Object toTransfer(Request request) {
        Lottery.User user = user(request);
        String phone = request.param("phone");
        if (!codeIs(phone, request.param("code"))) {
            throw new Lottery.Refused(0, "验证码不正确");
        }
        Accounts.Doctor to = accounts.byMobile(phone);
        if (to == null) {
            throw new Lottery.Refused(0, "对方账号不存在");
        }
        if (to.id.equals(user.id)) {
            throw new Lottery.Refused(0, "不能转账给自己");
        }
        String money = request.param("money");
        if (!"110".equals(money) && !"1100".equals(money)) {
            throw new Lottery.Refused(0, "转账金额不正确");
        }
        BigDecimal amount = new BigDecimal(money);
        Wallet from = wallet(user.id);
        if (from.money.compareTo(amount) < 0) {
            throw new Lottery.Refused(0, "余额不足");
        }
        codes.remove(phone);
        Wallet into = wallet(to.id);
        from.money = from.money.subtract(amount);
        into.money = into.money.add(amount);
        from.transfers.add(0, line(2, "转账给" + phone, money));
        from.log.add(0, line(2, "转账给" + phone, money));
        into.transfers.add(0, line(1, "来自" + user.mobile + "的转账", money));
        into.log.add(0, line(1, "来自" + user.mobile + "的转账", money));
        return Lottery.ok("转账成功", null);
    }

    private static Line line(int type, String remark, String money) {
        Line line = new Line();
        line.add_time = now();
        line.type = type;
        line.remark = remark;
        line.money = money;
        return line;
    }

    /** transferRecord {token, page, num}: this user's transfers, newest first. */
    Object transferRecord(Request request) {
        return Lottery.ok("成功", page(request, wallet(user(request).id).transfers));
    }

    private List<Withdrawal> withdrawalsOf(String mobile) {
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.of.equals(mobile)) {
                list.add(withdrawal);
            }
        }
        return list;
    }

    /** withdrawLogList {token, page, num}: this user's withdrawals. */
    Object withdrawLogList(Request request) {
        return Lottery.ok("成功", page(request, withdrawalsOf(user(request).mobile)));
    }

    /** withdrawLogDetails {token, id}: one of this user's withdrawals. */
    Object withdrawLogDetails(Request request) {
        for (Withdrawal withdrawal : withdrawalsOf(user(request).mobile)) {
            if (withdrawal.id.equals(request.param("id"))) {
                return Lottery.ok("成功", withdrawal);
            }
        }
        throw new Lottery.Refused(0, "记录不存在");
    }

    // ---- phone-account flows: the accounts are the doctors' ----

    private Accounts.Doctor account(String phone) {
        Accounts.Doctor doctor = accounts.byMobile(phone);
        if (doctor == null) {
            throw new Lottery.Refused(0, "手机号未注册");
        }
        return doctor;
    }

    /** resetPwd {phone, code, password}: a new password with the code sent to that phone. */
    Object resetPwd(Request request) {
        return setPassword(request);
    }

    /** smsCheck {phone, code}: whether the code is the one sent to that phone (it stays usable). */
    Object smsCheck(Request request) {
        account(request.param("phone"));
        if (!codeIs(request.param("phone"), request.param("code"))) {
            throw new Lottery.Refused(0, "验证码不正确");
        }
        return Lottery.ok("验证成功", null);
    }

    /** setPassword {phone, code, password}: the new password; the code is then used up. */
    Object setPassword(Request request) {
        String phone = request.param("phone");
        Accounts.Doctor doctor = account(phone);
        if (!codeIs(phone, request.param("code"))) {
            throw new Lottery.Refused(0, "验证码不正确");
        }
        String password = request.param("password");
        if (password == null || password.length() < 6) {
            throw new Lottery.Refused(0, "密码格式不正确");
        }
        codes.remove(phone);
        doctor.password = password;
        return Lottery.ok("密码修改成功", null);
    }
}
