package com.talvedor.sdk.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.config.AppParamConfig;
import org.robolectric.shadows.ShadowDialog;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.login.LoginTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYLoginActivityTest {

    private static void visible(Activity a, boolean want, String... ids) {
        for (String id : ids) {
            assertEquals(id, want ? View.VISIBLE : View.GONE, view(a, id).getVisibility());
        }
    }

    @Test
    public void theScreenFollowsTheSwitchesAndAccountLoginEndsInLoginSuccess() {
        Application app = init("defaultLoginMode", 1, "isOpenEmail", false, "isOpenQQ", false, "isOpenRegister", false,
                "isOpenWeiBo", false, "isOpenBox", false, "isOpenTryPlay", false, "isOpenSecretManager", false,
                "isOpenCustomer", false);
        XxyRoutes.Account tom = user(unique("tom"), "pw1");
        XXYLoginActivity la = open(app);
        visible(la, true, "xxy_login_phone_layout", "xxy_login_used_account", "xxy_login_used_weChat");
        visible(la, false, "xxy_login_account_layout", "xxy_login_email_layout", "xxy_login_used_phone",
                "xxy_login_used_email", "xxy_login_used_qq", "xxy_login_register_account", "xxy_login_more_type");
        assertEquals(View.INVISIBLE, view(la, "xxy_login_forget_password").getVisibility());

        view(la, "xxy_login_used_account").performClick();
        visible(la, true, "xxy_login_account_layout", "xxy_login_used_phone");
        set(la, "xxy_login_account", "");
        refused(la, "xxy_login", "请输入账号");
        set(la, "xxy_login_account", tom.account);
        set(la, "xxy_login_password", "");
        refused(la, "xxy_login", "请输入密码");
        set(la, "xxy_login_password", "pw1");
        refused(la, "xxy_login", "请确认同意用户协议与隐私政策");
        agree(la, "xxy_login_agreement");

        set(la, "xxy_login_account", "nobody" + tom.account);
        view(la, "xxy_login").performClick();
        assertEquals("账号不存在", await("loginFail")[0]);
        visible(la, true, "xxy_login_accout_error");
        set(la, "xxy_login_account", tom.account);
        visible(la, false, "xxy_login_accout_error");
        set(la, "xxy_login_password", "bad");
        CALLS.clear();
        view(la, "xxy_login").performClick();
        assertEquals("密码不正确", await("loginFail")[0]);
        visible(la, true, "xxy_login_password_error");

        set(la, "xxy_login_password", "pw1");
        view(la, "xxy_login").performClick();
        assertArrayEquals(new Object[]{tom.uid, tom.account}, await("loginSuccess"));
        assertTrue(la.isFinishing());
        assertEquals(tom.token, AppConfig.getToken());
        assertEquals("pw1", PreferenceUtil.getString(app, "password"));
    }

    @Test
    public void anUnguardedAccountHandsOnToTheSecretGuardScreen() {
        Application app = init("defaultLoginMode", 3);
        XxyRoutes.Account ann = XxyRoutes.create(unique("ann"), "pw2");
        ann.realNameStatus = "1";
        XXYLoginActivity la = open(app);
        set(la, "xxy_login_account", ann.account);
        set(la, "xxy_login_password", "pw2");
        agree(la, "xxy_login_agreement");
        view(la, "xxy_login").performClick();
        Await.until(() -> shadowOf(la).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult guard = shadowOf(la).getNextStartedActivityForResult();
        assertEquals(XXYSecretGuardManagerActivity.class.getName(), guard.intent.getComponent().getClassName());
        assertTrue(guard.intent.getBooleanExtra("isLogin", false));
        assertFalse(CALLS.containsKey("loginSuccess"));
        shadowOf(la).receiveResult(guard.intent, 1010, null);
        assertArrayEquals(new Object[]{ann.uid, ann.account}, await("loginSuccess"));
    }

    @Test
    public void phoneCodeLoginCountsDownAndA303SetsThePassword() {
        Application app = init("defaultLoginMode", 1);
        XXYLoginActivity la = open(app);
        PreferenceUtil.putString(app, "account", "someone.else");
        set(la, "xxy_login_phone", "");
        refused(la, "xxy_countDown", "请输入手机号码");
        set(la, "xxy_login_phone", "1380013");
        refused(la, "xxy_countDown", "手机号码格式不正确");
        String phone = "137" + (10000000 + System.nanoTime() % 80000000);
        set(la, "xxy_login_phone", phone);
        TextView countDown = view(la, "xxy_countDown");
        countDown.performClick();
        Await.until(() -> countDown.getText().toString().endsWith("秒后可发送"));
        assertFalse(countDown.isEnabled());
        assertFalse(view(la, "xxy_login_phone").isEnabled());

        set(la, "xxy_editCode", "12");
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_goNext", "验证码不正确");
        set(la, "xxy_editCode", XxyRoutes.lastCode(phone));
        view(la, "xxy_goNext").performClick();
        Await.until(() -> shadowOf(la).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult setting = shadowOf(la).getNextStartedActivityForResult();
        assertEquals(1007, setting.requestCode);
        XXYLoginSettingPasswordActivity sp = Robolectric.buildActivity(XXYLoginSettingPasswordActivity.class,
                setting.intent).setup().get();
        assertFalse(view(sp, "xxy_login_setting_password_finish").isEnabled());
        set(sp, "xxy_login_setting_password", "newpw");
        view(sp, "xxy_login_setting_password_finish").performClick();
        assertEquals(1008, shadowOf(sp).getResultCode());
        shadowOf(la).receiveResult(setting.intent, 1008, shadowOf(sp).getResultIntent());

        // a new account has no real name yet: the login hands on to the real-name dialog
        Await.until(() -> XxyRoutes.find(phone) != null && phone.equals(PreferenceUtil.getString(app, "account")));
        assertEquals("newpw", XxyRoutes.find(phone).password);
        assertEquals(XxyRoutes.find(phone).uid, AppConfig.getUid());
        Await.until(() -> XXYRealNameAuthDialog.class.getName().equals(next()));

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("发送验证码", countDown.getText().toString());
        assertTrue(countDown.isEnabled());
    }

    @Test
    public void emailCodeLoginReportsTheEmailAsTheAccount() throws Exception {
        Application app = init("defaultLoginMode", 2);
        XxyRoutes.Account eve = user(unique("eve") + "@mail.test", "pw3");
        XXYLoginActivity la = open(app);
        PreferenceUtil.putString(app, "account", "someone.else");
        set(la, "xxy_login_email", "");
        refused(la, "xxy_login_send_email_code", "请输入邮箱");
        refused(la, "xxy_login_send_email_code", "请不要重复点击");
        Thread.sleep(1000);
        set(la, "xxy_login_email", "eve.mail.test");
        refused(la, "xxy_login_send_email_code", "邮箱格式不正确");
        Thread.sleep(1000);
        set(la, "xxy_login_email", eve.account);
        set(la, "xxy_editCode_emali", "123456");
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_goNext_emali", "请发送验证码");
        view(la, "xxy_login_send_email_code").performClick();
        Await.until(() -> !view(la, "xxy_login_email").isEnabled());
        set(la, "xxy_editCode_emali", XxyRoutes.lastCode(eve.account));
        view(la, "xxy_goNext_emali").performClick();
        assertArrayEquals(new Object[]{eve.uid, eve.account}, await("loginSuccess"));
    }

    /** Lets the package manager find an app for this intent, as if it were installed. */
    private static void installed(Application app, String action, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Auth";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action).setPackage(pkg), info);
    }

    private static void answer(XXYLoginActivity la, int requestCode, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(la).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        shadowOf(la).receiveResult(asked.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    @Test
    public void qqWeiboAndOneClickLoginsEndInLoginSuccess() {
        Application app = init("isOpenSecretManager", false);
        String openid = unique("QQ");
        XxyRoutes.Account qq = user("qq" + openid, null);
        XXYLoginActivity la = open(app);
        refused(la, "xxy_login_used_qq", "请确认同意用户协议与隐私政策");
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_login_used_qq", "授权失败");
        installed(app, Tencent.ACTION_LOGIN, Tencent.QQ_PACKAGE);
        Intent granted = new Intent().putExtra("access_token", "t").putExtra("expires_in", "7200").putExtra("openid", openid);
        // the server is unreachable: the loading goes, and a password login after it is no third-party one
        String url = AppParamConfig.BASE_URL;
        AppParamConfig.BASE_URL = "http://127.0.0.1:1/";
        view(la, "xxy_login_used_qq").performClick();
        answer(la, 11101, granted);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        AppParamConfig.BASE_URL = url;
        XxyRoutes.Account tom = user(unique("tom"), "pw1");
        set(la, "xxy_login_account", tom.account);
        set(la, "xxy_login_password", "pw1");
        view(la, "xxy_login").performClick();
        assertArrayEquals(new Object[]{tom.uid, tom.account}, await("loginSuccess"));

        CALLS.clear();
        la = open(app);
        agree(la, "xxy_login_agreement");
        view(la, "xxy_login_used_qq").performClick();
        answer(la, 11101, granted);
        assertArrayEquals(new Object[]{qq.uid, ""}, await("loginSuccess"));

        CALLS.clear();
        String wb = unique("W");
        XxyRoutes.Account weibo = user("wb" + wb, null);
        la = open(app);
        agree(la, "xxy_login_agreement");
        view(la, "xxy_login_more_type").performClick();
        visible(la, true, "xxy_login_other_type", "xxy_login_title");
        installed(app, SsoHandler.ACTION_AUTHORIZE, SsoHandler.WEIBO_PACKAGE);
        view(la, "xxy_login_used_weBo").performClick();
        answer(la, 32973, null);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        view(la, "xxy_login_used_weBo").performClick();
        answer(la, 32973, new Intent().putExtra("uid", wb).putExtra("access_token", "t"));
        assertArrayEquals(new Object[]{weibo.uid, ""}, await("loginSuccess"));

        CALLS.clear();
        XxyRoutes.Account local = user(unique("local"), null);
        la = open(app);
        agree(la, "xxy_login_agreement");
        view(la, "xxy_login_used_local_phone").performClick();
        Await.until(() -> "未检测到sim卡".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(local.phone);
        view(la, "xxy_login_used_local_phone").performClick();
        assertArrayEquals(new Object[]{local.uid, local.phone}, await("loginSuccess"));
    }

    @Test
    public void boxAndWeChatLogins() {
        Application app = init("isOpenSecretManager", false, "isOpenBox", true);
        XXYLoginActivity la = open(app);
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_login_used_weChat", "您还未安装微信");
        shadowOf(app).checkActivities(true);
        refused(la, "xxy_login_used_box", "您还没有安装盒子");
        shadowOf(app).checkActivities(false);

        Intent auth = new Intent("xxy.com.box.login.auth");
        app.sendBroadcast(new Intent(auth).putExtra("code", 2));
        Await.until(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()));
        app.sendBroadcast(auth.putExtra("code", 1).putExtra("account", "boxer").putExtra("uid", "u9")
                .putExtra("token", "tk9").putExtra("isFcm", true));
        assertArrayEquals(new Object[]{"u9", "boxer"}, await("loginSuccess"));
        assertEquals("tk9", AppConfig.getToken());
    }
}
