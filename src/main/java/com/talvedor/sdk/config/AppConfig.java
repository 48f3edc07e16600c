/*
 * Holds process-wide configuration and signed-in user state in static fields, and a paired static
 * getter and setter reads or replaces each one with no other logic. Nothing is initialized here,
 * so a getter called before its setter returns the Java default: null for strings and lists, false
 * for flags and zero for numbers. Setters overwrite without validation, range checks or side
 * effects, and the last write wins. Related values, such as an app id and its key or a master
 * switch and its sub-switches, are stored independently and must each be set on their own.
 */
package com.talvedor.sdk.config;

import com.talvedor.sdk.bean.XXYInitSystemBean;

import java.util.List;

/**
 * Every member is static and no constructor is declared, so any instance made through the implicit
 * public no-arg constructor carries no state of its own. Each caller reads and writes the same
 * single set of values held by the class.
 */
public class AppConfig {
    /**
     * 应用 id
     */
    private static String sid;
    /**
     * 渠道 id
     */
    private static String gid;
    /**
     * 微信 appId
     */
    private static String weChatAppId;
    /**
     * 微信 appKey
     */
    private static String weChatAppKey;
    /**
     * qq appId
     */
    private static String qqAppId;
    /**
     * qq appKey
     */
    private static String qqAppKey;
    /**
     * 新浪 appId
     */
    private static String sinaAppId;
    /**
     * 新浪 appKey
     */
    private static String sinaAppKey;
    /**
     * 本地 appId
     */
    private static String localAppId;
    /**
     * 本地 appKey
     */
    private static String localAppKey;
    /**
     * Kept apart from uid with its own getter and setter, so setting one of the two never changes
     * the other.
     */
    private static String mUid;
    /**
     * 删除用户链接
     */
    private static String deleteUserUrl;
    /**
     * 用户 id
     */
    private static String uid;
    /**
     * 昵称
     */
    private static String nickName;
    /**
     * 是否已设置密码
     */
    private static boolean isSettingPassword;
    /**
     * 是否有设置支付密码
     */
    private static boolean isPayPwd;
    /**
     * vip 等级
     */
    private static int vipLevel;
    /**
     * 是否是星级会员
     */
    private static boolean isStarVip;
    /**
     * 性别
     */
    private static String sex;
    /**
     * 币
     */
    private static long coin;
    /**
     * 积分
     */
    private static long integral;
    /**
     * 1：充值币
     * 0：充值积分
     */
    private static int rechargeType;
    /**
     * qq
     */
    private static String qq;
    /**
     * 微信
     */
    private static String weChat;
    /**
     * 邮箱
     */
    private static String email;
    /**
     * 手机
     */
    private static String phone;
    /**
     * 地址
     */
    private static String address;
    /**
     * 年龄
     */
    private static int age;
    /**
     * 城市
     */
    private static String city;
    /**
     * 头像
     */
    private static String headerImg;
    /**
     * 数量
     */
    private static long count;
    /**
     * token
     */
    private static String token;
    /**
     * 包盒
     */
    private static String packageBox;
    /**
     * 是否开启新闻
     */
    private static boolean isOpenNews;
    /**
     * 是否开启主页
     */
    private static boolean isOpenHome;
    /**
     * 是否开启盒子
     */
    private static boolean isOpenBox;
    /**
     * 是否开启个人中心
     */
    private static boolean isOpenAccount;
    /**
     * 是否开启下载管理
     */
    private static boolean isOpenDownloadManager;
    /**
     * 是否开客服
     */
    private static boolean isOpenCustomer;
    /**
     * 是否开启充值
     */
    private static boolean isOpenWallet;
    /**
     * 是否开启试玩
     */
    private static boolean isOpenTryPlay;
    /**
     * 是否开启本地
     */
    private static boolean isOpenLocal;
    /**
     * 是否开启小号
     */
    private static boolean isOpenSmall;
    /**
     * 是否开启应用列表
     */
    private static boolean isOpenAppList;
    /**
     * 是否开启微信
     */
    private static boolean isOpenWeChat;
    /**
     * 是否开启QQ
     */
    private static boolean isOpenQQ;
    /**
     * 是否开启微博
     */
    private static boolean isOpenWeiBo;
    /**
     * 是否开启注册
     */
    private static boolean isOpenRegister;
    /**
     * 是否开启手机注册
     */
    private static boolean isOpenPhone;
    /**
     * 是否开启邮箱注册
     */
    private static boolean isOpenEmail;
    /**
     * 是否开启修改密码
     */
    private static boolean isOpenUpdatePassword;
    /**
     * 修改密码中，修改密码后，是否必须开启密保
     */
    private static boolean isNeedBindSecret;
    /**
     * 密保
     */
    /**
     * 是否开启密保
     */
    private static boolean isOpenSecretManager;
    /**
     * 是否开启手机密保
     */
    private static boolean isOpenSecretPhone;
    /**
     * 是否开启邮箱密保
     */
    private static boolean isOpenSecretEmail;
    /**
     * 是否开启问题密保
     */
    private static boolean isOpenSecretQuestion;
    /**
     * 开启跳转平台游戏
     */
    private static boolean isOpenToGame;
    /**
     * 实名认证
     */
    private static boolean isOpenRealNameAuth;
    /**
     * 是否开启支付密码
     */
    private static boolean isOpenPayPassword;
    /**
     * 是否收集防沉迷
     */
    private static int isFcm;
    /**
     * 游戏注册修改密保
     */
    private static int regSettingSecret;
    /**
     * 默认登录的方式：0 = 账号，1 = 手机号，2 = 邮箱
     */
    private static int defaultLoginMode;
    /**
     * 包盒图片
     */
    private static String balledImg;
    /**
     * 首页悬浮球的功能
     */
    private static List<XXYInitSystemBean.BallFunc> ballFunc;
    /**
     * 我的专区悬浮球的功能
     */
    private static List<XXYInitSystemBean.HomeFunc> homeFunc;
    /**
     * 隐私政策
     */
    private static String privatePolicy;
    /**
     * 用户协议
     */
    private static String userAgreement;

