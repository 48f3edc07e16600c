/*
 * Exercises XXYSdk through Robolectric against the local server set up by LoginTests.sdk(),
 * reading listener callbacks from LoginTests' CALLS map. The first test clears the singleton and
 * its preferences. It expects config from the bundled asset on a fresh getInstance and from stored
 * preferences on the next one. The second walks the privacy dialog: every policy link in both
 * message texts, the decline path through a second panel and an exit prompt, then acceptance and
 * the stored agreement flag. The third checks that six kinds of report reach the server, and that
 * user info, server change and logout answer their listeners.
 */
package com.talvedor.sdk;

import android.app.*;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvedor.sdk.config.*;
import com.talvedor.sdk.event.*;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.login.LoginTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** XXYSdk's config, privacy dialog and init, and the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class XXYSdkTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own game activity for
     * the SDK's dialogs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Last EventBus code seen by onEvent; the getUserInfo result is awaited as code 3.
     */
    private int event;

    @Subscribe
    public void onEvent(EventBusEvent<Object> e) {
        event = e.getCode();
    }

    /**
     * Searches whichever dialog was shown most recently, so it must be called after the step that
     * opens the dialog it means.
     */
    private View find(String name) {
        return ShadowDialog.getLatestDialog().findViewById(id(app, name));
    }

    @Test
    public void getInstanceLoadsTheAssetOnceThenTheStoredConfig() throws Exception {
        // The private singleton is cleared by reflection so that getInstance does its first-time
        // setup again. The "xxy_sdk" preferences are cleared too, so this call starts with nothing
        // stored.
        Field singleton = XXYSdk.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        app.getSharedPreferences("xxy_sdk", 0).edit().clear().commit();
        XXYSdk.getInstance(app);
        assertEquals("http://xxy-sdk.invalid/", AppParamConfig.BASE_URL);
        assertEquals("xxybox", PreferenceUtil.getString(app, "boxName"));

        // A stored pid of "9" must show up after the next fresh getInstance, which shows that the
        // second load reads preferences.
        PreferenceUtil.putString(app, "pid", "9");
        singleton.set(null, null);
        XXYSdk.getInstance(app);
        assertEquals("9", AppParamConfig.PID);
    }

    @Test
    public void privacyDialogLinksCancelAndConfirm() throws Exception {
        XXYSdk sdk = sdk();
        sdk.showCaptainCarTimeAlertDialog(game, "1001", "7");
        Dialog d = ShadowDialog.getLatestDialog();
        // Each message view must hold at least four clickable spans in this page order. Each link
        // must start an activity whose url extra names the matching asset page, and that asset
        // file must open.
        String[] pages = {"privacy_policy", "user_agreement", "share_listing", "access_rules"};
        Intent page = null;
        for (String mess : new String[]{"xxy_tv_mess", "xxy_tv_mess2"}) {
            TextView tv = (TextView) find(mess);
            ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
            for (int i = 0; i < 4; i++) {
                links[i].onClick(tv);
                page = shadowOf(app).getNextStartedActivity();
                assertEquals("file:///android_asset/web/" + pages[i] + ".html", page.getStringExtra("url"));
                app.getAssets().open("web/" + pages[i] + ".html").close();
            }
        }
        // The last link's intent is reused to build the web screen, whose WebView must load
        // exactly that url.
        XXYWebActivity web = Robolectric.buildActivity(XXYWebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) view(web, "xxy_web_view")).getLastLoadedUrl());

        // Declining shows the second panel, and declining again raises an exit prompt. Cancelling
        // that prompt leaves the privacy dialog showing. Because the exit prompt is now the latest
        // dialog, d is searched directly for confirm2.
        find("xxy_bottom_cancel").performClick();
        assertEquals(View.VISIBLE, find("xxy_line_dialog2").getVisibility());
        find("xxy_bottom_cancel2").performClick();
        find("xxy_dialog_exit_game_cancel").performClick();
        assertTrue(d.isShowing());
        d.findViewById(id(app, "xxy_bottom_confirm2")).performClick();
        // initSdkSuccess hands back the two ids that were passed to the dialog.
        assertArrayEquals(new Object[]{"1001", "7"}, await("initSdkSuccess"));
        assertFalse(d.isShowing());

        // With the user agreement cleared, confirming on the first panel must leave a non-null
        // agreement in AppConfig and "1" stored under "agreement".
        CALLS.clear();
        AppConfig.setUserAgreement(null);
        sdk.showCaptainCarTimeAlertDialog(game, "1002", "8");
        find("xxy_bottom_confirm").performClick();
        assertArrayEquals(new Object[]{"1002", "8"}, await("initSdkSuccess"));
        assertNotNull(AppConfig.getUserAgreement());
        assertEquals("1", PreferenceUtil.getString(app, "agreement"));
        // An empty first id is refused through initSdkFail, with the message asserted below.
        sdk.initSdk("", "7", game);
        assertEquals("游戏参数错误", await("initSdkFail")[0]);
    }

    @Test
    public void theGamesCallsReportAndAnswerTheirListeners() throws Exception {
        XXYSdk sdk = sdk();
        // phone("game") gives an account name not used so far in this run.
        XxyRoutes.Account u = XxyRoutes.create(phone("game"), "pw");
        XxyRoutes.login(u);
        AppConfig.setUid(u.uid);
        AppConfig.setToken(u.token);
        // Reports are counted from here, so the six calls below must add exactly six entries, each
        // holding one expected marker.
        int before = XxyRoutes.REPORTS.size();
        sdk.updateRole("r1", "勇者", "10", "s1", "一区", "1", "0", "g1", "公会", "1", "2", "p1", "队伍", "");
        await("updateRoleSuccess");
        sdk.uploadOnline();
        sdk.uploadUserBehavior("我的钱包");
        sdk.uploadUserOnlineTime(300);
        sdk.uploadDeviceInfo();
        sdk.uploadNetInfo();
        Await.until(() -> XxyRoutes.REPORTS.size() == before + 6);
        String got = XxyRoutes.REPORTS.subList(before, before + 6).toString();
        for (String want : new String[]{"roleId=r1", "report=online", "funcName=我的钱包", "seconds=300", "report=device", "report=net"}) {
            assertTrue(got, got.contains(want));
        }
        // Registered only around getUserInfo. The nickname changed on the server account must
        // arrive as event code 3 and then show in AppConfig.
        EventBusUtils.register(this);
        u.nickName = "新昵称";
        sdk.getUserInfo();
        Await.until(() -> event == 3);
        EventBusUtils.unregister(this);
        assertEquals("新昵称", AppConfig.getNickName());

        sdk.changeGameService("1002", "8", u.token);
        assertArrayEquals(new Object[]{"1002", "8"}, await("ChangeGameServiceSuccess"));

        // The logout confirmation is in the latest dialog; after it, AppConfig's token must be
        // null.
        sdk.logoutLogin(game, true);
        find("xxy_dialog_logout_sure").performClick();
        await("exitLoginSuccess");
        assertNull(AppConfig.getToken());
    }
}
