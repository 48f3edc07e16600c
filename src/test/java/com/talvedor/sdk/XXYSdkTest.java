package com.talvedor.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;
import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.login.LoginTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** XXYSdk's entry: config, the privacy dialog and init, and the calls a game makes. */
@RunWith(RobolectricTestRunner.class)
public class XXYSdkTest {

    private Application app;
    private String url;
    private XXYSdk sdk;
    private final List<Integer> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        url = StandInServer.start().url();
        PreferenceUtil.putString(app, "baseUrl", url);
        sdk = XXYSdk.getInstance(app);
        AppParamConfig.BASE_URL = url;
        CALLS.clear();
        XXYManagerListener m = XXYManagerListener.getInstance();
        m.setInitSdkListener(listener(XXYManagerListener.InitSdkListener.class));
        m.setUpdateRoleListener(listener(XXYManagerListener.UpdateRoleListener.class));
        m.setChangeGameServiceListener(listener(XXYManagerListener.ChangeGameServiceListener.class));
        m.setExitLoginListener(listener(XXYManagerListener.ExitLoginListener.class));
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusEvent<Object> event) {
        events.add(event.getCode());
    }

    private static void newSingleton() throws Exception {
        Field f = XXYSdk.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void getInstanceLoadsTheAssetOnceThenTheStoredConfig() throws Exception {
        newSingleton();
        app.getSharedPreferences("xxy_sdk", 0).edit().clear().commit();
        XXYSdk.getInstance(app);
        assertEquals("http://xxy-sdk.invalid/", AppParamConfig.BASE_URL);
        assertEquals("xxy_demo_key", AppParamConfig.KEY);
        assertEquals("xxybox", AppParamConfig.BOX_NAME);
        assertEquals("http://xxy-sdk.invalid/", PreferenceUtil.getString(app, "baseUrl"));
        assertEquals("1", PreferenceUtil.getString(app, "channelId"));

        // a stored baseUrl wins over the asset, with the stored ids
        PreferenceUtil.putString(app, "baseUrl", url);
        PreferenceUtil.putString(app, "pid", "9");
        newSingleton();
        XXYSdk.getInstance(app);
        assertEquals(url, AppParamConfig.BASE_URL);
        assertEquals("9", AppParamConfig.PID);
    }

    @Test
    public void privacyDialogLinksOpenTheirPagesAndConfirmRunsInit() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.showCaptainCarTimeAlertDialog(game, "1001", "7");
        Dialog d = ShadowDialog.getLatestDialog();
        String[] pages = {"privacy_policy", "user_agreement", "share_listing", "access_rules"};
        for (String mess : new String[]{"xxy_tv_mess", "xxy_tv_mess2"}) {
            TextView tv = d.findViewById(id(app, mess));
            ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
            assertEquals(4, spans.length);
            for (int i = 0; i < 4; i++) {
                spans[i].onClick(tv);
                Intent page = shadowOf(app).getNextStartedActivity();
                String pageUrl = "file:///android_asset/web/" + pages[i] + ".html";
                assertEquals(pageUrl, page.getStringExtra("url"));
                app.getAssets().open("web/" + pages[i] + ".html").close();
                XXYWebActivity web = Robolectric.buildActivity(XXYWebActivity.class, page).setup().get();
                assertEquals(pageUrl, shadowOf((WebView) view(web, "xxy_web_view")).getLastLoadedUrl());
            }
        }

        XxyRoutes.SYSTEM.put("isOpenWeiBo", false);
        d.findViewById(id(app, "xxy_bottom_confirm")).performClick();
        assertArrayEquals(new Object[]{"1001", "7"}, await("initSdkSuccess"));
        assertEquals("1", PreferenceUtil.getString(app, "agreement"));
        assertFalse(d.isShowing());
        // initSystem's switches are in place before the game is told
        assertEquals(url + "web/privacy_policy.html", AppConfig.getPrivatePolicy());
        assertFalse(AppConfig.isIsOpenWeiBo());
        assertTrue(AppConfig.isIsOpenQQ());
        XxyRoutes.SYSTEM.put("isOpenWeiBo", true);
    }

    @Test
    public void privacyDialogCancelShowsTheSecondPanelWhoseCancelAsksToExit() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.showCaptainCarTimeAlertDialog(game, "1001", "7");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id(app, "xxy_bottom_cancel")).performClick();
        assertEquals(View.GONE, d.findViewById(id(app, "xxy_line_dialog")).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(id(app, "xxy_line_dialog2")).getVisibility());
        d.findViewById(id(app, "xxy_bottom_cancel2")).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(d, exit);
        exit.findViewById(id(app, "xxy_dialog_exit_game_cancel")).performClick();
        assertFalse(exit.isShowing());
        assertTrue(d.isShowing());
        assertTrue(CALLS.isEmpty());

        d.findViewById(id(app, "xxy_bottom_confirm2")).performClick();
        assertArrayEquals(new Object[]{"1001", "7"}, await("initSdkSuccess"));
    }

    @Test
    public void initFailureReachesTheGame() {
        sdk.initSdk("", "7", app);
        assertEquals("游戏参数错误", await("initSdkFail")[0]);
    }

    @Test
    public void theGamesCallsReportAndAnswerTheirListeners() {
        XxyRoutes.Account u = XxyRoutes.create("game" + System.nanoTime() % 100000, "pw");
        XxyRoutes.login(u);
        AppConfig.setUid(u.uid);
        AppConfig.setToken(u.token);
        int before = XxyRoutes.REPORTS.size();
        sdk.updateRole("r1", "勇者", "10", "s1", "一区", "1", "0", "g1", "公会", "1", "2", "p1", "队伍", "");
        await("updateRoleSuccess");
        sdk.uploadOnline();
        sdk.uploadUserBehavior("我的钱包");
        sdk.uploadUserOnlineTime(300);
        sdk.uploadDeviceInfo();
        sdk.uploadNetInfo();
        Await.until(() -> XxyRoutes.REPORTS.size() == before + 6);
        StringBuilder got = new StringBuilder();
        for (Map<String, String> r : XxyRoutes.REPORTS.subList(before, before + 6)) {
            got.append(r.get("report")).append(r.get("roleId")).append(r.get("funcName")).append(r.get("seconds")).append(',');
        }
        for (String want : new String[]{"roler1nullnull", "onlinenullnullnull", "behaviornull我的钱包null",
                "onlineTimenullnull300", "devicenullnullnull", "netnullnullnull"}) {
            assertTrue(got.toString(), got.toString().contains(want + ","));
        }

        u.nickName = "新昵称";
        sdk.getUserInfo();
        Await.until(() -> events.contains(3));
        assertEquals("新昵称", AppConfig.getNickName());

        sdk.changeGameService("1002", "8", u.token);
        assertArrayEquals(new Object[]{"1002", "8"}, await("ChangeGameServiceSuccess"));
        assertEquals("1002", AppConfig.getGid());
        sdk.changeGameService("1003", "9", "stale");
        await("ChangeGameServiceFail");
        assertEquals("1002", AppConfig.getGid());

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.logoutLogin(game, true);
        ShadowDialog.getLatestDialog().findViewById(id(app, "xxy_dialog_logout_sure")).performClick();
        await("exitLoginSuccess");
        assertNull(AppConfig.getUid());
        assertNull(AppConfig.getToken());
        // logged out: the server refuses, and the game hears of it
        sdk.logoutLogin(game, false);
        await("exitLoginFail");
        sdk.updateRole("r1", "勇者", "10", "s1", "一区", "1", "0", "g1", "公会", "1", "2", "p1", "队伍", "");
        await("updateRoleFail");

        sdk.exitGame(game);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(id(app, "xxy_dialog_exit_game_cancel")).performClick();
        assertFalse(exit.isShowing());
    }
}
