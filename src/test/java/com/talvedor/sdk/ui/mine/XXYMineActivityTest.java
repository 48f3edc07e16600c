/*
 * Drives the mine centre and its sub-screens: nickname, head, password and account switching. Each
 * test works with the account that MineTests.login() created. A test sets AppConfig switches,
 * starts an activity and clicks views by resource name. It then checks the started intents,
 * toasts, AppConfig values and the listener calls recorded in CALLS.
 */
package com.talvedor.sdk.ui.mine;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.MineTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYMineActivityTest {

    /**
     * The logged-in account from setUp. Tests compare shown names with it and log it in again on
     * the server when a step needs it to be the current user.
     */
    private XxyRoutes.Account user;

    @Before
    public void setUp() throws Exception {
        user = login();
    }

    @Test
    public void mineCentreLeadsToEachScreen() {
        // Turns off the password, download and app-list rows and turns on the secret manager. The
        // loop below then checks that the three disabled rows are not shown.
        AppConfig.setIsOpenUpdatePassword(false);
        AppConfig.setIsOpenSecretManager(true);
        AppConfig.setIsOpenDownloadManager(false);
        AppConfig.setIsOpenAppList(false);
        XXYInitSystemBean.HomeFunc func = new XXYInitSystemBean.HomeFunc();
        func.setUrl("http://127.0.0.1/act");
        AppConfig.setHomeFunc(Collections.singletonList(func));
        AppConfig.setPhone("13800000000");
        XXYMineActivity a = start(XXYMineActivity.class, null);
        assertEquals(user.nickName, text(view(a, "xxy_mine_name")));
        assertTrue(text(view(a, "xxy_mine_profile")).contains("13800000000"));
        for (String name : new String[]{"password", "download", "app_list"}) {
            assertFalse(view(a, "xxy_mine_" + name).isShown());
        }
        // Pairs of a row-id suffix and the middle of the expected activity name. Clicking
        // xxy_mine_nick_name, for example, must start a class ending in XXYUpdateNickNameActivity,
        // so the loop steps two at a time.
        String[] entries = {"nick_name", "UpdateNickName", "head", "UpdateHead", "switch_account", "SwitchAccount",
                "real_name", "RealNameAuth", "secret", "SecretGuardManager"};
        for (int i = 0; i < entries.length; i += 2) {
            click(a, "xxy_mine_" + entries[i]);
            assertTrue(next().endsWith("XXY" + entries[i + 1] + "Activity"));
        }
        ((ViewGroup) view(a, "xxy_mine_home_func")).getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/act", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(a, "xxy_mine_delete_user");
        // The confirm button lives in the confirmation dialog, not the activity, so it is looked
        // up in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(id("xxy_dialog_deleteuser_sure")).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("isdeleteuser", false));
        click(a, "xxy_mine_logout");
        ShadowDialog.getLatestDialog().findViewById(id("xxy_dialog_logout_sure")).performClick();
        // Logout is only complete once exitLoginSuccess reaches the recorded listener, and only
        // then is the activity expected to be finishing.
        await("exitLoginSuccess");
        assertTrue(a.isFinishing());

        XXYMineActivity b = start(XXYMineActivity.class, null);
        // A fresh instance checks the back key: pressing it starts a service and finishes the
        // screen.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNotNull(shadowOf(b).getNextStartedService());
        assertTrue(b.isFinishing());
    }

    @Test
    public void nicknameAndHeadChange() {
        XXYUpdateNickNameActivity n = start(XXYUpdateNickNameActivity.class, null);
        // A lone space must be rejected with the empty-nickname toast, so whitespace alone does
        // not count as a name.
        type(n, "xxy_update_new_nick_name", " ");
        click(n, "xxy_update_nick_name_confirm");
        assertEquals("请输入新昵称", toast());
        type(n, "xxy_update_new_nick_name", "新名字");
        click(n, "xxy_update_nick_name_confirm");
        Await.until(n::isFinishing);
        assertEquals("新名字", AppConfig.getNickName());

        XXYUpdateHeadActivity h = start(XXYUpdateHeadActivity.class, null);
        GridView grid = view(h, "xxy_update_head_gridView");
        // The head grid fills asynchronously, so clicks wait for all six items. Position 2, the
        // third item, must store a header URL ending in head/3.png.
        Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 2, 2);
        Await.until(h::isFinishing);
        assertTrue(AppConfig.getHeaderImg().endsWith("head/3.png"));
    }

    /**
     * Always types "new1" as the new password, so the old password and the confirmation are the
     * only inputs that vary.
     */
    private void change(XXYUpdatePasswordActivity a, String old, String again) {
        type(a, "xxy_mine_update_password_old_password", old);
        type(a, "xxy_mine_update_password_new_password", "new1");
        type(a, "xxy_mine_update_password_again_new_password", again);
        click(a, "xxy_mine_update_password_confirm");
    }

    @Test
    public void passwordChangeTellsTheGameAndLogsOut() {
        XXYUpdatePasswordActivity a = start(XXYUpdatePasswordActivity.class, null);
        // With every field empty the confirm button starts disabled.
        assertFalse(view(a, "xxy_mine_update_password_confirm").isEnabled());
        // The new password and its confirmation differ ("new1" and "new2"), so the screen rejects
        // the change with a toast and no listener call is expected.
        change(a, "pw123456", "new2");
        assertEquals("两次新密码不一致", toast());
        // A wrong old password reaches the server, and the failure message arrives as the first
        // argument of updatePwdFail.
        change(a, "wrong", "new1");
        assertEquals("原密码不正确", await("updatePwdFail")[0]);
        change(a, "pw123456", "new1");
        // On success the listener receives the new password, the token is cleared, the screen
        // finishes and a service is stopped.
        assertEquals("new1", await("updatePwdSuccess")[0]);
        assertNull(AppConfig.getToken());
        assertTrue(a.isFinishing());
        assertNotNull(shadowOf(a).getNextStoppedService());
    }

    /**
     * Builds the row by calling the adapter's getView directly, so no layout pass is needed, but
     * it first waits until the list has an adapter.
     */
    private View row(XXYSwitchAccountActivity a, int position, String child) {
        ListView list = view(a, "xxy_switch_account_listView");
        Await.until(() -> list.getAdapter() != null);
        return list.getAdapter().getView(position, null, list).findViewById(id("xxy_switch_account_item_" + child));
    }

    @Test
    public void switchDeleteAndCreateAccounts() {
        // Logs a second account in on the server, then logs the user in again. Naming it "other"
        // plus the user's uid keeps it distinct for each test run.
        XxyRoutes.Account other = XxyRoutes.create("other" + user.uid, "pw");
        XxyRoutes.login(other);
        other.realNameStatus = "0";
        XxyRoutes.login(user);
        AppConfig.setIsOpenToGame(false);
        XXYSwitchAccountActivity a = start(XXYSwitchAccountActivity.class, null);
        assertEquals(other.account, text(row(a, 1, "account")));
        ListAdapter rows = ((ListView) view(a, "xxy_switch_account_listView")).getAdapter();
        // The row count is taken before the delete because the delete finishes asynchronously and
        // the wait compares against count - 1.
        int count = rows.getCount();
        row(a, 1, "delete").performClick();
        Await.until(() -> rows.getCount() == count - 1);
        assertEquals("删除账号记录成功", toast());

        // Logging the other account in again lets a new screen offer it in row 0. Switching to it
        // must report its uid and account name, in that order.
        XxyRoutes.login(other);
        row(start(XXYSwitchAccountActivity.class, null), 0, "switch").performClick();
        assertArrayEquals(new Object[]{other.uid, other.account}, await("changeAccountSuccess"));

        // 新建账号：注册返回 1003 后切到新账号，未实名则先实名认证
        XXYSwitchAccountActivity c = start(XXYSwitchAccountActivity.class, null);
        click(c, "xxy_switch_account_create");
        Intent register = shadowOf(c).getNextStartedActivity();
        // The server and AppConfig are switched back to the user before the register result
        // arrives, so the account the screen changes to is the user.
        XxyRoutes.login(user);
        AppConfig.setUid(user.uid);
        AppConfig.setToken(user.token);
        shadowOf(c).receiveResult(register, 1003, null);
        Await.until(c::isFinishing);
        // The screen must store "2" under isrealname and start XXYRealNameAuthDialog next.
        assertEquals("2", PreferenceUtil.getString(c, "isrealname"));
        assertTrue(next().endsWith("XXYRealNameAuthDialog"));
    }
}