    //---------------------------------------------分割线---------------------------------------------

    public static String getSid() {
        // Returns null until setSid has been called, so callers that build requests from it see
        // null rather than an empty string on first use.
        return sid;
    }

    /**
     * Stores the argument as given, null included, and the next getSid returns that same value.
     */
    public static void setSid(String sid) {
        AppConfig.sid = sid;
    }

    /**
     * Like sid, this is null until its setter runs and has no fallback value.
     */
    public static String getGid() {
        return gid;
    }

    public static void setGid(String gid) {
        AppConfig.gid = gid;
    }

    /**
     * The WeChat id and key sit in separate fields, so after only setWeChatAppId has run,
     * getWeChatAppKey still returns null.
     */
    public static String getWeChatAppId() {
        return weChatAppId;
    }

    public static void setWeChatAppId(String weChatAppId) {
        AppConfig.weChatAppId = weChatAppId;
    }

    public static String getWeChatAppKey() {
        return weChatAppKey;
    }

    public static void setWeChatAppKey(String weChatAppKey) {
        AppConfig.weChatAppKey = weChatAppKey;
    }

    /**
     * The same id-and-key split applies to the QQ, Sina and local pairs below: each half defaults
     * to null and is set on its own.
     */
    public static String getQqAppId() {
        return qqAppId;
    }

    public static void setQqAppId(String qqAppId) {
        AppConfig.qqAppId = qqAppId;
    }

    public static String getQqAppKey() {
        return qqAppKey;
    }

    public static void setQqAppKey(String qqAppKey) {
        AppConfig.qqAppKey = qqAppKey;
    }

    public static String getSinaAppId() {
        return sinaAppId;
    }

    public static void setSinaAppId(String sinaAppId) {
        AppConfig.sinaAppId = sinaAppId;
    }

    public static String getSinaAppKey() {
        return sinaAppKey;
    }

    public static void setSinaAppKey(String sinaAppKey) {
        AppConfig.sinaAppKey = sinaAppKey;
    }

    public static String getLocalAppId() {
        return localAppId;
    }

    public static void setLocalAppId(String localAppId) {
        AppConfig.localAppId = localAppId;
    }

    public static String getLocalAppKey() {
        return localAppKey;
    }

    public static void setLocalAppKey(String localAppKey) {
        AppConfig.localAppKey = localAppKey;
    }

    /**
     * The lower-case m after "get" mirrors the field name mUid, and the getter returns null until
     * setmUid runs.
     */
    public static String getmUid() {
        return mUid;
    }

    public static void setmUid(String mUid) {
        AppConfig.mUid = mUid;
    }

    public static String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public static void setDeleteUserUrl(String deleteUserUrl) {
        AppConfig.deleteUserUrl = deleteUserUrl;
    }

