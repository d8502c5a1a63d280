/*
 * Builds the full request URLs a client uses to reach its backend, and holds them as string fields
 * on a single class. A few public static base strings are read from the system property api.host
 * when the class is first initialized. Most endpoint constants are formed once, in that same
 * initialization, by appending a fixed path to one of those bases, while a few page addresses are
 * absolute and ignore the property. Nothing here sends a request, so api.host must be set before
 * any field of the class is first read for a different host to take effect.
 */
package com.meldetec.www.net;

/**
 * 接口类. The base fields read the system property api.host (the backend's address, e.g.
 * http://localhost:8080), defaulting to the addresses given here.
 */

public class HttpService {

    /**
     * IP_Host is public, static and not final, so other code may reassign it. The constants built
     * from it, such as the Secret and AppUpload paths, concatenate its value during class
     * initialization into new strings, so they keep the old text after any later reassignment.
     */
    public static String IP_Host = System.getProperty("api.host", "https://app.example");
    public static String IP_Host2 = System.getProperty("api.host", "https://app.example") + "/";
    /**
     * A fixed literal that never consults api.host, so setting the property has no effect on this
     * base.
     */
    public static  String IP_OLD ="http://legacy.example";
    public static String IP_s = System.getProperty("api.host", "https://app.example");

    /**
     * Reads the same property and default as IP_s, so this base and the API base name one host
     * unless one of them is reassigned.
     */
    public static String IMG = System.getProperty("api.host", "https://app.example");


    /**
     * 注册
     */
    public static final String registerhos = IP_s + "/api/doctor.hospital_users/register";

    /**
     * Java treats this field and resetPwd further down as separate constants because their names
     * differ in case. They also point at different routes: this one is
     * /api/doctor.hospital_users/resetpwd and the other is /api/Index/resetPwd.
     */
    public static final String resetpwd = IP_s + "/api/doctor.hospital_users/resetpwd";

    public static final String upload = IP_s + "/api/common/upload";

    /*个人中心*/
    public static final String personalCenter = IP_s + "/api/doctor.personal_center/personalCenter";

    /*最新圣经详情*/
    public static final String bibledetails_url = IP_Host + "/public/business/Secret/getSecertBooksInfo";

    /*获取赚钱圣经*/
    public static final String moneybible_url = IP_Host + "/public/business/Secret/getSecertBooksList";

    /*上传apk*/
    public static final String AppUpload = IP_Host + "/index.php/App/User/AppUpload/appup_type/2";

    /**
     * 获取启动图
     */
    public static final String getStartup = IP_s + "/index.php/App/Advert/getStartup";

    /*使用二维码登录*/
    public static final String qrcodeCallBack = IP_s + "/index.php/App/Login/qrcodeCallBack";
    /**
     * This and the next three addresses are complete literals rather than concatenations. Neither
     * api.host nor a reassigned base string moves them.
     */
    public static final String aboutus_url = "https://about.example/public/static/html/about.html";
    public static final String agreement_url = "https://about.example/public/static/html/agreement.html";
    public static final String contactus_url = "https://about.example/public/static/html/content.html";
    /**
     * Unlike the three addresses above, which share one host, this one uses a different host.
     */
    public static final String letterorder_url = "https://orders.example/public/static/html/letterorder.html";

    /*获取商家商品库*/
    public static final String getShopsLibrary = IP_s + "/public/business/Goods/getShopsLibrary";

    /*推荐热销*/
    public static final String getHotGoods = IP_s + "/public/business/Goods/getHotGoods";

    /*编辑改价*/
    public static final String editGoodsPrice = IP_s + "/public/business/Goods/editGoodsPrice";

    /*申请免费试用*/
    public static final String applyFreeTrial = IP_s + "/api/Adv/applyFreeTrial";
    /*获取个人信息*/
    public static final String getInformation = IP_s + "/api/Adv/getInformation";
    /*获取试用记录*/
    public static final String getFreeTrialList = IP_s + "/api/Adv/getFreeTrialList";
    /*免费试用详情*/
    public static final String details = IP_s + "/api/Adv/details";
    /*上传头像*/
    public static final String uploadHead = IP_s + "/api/User/uploadHead";
    /*评价上传图片*/
    public static final String uploads = IP_s + "/api/User/uploads";
    /*订单评价*/
    public static final String toOrderRate = IP_s + "/api/Order/toOrderRate";
    /*获取物流*/
    public static final String getLogistics = IP_s + "/api/User/getLogistics";
    /*上传图片*/
    public static final String uploadImg = IP_s + "/api/User/uploadImg";

