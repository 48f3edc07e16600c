package com.talvedor.sdk.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.login.LoginTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Trial play and registering, each started from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class XXYRegisterActivityTest {

    private static <A extends Activity> A started(Activity from, Class<A> type, int requestCode) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    private static void back(XXYLoginActivity la, Activity child) {
        shadowOf(la).receiveResult(new Intent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void trialRegistersAQuickAccountThatGoesOnToTheGame() {
        Application app = init("isOpenSecretManager", false);
        XXYLoginActivity la = open(app);
        agree(la, "xxy_login_agreement");
        view(la, "xxy_login_more_type").performClick();
        view(la, "xxy_login_used_tryPlay").performClick();
        XXYLoginTryActivity trial = started(la, XXYLoginTryActivity.class, 1002);
        // the storage permission is asked for; a refusal still gives an account
        System.out.println("LASTREQ " + shadowOf(trial).getLastRequestedPermission());
        ShadowActivity.IntentForResult ask = shadowOf(trial).peekNextStartedActivityForResult();
        System.out.println("ASK " + (ask == null ? null : ask.intent + " " + ask.requestCode + " " + ask.intent.getExtras()));
        TextView account = view(trial, "xxy_login_try_account");
        Await.until(() -> account.length() > 0);
        XxyRoutes.Account quick = XxyRoutes.find(account.getText().toString());
        assertEquals(quick.password, ((TextView) view(trial, "xxy_login_try_password")).getText().toString());
        view(trial, "xxy_login_try_save_photo").performClick();
        assertEquals("读写权限被拒绝，无法保存图片", ShadowToast.getTextOfLatestToast());

        view(trial, "xxy_login_try_toGame").performClick();
        assertEquals(1003, shadowOf(trial).getResultCode());
        assertTrue(app.getSystemService(ClipboardManager.class).getText().toString().contains(quick.account));
        back(la, trial);
        // a new account has no real name yet: the login hands on to the real-name dialog
        assertEquals(XXYRealNameAuthDialog.class.getName(), next());
        assertEquals(quick.uid, AppConfig.getUid());
        assertTrue(la.isFinishing());
    }

    @Test
    public void registerByAccountThenGoOnToLogin() {
        Application app = init("isOpenSecretManager", false);
        PreferenceUtil.putBoolean(app, "istryclose", true);
        XXYLoginActivity la = open(app);
        view(la, "xxy_login_register_account_acc").performClick();
        XXYRegisterActivity ra = started(la, XXYRegisterActivity.class, 1002);
        // "已有账号去登录" before registering: back to the login screen, nobody logged in
        view(ra, "xxy_register_login").performClick();
        assertTrue(ra.isFinishing());
        back(la, ra);
        assertFalse(la.isFinishing());

        view(la, "xxy_login_register_account_acc").performClick();
        ra = started(la, XXYRegisterActivity.class, 1002);
        view(ra, "xxy_register_accout").performClick();
        assertEquals("账号注册", ((TextView) view(ra, "xxy_register_title")).getText().toString());
        View register = view(ra, "xxy_register");
        String name = unique("reg");
        set(ra, "xxy_register_account", name);
        set(ra, "xxy_register_password", "pw4");
        assertFalse(register.isEnabled());
        set(ra, "xxy_register_password_again", "pw5");
        refused(ra, "xxy_register", "两次密码不一致");
        set(ra, "xxy_register_password_again", "pw4");
        refused(ra, "xxy_register", "请确认同意用户协议与隐私政策");
        agree(ra, "xxy_register_agreement");
        user(name.toUpperCase(), "x");
        set(ra, "xxy_register_account", name.toUpperCase());
        register.performClick();
        Await.until(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        set(ra, "xxy_register_account", name);
        register.performClick();
        Await.until(() -> view(ra, "xxy_register_sucess").getVisibility() == View.VISIBLE);
        assertEquals(name, PreferenceUtil.getString(app, "account"));

        view(ra, "xxy_register_login").performClick();
        back(la, ra);
        assertEquals(XXYRealNameAuthDialog.class.getName(), next());
        assertEquals(XxyRoutes.find(name).uid, AppConfig.getUid());
    }

    @Test
    public void registerByPhoneSetsThePasswordOnA303() {
        Application app = init();
        XXYLoginActivity la = open(app);
        view(la, "xxy_login_register_account_acc").performClick();
        XXYRegisterActivity ra = started(la, XXYRegisterActivity.class, 1002);
        view(ra, "xxy_register_phone").performClick();
        String phone = "136" + (10000000 + System.nanoTime() % 80000000);
        set(ra, "xxy_login_phone", phone);
        view(ra, "xxy_countDown").performClick();
        Await.until(() -> !view(ra, "xxy_login_phone").isEnabled());
        set(ra, "xxy_editCode", XxyRoutes.lastCode(phone));
        refused(ra, "xxy_goNext", "请确认同意用户协议与隐私政策");
        agree(ra, "xxy_register_agreement_phone");
        view(ra, "xxy_goNext").performClick();
        Await.until(() -> shadowOf(ra).peekNextStartedActivityForResult() != null);
        XXYLoginSettingPasswordActivity sp = started(ra, XXYLoginSettingPasswordActivity.class, 1007);
        set(sp, "xxy_login_setting_password", "pw6");
        view(sp, "xxy_login_setting_password_finish").performClick();
        shadowOf(ra).receiveResult(new Intent(), 1008, shadowOf(sp).getResultIntent());
        Await.until(() -> view(ra, "xxy_register_sucess").getVisibility() == View.VISIBLE);
        assertEquals("pw6", XxyRoutes.find(phone).password);
        assertEquals(phone, PreferenceUtil.getString(app, "account"));
    }
}