    /**
     * Returns the value last passed to setUid, which is independent of mUid.
     */
    public static String getUid() {
        return uid;
    }

    /**
     * Passing null clears the stored id, and later getUid calls return null.
     */
    public static void setUid(String uid) {
        AppConfig.uid = uid;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nickName) {
        AppConfig.nickName = nickName;
    }

    /**
     * Returns false both before any call to setIsSettingPassword and after an explicit false, so
     * the two states cannot be told apart from here.
     */
    public static boolean isIsSettingPassword() {
        return isSettingPassword;
    }

    public static void setIsSettingPassword(boolean isSettingPassword) {
        AppConfig.isSettingPassword = isSettingPassword;
    }

    public static boolean isIsPayPwd() {
        return isPayPwd;
    }

    public static void setIsPayPwd(boolean isPayPwd) {
        AppConfig.isPayPwd = isPayPwd;
    }

    /**
     * Returns 0 until set, which looks the same as a level that was really set to 0.
     */
    public static int getVipLevel() {
        return vipLevel;
    }

    public static void setVipLevel(int vipLevel) {
        AppConfig.vipLevel = vipLevel;
    }

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        AppConfig.sex = sex;
    }

    /**
     * The value is a long, so amounts past the int range, such as 3000000000, are kept exactly.
     */
    public static long getCoin() {
        return coin;
    }

    /**
     * No sign check is made, so setCoin(-5) is stored and getCoin then returns -5.
     */
    public static void setCoin(long coin) {
        AppConfig.coin = coin;
    }

    public static long getIntegral() {
        return integral;
    }

    /**
     * Like coin, integral is a long and accepts any value, negative ones included.
     */
    public static void setIntegral(long integral) {
        AppConfig.integral = integral;
    }

    public static int getRechargeType() {
        return rechargeType;
    }

    /**
     * Any int is kept as given: setRechargeType(2) stores 2 even though the field's comment lists
     * only 1 and 0, so callers must handle other values.
     */
    public static void setRechargeType(int rechargeType) {
        AppConfig.rechargeType = rechargeType;
    }

    public static String getQq() {
        return qq;
    }

    public static void setQq(String qq) {
        AppConfig.qq = qq;
    }

    public static String getWeChat() {
        return weChat;
    }

    public static void setWeChat(String weChat) {
        AppConfig.weChat = weChat;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        AppConfig.email = email;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        AppConfig.phone = phone;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        AppConfig.address = address;
    }

    /**
     * Returns 0 until set, and nothing limits the range, so a negative or very large age is
     * returned unchanged.
     */
    public static int getAge() {
        return age;
    }

    public static void setAge(int age) {
        AppConfig.age = age;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        AppConfig.city = city;
    }

    public static String getHeaderImg() {
        return headerImg;
    }

    public static void setHeaderImg(String headerImg) {
        AppConfig.headerImg = headerImg;
    }

    /**
     * The count is held as a long and starts at 0.
     */
    public static long getCount() {
        return count;
    }

    public static void setCount(long count) {
        AppConfig.count = count;
    }

    /**
     * Declared apart from the other profile flags but behaves the same way: false until set, and
     * stored as given.
     */
    public static boolean isIsStarVip() {
        return isStarVip;
    }

    public static void setIsStarVip(boolean isStarVip) {
        AppConfig.isStarVip = isStarVip;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Replaces the previous token outright. Passing null clears it, and getToken then returns
     * null.
     */
    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getPackageBox() {
        return packageBox;
    }

    public static void setPackageBox(String packageBox) {
        AppConfig.packageBox = packageBox;
    }

    /**
     * This and each feature flag below default to false, so the feature reads as switched off
     * until its setter is called with true.
     */
    public static boolean isIsOpenHome() {
        return isOpenHome;
    }

    /**
     * Only this one flag changes. None of the other isOpen flags is derived from or updated with
     * it.
     */
    public static void setIsOpenHome(boolean isOpenHome) {
        AppConfig.isOpenHome = isOpenHome;
    }

    public static boolean isIsOpenBox() {
        return isOpenBox;
    }

    public static void setIsOpenBox(boolean isOpenBox) {
        AppConfig.isOpenBox = isOpenBox;
    }

    public static boolean isIsOpenAccount() {
        return isOpenAccount;
    }

    public static void setIsOpenAccount(boolean isOpenAccount) {
        AppConfig.isOpenAccount = isOpenAccount;
    }

    public static boolean isIsOpenDownloadManager() {
        return isOpenDownloadManager;
    }

    public static void setIsOpenDownloadManager(boolean isOpenDownloadManager) {
        AppConfig.isOpenDownloadManager = isOpenDownloadManager;
    }

    public static boolean isIsOpenCustomer() {
        return isOpenCustomer;
    }

    public static void setIsOpenCustomer(boolean isOpenCustomer) {
        AppConfig.isOpenCustomer = isOpenCustomer;
    }

    public static boolean isIsOpenWallet() {
        return isOpenWallet;
    }

    public static void setIsOpenWallet(boolean isOpenWallet) {
        AppConfig.isOpenWallet = isOpenWallet;
    }

    public static boolean isIsOpenTryPlay() {
        return isOpenTryPlay;
    }

    public static void setIsOpenTryPlay(boolean isOpenTryPlay) {
        AppConfig.isOpenTryPlay = isOpenTryPlay;
    }

    public static boolean isIsOpenLocal() {
        return isOpenLocal;
    }

    public static void setIsOpenLocal(boolean isOpenLocal) {
        AppConfig.isOpenLocal = isOpenLocal;
    }

    public static boolean isIsOpenSmall() {
        return isOpenSmall;
    }

    public static void setIsOpenSmall(boolean isOpenSmall) {
        AppConfig.isOpenSmall = isOpenSmall;
    }

    public static boolean isIsOpenAppList() {
        return isOpenAppList;
    }

    public static void setIsOpenAppList(boolean isOpenAppList) {
        AppConfig.isOpenAppList = isOpenAppList;
    }

    public static boolean isIsOpenWeChat() {
        return isOpenWeChat;
    }

    /**
     * Independent of weChatAppId and weChatAppKey, so the flag can be true while the id is still
     * null.
     */
    public static void setIsOpenWeChat(boolean isOpenWeChat) {
        AppConfig.isOpenWeChat = isOpenWeChat;
    }

    public static boolean isIsOpenQQ() {
        return isOpenQQ;
    }

    public static void setIsOpenQQ(boolean isOpenQQ) {
        AppConfig.isOpenQQ = isOpenQQ;
    }

    public static boolean isIsOpenWeiBo() {
        return isOpenWeiBo;
    }

    public static void setIsOpenWeiBo(boolean isOpenWeiBo) {
        AppConfig.isOpenWeiBo = isOpenWeiBo;
    }

    public static boolean isIsOpenRegister() {
        return isOpenRegister;
    }

    /**
     * The registration switch does not gate isOpenPhone or isOpenEmail here; each of the three is
     * stored and returned on its own.
     */
    public static void setIsOpenRegister(boolean isOpenRegister) {
        AppConfig.isOpenRegister = isOpenRegister;
    }

    public static boolean isIsOpenPhone() {
        return isOpenPhone;
    }

    public static void setIsOpenPhone(boolean isOpenPhone) {
        AppConfig.isOpenPhone = isOpenPhone;
    }

    public static boolean isIsOpenEmail() {
        return isOpenEmail;
    }

    public static void setIsOpenEmail(boolean isOpenEmail) {
        AppConfig.isOpenEmail = isOpenEmail;
    }

    public static boolean isIsOpenUpdatePassword() {
        return isOpenUpdatePassword;
    }

    public static void setIsOpenUpdatePassword(boolean isOpenUpdatePassword) {
        AppConfig.isOpenUpdatePassword = isOpenUpdatePassword;
    }

    /**
     * Setting this master flag leaves isOpenSecretPhone, isOpenSecretEmail and
     * isOpenSecretQuestion as they were, and no combined value is computed from them.
     */
    public static boolean isIsOpenSecretManager() {
        return isOpenSecretManager;
    }

    public static void setIsOpenSecretManager(boolean isOpenSecretManager) {
        AppConfig.isOpenSecretManager = isOpenSecretManager;
    }

    public static boolean isIsOpenSecretPhone() {
        return isOpenSecretPhone;
    }

    public static void setIsOpenSecretPhone(boolean isOpenSecretPhone) {
        AppConfig.isOpenSecretPhone = isOpenSecretPhone;
    }

    public static boolean isIsOpenSecretEmail() {
        return isOpenSecretEmail;
    }

    public static void setIsOpenSecretEmail(boolean isOpenSecretEmail) {
        AppConfig.isOpenSecretEmail = isOpenSecretEmail;
    }

    public static boolean isIsOpenSecretQuestion() {
        return isOpenSecretQuestion;
    }

    public static void setIsOpenSecretQuestion(boolean isOpenSecretQuestion) {
        AppConfig.isOpenSecretQuestion = isOpenSecretQuestion;
    }

    public static boolean isIsOpenToGame() {
        return isOpenToGame;
    }

    public static void setIsOpenToGame(boolean isOpenToGame) {
        AppConfig.isOpenToGame = isOpenToGame;
    }

    public static boolean isIsOpenRealNameAuth() {
        return isOpenRealNameAuth;
    }

    public static void setIsOpenRealNameAuth(boolean isOpenRealNameAuth) {
        AppConfig.isOpenRealNameAuth = isOpenRealNameAuth;
    }

    public static boolean isIsOpenPayPassword() {
        return isOpenPayPassword;
    }

    public static void setIsOpenPayPassword(boolean isOpenPayPassword) {
        AppConfig.isOpenPayPassword = isOpenPayPassword;
    }

    /**
     * Despite the is prefix this returns an int, not a boolean, so callers compare the number. It
     * is 0 until setIsFcm runs.
     */
    public static int isIsFcm() {
        return isFcm;
    }

    public static void setIsFcm(int isFcm) {
        AppConfig.isFcm = isFcm;
    }

    public static int getRegSettingSecret() {
        return regSettingSecret;
    }

    /**
     * Stores any int unchanged, and the getter returns 0 until this is called.
     */
    public static void setRegSettingSecret(int regSettingSecret) {
        AppConfig.regSettingSecret = regSettingSecret;
    }

    public static int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    /**
     * No check is made against the listed modes, so setDefaultLoginMode(5) is kept as 5 and
     * returned by getDefaultLoginMode.
     */
    public static void setDefaultLoginMode(int defaultLoginMode) {
        AppConfig.defaultLoginMode = defaultLoginMode;
    }

    /**
     * Returns null until setBalledImg runs, separate from packageBox.
     */
    public static String getBalledImg() {
        return balledImg;
    }

    public static void setBalledImg(String balledImg) {
        AppConfig.balledImg = balledImg;
    }

    /**
     * Returns the stored list object itself, not a copy, so additions or removals made through it
     * are seen by every later getBallFunc caller. It is null until set.
     */
    public static List<XXYInitSystemBean.BallFunc> getBallFunc() {
        return ballFunc;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getBallFunc without another set call.
     */
    public static void setBallFunc(List<XXYInitSystemBean.BallFunc> ballFunc) {
        AppConfig.ballFunc = ballFunc;
    }

    /**
     * Same sharing as getBallFunc: the stored list object is returned directly and is null before
     * setHomeFunc runs.
     */
    public static List<XXYInitSystemBean.HomeFunc> getHomeFunc() {
        return homeFunc;
    }

    /**
     * Keeps the reference passed in, so the caller and this class share one list from then on.
     */
    public static void setHomeFunc(List<XXYInitSystemBean.HomeFunc> homeFunc) {
        AppConfig.homeFunc = homeFunc;
    }

    /**
     * Stored independently of isOpenUpdatePassword and the secret flags, so setting it true does
     * not switch any of those on.
     */
    public static boolean isIsNeedBindSecret() {
        return isNeedBindSecret;
    }

    public static void setIsNeedBindSecret(boolean isNeedBindSecret) {
        AppConfig.isNeedBindSecret = isNeedBindSecret;
    }

    public static boolean isIsOpenNews() {
        return isOpenNews;
    }

    /**
     * The news flag is separate from isOpenHome, and changing one leaves the other unchanged.
     */
    public static void setIsOpenNews(boolean isOpenNews) {
        AppConfig.isOpenNews = isOpenNews;
    }

    /**
     * Returns null until setPrivatePolicy runs, so the caller must handle a missing policy value.
     */
    public static String getPrivatePolicy() {
        return privatePolicy;
    }

    public static void setPrivatePolicy(String privatePolicy) {
        AppConfig.privatePolicy = privatePolicy;
    }

    public static String getUserAgreement() {
        return userAgreement;
    }

    /**
     * Replaces the previous value. Null is accepted, and getUserAgreement then returns null.
     */
    public static void setUserAgreement(String userAgreement) {
        AppConfig.userAgreement = userAgreement;
    }
}