    public static final String getUserInfo = IP_s + "/api/User/getUserInfo";
    /*设置用户信息*/
    public static final String setUserdata = IP_s + "/api/User/setUserdata";
    /*我的钱包*/
    public static final String myWallet = IP_s + "/api/User/myWallet";
    /*退出登录*/
    public static final String logOut = IP_s + "/api/User/logOut";
    /*提现记录*/
    public static final String withdrawLogList = IP_s + "/api/Withdraw/withdrawLogList";
    /*申请提现*/
    public static final String drawMoney = IP_s + "/api/Withdraw/drawMoney";
    /*积分奖励转账记录*/
    public static final String transferRecord = IP_s + "/api/Transfer/transferRecord";
    /*我的团队*/
    public static final String getMyTeamnum = IP_s + "/api/User/getMyTeam";
    /*积分转账*/
    public static final String toTransfer = IP_s + "/api/Transfer/toTransfer";
    /*提现记录详情*/
    public static final String withdrawLogDetails = IP_s + "/api/Withdraw/withdrawLogDetails";
    /*获取任务系统次数*/
    public static final String getMyTaskNumToday = IP_s + "/api/Task/getMyTaskNumToday";
    /*平台资讯*/
    public static final String newsList = IP_s + "/api/Adv/newsList";
    /*接受任务*/
    public static final String acceptTask = IP_s + "/api/Task/acceptTask";
    /*完成任务*/
    public static final String finishTask = IP_s + "/api/Task/finishTask";
    /*我的任务*/
    public static final String getMyAcceptTaskList = IP_s + "/api/Task/getMyAcceptTaskList";
    /*报错记录*/
    public static final String getTaskLog = IP_s + "/api/Task/getTaskLog";
    /*活动记录*/
    public static final String getMyFreeTrialList = IP_s + "/api/Adv/getMyFreeTrialList";
    /*设置收货地址*/
    public static final String setUserAddress = IP_s + "/api/User/setUserAddress";
    /*我的收货地址*/
    public static final String getAddressInfo = IP_s + "/api/User/getAddressInfo";
    /*活动报名*/
    public static final String getActivityRate = IP_s + "/api/Home/getActivityRate";

    /*积分记录*/
    public static final String getMyRate = IP_s + "/api/order/getMyRate";
    /*充值记录*/
    public static final String rechargePage = IP_s + "/api/user/rechargePage";

    /**
     * Concatenation keeps case exactly, so this points at /api/home/getProblem and not
     * /api/Home/getProblem. Keep the lowercase segment when editing, as getMenu below does.
     */
    public static final String getProblem = IP_s+"/api/home/getProblem";

    public static final String confirm = IP_s+"/api/Order/confirm";

    public static final String getAddressList = IP_s+"/api/User/getAddressList";

    public static final String deleteAddress = IP_s+"/api/User/deleteAddress";

    public static final String getTaskList = IP_s+"/api/Task/getTaskList";

    public static final String myMemberList = IP_s+"/api/User/myMemberList";

    public static final String deliverGoods = IP_s+"/api/User/deliverGoods";

    public static final String myWinList = IP_s+"/api/Order/myWinList";

    public static final String getScroll = IP_s+"/api/Home/getScroll";

    public static final String getMyMember = IP_s+"/api/User/getMyMember";

    /**
     * getTokenCheck, further down, points at /api/token/check. That route is distinct from this
     * /api/Index/checkoutToken, so moving a caller from one constant to the other changes which
     * server path it calls.
     */
    public static final String checkoutToken = IP_s+"/api/Index/checkoutToken";

    public static final String getTaskInfo = IP_s+"/api/Task/getTaskInfo";

    public static final String uploadTaskImg = IP_s+"/api/Task/uploadTaskImg";

    public static final String sendTask = IP_s+"/api/Task/sendTask";

