package com.talvedor.sdk.ui.login;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.renvorix.sjlr.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.talvedor.sdk.config.*;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stub.server.*;
import testsupport.Await;

import static com.talvedor.sdk.ui.login.LoginTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYLoginActivityTest {

    /**
     * Passes the id as the assert message, so a failure names the view whose visibility was wrong.
     */
    private static void visible(Activity a, int want, String... ids) {
        for (String id : ids) {
            assertEquals(id, want, view(a, id).getVisibility());
        }
    }

    @Test
    public void switchesLayOutTheScreenAndAccountLoginSucceeds() throws Exception {
        // With mode 1 and the email, QQ, Weibo, trial, secret-manager and customer switches off,
        // the screen must open on the phone layout with those other entries hidden.
        Application app = init("defaultLoginMode", 1, "isOpenEmail", false, "isOpenQQ", false, "isOpenWeiBo", false,
                "isOpenTryPlay", false, "isOpenSecretManager", false, "isOpenCustomer", false);
        XxyRoutes.Account tom = user(phone("tom"), "pw1");
        XXYLoginActivity la = open(app);
        visible(la, View.VISIBLE, "xxy_login_phone_layout", "xxy_login_used_account");
        visible(la, View.GONE, "xxy_login_account_layout", "xxy_login_used_email", "xxy_login_used_qq", "xxy_login_more_type");

        click(la, "xxy_login_used_account");
        visible(la, View.VISIBLE, "xxy_login_account_layout");
        type(la, "xxy_login_account", "");
        // The checks run in a fixed order: an empty account is refused before the password is
        // looked at, and the password before the agreement box.
        refused(la, "xxy_login", "请输入账号");
        type(la, "xxy_login_account", "nobody" + tom.account);
        refused(la, "xxy_login", "请输入密码");
        type(la, "xxy_login_password", "bad");
        refused(la, "xxy_login", "请确认同意用户协议与隐私政策");
        agree(la, "xxy_login_agreement");
        click(la, "xxy_login");
        assertEquals("账号不存在", await("loginFail")[0]);
        visible(la, View.VISIBLE, "xxy_login_accout_error");
        // Cleared so the next await sees the wrong-password failure, not the one already recorded.
        CALLS.clear();
        type(la, "xxy_login_account", tom.account);
        // Editing the account field hides the account error again.
        visible(la, View.GONE, "xxy_login_accout_error");
        click(la, "xxy_login");
        click(la, "xxy_login"); // a second tap before the reply: no loading dialog stays behind
        assertEquals("密码不正确", await("loginFail")[0]);
        // The double tap above must leave no dialog still showing once the failure has arrived.
        Await.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        visible(la, View.VISIBLE, "xxy_login_password_error");
        type(la, "xxy_login_password", "pw1");
        // With overlay drawing refused, a correct login first opens the overlay permission
        // settings instead of finishing.
        ShadowSettings.setCanDrawOverlays(false);
        click(la, "xxy_login");
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        la.onStart(); // back from the settings: the login goes on once
        assertArrayEquals(new Object[]{tom.uid, tom.account}, await("loginSuccess"));
        assertTrue(la.isFinishing());
        // A further onStart after the screen is finishing must not report the login a second time.
        CALLS.clear();
        la.onStart();
        Await.until(() -> true);
        assertFalse(CALLS.containsKey("loginSuccess"));
    }

    @Test
    public void phoneCodeLoginCountsDownAndA303SetsThePassword() throws Exception {
        Application app = init("defaultLoginMode", 1);
        XxyRoutes.Account bob = user(phone("135"), "pw");
        XXYLoginActivity la = open(app);
        refused(la, "xxy_countDown", "请输入手机号码");
        type(la, "xxy_login_phone", "1380013");
        // Seven digits fail the phone format check before any code is sent.
        refused(la, "xxy_countDown", "手机号码格式不正确");
        type(la, "xxy_login_phone", bob.account);
        TextView countDown = view(la, "xxy_countDown");
        countDown.performClick();
        Await.until(() -> countDown.getText().toString().endsWith("秒后可发送"));
        // While the countdown runs, both the send button and the phone field stay disabled.
        assertFalse(countDown.isEnabled() || view(la, "xxy_login_phone").isEnabled());
        type(la, "xxy_editCode", "12");
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_goNext", "验证码不正确");
        type(la, "xxy_editCode", XxyRoutes.lastCode(bob.account));
        click(la, "xxy_goNext");
        assertArrayEquals(new Object[]{bob.uid, bob.account}, await("loginSuccess"));

        // This number gets no account from user, so the code login takes the 303 path and starts
        // the password-setting screen with request code 1007.
        String phone = phone("137");
        XXYLoginActivity next = open(app);
        type(next, "xxy_login_phone", phone);
        click(next, "xxy_countDown");
        Await.until(() -> !view(next, "xxy_login_phone").isEnabled());
        type(next, "xxy_editCode", XxyRoutes.lastCode(phone));
        agree(next, "xxy_login_agreement");
        click(next, "xxy_goNext");
        XXYLoginSettingPasswordActivity sp = started(next, XXYLoginSettingPasswordActivity.class, 1007);
        type(sp, "xxy_login_setting_password", "newpw");
        click(sp, "xxy_login_setting_password_finish");
        back(next, sp);
        Await.until(() -> XXYRealNameAuthDialog.class.getName().equals(next()));
        assertEquals("newpw", XxyRoutes.find(phone).password);
    }

    @Test
    public void emailCodeLoginReportsTheEmailAsTheAccount() throws Exception {
        // Mode 2 opens the email layout; a typed code is refused until a code has been sent.
        Application app = init("defaultLoginMode", 2);
        XxyRoutes.Account eve = user(phone("eve") + "@mail.test", "pw3");
        XXYLoginActivity la = open(app);
        type(la, "xxy_login_email", eve.account);
        type(la, "xxy_editCode_emali", "123456");
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_goNext_emali", "请发送验证码");
        click(la, "xxy_login_send_email_code");
        Await.until(() -> !view(la, "xxy_login_email").isEnabled());
        type(la, "xxy_editCode_emali", XxyRoutes.lastCode(eve.account));
        click(la, "xxy_goNext_emali");
        // For email logins the reported account is the email address itself.
        assertArrayEquals(new Object[]{eve.uid, eve.account}, await("loginSuccess"));
    }

    @Test
    public void qqWeiboAndOneClickLogins() throws Exception {
        Application app = init("isOpenSecretManager", false);
        String openid = phone("QQ");
        XxyRoutes.Account qq = user("qq" + openid, null);
        XXYLoginActivity la = open(app);
        agree(la, "xxy_login_agreement");
        // With no app resolving the QQ login intent, the tap fails at once.
        refused(la, "xxy_login_used_qq", "授权失败");
        // Registering a ResolveInfo for Tencent.ACTION_LOGIN in the QQ package lets the SDK treat
        // QQ as installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Tencent.ACTION_LOGIN)
                .setPackage(Tencent.QQ_PACKAGE), new ResolveInfo());
        Intent granted = new Intent().putExtra("access_token", "t").putExtra("expires_in", "60").putExtra("openid", openid);
        // server out of reach: the loading goes, the user can try again
        String url = AppParamConfig.BASE_URL;
        // Nothing listens on port 1 of the loopback, so the login request fails; the wait below
        // expects the loading dialog to be dismissed. The real URL is put back before the retry.
        AppParamConfig.BASE_URL = "http://127.0.0.1:1/";
        click(la, "xxy_login_used_qq");
        // Answers the request the screen started with code 11101, handing back the granted token,
        // expiry and openid.
        shadowOf(la).receiveResult(asked(la, 11101), Activity.RESULT_OK, granted);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        AppParamConfig.BASE_URL = url;
        click(la, "xxy_login_used_qq");
        shadowOf(la).receiveResult(asked(la, 11101), Activity.RESULT_OK, granted);
        // Third-party logins report the uid with an empty account string.
        assertArrayEquals(new Object[]{qq.uid, ""}, await("loginSuccess"));

        CALLS.clear();
        String wb = phone("W");
        XxyRoutes.Account weibo = user("wb" + wb, null);
        la = open(app);
        agree(la, "xxy_login_agreement");
        click(la, "xxy_login_more_type");
        // Same pattern for Weibo: make its authorize intent resolve, then answer the request
        // started with code 32973.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(SsoHandler.ACTION_AUTHORIZE)
                .setPackage(SsoHandler.WEIBO_PACKAGE), new ResolveInfo());
        click(la, "xxy_login_used_weBo");
        shadowOf(la).receiveResult(asked(la, 32973), Activity.RESULT_OK, new Intent().putExtra("uid", wb).putExtra("access_token", "t"));
        assertArrayEquals(new Object[]{weibo.uid, ""}, await("loginSuccess"));

        CALLS.clear();
        XxyRoutes.Account local = user(phone("local"), null);
        la = open(app);
        agree(la, "xxy_login_agreement");
        click(la, "xxy_login_used_local_phone");
        // With no line number set, the one-click login stops with the no-SIM toast.
        Await.until(() -> "未检测到sim卡".equals(ShadowToast.getTextOfLatestToast()));
        // Setting the line number to the account's phone lets the second tap log in, and the phone
        // is reported as the account.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(local.phone);
        click(la, "xxy_login_used_local_phone");
        assertArrayEquals(new Object[]{local.uid, local.phone}, await("loginSuccess"));
    }

    @Test
    public void boxAndWeChatLogins() throws Exception {
        Application app = init("isOpenSecretManager", false, "isOpenBox", true);
        XXYLoginActivity la = open(app);
        agree(la, "xxy_login_agreement");
        refused(la, "xxy_login_used_weChat", "您还未安装微信");
        // checkActivities(true) makes starting an unresolved activity fail, so the box launch is
        // refused; it is turned off again afterwards.
        shadowOf(app).checkActivities(true);
        refused(la, "xxy_login_used_box", "您还没有安装盒子");
        shadowOf(app).checkActivities(false);
        XxyRoutes.Account boxer = user(phone("box"), "pwb");
        // the box's account is logged in only with its password
        app.sendBroadcast(new Intent("xxy.com.box.login.auth").putExtra("code", 1).putExtra("account", boxer.account)
                .putExtra("password", "forged").putExtra("uid", boxer.uid).putExtra("token", "tk9").putExtra("isFcm", true));
        assertEquals("密码不正确", await("loginFail")[0]);
        CALLS.clear();
        app.sendBroadcast(new Intent("xxy.com.box.login.auth").putExtra("code", 1).putExtra("account", boxer.account)
                .putExtra("password", "pwb"));
        assertArrayEquals(new Object[]{boxer.uid, boxer.account}, await("loginSuccess"));

        // WeChat answers its entry activity, which posts the user to the screen
        CALLS.clear();
        open(app);
        XxyRoutes.Account wx = user("weixin" + phone("o"), null);
        PreferenceUtil.putString(app, "weChatUrl", AppParamConfig.BASE_URL);
        SendAuth.Resp resp = new SendAuth.Resp();
        // substring(6) strips the "weixin" prefix to get back the openid that grant links to the
        // nickname.
        resp.code = XxyWeChatRoutes.grant(wx.account.substring(6), "小明", 1);
        // Builds the message as WeChat would deliver it, addressed to WXEntryActivity; send turns
        // it into a started activity, which is captured below.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + AppConfig.getWeChatAppId();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // The captured intent gets the wx_token_key extra, and is then used to set up
        // WXEntryActivity so the response is handled as on a device.
        Intent answer = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertArrayEquals(new Object[]{wx.uid, ""}, await("loginSuccess"));
        // The nickname given to grant is stored in AppConfig.
        assertEquals("小明", AppConfig.getNickName());
    }

    @Test
    public void trialRegistersAQuickAccountThatGoesOnToTheGame() throws Exception {
        Application app = init("isOpenSecretManager", false);
        XXYLoginActivity la = open(app);
        agree(la, "xxy_login_agreement");
        click(la, "xxy_login_more_type");
        click(la, "xxy_login_used_tryPlay");
        // The trial screen must be started with request code 1002.
        XXYLoginTryActivity trial = started(la, XXYLoginTryActivity.class, 1002);
        // storage permission asked, refused: an account all the same
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // The runtime permission request appears as a started-for-result intent; its first
        // requested name must be write storage.
        Intent ask = shadowOf(trial).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.getStringArrayExtra(names)[0]);
        // Results {-1, 0} are PERMISSION_DENIED for storage and PERMISSION_GRANTED for the second
        // entry; the quick account must still be created.
        shadowOf(trial).receiveResult(ask, Activity.RESULT_OK, new Intent(ask).putExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, 0}));
        TextView account = view(trial, "xxy_login_try_account");
        Await.until(() -> account.length() > 0);
        XxyRoutes.Account quick = XxyRoutes.find(account.getText().toString());
        assertEquals(quick.password, ((TextView) view(trial, "xxy_login_try_password")).getText().toString());
        // Saving the account picture is refused because storage was denied.
        refused(trial, "xxy_login_try_save_photo", "读写权限被拒绝，无法保存图片");

        click(trial, "xxy_login_try_toGame");
        // Returning the trial result lets the login screen go on to the real-name dialog with the
        // quick account's uid set.
        back(la, trial);
        assertEquals(XXYRealNameAuthDialog.class.getName(), next());
        assertEquals(quick.uid, AppConfig.getUid());
    }

    @Test
    public void registerByAccountThenGoOnToLogin() throws Exception {
        Application app = init("isOpenSecretManager", false);
        PreferenceUtil.putBoolean(app, "istryclose", true);
        XXYLoginActivity la = open(app);
        click(la, "xxy_login_register_account_acc");
        XXYRegisterActivity early = started(la, XXYRegisterActivity.class, 1002);
        // "已有账号去登录" before registering: back to the login screen, nobody logged in
        click(early, "xxy_register_login");
        back(la, early);
        // Leaving the register screen unregistered must not finish the login screen.
        assertFalse(la.isFinishing());

        click(la, "xxy_login_register_account_acc");
        XXYRegisterActivity ra = started(la, XXYRegisterActivity.class, 1002);
        // Switches the register screen to its account tab.
        click(ra, "xxy_register_accout");
        String name = phone("reg");
        type(ra, "xxy_register_account", name);
        type(ra, "xxy_register_password", "pw4");
        type(ra, "xxy_register_password_again", "pw5");
        // Mismatched passwords are refused before the agreement is checked.
        refused(ra, "xxy_register", "两次密码不一致");
        type(ra, "xxy_register_password_again", "pw4");
        refused(ra, "xxy_register", "请确认同意用户协议与隐私政策");
        agree(ra, "xxy_register_agreement");
        type(ra, "xxy_register_account", name);
        click(ra, "xxy_register");
        Await.until(() -> view(ra, "xxy_register_sucess").getVisibility() == View.VISIBLE);
        // A successful registration saves the new name under the "account" preference.
        assertEquals(name, PreferenceUtil.getString(app, "account"));
        click(ra, "xxy_register_login");
        back(la, ra);
        // Choosing to log in from the success view logs the new account in and goes on to the
        // real-name dialog.
        assertEquals(XXYRealNameAuthDialog.class.getName(), next());
        assertEquals(XxyRoutes.find(name).uid, AppConfig.getUid());
    }

    @Test
    public void registerByPhoneSetsThePasswordOnA303() throws Exception {
        Application app = init();
        XXYLoginActivity la = open(app);
        click(la, "xxy_login_register_account_acc");
        XXYRegisterActivity ra = started(la, XXYRegisterActivity.class, 1002);
        click(ra, "xxy_register_phone");
        String phone = phone("136");
        type(ra, "xxy_login_phone", phone);
        click(ra, "xxy_countDown");
        Await.until(() -> !view(ra, "xxy_login_phone").isEnabled());
        type(ra, "xxy_editCode", XxyRoutes.lastCode(phone));
        // On the phone tab the agreement is only checked when going on, after the code is typed.
        refused(ra, "xxy_goNext", "请确认同意用户协议与隐私政策");
        agree(ra, "xxy_register_agreement_phone");
        click(ra, "xxy_goNext");
        // Phone registration for an unknown number also goes through the password-setting screen
        // with request code 1007, then shows the success view.
        XXYLoginSettingPasswordActivity sp = started(ra, XXYLoginSettingPasswordActivity.class, 1007);
        type(sp, "xxy_login_setting_password", "pw6");
        click(sp, "xxy_login_setting_password_finish");
        back(ra, sp);
        Await.until(() -> view(ra, "xxy_register_sucess").getVisibility() == View.VISIBLE);
        assertEquals("pw6", XxyRoutes.find(phone).password);
        assertEquals(phone, PreferenceUtil.getString(app, "account"));
    }
}
