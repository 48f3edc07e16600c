/*
 * Tests the secret-guard management screen and the identity checks that come before setting a pay
 * password. The first test opens the manager with an expired token, then with a valid one. It
 * binds a phone, unbinds the bound email and sets a question, each time through the child screen
 * and, for codes, XXYCodeActivity, whose result it passes back by hand. The second test uses the
 * check-mode screen: an unbound method is refused, and both the phone code and the question answer
 * finish with result code 1006.
 */
package com.talvedor.sdk.ui.secret;

import android.app.Activity;
import android.content.Intent;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.server.XxyRoutes;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYSecretGuardManagerActivityTest extends SecretTestBase {

    /** Sends the code through XXYCodeActivity and hands its result back to the screen that asked. */
    private static void enterCode(Activity asker, String to) {
        // The intent the asking screen started is also the key its result is delivered under, so
        // it is kept for receiveResult below.
        Intent request = next();
        XXYCodeActivity code = open(XXYCodeActivity.class, request);
        type(code, "xxy_code_edit", code(to));
        click(code, "xxy_code_finish");
        ShadowActivity shadow = shadowOf(code);
        // Robolectric does not return a finished activity's result on its own, so the code
        // screen's code and intent are handed to the asker.
        shadowOf(asker).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** 密保管理（登录流程）：显示绑定状态，绑定手机、解绑邮箱、设置密保问题，返回 1010 */
    @Test
    public void bindsAndUnbindsFromTheManager() {
        XxyRoutes.Account u = user(false, true, null);
        AppConfig.setRegSettingSecret(0);
        // An expired token makes the status request fail, giving the re-login toast and leaving
        // the bind entries inactive.
        AppConfig.setToken("expired");
        ActivityController<XXYSecretGuardManagerActivity> c = Robolectric.buildActivity(
                XXYSecretGuardManagerActivity.class, new Intent().putExtra("isLogin", true)).setup();
        XXYSecretGuardManagerActivity m = c.get();
        toast("登录已失效，请重新登录");
        click(m, "phoneSetting"); // the status did not load: nothing opens
        assertNull(shadowOf(m).getNextStartedActivity());
        AppConfig.setToken(u.token);
        // Cycling the controller with a valid token makes the screen reload the binding status.
        c.pause().stop().restart().resume();
        Await.until(() -> "已设置".equals(text(m, "emailIsSetting")));
        assertEquals("未设置", text(m, "phoneIsSetting"));

        click(m, "phoneSetting");
        XXYSecretGuardActivity phone = follow(XXYSecretGuardActivity.class);
        // A clock-derived number differs from the account's, so this is a new binding rather than
        // an unbinding.
        String number = String.format("138%08d", System.nanoTime() % 100000000);
        type(phone, "xxy_etPhone", number);
        click(phone, "xxy_sendCode");
        enterCode(phone, number);
        toast("密保绑定成功");
        assertEquals(number, u.phone);

        click(m, "emailSetting");
        XXYSecretGuardActivity email = follow(XXYSecretGuardActivity.class);
        // Entering the address that is already bound, then confirming the code, unbinds it.
        type(email, "xxy_etPhone", u.email);
        click(email, "xxy_sendCode");
        enterCode(email, u.email);
        toast("密保解绑成功");
        assertNull(u.email);

        click(m, "questionSetting");
        XXYSecretGuardQuestionActivity question = follow(XXYSecretGuardQuestionActivity.class);
        // Picking row 1 stores question id "2", as the assertion below shows.
        pick(question, "xxy_secret_question", 1);
        type(question, "xxy_secret_question_answer", "王老师");
        click(question, "xxy_bindSecret");
        toast("密保绑定成功");
        assertEquals("2", u.questionId);

        c.pause().stop().restart().resume();
        // The reload must show the newly set question and the removed email.
        Await.until(() -> "已设置".equals(text(m, "questionIsSetting")) && "未设置".equals(text(m, "emailIsSetting")));
        click(m, "xxy_back");
        // Backing out of the login flow manager returns result code 1010.
        assertEquals(1010, shadowOf(m).getResultCode());
        assertTrue(m.isFinishing());
    }

    /** 钱包支付密码前的身份验证（1005）：未绑定的方式被拒，手机验证码与密保问题都返回 1006 */
    @Test
    public void checksTheGuardForThePayPassword() {
        // The account has a phone and question 1 with answer "北京" but no email.
        XxyRoutes.Account u = user(true, false, "北京");
        XXYSecretGuardCheckModeActivity mode = open(XXYSecretGuardCheckModeActivity.class, new Intent());
        click(mode, "xxy_secret_check_email");
        toast("该账号未绑定密保邮箱");

        click(mode, "xxy_secret_check_phone");
        Intent request = next();
        XXYSecretGuardCheckActivity check = open(XXYSecretGuardCheckActivity.class, request);
        String code = code(u.phone);
        click(check, "xxy_secret_check_finish_auth");
        toast("请输入验证码");
        // Enters a code certain to differ from the one sent, so the wrong-code toast must appear.
        type(check, "xxy_secret_check_code", code.equals("123456") ? "654321" : "123456");
        click(check, "xxy_secret_check_finish_auth");
        toast("验证码不正确");
        type(check, "xxy_secret_check_code", code);
        click(check, "xxy_secret_check_finish_auth");
        Await.until(() -> check.isFinishing());
        assertEquals(1006, shadowOf(check).getResultCode());
        assertEquals(code, shadowOf(check).getResultIntent().getStringExtra("code"));
        // Passing the check screen's result to the mode screen makes the mode screen end with 1006
        // too.
        shadowOf(mode).receiveResult(request, 1006, shadowOf(check).getResultIntent());
        assertEquals(1006, shadowOf(mode).getResultCode());

        XXYSecretGuardCheckModeActivity again = open(XXYSecretGuardCheckModeActivity.class, new Intent());
        click(again, "xxy_secret_check_question");
        XXYSecretGuardCheckQuestionActivity question = follow(XXYSecretGuardCheckQuestionActivity.class);
        // Row 0 is the bound question 1.
        pick(question, "xxy_secret_check_question", 0);
        type(question, "xxy_secret_check_question_answer", "北京");
        click(question, "xxy_secret_check_question_finish_auth");
        Await.until(() -> question.isFinishing());
        assertEquals(1006, shadowOf(question).getResultCode());
    }
}
