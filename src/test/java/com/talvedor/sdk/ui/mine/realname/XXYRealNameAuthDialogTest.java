/*
 * Tests the real-name dialog and the verified screen for the user that MineTests.login() created.
 * Every test starts with fcm state 0 and real-name not mandatory. show() asks the SDK to show the
 * dialog and builds the activity from the intent it started. submit() fills the name and ID fields
 * and commits. Results are checked through toasts and the listener calls recorded in CALLS.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.view.KeyEvent;
import android.view.View;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.MineTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYRealNameAuthDialogTest {

    /**
     * A well-formed ID number, used for every accepted submit and as the value the verified screen
     * masks.
     */
    private static final String ID = "110101199003071234";
    private XxyRoutes.Account user;

    @Before
    public void setUp() throws Exception {
        user = login();
        AppConfig.setIsFcm(0);
        AppConfig.setIsOpenRealNameAuth(false);
    }

    private XXYRealNameAuthDialog show() {
        XXYSdk.getInstance(app()).showRealNameAuth();
        return start(XXYRealNameAuthDialog.class, shadowOf(app()).getNextStartedActivity());
    }

    private void submit(XXYRealNameAuthDialog d, String name, String id) {
        type(d, "xxy_real_name_auth_name", name);
        type(d, "xxy_real_name_auth_idCard", id);
        click(d, "xxy_real_name_auth_commit");
    }

    @Test
    public void submitTellsTheListenerThePrefNames() {
        // The isrealname preference, "1" to "4", picks the callback. Round 0 stores "1" and
        // expects loginSuccess; round 3 stores "4" and expects changeSmallSuccess. The first two
        // pass the user's account and the last two pass the mUid "m1".
        String[] listeners = {"loginSuccess", "changeAccountSuccess", "smallToGameSuccess", "changeSmallSuccess"};
        AppConfig.setmUid("m1");
        for (int i = 0; i < 4; i++) {
            PreferenceUtil.putString(app(), "isrealname", String.valueOf(i + 1));
            CALLS.clear();
            // Reset every round so that each show starts from fcm 0.
            AppConfig.setIsFcm(0);
            XXYRealNameAuthDialog d = show();
            submit(d, "", ID);
            assertEquals("用户名为空", toast());
            submit(d, "张三", "12345");
            assertEquals("身份证号格式错误", toast());
            submit(d, "张三", ID);
            assertArrayEquals(new Object[]{user.uid, i < 2 ? user.account : "m1"}, await(listeners[i]));
            // Exactly one call is recorded after the clear, so submitting fires only the chosen
            // callback.
            assertEquals(1, CALLS.size());
            assertTrue(d.isFinishing());
        }
    }

    @Test
    public void pendingStateAndItsRefresh() {
        PreferenceUtil.putString(app(), "isrealname", "1");
        // Fcm -1 opens the pending view: the form is hidden and the pending line is shown.
        AppConfig.setIsFcm(-1);
        XXYRealNameAuthDialog d = show();
        View form = view(d, "xxy_dialog_relename_line");
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(View.VISIBLE, view(d, "xxy_dialog_relename_lineing").getVisibility());
        // Each refresh reads the status set on the server account. "1" shows the pending toast,
        // and "-1" shows the failure toast and brings the form back. "0" then ends with
        // loginSuccess carrying the account.
        for (String[] s : new String[][]{{"1", "实名认证中..."}, {"-1", "实名认证失败"}}) {
            user.realNameStatus = s[0];
            click(d, "xxy_dialog_relename_refresh");
            Await.until(() -> s[1].equals(toast()));
        }
        assertEquals(View.VISIBLE, form.getVisibility());
        user.realNameStatus = "0";
        click(d, "xxy_dialog_relename_refresh");
        assertEquals(user.account, await("loginSuccess")[1]);
        assertTrue(d.isFinishing());
    }

    @Test
    public void mandatoryRealNameCannotBeClosed() {
        AppConfig.setIsOpenRealNameAuth(true);
        XXYRealNameAuthDialog d = show();
        assertEquals(View.GONE, view(d, "xxy_real_name_auth_close").getVisibility());
        // While real-name is mandatory, the back key is consumed (onKeyDown returns true). An
        // expired token makes the submit fail, and the dialog stays open.
        assertTrue(d.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        AppConfig.setToken("expired");
        submit(d, "张三", ID);
        await("realNameAuthFail");
        assertFalse(d.isFinishing());
    }

    @Test
    public void mineScreenMasksAVerifiedUser() {
        // With fcm 1 the screen shows the server's stored name and ID masked. The name keeps its
        // first character, and the ID keeps its first six and last four digits. The submit button
        // is hidden.
        user.realName = "张三丰";
        user.idCard = ID;
        AppConfig.setIsFcm(1);
        XXYRealNameAuthActivity a = start(XXYRealNameAuthActivity.class, null);
        Await.until(() -> "张**".equals(text(view(a, "xxy_name"))));
        assertEquals("110101******1234", text(view(a, "xxy_cardId")));
        assertEquals(View.GONE, view(a, "xxy_submit").getVisibility());
    }
}