    public static final String getPersonal = IP_s+"/api/User/getPersonal";

    /**
     * The only route built under /api/Alipay. The other Alipay paths sit under
     * /public/applet/Alipay.
     */
    public static final String createOrder = IP_s+"/api/Alipay/createOrder";

    public static final String openVip = IP_s+"/api/User/openVip";

    public static final String upVersion = IP_s+"/api/Version/upVersion";

    public static final String myCode = IP_s+"/api/User/myCode";

    public static final String getUserCode = IP_s+"/api/User/getUserCode";

    public static final String setPersonal = IP_s+"/api/User/setPersonal";

    /**
     * Three separate login-named routes exist: this /api/Login/login, mobilelogin2 at
     * /api/doctor.hospital_users/login, and mobilelogin at /api/doctor.hospital_users/mobilelogin.
     */
    public static final String login = IP_s + "/api/Login/login";

    public static final String mobilelogin2 = IP_s + "/api/doctor.hospital_users/login";

    public static final String mobilelogin = IP_s + "/api/doctor.hospital_users/mobilelogin";

    public static final String setPassword = IP_s+"/api/Login/setPassword";

    public static final String smsCheck = IP_s+"/api/Login/smsCheck";

    /**
     * This register, Register in the business group and registerhos are three distinct fields with
     * three different paths. They differ by letter case or by path prefix.
     */
    public static final String register = IP_s+"/api/Login/register";

    /**
     * The field name and the last path segment differ here, because sendCode maps to
     * /api/sms/send. The same holds for checkCode, which maps to /api/sms/check, so search by
     * field name rather than by path text.
     */
    public static final String sendCode = IP_s+"/api/sms/send";

    public static final String checkCode = IP_s+"/api/sms/check";

    public static final String resetPwd = IP_s+"/api/Index/resetPwd";

    public static final String getAdvBannerList = IP_s+"/api/Adv/getAdvBannerList";

    public static final String getActivityInfo = IP_s+"/api/Home/getActivityInfo";

    public static final String checkOrder = IP_s+"/api/Order/checkOrder";

    public static final String  pay= IP_s+"/api/Order/pay";

    public static final String orderInfo = IP_s+"/api/Order/orderInfo";

    public static final String myOrderList = IP_s+"/api/Order/myOrderList";

    public static final String getMoneyLog = IP_s+"/api/User/getMoneyLog";

    public static final String getIntegralPage = IP_s+"/api/Home/getIntegralPage";

    public static final String myCouponList = IP_s+"/api/User/myCouponList";

    public static final String userGetIntegral = IP_s+"/api/User/userGetIntegral";

    public static final String couponList = IP_s+"/api/User/couponList";

    public static final String getCoupon = IP_s+"/api/User/getCoupon";

    public static final String getBannerInfo = IP_s+"/api/Home/getBannerInfo";

    public static final String getHomeBanner = IP_s+"/api/Home/getHomeBanner";

    /**
     * A static String field named getClass compiles alongside the inherited method getClass(),
     * because Java keeps fields and methods in separate namespaces. HttpService.getClass therefore
     * reads this URL string and does not call the method.
     */
    public static final String getClass = IP_s+"/api/Home/getClass";

    public static final String getHomeActivity = IP_s+"/api/Home/getHomeActivity";

    /**
     * The path segment is lowercase "home", unlike getHomeBanner or getClass, and it is sent
     * exactly as written.
     */
    public static final String getMenu = IP_s+"/api/home/getMenu";

    public static final String getActivityList = IP_s+"/api/Home/getActivityList";

    /*下载二维码，保存小程序*/
    public static final String downloadShopCodeUrl = IP_s+"/public/business/Wxhelp/downloadShopCodeUrl";

    /**
     * 业务员接口
     */

