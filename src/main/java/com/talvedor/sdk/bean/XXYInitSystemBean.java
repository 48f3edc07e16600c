/*
 * A mutable settings object with thirty-six fields: strings, three ints, twenty-six booleans and
 * two lists of nested entries, each with one getter and one setter. Accessors read or write only
 * their own field, so nothing is computed or cross-checked, and the setters may be called in any
 * order. The two static nested classes share the same three-string shape and are reached here only
 * through the lists.
 */
package com.talvedor.sdk.bean;

import java.util.List;

/**
 * sdk集成配置
 */
public class XXYInitSystemBean {

    /**
     * balledImg, privatePolicy and userAgreement are stored as plain strings; none is parsed or
     * checked here, and each reads null until set.
     */
    private String balledImg;
    /**
     * rechargeType, regSettingSecret and defaultLoginMode are primitive ints, so an unset value
     * reads 0, and no setter limits their range.
     */
    private int rechargeType;
    private int regSettingSecret;
    private String privatePolicy;
    private String userAgreement;
    /**
     * The twenty-six boolean fields that start here are each false until their setter runs, so any
     * switch that is never set stays off.
     */
    private boolean isSettingPassword;
    private boolean isOpenUpdatePassword;
    private boolean isOpenPayPassword;
    private boolean isOpenTryPlay;
    private boolean isOpenRealNameAuth;
    private boolean isOpenQQ;
    private boolean isOpenWeChat;
    private boolean isOpenWeiBo;
    private boolean isOpenPhone;
    private boolean isOpenEmail;
    private boolean isOpenSecretManager;
    private boolean isOpenToGame;
    private boolean isOpenCustomer;
    private boolean isOpenAccount;
    private boolean isOpenSecretQuestion;
    private boolean isOpenSecretPhone;
    private boolean isOpenSecretEmail;
    private boolean isOpenWallet;
    private boolean isOpenBox;
    private boolean isOpenAppList;
    private boolean isOpenDownloadManager;
    private boolean isOpenNews;
    private boolean isOpenRegister;
    /**
     * Nothing in this class ties isOpenHome to homeFunc, so the flag can be true while the list is
     * null or empty.
     */
    private boolean isOpenHome;
    private boolean isOpenLocal;
    private boolean isOpenSmall;
    private int defaultLoginMode;
    private String packageBox;
    private String deleteUserUrl;
    /**
     * homeFunc and ballFunc start null, and a caller that iterates either one before its setter
     * runs gets a NullPointerException, so check for null first.
     */
    private List<HomeFunc> homeFunc;
    private List<BallFunc> ballFunc;

    /**
     * Returns the list object itself, not a copy, so adding to or removing from the result changes
     * what this bean holds.
     */
    public List<BallFunc> getBallFunc() {
        return ballFunc;
    }

    public String getBalledImg() {
        return balledImg;
    }

    public int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    public String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    /**
     * As with getBallFunc, the stored list is returned directly and may be null.
     */
    public List<HomeFunc> getHomeFunc() {
        return homeFunc;
    }

    public String getPackageBox() {
        return packageBox;
    }

