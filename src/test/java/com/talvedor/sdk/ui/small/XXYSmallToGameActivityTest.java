/*
 * Tests the screen that lets a player enter the game as the main account or a small account. The
 * first test logs in through the login screen and waits for this screen to start. The second opens
 * it directly and covers how the stored isrealname value chooses the callback, the real-name and
 * secret-guard detours, an expired token and the back button. The open helper makes sure a small
 * account exists, so row 0 is the main account and row 1 a small one.
 */
package com.talvedor.sdk.ui.small;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.MineTests.*;
import static com.talvedor.sdk.ui.small.XXYSmallManagerActivityTest.count;
import static com.talvedor.sdk.ui.small.XXYSmallManagerActivityTest.name;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYSmallToGameActivityTest {

    private XxyRoutes.Account user;

    /** The screen with the main account and one small account, which it creates if need be. */
    private XXYSmallToGameActivity open(Intent intent) {
        XXYSmallToGameActivity a = start(XXYSmallToGameActivity.class, intent);
        ListView list = view(a, "xxy_smallList");
        // Row 0, the main account, is always present; only the small one may need creating.
        Await.until(() -> count(list) > 0);
        if (count(list) == 1) {
            click(a, "xxy_createSmall");
            name("甲");
            Await.until(() -> count(list) == 2);
        }
        return a;
    }

    private String pick(XXYSmallToGameActivity a, int row) {
        ListView list = view(a, "xxy_smallList");
        list.performItemClick(null, row, row);
        // Returns the uid of the clicked row, so callers can compare it with callback arguments.
        return ((XXYSmallToGameBean) list.getAdapter().getItem(row)).getmUid();
    }

    @Test
    public void afterLoginTheChosenSmallEntersTheGame() throws Exception {
        user = login();
        user.realNameStatus = "0";
        AppConfig.setIsOpenToGame(true);
        AppConfig.setIsOpenSecretManager(false);
        // No stored small uid and the to-game switch on make a successful login lead to this
        // screen.
        AppConfig.setmUid(null);
        ShadowSettings.setCanDrawOverlays(true);
        XXYSdk.getInstance(app()).Login("1", "1001");
        XXYLoginActivity la = start(XXYLoginActivity.class, shadowOf(app()).getNextStartedActivity());
        type(la, "xxy_login_account", user.account);
        type(la, "xxy_login_password", "pw123456");
        ((CheckBox) view(la, "xxy_login_agreement")).setChecked(true);
        click(la, "xxy_login");
        Intent[] next = {null};
        // Skips any other started activity until this screen's intent appears.
        Await.until(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && XXYSmallToGameActivity.class.getName().equals(next[0].getComponent().getClassName()));

        XXYSmallToGameActivity a = open(next[0]);
        XXYSmallToGameBean main = (XXYSmallToGameBean) ((ListView) view(a, "xxy_smallList")).getAdapter().getItem(0);
        // Row 0 is flagged as the main account and carries the login uid.
        assertTrue(main.isBigAccount());
        assertEquals(user.uid, main.getmUid());
        String mUid = pick(a, 1);
        assertArrayEquals(new Object[]{user.uid, mUid}, await("smallToGameSuccess"));
        assertEquals(mUid, AppConfig.getmUid());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theMainAccountOrASmallEntersAsTheCallerAndChecksPick() throws Exception {
        user = login();
        user.realNameStatus = "0";
        AppConfig.setIsFcm(1);
        AppConfig.setIsOpenSecretManager(false);
        String[] listeners = {"loginSuccess", "changeAccountSuccess"};
        for (int i = 0; i < 2; i++) {
            // Stored isrealname "1" makes entering as the main account fire loginSuccess, and "2"
            // makes it fire changeAccountSuccess, each with uid and account.
            PreferenceUtil.putString(app(), "isrealname", String.valueOf(i + 1));
            CALLS.clear();
            pick(open(null), 0);
            assertArrayEquals(new Object[]{user.uid, user.account}, await(listeners[i]));
        }

        // 小号未实名：先实名认证
        user.realNameStatus = "-1";
        PreferenceUtil.putString(app(), "isrealname", "1");
        XXYSmallToGameActivity a = open(null);
        pick(a, 1);
        Await.until(a::isFinishing);
        assertEquals(XXYRealNameAuthDialog.class.getName(), next());
        // A small account with real-name status "-1" finishes the screen, opens the real-name
        // dialog and stores "3".
        assertEquals("3", PreferenceUtil.getString(app(), "isrealname"));

        // 需要绑定密保：先去密保管理，返回后进入游戏
        user.realNameStatus = "0";
        AppConfig.setIsNeedBindSecret(true);
        AppConfig.setIsOpenSecretManager(true);
        AppConfig.setRegSettingSecret(0);
        CALLS.clear();
        XXYSmallToGameActivity b = open(null);
        String mUid = pick(b, 1);
        ShadowActivity.IntentForResult[] started = {null};
        // Waits for the start with request code 1009, skipping other starts, since that is the
        // secret manager request this flow awaits.
        Await.until(() -> (started[0] = shadowOf(b).getNextStartedActivityForResult()) != null && started[0].requestCode == 1009);
        ShadowActivity.IntentForResult guard = started[0];
        assertEquals(XXYSecretGuardManagerActivity.class.getName(), guard.intent.getComponent().getClassName());
        assertTrue(guard.intent.getBooleanExtra("isLogin", false));
        // Nothing is reported until the manager returns.
        assertFalse(CALLS.containsKey("smallToGameSuccess"));
        // Result code 1010 from the manager lets the pending entry into the game finish with
        // smallToGameSuccess.
        shadowOf(b).receiveResult(guard.intent, 1010, null);
        assertArrayEquals(new Object[]{user.uid, mUid}, await("smallToGameSuccess"));

        AppConfig.setIsOpenSecretManager(false);
        XXYSmallToGameActivity c = open(null);
        AppConfig.setToken("expired");
        pick(c, 1);
        assertEquals("登录已失效，请重新登录", await("smallToGameFail")[0]);
        // A failed switch reports smallToGameFail and keeps the screen open.
        assertFalse(c.isFinishing());

        // 切换失败后返回并过了密保：以大号进入，不报小号转正
        AppConfig.setIsOpenSecretManager(true);
        CALLS.clear();
        click(c, "xxy_back");
        ShadowActivity.IntentForResult back = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1009, back.requestCode);
        // After the failed switch, backing out and passing the secret manager enters as the main
        // account through loginSuccess.
        shadowOf(c).receiveResult(back.intent, 1010, null);
        assertArrayEquals(new Object[]{user.uid, user.account}, await("loginSuccess"));
        assertFalse(CALLS.containsKey("smallToGameSuccess"));
    }
}
