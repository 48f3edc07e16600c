/*
 * Tests the small-account manager screen and switching to a small account. Helpers read rows as
 * the adapter builds them and fill the name dialog last opened. The first test creates, renames,
 * sets as default and deletes rows, then tries an empty name. It also checks the current and
 * default markers and that leaving restarts the float service. The second test switches with the
 * real-name status verified, unverified and with an expired token, checking the callback, stored
 * mUid and whether the screen finishes.
 */
package com.talvedor.sdk.ui.small;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.MineTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYSmallManagerActivityTest {

    static XXYSmallListBean item(ListView list, int i) {
        return (XXYSmallListBean) list.getAdapter().getItem(i);
    }

    static int count(ListView list) {
        // Gives 0 before the adapter is set, so waits can start before the list has loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** A view of the row as the adapter builds it. */
    static View row(ListView list, int i, String name) {
        // Builds a fresh row view, so visibility checks reflect the adapter's current data, not a
        // recycled view.
        return list.getAdapter().getView(i, null, list).findViewById(id(name));
    }

    static View inDialog(String name) {
        return ShadowDialog.getLatestDialog().findViewById(id(name));
    }

    /** Fills the name dialog that opened last and confirms it. */
    static void name(String name) {
        ((EditText) inDialog("xxy_editSmall")).setText(name);
        inDialog("xxy_createSmall").performClick();
    }

    private XXYSmallManagerActivity open() {
        XXYSmallManagerActivity a = start(XXYSmallManagerActivity.class, null);
        // Returns only once the list has its adapter, i.e. the first load has finished.
        Await.until(() -> ((ListView) view(a, "xxy_smallList")).getAdapter() != null);
        return a;
    }

    @Test
    public void managerListsMarksTheCurrentAndReloadsAfterEachChange() throws Exception {
        XxyRoutes.Account user = login();
        XXYSmallManagerActivity a = open();
        ListView list = view(a, "xxy_smallList");
        for (String n : new String[]{"甲", "乙"}) {
            click(a, "xxy_addSmall");
            name(n);
        }
        Await.until(() -> count(list) == 2);
        // Making row 1 current locally is what moves the current marker to row 1 in the checks
        // below.
        AppConfig.setmUid(item(list, 1).getmUid());

        row(list, 0, "xxy_small_edit").performClick();
        assertEquals("甲", ((EditText) inDialog("xxy_editSmall")).getText().toString());
        name("丙");
        Await.until(() -> "丙".equals(item(list, 0).getmName()));
        // Renaming row 0 keeps it unmarked, because the current account is row 1.
        assertEquals(View.GONE, row(list, 0, "xxy_small_current").getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, "xxy_small_current").getVisibility());

        list.performItemClick(null, 0, 0);
        Await.until(() -> item(list, 0).isDefault());
        assertEquals(View.VISIBLE, row(list, 0, "xxy_small_default").getVisibility());
        // Clicking a row makes it the default on the server account too.
        assertEquals(item(list, 0).getmUid(), user.mUid);

        row(list, 1, "xxy_small_del").performClick();
        assertEquals("即将删除  乙", text(inDialog("xxy_small_name")));
        // The first delete dialog is cancelled, so the list must still hold both rows when the
        // delete is confirmed.
        inDialog("xxy_back").performClick();
        row(list, 1, "xxy_small_del").performClick();
        inDialog("xxy_delete").performClick();
        Await.until(() -> count(list) == 1);
        assertEquals("丙", item(list, 0).getmName());

        // 空名称：服务端拒绝，列表不变
        click(a, "xxy_addSmall");
        name("  ");
        // A blank name gets the error toast and adds no row.
        Await.until(() -> "请输入小号名称".equals(toast()));
        assertEquals(1, count(list));

        // Clearing earlier starts means the service found next was started by the back click.
        shadowOf(app()).clearStartedServices();
        click(a, "xxy_back");
        assertTrue(a.isFinishing());
        assertEquals(XXYFloatService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void changeToASmallCallsBackOrAsksForTheRealNameFirst() throws Exception {
        XxyRoutes.Account user = login();
        user.realNameStatus = "0";
        XXYSmallManagerActivity a = open();
        ListView list = view(a, "xxy_smallList");
        click(a, "xxy_addSmall");
        name("甲");
        Await.until(() -> count(list) == 1);
        String mUid = item(list, 0).getmUid();
        row(list, 0, "xxy_small_change").performClick();
        // With real name verified, the switch fires changeSmallSuccess with the main uid and the
        // small uid and stores the small uid.
        assertArrayEquals(new Object[]{user.uid, mUid}, await("changeSmallSuccess"));
        assertEquals(mUid, AppConfig.getmUid());
        assertTrue(a.isFinishing());

        user.realNameStatus = "-1";
        CALLS.clear();
        XXYSmallManagerActivity b = open();
        row(view(b, "xxy_smallList"), 0, "xxy_small_change").performClick();
        Await.until(b::isFinishing);
        assertEquals(XXYRealNameAuthDialog.class.getName(), next());
        // An unverified account makes the screen finish and open the real-name dialog, storing "4"
        // under isrealname, with no success callback.
        assertEquals("4", PreferenceUtil.getString(app(), "isrealname"));
        assertFalse(CALLS.containsKey("changeSmallSuccess"));

        XXYSmallManagerActivity c = open();
        AppConfig.setToken("expired");
        row(view(c, "xxy_smallList"), 0, "xxy_small_change").performClick();
        assertEquals("登录已失效，请重新登录", await("changeSmallFail")[0]);
        // An expired token gives changeSmallFail with the re-login message and leaves the screen
        // open.
        assertFalse(c.isFinishing());
    }
}