    public static final String sendVoiceCode =IP_s+"/public/business/Login/sendVoiceCode";
    /**
     * Register differs from register above only by its capital letter, and both compile as
     * separate fields. This one resolves to /public/business/Login/Register.
     */
    public static final String Register =IP_s+"/public/business/Login/Register";
    public static final String checkTel =IP_s+"/public/business/Login/checkTel";
    public static final String forgetPwd =IP_s+"/public/business/Login/forgetPwd";
    public static final String apply =IP_s+"/public/business/Enter/apply";
    public static final String upImgBphoto =IP_s+"/public/business/Goods/upImgBphoto";
    public static final String upImgLicense =IP_s+"/public/business/Goods/upImgLicense";
    public static final String upImg =IP_s+"/public/business/Goods/upImg";
    public static final String getSet =IP_s+"/public/business/Mine/getSet";
    /**
     * A field named set is legal Java. It resolves to /public/business/Mine/set, the write
     * counterpart path beside getSet.
     */
    public static final String set =IP_s+"/public/business/Mine/set";
    public static final String handUpGoods =IP_s+"/public/business/Goods/handUpGoods";
    public static final String scanGoods =IP_s+"/public/business/Goods/scanGoods";
    public static final String commoditGoods =IP_s+"/public/business/Goods/commoditGoods";
    public static final String saoGoodsInfo =IP_s+"/public/business/Goods/saoGoodsInfo";
    /**
     * getCateById further down is built from the very same path, so the two constants hold equal
     * strings. Changing this path leaves getCateById unchanged.
     */
    public static final String getCate =IP_s+"/public/business/Goods/getCate";
    public static final String goodsGroundingAll =IP_s+"/public/business/Goods/goodsGroundingAll";
    public static final String getShopsManage =IP_s+"/public/business/Goods/getShopsManage";
    public static final String modifyGood =IP_s+"/public/business/Goods/modifyGood";
    public static final String getCount =IP_s+"/public/business/Goods/getCount";
    public static final String stock =IP_s+"/public/business/Goods/stock";
    public static final String updateRecom =IP_s+"/public/business/Goods/updateRecom";
    public static final String delGood =IP_s+"/public/business/Goods/delGood";
    public static final String getOrderList =IP_s+"/public/business/Order/getOrderList";
    public static final String findOrderInfo =IP_s+"/public/business/Order/findOrderInfo";
    public static final String finshOrder =IP_s+"/public/business/Order/finshOrder";
    public static final String revenueInfo =IP_s+"/public/business/Order/revenueInfo";
    public static final String revenueMonth =IP_s+"/public/business/Order/revenueMonth";
    public static final String revenueHis =IP_s+"/public/business/Order/revenueHis";
    public static final String getNearLogin =IP_s+"/public/business/Login/getNearLogin";
    public static final String accOrder =IP_s+"/public/business/Order/accOrder";
    public static final String findAccountMoney =IP_s+"/public/business/Order/findAccountMoney";
    public static final String setTel =IP_s+"/public/business/Mine/setTel";
    public static final String safeTelphone =IP_s+"/public/business/Mine/safeTelphone";
    public static final String checkPhone =IP_s+"/public/business/Mine/checkPhone";
    public static final String getAdvert =IP_s+"/public/business/Advert/getAdvert";
    public static final String getStatus =IP_s+"/public/business/Enter/getStatus";
    /**
     * From here through withdraw the paths run under /public/applet instead of /public/business,
     * using the Wxpay and Alipay controllers.
     */
    public static final String refund =IP_s+"/public/applet/Wxpay/refund";
    public static final String aliAuth =IP_s+"/public/applet/Alipay/aliAuth";
    public static final String getPhone =IP_s+"/public/applet/Alipay/getPhone";
    public static final String setAliAuth =IP_s+"/public/applet/Alipay/setAliAuth";
    public static final String relieveAliAuth =IP_s+"/public/applet/Alipay/relieveAliAuth";
    public static final String checkPhoneAlipay =IP_s+"/public/applet/Alipay/checkPhone";
    public static final String checkoutAliAuth =IP_s+"/public/applet/Alipay/checkoutAliAuth";
    public static final String withdraw =IP_s+"/public/applet/Alipay/withdraw";
    public static final String modifyPwd =IP_s+"/public/business/Mine/modifyPwd";
    public static final String findPwd =IP_s+"/public/business/Mine/findPwd";
    public static final String getNumGoods =IP_s+"/public/business/Goods/getNumGoods";
    public static final String downGoodsMeny =IP_s+"/public/business/Goods/downGoodsMeny";
    public static final String addCate =IP_s+"/public/business/Goods/addCate";
    public static final String delCate =IP_s+"/public/business/Goods/delCate";
    public static final String upCate =IP_s+"/public/business/Goods/upCate";
    public static final String trimGoodsPric =IP_s+"/public/business/Goods/trimGoodsPric";
    public static final String showGoodsPric =IP_s+"/public/business/Goods/showGoodsPric";
    public static final String goodsGroundingHot =IP_s+"/public/business/Goods/goodsGroundingHot";
    public static final String trimCateOrd =IP_s+"/public/business/Goods/trimCateOrd";
    public static final String trimGoodsOrd =IP_s+"/public/business/Goods/trimGoodsOrd";
    /**
     * Holds exactly the same URL as getCate, "/public/business/Goods/getCate" on the IP_s base.
     * Any id has to travel as a request parameter, because nothing is appended to the path here.
     */
    public static final String getCateById =IP_s+"/public/business/Goods/getCate";
    public static final String getMyCate =IP_s+"/public/business/Goods/getMyCate";
    public static final String getOrderAdvert =IP_s+"/public/business/Advert/getOrderAdvert";
    public static final String statusShop =IP_s+"/public/business/Goods/statusShop";
    /**
     * Uses the same Wxhelp controller as downloadShopCodeUrl.
     */
    public static final String getIsBind =IP_s+"/public/business/Wxhelp/getIsBind";

