/*
 * Process-wide registry of SDK callbacks: one eagerly created instance holds a single slot per
 * callback interface. The game code fills slots through the setters, and the SDK reads them back
 * through the getters when an operation finishes. Each nested interface pairs a success method
 * with a failure method that takes an error string, and pay adds payExit as a third outcome. A
 * slot holds at most one listener, so setting it again replaces the previous one, and a getter
 * returns null until its setter has been called.
 */
package com.talvedor.sdk;

public class XXYManagerListener {
    private LoginListener loginListener;
    private InitSdkListener initSdkListener;
    private SmallToGameListener smallToGameListener;
    private ChangeAccountListener changeAccountListener;
    private ChangeGameServiceListener changeGameServiceListener;
    private ChangeSmallListener changeSmallListener;
    private PayListener payListener;
    private UpdateRoleListener updateRoleListener;
    private RealNameAuthListener realNameAuthListener;
    private ExitLoginListener exitLoginListener;
    private UpdatePwdListener updatePwdListener;


    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final XXYManagerListener instance = new XXYManagerListener();

    /**
     * Private so the shared instance is the only one; the listener slots are instance fields and
     * live on it.
     */
    private XXYManagerListener(){}

    /**
     * Always returns the same object, so a listener set from one place is seen by every caller.
     */
    public static XXYManagerListener getInstance(){
        return instance;
    }

    /**
     * Every getter returns whatever was last set, or null if nothing was, so callers must check
     * before invoking it.
     */
    public ChangeAccountListener getChangeAccountListener() {
        return changeAccountListener;
    }

    public ChangeGameServiceListener getChangeGameServiceListener() {
        return changeGameServiceListener;
    }

    public ChangeSmallListener getChangeSmallListener() {
        return changeSmallListener;
    }

    public ExitLoginListener getExitLoginListener() {
        return exitLoginListener;
    }

    public InitSdkListener getInitSdkListener() {
        return initSdkListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public RealNameAuthListener getRealNameAuthListener() {
        return realNameAuthListener;
    }

    public SmallToGameListener getSmallToGameListener() {
        return smallToGameListener;
    }

    public UpdatePwdListener getUpdatePwdListener() {
        return updatePwdListener;
    }

    public UpdateRoleListener getUpdateRoleListener() {
        return updateRoleListener;
    }

    /**
     * Every setter overwrites its slot; passing null clears it, and there is no list for several
     * listeners of the same kind.
     */
    public void setChangeAccountListener(ChangeAccountListener changeAccountListener) {
        this.changeAccountListener = changeAccountListener;
    }

    public void setChangeGameServiceListener(ChangeGameServiceListener changeGameServiceListener) {
        this.changeGameServiceListener = changeGameServiceListener;
    }

    public void setChangeSmallListener(ChangeSmallListener changeSmallListener) {
        this.changeSmallListener = changeSmallListener;
    }

    public void setExitLoginListener(ExitLoginListener exitLoginListener) {
        this.exitLoginListener = exitLoginListener;
    }

    public void setInitSdkListener(InitSdkListener initSdkListener) {
        this.initSdkListener = initSdkListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void setRealNameAuthListener(RealNameAuthListener realNameAuthListener) {
        this.realNameAuthListener = realNameAuthListener;
    }

    public void setSmallToGameListener(SmallToGameListener smallToGameListener) {
        this.smallToGameListener = smallToGameListener;
    }

    public void setUpdatePwdListener(UpdatePwdListener updatePwdListener) {
        this.updatePwdListener = updatePwdListener;
    }

    public void setUpdateRoleListener(UpdateRoleListener updateRoleListener) {
        this.updateRoleListener = updateRoleListener;
    }
    /**
     * 切换游戏区服回调
     */
    public interface ChangeGameServiceListener{
        //切换游戏区服成功回调方法
        void ChangeGameServiceSuccess(String gid,String sid);
        //切换游戏区服失败回调方法
        void ChangeGameServiceFail(String error);
    }

    //切换账号
    public interface ChangeAccountListener{
        //切换账号成功回调方法
        void changeAccountSuccess(String uid,String account);
        //切换账号失败回调方法
        void changeAccountFail(String error);
    }
    //切换小号
    public interface ChangeSmallListener{
        //切换小号成功回调方法
        void changeSmallSuccess(String uid,String mUid);
        //切换小号失败回调方法
        void changeSmallFail(String error);
    }

    //退出登录
    public interface ExitLoginListener{
        //退出登录成功回调方法
        void exitLoginSuccess();
        //退出登录失败回调方法
        void exitLoginFail(String error);
    }

    //初始化接口
    public interface InitSdkListener{
        //初始化成功回调方法
        void initSdkSuccess(String gid,String sid);
        //初始化失败回调方法
        void initSdkFail(String error);
    }

    //登录接口
    public interface LoginListener{
        //登录成功回调方法
        void loginSuccess(String uid,String account);
        //登录失败回调方法
        void loginFail(String error);
    }

    //支付接口
    public interface PayListener{

        //支付成功回调方法
        void paySuccess();
        //支付失败回调方法
        void payFail(String error);

        /**
         * Third pay outcome with no arguments, separate from both success and failure.
         */
        void payExit();
    }

    //实名认证
    public interface RealNameAuthListener{

        //实名认证成功回调方法
        void realNameAuthSuccess(String name,String idCard);
        //实名认证失败回调方法
        void realNameAuthFail(String error);
    }

    //小号登录游戏的回调
    public interface SmallToGameListener{
        //小号登录游戏的成功回调方法
        void smallToGameSuccess(String uid,String mUid);
        //小号登录游戏的失败回调方法
        void smallToGameFail(String error);
    }

    /**
     * On success this passes the new password alone, not a pair like the other listeners.
     */
    public interface UpdatePwdListener{
        void updatePwdSuccess(String newPassword);

        /**
         * Failure takes an error string, the same shape as every other fail method here.
         */
        void updatePwdFail(String error);
    }

    /**
     * Like paySuccess and exitLoginSuccess, the success callback here carries no data; only
     * failure carries an error string.
     */
    public interface UpdateRoleListener{
        //角色信息传递成功的回调方法
        void updateRoleSuccess();
        //角色信息传递失败的回调方法
        void  updateRoleFail(String error);
    }

}
