// Stand-in for the app's own backend server (net.HttpService's hosts), which can't be had here: a
// small working replacement that answers the endpoints the app calls, from a seed file and from
// what earlier requests stored, all in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in: an HTTP server on a port of this machine. Each path of HttpService that
 * the app calls has an {@link Endpoint}; its answer goes out as JSON, mostly in the envelope
 * {code, msg, data} that base.BaseSingleObserver parses (code 1 success, 401 token expired).
 * Requests are handled one at a time on the server's thread, so the state needs no locking.
 * Start it with {@code java backend.StandInServer <port> <seed.json>} or {@link #start}.
 */
public class StandInServer {
    /** Prefix of the paths that {@link #upload} gives out and that GET serves back. */
    private static final String UPLOADS = "/uploads/";

    private final HttpServer server;
    private final PrintStream log;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** Uploaded files by their path. */
    private final Map<String, Request.Part> uploads = new HashMap<>();
    private final Accounts accounts;
    private final Favourites favourites;
    private final Points points;
    private final Help help;
    private final MoneyLog moneyLog;
    private final Consultations consultations;
    private final Messages messages;
    private final Patients patients;
    private final Goods goods;
    private final Merchants merchants;
    private final Shops shops;
    private final Money money;
    private final Orders orders;
    private final Lottery lottery;
    /** Set after the routes that name it (the shared sendCode), hence not final. */
    private Tasks tasks;
    private final Articles articles;
    private final Duty duty;
    private final Reports reports;

    /** Answers one request; the result is written as JSON. */
    interface Endpoint {
        Object answer(Request request) throws IOException;
    }

    /**
     * A refused request: the server answers {code, msg} with HTTP 200, as the app expects. Code 0
     * is a plain failure, 401 an expired or unknown token.
     */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Loads the seed and starts serving on port (0 picks a free one), writing one line per request
     * (and the SMS codes it makes) to log.
     */
    public StandInServer(int port, File seed, PrintStream log) throws IOException {
        this.log = log;
        JsonObject seedJson;
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            seedJson = gson.fromJson(reader, JsonObject.class);
        }
        accounts = new Accounts(seedJson, log, random);
        consultations = new Consultations(seedJson);
        messages = new Messages(seedJson, accounts);
        articles = new Articles(seedJson, accounts);

        route("/api/sms/send", accounts::sendCode);
        route("/api/doctor.hospital_users/mobilelogin", accounts::mobileLogin);
        route("/api/doctor.hospital_users/login", accounts::passwordLogin);
        route("/api/doctor.hospital_users/third", accounts::thirdLogin);
        route("/api/doctor.hospital_users/register", accounts::register);
        route("/api/doctor.hospital_users/resetpwd", accounts::resetPassword);
        route("/api/doctor.hospital_users/uploadLicense", accounts::uploadLicense);
        route("/api/easemob/getUser", accounts::chatUser);
        route("/api/token/check", accounts::tokenCheck);
        route("/api/doctor.personal_center/personalCenter", accounts::personalCenter);
        route("/api/doctor.index/appv", accounts::version);
        route("/api/common/upload", this::upload);
        // Consultations and messages
        route("/api/user.interrogation/interroList", consultations::list);
        route("/api/user.interrogation/finished", consultations::finish);
        route("/api/doctor.personal_center/systemMessage", messages::system);
        route("/api/doctor.personal_center/taskMessage", messages::task);

        // The personal centre (profile, favourites, points, settings, security)
        favourites = new Favourites(seedJson, accounts, articles);
        points = new Points(seedJson, accounts);
        help = new Help(seedJson, accounts);
        route("/api/doctor.hospital_users/profile", accounts::profile);
        route("/api/doctor.hospital_users/changePassword", accounts::changePassword);
        route("/api/doctor.hospital_users/changemobile", accounts::changeMobile);
        route("/api/doctor.hospital_users/cancelAccount", accounts::cancelAccount);
        route("/api/doctor.personal_center/residualIntegral", accounts::residualIntegral);
        route("/api/doctor.personal_center/myPoints", points::history);
        route("/api/doctor.personal_center/myCollection", favourites::list);
        route("/api/doctor.personal_center/cancelCollection", favourites::cancel);
        route("/api/doctor.article/collection", favourites::collect);
        route("/api/doctor.personal_center/contactUs", help::contact);
        route("/api/doctor.personal_center/enterUs", help::enter);
        route("/api/home/getProblem", help::problems);
        // The offered version's package, which appv names: a stand-in file, not an installable app.
        byte[] pack = ("stand-in package of version " + seedJson.getAsJsonObject("version").get("newversion").getAsString())
                .getBytes(StandardCharsets.UTF_8);
        uploads.put(accounts.packagePath(), new Request.Part("app-release.apk", "application/vnd.android.package-archive", pack));

        // The 患者 tab
        patients = new Patients(seedJson);
        route("/api/doctor.make_an_appointment/patientLists", patients::patientList);
        route("/api/doctor.make_an_appointment/getsubscribeList", patients::subscribeList);
        route("/api/doctor.make_an_appointment/patientDetails", patients::patientDetails);
        route("/api/doctor.make_an_appointment/changeNewPatientRead", patients::changeNewPatientRead);
        route("/api/doctor.make_an_appointment/doctorsTaskList", patients::doctorsTaskList);
        route("/api/doctor.make_an_appointment/taskMaking", patients::taskMaking);
        route("/api/doctor.make_an_appointment/taskDetails", patients::taskDetails);
        route("/api/doctor.make_an_appointment/reply", patients::reply);

        // The shop-keeper app (module.*); its sendCode shares the doctors' path and sends telphone
        merchants = new Merchants(seedJson, log, random);
        route("/api/sms/send", request -> request.param("telphone") != null ? merchants.sendCode(request)
                : request.param("phone") != null ? Lottery.endpoint(tasks::sendCode).answer(request) : accounts.sendCode(request));
        route("/public/business/Login/checkTel", merchants::checkTel);
        route("/public/business/Login/sendVoiceCode", merchants::sendVoiceCode);
        route("/api/Login/login", merchants::login);
        route("/public/business/Login/Register", merchants::register);
        route("/public/business/Login/forgetPwd", merchants::forgetPwd);
        route("/public/business/Enter/getStatus", merchants::getStatus);
        route("/public/business/Advert/getAdvert", merchants::getAdvert);
        route("/public/business/Advert/getOrderAdvert", merchants::getOrderAdvert);
        route("/public/business/Login/setCity", merchants::setCity);
        route("/public/business/Goods/upImgBphoto", request -> merchants.uploaded(keep(request.file("image"))));
        route("/public/business/Goods/upImgLicense", request -> merchants.uploaded(keep(request.file("image"))));
        route("/public/business/Enter/apply", request -> merchants.apply(request, uploads::containsKey));

        // The shop-keeper app's orders and revenue records
        orders = new Orders(seedJson, merchants);
        route("/public/business/Order/getOrderList", orders::getOrderList);
        route("/public/business/Order/findOrderInfo", orders::findOrderInfo);
        route("/public/business/Order/accOrder", orders::accOrder);
        route("/public/business/Order/finshOrder", orders::finshOrder);
        route("/public/applet/Wxpay/refund", orders::refund);
        route("/public/business/Order/cancelRider", orders::cancelRider);
        route("/public/business/Order/revenueInfo", orders::revenueInfo);

        // The doctor app's screens that nothing in the code starts (我的积分's money log)
        moneyLog = new MoneyLog(seedJson, accounts);
        route("/api/User/getMoneyLog", moneyLog::moneyLog);

        // The lottery app (backend.Lottery), in its own envelope {code 100, info, data}
        lottery = new Lottery(seedJson, accounts);
        lotteryRoute("/api/Home/getHomeBanner", lottery::homeBanner);
        lotteryRoute("/api/Home/getBannerInfo", lottery::bannerInfo);
        lotteryRoute("/api/Home/getClass", lottery::classes);
        lotteryRoute("/api/Home/getScroll", lottery::scroll);
        lotteryRoute("/api/Home/getActivityList", lottery::activityList);
        lotteryRoute("/api/Home/getActivityInfo", lottery::activityInfo);
        lotteryRoute("/api/Home/getActivityRate", lottery::activityRate);
        lotteryRoute("/api/Order/checkOrder", lottery::checkOrder);
        lotteryRoute("/api/Order/pay", lottery::pay);
        lotteryRoute("/api/Order/orderInfo", lottery::orderInfo);
        lotteryRoute("/api/Order/myOrderList", lottery::myOrderList);
        lotteryRoute("/api/user/rechargePage", lottery::rechargePage);
        lotteryRoute("/api/User/getAddressList", lottery::addressList);
        lotteryRoute("/api/User/getAddressInfo", lottery::addressInfo);
        lotteryRoute("/api/User/setUserAddress", lottery::setUserAddress);
        lotteryRoute("/api/User/deleteAddress", lottery::deleteAddress);
        lotteryRoute("/api/User/myCouponList", lottery::myCouponList);
        lotteryRoute("/api/User/couponList", lottery::couponList);
        lotteryRoute("/api/User/getCoupon", lottery::getCoupon);
        lotteryRoute("/api/Home/getIntegralPage", lottery::integralPage);
        lotteryRoute("/api/User/userGetIntegral", lottery::userGetIntegral);
        lotteryRoute("/api/Order/myWinList", lottery::myWinList);
        lotteryRoute("/api/User/uploads", request -> lottery.uploads(request, this::keep));
        lotteryRoute("/api/Order/toOrderRate", lottery::toOrderRate);
        lotteryRoute("/api/order/getMyRate", lottery::getMyRate);
        lotteryRoute("/api/User/deliverGoods", lottery::deliverGoods);
        lotteryRoute("/api/Order/confirm", lottery::confirm);
        lotteryRoute("/api/User/getLogistics", lottery::getLogistics);

        // The home tab (articles, notices, duty roster, appointments, reports)
        duty = new Duty(seedJson, accounts, patients);
        reports = new Reports(seedJson);
        route("/api/doctor.index/index", articles::index);
        route("/api/doctor.index/getIndexArticle", articles::tabArticles);
        route("/api/doctor.article/details", articles::details);
        route("/api/doctor.personal_center/noticeAnnouncement", articles::notices);
        route("/api/user.hospital/dutyTimeList", duty::days);
        route("/api/user.hospital/dutyList", duty::onDuty);
        route("/api/user.hospital/doctorDetails", duty::doctorDetails);
        route("/api/doctor.make_an_appointment/subscribeList", duty::appointments);
        route("/api/doctor.make_an_appointment/subscribeDetails", duty::appointmentDetails);
        route("/api/doctor.personal_center/informationAssessment", reports::informationAssessment);
        route("/api/doctor.personal_center/AssessmentReport", reports::assessmentReport);
        route("/api/doctor.personal_center/medicalExaminationReport", reports::examinationReport);
        // My duty, from the roster
        route("/api/doctor.personal_center/myDuty", duty::myDuty);

        // The shop-keeper app's goods and categories (module.good, module.home.GoodsFragment)
        goods = new Goods(seedJson, merchants, uploads, random);
        String goodsPath = "/public/business/Goods/";
        route(goodsPath + "getShopsManage", goods::getShopsManage);
        route(goodsPath + "editGoodsPrice", goods::editGoodsPrice);
        route(goodsPath + "delGood", goods::delGood);
        route(goodsPath + "stock", goods::stock);
        route(goodsPath + "updateRecom", goods::updateRecom);
        route(goodsPath + "trimGoodsOrd", goods::trimGoodsOrd);
        route(goodsPath + "getNumGoods", goods::getNumGoods);
        route(goodsPath + "goodsGroundingAll", goods::goodsGroundingAll);
        route(goodsPath + "getShopsLibrary", goods::getShopsLibrary);
        route(goodsPath + "commoditGoods", goods::commoditGoods);
        route(goodsPath + "getHotGoods", goods::getHotGoods);
        route(goodsPath + "goodsGroundingHot", goods::goodsGroundingHot);
        route(goodsPath + "getCate", goods::getCate);
        route(goodsPath + "getMyCate", goods::getCate);
        route(goodsPath + "upImg", goods::upImg);
        route(goodsPath + "handUpGoods", goods::handUpGoods);
        route(goodsPath + "modifyGood", goods::modifyGood);
        route(goodsPath + "downGoodsMeny", goods::downGoodsMeny);
        route(goodsPath + "showGoodsPric", goods::showGoodsPric);
        route(goodsPath + "trimGoodsPric", goods::trimGoodsPric);
        route(goodsPath + "addCate", goods::addCate);
        route(goodsPath + "delCate", goods::delCate);
        route(goodsPath + "upCate", goods::upCate);
        route(goodsPath + "getCount", goods::getCount);
        route(goodsPath + "trimCateOrd", goods::trimCateOrd);

        // The reward app's task hall, ad tasks, free trials, team, VIP, promotion,
        // wallet, transfers, withdrawals and phone-account flows (its sendCode {phone} is routed
        // with the other sendCodes above)
        tasks = new Tasks(seedJson, accounts, lottery, uploads, random, log);
        lotteryRoute("/api/Adv/getAdvBannerList", tasks::bannerList);
        lotteryRoute("/api/Task/getTaskList", tasks::taskList);
        lotteryRoute("/api/Task/getTaskInfo", tasks::taskInfo);
        lotteryRoute("/api/Task/acceptTask", tasks::acceptTask);
        lotteryRoute("/api/Task/getTaskLog", tasks::taskLog);
        lotteryRoute("/api/User/myWallet", tasks::myWallet);
        lotteryRoute("/api/Task/uploadTaskImg", tasks::uploadTaskImg);
        lotteryRoute("/api/Task/sendTask", tasks::sendTask);
        lotteryRoute("/api/Alipay/createOrder", tasks::createOrder);
        lotteryRoute("/api/Adv/getFreeTrialList", tasks::freeTrialList);
        lotteryRoute("/api/Adv/applyFreeTrial", tasks::applyFreeTrial);
        lotteryRoute("/api/Adv/getMyFreeTrialList", tasks::myFreeTrialList);
        lotteryRoute("/api/User/getMyTeam", tasks::myTeam);
        lotteryRoute("/api/User/getMyMember", tasks::myMember);
        lotteryRoute("/api/User/myMemberList", tasks::myMemberList);
        lotteryRoute("/api/User/openVip", tasks::openVip);
        lotteryRoute("/api/User/myCode", tasks::myCode);
        lotteryRoute("/api/User/getUserCode", tasks::userCode);
        lotteryRoute("/api/User/getUserInfo", tasks::userInfo);
        lotteryRoute("/api/User/uploadHead", tasks::uploadHead);
        lotteryRoute("/api/User/uploadImg", tasks::uploadImg);
        lotteryRoute("/api/User/logOut", tasks::logOut);
        lotteryRoute("/api/Transfer/toTransfer", tasks::toTransfer);
        lotteryRoute("/api/Transfer/transferRecord", tasks::transferRecord);
        lotteryRoute("/api/Withdraw/withdrawLogList", tasks::withdrawLogList);
        lotteryRoute("/api/Withdraw/withdrawLogDetails", tasks::withdrawLogDetails);
        lotteryRoute("/api/Index/resetPwd", tasks::resetPwd);
        lotteryRoute("/api/Login/smsCheck", tasks::smsCheck);
        lotteryRoute("/api/Login/setPassword", tasks::setPassword);

        // The shop-keeper app's shop settings, dashboard, money and account security
        shops = new Shops(seedJson, merchants, orders);
        for (Map.Entry<String, byte[]> image : shops.codeImages().entrySet()) {
            uploads.put(image.getKey(), new Request.Part("shopcode.png", "image/png", image.getValue()));
        }
        route("/public/business/Mine/getSet", shops::getSet);
        route("/public/business/Mine/set", shops::set);
        route("/public/business/Goods/statusShop", shops::statusShop);
        route("/public/business/Goods/openShop", shops::openShop);
        route("/public/business/Goods/closeShop", shops::closeShop);
        route("/public/business/Paramset/getParam", shops::getParam);
        route("/public/business/Wxhelp/downloadShopCodeUrl", shops::downloadShopCodeUrl);
        route("/public/business/Mine/setTel", shops::setTel);
        route("/public/business/Mine/setThirdDistribution", shops::setThirdDistribution);
        route("/public/business/Order/revenueMonth", shops::revenueMonth);
        route("/public/business/Rank/getMyRank", shops::getMyRank);
        route("/public/business/Rank/getRankList", shops::getRankList);
        route("/public/business/Secret/index", shops::indexSecret);
        route("/public/business/Order/revenueHis", shops::revenueHis);
        route("/public/business/Mine/modifyPwd", shops::modifyPwd);
        route("/public/business/Mine/findPwd", shops::findPwd);
        route("/public/business/Mine/checkPhone", shops::checkPhone);
        route("/public/business/Mine/safeTelphone", shops::safeTelphone);
        route("/api/Version/upVersion", shops::upVersion);
        money = new Money(seedJson, merchants, orders);
        route("/public/business/Order/findAccountMoney", money::findAccountMoney);
        route("/public/applet/Alipay/checkoutAliAuth", money::checkoutAliAuth);
        route("/public/applet/Alipay/getPhone", money::getPhone);
        route("/public/applet/Alipay/withdraw", money::withdraw);
        route("/public/applet/Alipay/checkPhone", money::checkPhone);
        route("/public/applet/Alipay/aliAuth", money::aliAuth);
        route("/public/applet/Alipay/setAliAuth", money::setAliAuth);
        route("/public/applet/Alipay/relieveAliAuth", money::relieveAliAuth);
        route("/public/business/Wxtool/relieveWxAuth", money::relieveWxAuth);
        route("/public/business/Wxtool/wx_auth_tool", money::wxAuthTool);
        route("/public/business/Wxhelp/getIsBind", money::getIsBind);
        // createOrder and openVip are the reward app's too: a shop keeper's token gets the shop's order
        Endpoint rewardOrder = routes.get("/api/Alipay/createOrder");
        Endpoint rewardVip = routes.get("/api/User/openVip");
        route("/api/Alipay/createOrder", request -> merchants.signedIn(request.param("token")) != null ? money.payOrder(request) : rewardOrder.answer(request));
        route("/api/User/openVip", request -> merchants.signedIn(request.param("token")) != null ? money.payOrder(request) : rewardVip.answer(request));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Same as the constructor; returns the running server. */
    public static StandInServer start(int port, File seed, PrintStream log) throws IOException {
        return new StandInServer(port, seed, log);
    }

    /** args: port, seed file. Logs to standard output. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]), System.out);
        System.out.println("Backend stand-in on http://localhost:" + server.getPort());
    }

    /** The port actually bound. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** A route of the lottery app: its refusals go out as {code, info}. */
    private void lotteryRoute(String path, Endpoint endpoint) {
        routes.put(path, Lottery.endpoint(endpoint));
    }

    /** {code: 1, msg, data}; data null is left out. */
    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            log.println(exchange.getRequestMethod() + " " + path);
            Request.Part file = uploads.get(path);
            if (file == null && path.startsWith(UPLOADS) && path.matches(".*\\.(png|jpe?g|gif)")) {
                file = placeholder(path);
            }
            if (file != null && "GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, file.contentType, file.bytes);
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            try {
                answer = endpoint.answer(new Request(exchange));
            } catch (Refused refused) {
                Map<String, Object> failure = new LinkedHashMap<>();
                failure.put("code", refused.code);
                failure.put("msg", refused.getMessage());
                answer = failure;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace(log);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * upload {token, file} (multipart): keeps the file in memory under a new path, which a GET
     * then serves. Answers {code: 1, msg, data: {url}}, url being that path (the app puts IMG in
     * front of it).
     */
    private Object upload(Request request) {
        accounts.signedIn(request.param("token"));
        Request.Part file = request.file("file");
        if (file == null) {
            throw new Refused(0, "未选择文件");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", keep(file));
        return ok("上传成功", data);
    }

    /** A small plain PNG: a square of colour on white, for the pictures served. */
    static byte[] square(Color colour) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor(colour);
        g.fillRect(20, 20, 80, 80);
        g.dispose();
        return png(image);
    }

    /** The text drawn as a QR code, black on white, as PNG bytes (the shops' and the reward app's codes). */
    static byte[] qrCode(String text) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * A picture the seed names and nothing uploaded: a square, blue for avatars, orange for
     * banners and adverts, green for any other (activities, articles, products, tasks…).
     */
    private static Request.Part placeholder(String path) {
        Color colour = path.contains("avatar") ? new Color(0x1E88E5)
                : path.contains("banner") || path.contains("/ad/") ? new Color(0xFB8C00) : new Color(0x43A047);
        return new Request.Part(path.substring(path.lastIndexOf('/') + 1), "image/png", square(colour));
    }

    /** Keeps an uploaded file under a new path that a GET then serves; null for no file. */
    private String keep(Request.Part file) {
        if (file == null) {
            return null;
        }
        String name = file.fileName == null ? "" : file.fileName;
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = UPLOADS + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + extension;
        uploads.put(path, file);
        return path;
    }
}