    /**
     * openShop and closeShop below point at two separate Goods routes, so each is edited on its
     * own.
     */
    public static final String openShop =IP_s+"/public/business/Goods/openShop";

    public static final String closeShop =IP_s+"/public/business/Goods/closeShop";

    public static final String getMyRank =IP_s+"/public/business/Rank/getMyRank";

    public static final String getRankList =IP_s+"/public/business/Rank/getRankList";

    /**
     * Built on IP_s, while the other Secret routes above are built on IP_Host. Both bases read
     * api.host with the same default during the same initialization, so the routes share one host
     * unless a base was changed beforehand.
     */
    public static final String indexSecret =IP_s+"/public/business/Secret/index";

    public static final String wx_auth_tool =IP_s+"/public/business/Wxtool/wx_auth_tool";

    public static final String setCity =IP_s+"/public/business/Login/setCity";

    public static final String relieveWxAuth =IP_s+"/public/business/Wxtool/relieveWxAuth";

    public static final String getParam =IP_s+"/public/business/Paramset/getParam";

    public static final String setThirdDistribution =IP_s+"/public/business/Mine/setThirdDistribution";

    public static final String setFeeType =IP_s+"/public/business/Mine/setFeeType";

    /**
     * The last route in the /public/business group. The constants after it move to /api/doctor.*
     * and /api/user.* paths.
     */
    public static final String cancelRider =IP_s+"/public/business/Order/cancelRider";

    /*预约列表*/
    public static final String subscribeList=IP_s+"/api/doctor.make_an_appointment/subscribeList";

    /*首页数据*/
    public static final String index=IP_s+"/api/doctor.index/index";

    /*验证token*/
    public static final String getTokenCheck = IP_s + "/api/token/check";
    /*首页文章数据*/
    public static final String getIndexArticle =IP_s+"/api/doctor.index/getIndexArticle";
    /*就诊人列表 */
    public static final String patientList=IP_s+"/api/doctor.make_an_appointment/patientLists";

    /**
     * Shares the doctor.make_an_appointment prefix with subscribeList and patientList. Note that
     * patientList's path ends in "patientLists", with an extra "s" that its field name lacks.
     */
    public static final String patientDetails=IP_s+"/api/doctor.make_an_appointment/patientDetails";

    public static final String dutyTimeList=IP_s+"/api/user.hospital/dutyTimeList";

    /**
     * The field name does not match the path. getNewDetails resolves to
     * /api/doctor.article/details.
     */
    public static final String getNewDetails=IP_s+"/api/doctor.article/details";

    /**
     * Sits under doctor.personal_center, while the related duty lists sit under user.hospital.
     */
    public static final String myDuty=IP_s+"/api/doctor.personal_center/myDuty";