    public String getPrivatePolicy() {
        return privatePolicy;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public int getRegSettingSecret() {
        return regSettingSecret;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    /**
     * Each boolean getter keeps the field's "is" prefix as its method name, so the accessor pair
     * for isOpenAccount is isOpenAccount() and setOpenAccount(boolean).
     */
    public boolean isOpenAccount() {
        return isOpenAccount;
    }

    public boolean isOpenAppList() {
        return isOpenAppList;
    }

    public boolean isOpenBox() {
        return isOpenBox;
    }

    public boolean isOpenCustomer() {
        return isOpenCustomer;
    }

    public boolean isOpenDownloadManager() {
        return isOpenDownloadManager;
    }

    public boolean isOpenEmail() {
        return isOpenEmail;
    }

    public boolean isOpenHome() {
        return isOpenHome;
    }

    public boolean isOpenLocal() {
        return isOpenLocal;
    }

    public boolean isOpenNews() {
        return isOpenNews;
    }

    public boolean isOpenPayPassword() {
        return isOpenPayPassword;
    }

    public boolean isOpenPhone() {
        return isOpenPhone;
    }

    public boolean isOpenQQ() {
        return isOpenQQ;
    }

    public boolean isOpenRealNameAuth() {
        return isOpenRealNameAuth;
    }

    public boolean isOpenRegister() {
        return isOpenRegister;
    }

    public boolean isOpenSecretEmail() {
        return isOpenSecretEmail;
    }

    public boolean isOpenSecretManager() {
        return isOpenSecretManager;
    }

    public boolean isOpenSecretPhone() {
        return isOpenSecretPhone;
    }

    public boolean isOpenSecretQuestion() {
        return isOpenSecretQuestion;
    }

    public boolean isOpenSmall() {
        return isOpenSmall;
    }

    public boolean isOpenToGame() {
        return isOpenToGame;
    }

    public boolean isOpenTryPlay() {
        return isOpenTryPlay;
    }

    public boolean isOpenUpdatePassword() {
        return isOpenUpdatePassword;
    }

    public boolean isOpenWallet() {
        return isOpenWallet;
    }

    public boolean isOpenWeChat() {
        return isOpenWeChat;
    }

    public boolean isOpenWeiBo() {
        return isOpenWeiBo;
    }

    public boolean isSettingPassword() {
        return isSettingPassword;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getBallFunc.
     */
    public void setBallFunc(List<BallFunc> ballFunc) {
        this.ballFunc = ballFunc;
    }

    public void setBalledImg(String balledImg) {
        this.balledImg = balledImg;
    }

    /**
     * Accepts any int, including negatives; nothing here maps the value onto a fixed set of modes.
     */
    public void setDefaultLoginMode(int defaultLoginMode) {
        this.defaultLoginMode = defaultLoginMode;
    }

    public void setDeleteUserUrl(String deleteUserUrl) {
        this.deleteUserUrl = deleteUserUrl;
    }

    /**
     * Like setBallFunc, stores the given list by reference, and passing null clears it.
     */
    public void setHomeFunc(List<HomeFunc> homeFunc) {
        this.homeFunc = homeFunc;
    }

    /**
     * The parameter name drops the "is" prefix, which is why the assignment needs no this.
     * Renaming the parameter to match the field would make the line assign the parameter to itself
     * and leave the field unchanged. The same holds for every boolean setter below.
     */
    public void setOpenAccount(boolean openAccount) {
        isOpenAccount = openAccount;
    }

    public void setOpenAppList(boolean openAppList) {
        isOpenAppList = openAppList;
    }

    public void setOpenBox(boolean openBox) {
        isOpenBox = openBox;
    }

    public void setOpenCustomer(boolean openCustomer) {
        isOpenCustomer = openCustomer;
    }

    public void setOpenDownloadManager(boolean openDownloadManager) {
        isOpenDownloadManager = openDownloadManager;
    }

    public void setOpenEmail(boolean openEmail) {
        isOpenEmail = openEmail;
    }

    public void setOpenHome(boolean openHome) {
        isOpenHome = openHome;
    }

    public void setOpenLocal(boolean openLocal) {
        isOpenLocal = openLocal;
    }

    public void setOpenNews(boolean openNews) {
        isOpenNews = openNews;
    }

    public void setOpenPayPassword(boolean openPayPassword) {
        isOpenPayPassword = openPayPassword;
    }

    public void setOpenPhone(boolean openPhone) {
        isOpenPhone = openPhone;
    }

    public void setOpenQQ(boolean openQQ) {
        isOpenQQ = openQQ;
    }

    public void setOpenRealNameAuth(boolean openRealNameAuth) {
        isOpenRealNameAuth = openRealNameAuth;
    }

    public void setOpenRegister(boolean openRegister) {
        isOpenRegister = openRegister;
    }

    public void setOpenSecretEmail(boolean openSecretEmail) {
        isOpenSecretEmail = openSecretEmail;
    }

    public void setOpenSecretManager(boolean openSecretManager) {
        isOpenSecretManager = openSecretManager;
    }

    public void setOpenSecretPhone(boolean openSecretPhone) {
        isOpenSecretPhone = openSecretPhone;
    }

    public void setOpenSecretQuestion(boolean openSecretQuestion) {
        isOpenSecretQuestion = openSecretQuestion;
    }

    public void setOpenSmall(boolean openSmall) {
        isOpenSmall = openSmall;
    }

    public void setOpenToGame(boolean openToGame) {
        isOpenToGame = openToGame;
    }

    public void setOpenTryPlay(boolean openTryPlay) {
        isOpenTryPlay = openTryPlay;
    }

    public void setOpenUpdatePassword(boolean openUpdatePassword) {
        isOpenUpdatePassword = openUpdatePassword;
    }

    public void setOpenWallet(boolean openWallet) {
        isOpenWallet = openWallet;
    }

    public void setOpenWeChat(boolean openWeChat) {
        isOpenWeChat = openWeChat;
    }

    public void setOpenWeiBo(boolean openWeiBo) {
        isOpenWeiBo = openWeiBo;
    }

    public void setPackageBox(String packageBox) {
        this.packageBox = packageBox;
    }

    public void setPrivatePolicy(String privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    /**
     * rechargeType is likewise unrestricted, so callers that switch on it must handle values they
     * do not expect.
     */
    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setRegSettingSecret(int regSettingSecret) {
        this.regSettingSecret = regSettingSecret;
    }

    public void setSettingPassword(boolean settingPassword) {
        isSettingPassword = settingPassword;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    /**
     * Static nested class, so an instance can be built without an XXYInitSystemBean; it holds
     * three strings, each null until set.
     */
    public static class HomeFunc {

        private String name;
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same three string fields as HomeFunc but is a separate type, so a List<HomeFunc>
     * cannot be passed to setBallFunc, or the reverse.
     */
    public static class BallFunc {

        private String name;
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
