/*
 * Runs SdkManager end to end under Robolectric, against the server from StandInServer.start() and
 * the juhexykjsdk class, which records calls and can be set to report payment. Before every test,
 * setUp resets the shared singletons: base URL, SdkManager, init flag, bulletin URL, channel
 * identity and juhexykjsdk state. Every reply reaches listener as "code:msg" in got, and next()
 * waits for and removes the oldest, so assertions consume replies strictly in arrival order.
 */
package com.daldara.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldara.game.sdk.bulletin.BulletinDialog;
import com.daldara.game.sdk.data.InitDataContainer;
import com.daldara.game.sdk.data.LoginDataContainer;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.task.DataCallBack;
import com.daldara.game.sdk.util.SdkUrl;
import com.daldara.game.sdk.util.UserCookies;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.newsdk.com.juhesdk.juhexykjsdk;
import stub.server.DaldaraRoutes;
import stub.server.StandInServer;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private static final String ID_CARD = "110101199001011237";
    private Activity activity;
    private SdkManager sdk;
    private final List<String> got = new CopyOnWriteArrayList<>();
    private final SDKCallBackListener listener = (code, msg) -> got.add(code + ":" + msg);

    @Before
    public void setUp() {
        SdkUrl.setBaseUrl(StandInServer.start().url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.defaultSDK().onDestroy(activity);
        sdk = SdkManager.defaultSDK();
        InitDataContainer.getInstance().setInitSuc(false);
        DaldaraRoutes.setBulletinUrl("");
        DaldaraRoutes.setChannelName("jh_10001", "张三", ID_CARD);
        juhexykjsdk.setPaid(false);
        juhexykjsdk.calls.clear();
    }

    private String next() {
        Await.until(() -> !got.isEmpty());
        return got.remove(0);
    }

    /**
     * lockLoginChannelStatus goes into the setting unchanged; only the floating-button test passes
     * 1.
     */
    private void init(int lockLoginChannelStatus) throws Exception {
        DaldaRaSdkSetting setting = new DaldaRaSdkSetting();
        setting.setAppid("1001");
        setting.setAppkey("key1001");
        setting.setLockFloatingCannelStatus(1);
        setting.setLockLoginChannelStatus(lockLoginChannelStatus);
        sdk.initSDK(activity, setting, listener);
        assertEquals("100:初始化SDK成功", next());
    }

    private Map<String, String> login() throws Exception {
        sdk.login(activity, listener);
        String reply = next();
        assertTrue(reply, reply.startsWith("210:") && reply.contains("\"channel_user_id\":\"jh_10001\""));
        // Returns the server's account record for the saved token; later tests read role_id,
        // is_adult and realName from it.
        return DaldaraRoutes.account(UserCookies.getInstance(activity).getUserToken());
    }

    private static View view(Object parent, String name) {
        // Resolves the id by name at runtime and searches the decor view of either a dialog or an
        // activity.
        View root = parent instanceof Dialog ? ((Dialog) parent).getWindow().getDecorView() : ((Activity) parent).getWindow().getDecorView();
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    @Test
    public void initSdkRunsOwnInitThenChannelInit() throws Exception {
        init(0);
        assertTrue(InitDataContainer.getInstance().isInitSuc());
        assertTrue(juhexykjsdk.calls.contains("init"));
    }

    @Test
    public void callsBeforeInitOrWithoutSettingAnswerErrors() throws Exception {
        // A null setting answers 103, and with no init done, reportGameRole also answers 103.
        sdk.initSDK(activity, null, listener);
        assertEquals("103:DaldaRaSdkSetting不能为空", next());
        sdk.reportGameRole(activity, new GameRoleInfo(), listener);
        assertEquals("103:SDK未初始化成功", next());

        DaldaRaSdkSetting setting = new DaldaRaSdkSetting();
        setting.setAppid("1001");
        setting.setAppkey("key1001");
        sdk.initSDK(activity, setting, listener);
        // the init reply has not come yet
        sdk.login(activity, listener);
        // As a result, login's 211 refusal arrives before the pending 100 init reply.
        assertEquals("211:未初始化SDK！", next());
        assertEquals("100:初始化SDK成功", next());
        // Init has now succeeded but no one is logged in, so pay answers 222.
        sdk.pay(activity, new PayData(), listener);
        assertEquals("222:玩家未登录", next());
    }

    @Test
    public void loginShowsBulletinThenLogsInChannelUser() throws Exception {
        // A non-empty bulletin URL makes login show a BulletinDialog; the login reply is read only
        // after its close button is clicked.
        DaldaraRoutes.setBulletinUrl(StandInServer.start().url() + "bulletin");
        init(0);
        sdk.login(activity, listener);
        Dialog bulletin = ShadowDialog.getLatestDialog();
        assertTrue(bulletin instanceof BulletinDialog);
        view(bulletin, "br_bt_bulletin_close").performClick();
        String reply = next();
        assertTrue(reply, reply.startsWith("210:") && reply.contains("\"channel_user_id\":\"jh_10001\""));
        // The identity set by setChannelName reached the server for this channel user.
        assertEquals(ID_CARD, DaldaraRoutes.identityOf("jh_10001"));
        assertTrue(UserCookies.getInstance(activity).isLogin());
        // Login also fills LoginDataContainer's floating item list.
        assertEquals("用户中心", LoginDataContainer.getInstance().getFloatingItemList().get(0).getName());
    }

    @Test
    public void loginFailsWhenTheIdentityCentreRefusesTheChannelsName() throws Exception {
        // Only the id string differs from setUp; because it is refused, login answers 211.
        DaldaraRoutes.setChannelName("jh_10001", "张三", "11010119900101123A");
        init(0);
        sdk.login(activity, listener);
        assertEquals("211:登录失败", next());
    }

    @Test
    public void payCreatesOrderThenChannelPays() throws Exception {
        init(0);
        login();
        PayData payData = new PayData();
        payData.setMoney(6);
        payData.setProductId("p6");
        sdk.pay(activity, payData, listener);
        // While juhexykjsdk is unpaid, the order reaches the channel and the reply is the 221
        // cancel.
        assertEquals("221:支付取消", next());
        // The recorded channel call holds the order number now set on payData and the amount 6.
        assertTrue(juhexykjsdk.calls.contains("Pay:" + payData.getBoRanOrderNum() + ":6"));
        // within 3 s: dropped before the listener is even checked
        sdk.pay(activity, payData, null);

        // Waits out the 3-second window so the next pay with the same data is processed.
        Thread.sleep(3000);
        // Now the channel reports payment, so the reply is 220.
        juhexykjsdk.setPaid(true);
        sdk.pay(activity, payData, listener);
        assertEquals("220:支付成功", next());
    }

    @Test
    public void reportsAgeAndIdentity() throws Exception {
        init(0);
        Map<String, String> account = login();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        role.setUploadType(3);
        sdk.reportGameRole(activity, role, listener);
        assertEquals("260:角色上报成功", next());
        // The channel received creatRole for r1, and the server stored the role id on the account.
        assertTrue(juhexykjsdk.calls.contains("creatRole:r1"));
        assertEquals("r1", account.get("role_id"));

        sdk.checkAge(new DataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer age) {
                got.add("age:" + age);
            }

            @Override
            public void onFail(String msg) {
                got.add("fail:" + msg);
            }
        });
        // The expected age comes from SdkManager.idCardToAge on the same id, so the check does not
        // hard-code today's date.
        assertEquals("age:" + SdkManager.idCardToAge(ID_CARD), next());

        // The int 4 is stored on the account as the string "4".
        sdk.reportAdult(activity, 4, listener);
        assertEquals("270:上报成功", next());
        assertEquals("4", account.get("is_adult"));
        // Builds a date 16 years and one day before today, places it as yyyyMMdd inside an id
        // string, and expects the account to store 3 for it.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -16);
        birth.add(Calendar.DAY_OF_MONTH, -1);
        sdk.reportAdult(activity, "110101" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "1234", listener);
        assertEquals("270:上报成功", next());
        assertEquals("3", account.get("is_adult"));

        // A well-formed id gives 250, a short one gives some 251 message, and a base URL on port 1
        // of localhost gives the fixed 251 retry message.
        sdk.identityAuthentication("李四", "11010119800101123X", listener);
        assertEquals("250:认证成功", next());
        sdk.identityAuthentication("李四", "1234", listener);
        assertTrue(next().startsWith("251:"));
        SdkUrl.setBaseUrl("http://127.0.0.1:1");
        sdk.identityAuthentication("李四", "11010119800101123X", listener);
        assertEquals("251:认证失败，请重试", next());
    }

    @Test
    public void channelSwitchAccountAnswersLogout() throws Exception {
        sdk.setOnLogoutListener(listener);
        init(0);
        // The logout listener was set before init, and a channel-side cutLogin makes the SDK
        // answer it with 215.
        juhexykjsdk.getInstance(activity).cutLogin();
        assertEquals("215:注销成功", next());
    }

    @Test
    public void realNamePopupSubmitsAndCloses() throws Exception {
        init(0);
        Map<String, String> account = login();
        // Submitting sends the entered name to the server and closes the popup; the test waits for
        // the close before checking realName.
        sdk.showRealNamePopup(activity);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) view(popup, "br_et_real_name")).setText("王五");
        ((EditText) view(popup, "br_et_identify")).setText(ID_CARD);
        view(popup, "br_bt_bind_identify").performClick();
        Await.until(() -> !popup.isShowing());
        assertEquals("王五", account.get("realName"));
    }

    @Test
    public void floatingButtonShowsLoginItemsOrAsksForOverlay() throws Exception {
        init(1);
        login();
        sdk.showFloatingButton(activity);
        // After init(1) and login, showing the button first asks for overlay permission; accepting
        // opens the system overlay settings screen.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(() -> !ask.isShowing());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        View ball = view(activity, "br_tv_floating_ball");
        // The ball and menu live in the activity's window; the first menu item shows the first
        // floating item name from login.
        TextView item = (TextView) ((android.view.ViewGroup) view(activity, "br_ll_floating_menu")).getChildAt(0);
        assertEquals("用户中心", item.getText().toString());
        ball.performClick();
        assertTrue(item.isShown());
        // Clicking an item starts an intent carrying that item's URL.
        item.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginDataContainer.getInstance().getFloatingItemList().get(0).getUrl(), open.getDataString());
        sdk.hideFloatingButton();
        assertFalse(ball.isShown());
    }

    @Test
    public void exitGoesThroughChannelAndLifecycleReachesIt() throws Exception {
        // Before init, exitGame returns false and the listener gets 243 with a null message.
        assertFalse(sdk.exitGame(activity, KeyEvent.KEYCODE_BACK, null, listener));
        assertEquals("243:null", next());

        init(0);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onActivityResult(activity, 1, 0, null);
        // The lifecycle calls reach juhexykjsdk under its own method names.
        assertTrue(juhexykjsdk.calls.containsAll(java.util.Arrays.asList("juheonResume", "juheonPause", "juheonActivityResult")));
        // After init, a back-key exit returns true, answers 231 and finishes the activity.
        assertTrue(sdk.exitGame(activity, KeyEvent.KEYCODE_BACK, null, listener));
        assertEquals("231:退出游戏成功", next());
        assertTrue(activity.isFinishing());
    }
}
