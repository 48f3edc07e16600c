package com.talvedor.sdk.ui.login.forget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordQuestionActivity;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.ui.mine.XXYSwitchAccountActivity;
import com.talvedor.sdk.ui.secret.SecretTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.XxyRoutes;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XXYForgetModeActivityTest extends SecretTestBase {

    /**
     * Opens the mode chooser directly with forgetPassword set; isdeleteuser picks deletion mode
     * instead of a password reset.
     */
    private static Intent mode(boolean isdeleteuser) {
        return new Intent(app, XXYForgetModeActivity.class).putExtra("forgetPassword", true)
                .putExtra("isdeleteuser", isdeleteuser);
    }

    /** 从登录界面通过密保手机找回密码，重新登录后用新密码登录 */
    @Test
    public void forgotPasswordByPhoneThenLogsInWithIt() {
        XxyRoutes.Account u = user(true, false, null);
        // Clearing the token means the wait at the end passes only once the re-login stores this
        // account's token.
        AppConfig.setToken(null);
        click(open(XXYLoginActivity.class, new Intent(app, XXYLoginActivity.class)), "xxy_login_forget_password");
        click(follow(XXYForgetModeActivity.class), "xxy_forget_mode_phone");
        XXYForgetPasswordCheckSecretActivity check = follow(XXYForgetPasswordCheckSecretActivity.class);
        type(check, "xxy_forget_password_email_account", u.account);
        click(check, "xxy_secret_check_send_code");
        type(check, "xxy_secret_check_code", code(u.phone));
        click(check, "xxy_secret_check_finish_auth");

        XXYForgetPasswordActivity reset = follow(XXYForgetPasswordActivity.class);
        type(reset, "xxy_forget_password_success_setting_password", "new456");
        type(reset, "xxy_forget_password_success_setting_password_sure", "new457");
        click(reset, "xxy_forget_password_success_finish");
        // A confirmation differing by one character is refused before anything is sent.
        toast("两次密码输入不一致");
        type(reset, "xxy_forget_password_success_setting_password_sure", "new456");
        click(reset, "xxy_forget_password_success_finish");
        Await.until(() -> v(reset, "xxy__reset_sucess").getVisibility() == View.VISIBLE);
        click(reset, "xxy_reset_login");

        // Finishing the reset opens the login screen already filled with the account and the new
        // password.
        XXYLoginActivity login = follow(XXYLoginActivity.class);
        assertEquals(u.account, text(login, "xxy_login_account"));
        assertEquals("new456", text(login, "xxy_login_password"));
        ((CheckBox) v(login, "xxy_login_agreement")).setChecked(true);
        click(login, "xxy_login");
        Await.until(() -> u.token != null && u.token.equals(AppConfig.getToken()));
    }

    /** 通过密保问题找回密码：空账号、答错都被拒绝 */
    @Test
    public void forgotPasswordByQuestion() {
        XxyRoutes.Account u = user(false, false, "北京");
        click(open(XXYForgetModeActivity.class, mode(false)), "xxy_forget_mode_question");
        XXYForgetPasswordQuestionActivity q = follow(XXYForgetPasswordQuestionActivity.class);
        click(q, "xxy_forget_password_question_reset");
        // An empty account is refused first, before question or answer are looked at.
        toast("请输入账号");
        type(q, "xxy_forget_password_question_account", u.account);
        pick(q, "xxy_forget_password_question", 0);
        type(q, "xxy_forget_password_question_answer", "上海");
        // The reset button is enabled once the account, question and answer are filled, even with
        // a wrong answer.
        assertTrue(v(q, "xxy_forget_password_question_reset").isEnabled());
        click(q, "xxy_forget_password_question_reset");
        toast("密保问题或答案错误");
        type(q, "xxy_forget_password_question_answer", "北京");
        click(q, "xxy_forget_password_question_reset");

        XXYForgetPasswordActivity reset = follow(XXYForgetPasswordActivity.class);
        type(reset, "xxy_forget_password_success_setting_password", "new789");
        type(reset, "xxy_forget_password_success_setting_password_sure", "new789");
        click(reset, "xxy_forget_password_success_finish");
        Await.until(() -> "new789".equals(u.password));
    }

    /** 未绑定的方式、错误的验证码被拒绝，页面停留 */
    @Test
    public void refusesWhatIsNotBoundAndAWrongCode() {
        XxyRoutes.Account u = user(false, true, null);
        // secretType 1 verifies by phone and 2 by email; the second open reuses this same intent
        // with the extra overwritten.
        Intent byPhone = new Intent(app, XXYForgetPasswordCheckSecretActivity.class).putExtra("secretType", 1);
        XXYForgetPasswordCheckSecretActivity phone = open(XXYForgetPasswordCheckSecretActivity.class, byPhone);
        type(phone, "xxy_forget_password_email_account", u.account);
        click(phone, "xxy_secret_check_send_code");
        toast("该账号未绑定密保手机");

        XXYForgetPasswordCheckSecretActivity email = open(XXYForgetPasswordCheckSecretActivity.class,
                byPhone.putExtra("secretType", 2));
        assertEquals("密保邮箱找回密码", text(email, "xxy_forget_password_title"));
        type(email, "xxy_forget_password_email_account", u.account);
        click(email, "xxy_secret_check_send_code");
        // Chooses whichever fixed code differs from the issued one, so the code is always wrong.
        String wrong = code(u.email).equals("123456") ? "654321" : "123456";
        type(email, "xxy_secret_check_code", wrong);
        click(email, "xxy_secret_check_finish_auth");
        toast("验证码不正确");
        // After a refused code no further screen is started.
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** 注销账号：弹框链接打开协议，确认后在注销模式下验证密保手机并注销 */
    @Test
    public void deletesTheUserAfterVerifying() {
        XxyRoutes.Account u = user(true, false, null);
        XxyRoutes.login(u);
        AppConfig.setToken(u.token);
        AppConfig.setDeleteUserUrl("http://127.0.0.1/delete.html");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // With true, deleteuser shows the confirmation dialog; its first clickable span opens
        // XXYWebActivity on the delete URL.
        XXYSdk.getInstance(game).deleteuser(game, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(id("xxy_dialog_deleteuser_content"));
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent web = next();
        assertEquals(XXYWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/delete.html", web.getStringExtra("url"));
        // Confirming opens the mode chooser in deletion mode.
        dialog.findViewById(id("xxy_dialog_deleteuser_sure")).performClick();

        XXYForgetModeActivity mode = follow(XXYForgetModeActivity.class);
        assertTrue(mode.getIntent().getBooleanExtra("isdeleteuser", false));
        click(mode, "xxy_forget_mode_phone");
        XXYForgetPasswordCheckSecretActivity check = follow(XXYForgetPasswordCheckSecretActivity.class);
        // In deletion mode the account field is filled with the logged-in account.
        assertEquals(u.account, text(check, "xxy_forget_password_email_account"));
        click(check, "xxy_secret_check_send_code");
        type(check, "xxy_secret_check_code", code(u.phone));
        click(check, "xxy_secret_check_finish_auth");
        follow(XXYDeleteUserActivity.class);
        assertNull(XxyRoutes.find(u.account));

        // 另一账号登录后，本设备的账号记录照常加载，已注销的账号不在其中
        XxyRoutes.Account b = user(false, false, null);
        XxyRoutes.login(b);
        AppConfig.setToken(b.token);
        // After another account logs in, the switch-account list loads and no record may carry the
        // deleted uid.
        ListView records = (ListView) v(open(XXYSwitchAccountActivity.class, null), "xxy_switch_account_listView");
        Await.until(() -> records.getAdapter() != null);
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            assertNotEquals(u.uid, ((XXYSwitchAccountBean) records.getAdapter().getItem(i)).getUid());
        }

        // With false, the test follows straight to the mode chooser in deletion mode without
        // touching a dialog.
        XXYSdk.getInstance(game).deleteuser(game, false);
        assertTrue(follow(XXYForgetModeActivity.class).getIntent().getBooleanExtra("isdeleteuser", false));
    }
}