    public static final String dutyList=IP_s+"/api/user.hospital/dutyList";
    /*医生个人信息*/
    public static final String profile=IP_s+"/api/doctor.hospital_users/profile";
    /*查看会员剩余积分*/
    public static final String residualIntegral =IP_s+"/api/doctor.personal_center/residualIntegral";
    /*我的积分 */
    public static final String  myPoints=IP_s+"/api/doctor.personal_center/myPoints";
    /*我的收藏*/
    public static final String myCollection =IP_s+"/api/doctor.personal_center/myCollection";
    /*取消收藏*/
    public static final String cancelCollection =IP_s+"/api/doctor.personal_center/cancelCollection";
    /*修改密码*/
    public static final String changePassword =IP_s+"/api/doctor.hospital_users/changePassword";
    /*修改手机号*/
    public static final String changemobile =IP_s+"/api/doctor.hospital_users/changemobile";
    /*系统消息*/
    public static final String systemMessage =IP_s+"/api/doctor.personal_center/systemMessage";
    /*评论留言 */
    public static final String comment =IP_s+"/api/doctor.article/comment";
    /*点赞*/
    public static final String giveTheThumbsUp=IP_s+"/api/user.article/giveTheThumbsUp";
    /*回复评论*/
    public static final String commentaryCommentary=IP_s+"/api/user.article/commentaryCommentary";

    /**
     * Points at /api/doctor.article/collection. cancelCollection lives under a different prefix,
     * doctor.personal_center.
     */
    public static final String collection=IP_s+"/api/doctor.article/collection";
    /*联系我们 */
    public static final String contactUs =IP_s+"/api/doctor.personal_center/contactUs";
    /*企业入驻 */
    public static final String enterUs =IP_s+"/api/doctor.personal_center/enterUs";
    /*提交测评报告 */
    public static final String AssessmentReport =IP_s+"/api/doctor.personal_center/AssessmentReport";
    /*设置基础测评信息 */
    public static final String informationAssessment =IP_s+"/api/doctor.personal_center/informationAssessment";
    /*提交体检报告 */
    public static final String medicalExaminationReport=IP_s+"/api/doctor.personal_center/medicalExaminationReport";
    /*提交化验报告 */
    public static final String testReport =IP_s+"/api/doctor.personal_center/testReport";
    /*任务消息 */
    public static final String taskMessage =IP_s+"/api/doctor.personal_center/taskMessage";
    /*公告列表 */
    public static final String noticeAnnouncement =IP_s+"/api/doctor.personal_center/noticeAnnouncement";

    /**
     * Resolves to /api/doctor.hospital_users/third and is built like the other hospital_users
     * routes.
     */
    public static final String third=IP_s+"/api/doctor.hospital_users/third";

    /*  查看订阅*/
    public static final String subscribeDetails =IP_s+"/api/doctor.make_an_appointment/subscribeDetails";
    /*医生任务列表 */
    public static final String doctorsTaskList =IP_s+"/api/doctor.make_an_appointment/doctorsTaskList";

    public static final String taskMaking =IP_s+"/api/doctor.make_an_appointment/taskMaking";
    /*任务详情 */
    public static final String taskDetails =IP_s+"/api/doctor.make_an_appointment/taskDetails";
    /*回复 */
    public static final String reply =IP_s+"/api/doctor.make_an_appointment/reply";
    /*申请执业资格证认证 */
    public static final String uploadLicense =IP_s+"/api/doctor.hospital_users/uploadLicense";

    /*医生详情 */
    public static final String doctorDetails =IP_s+"/api/user.hospital/doctorDetails";

    /*订阅列表 */
    public static final String getSubscribeList =IP_s+"/api/doctor.make_an_appointment/getsubscribeList";

    /*读取新通知*/
    public static final String getchangeNewPatientRead = IP_s + "/api/doctor.make_an_appointment/changeNewPatientRead";

    /*注销账号*/
    public static final String logoutNumber=IP_s+"/api/doctor.hospital_users/cancelAccount";

    public static final String easemobGetUser = IP_s +"/api/easemob/getUser";

    /*问诊列表 */
    public static final String interroList =IP_s+"/api/user.interrogation/interroList";

    /*结束问诊 */
    public static final String finishChat =IP_s+"/api/user.interrogation/finished";

    /*更新版本*/
    public static final String appv=IP_s+"/api/doctor.index/appv";
}
