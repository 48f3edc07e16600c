package com.talvedor.sdk.ui.message;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYChatAdapter;
import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.ui.message.socket.XXYJWebSocketClient;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.widget.HorizontalListView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StandInServer;
import stub.server.XxyChatRoutes;
import stub.server.XxyRoutes;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYChatActivityTest {

    private Application app;
    /**
     * Every activity opened by a test, so tearDown can destroy it and close its connection.
     */
    private final List<ActivityController<XXYChatActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // bindService creates the real XXYJWebSocketClientService, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        String url = StandInServer.start().url();
        PreferenceUtil.putString(app, "baseUrl", url);
        XXYSdk.getInstance(app);
        AppParamConfig.BASE_URL = url;
        XxyRoutes.Account me = user("me");
        AppConfig.setUid(me.uid);
        AppConfig.setToken(me.token);
        PreferenceUtil.putString(app, "account", me.account);
    }

    @After
    public void tearDown() {
        // 离开页面：注销 EventBus、广播并关闭连接
        for (ActivityController<XXYChatActivity> c : opened) {
            c.destroy();
        }
        opened.clear();
        // Cleared so later tests in the same JVM do not bind real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    private static XxyRoutes.Account user(String name) {
        XxyRoutes.Account a = XxyRoutes.create(name + System.nanoTime(), "pw123456");
        XxyRoutes.login(a);
        return a;
    }

    /** Another user's socket that sends one chat message to a chat type and waits for its echo. */
    private static void otherSays(String readId, String text) throws Exception {
        List<String> got = new ArrayList<>();
        WebSocketClient other = new WebSocketClient(URI.create(XxyChatRoutes.socketUrl() + "?token=" + user("other").token)) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { got.add(m); }
            public void onClose(int c, String r, boolean remote) { }
            public void onError(Exception e) { }
        };
        other.connectBlocking();
        // Code 1 frame with ReadId and Type both set to readId, Type as a bare number; the text is
        // pasted in raw, so it must not contain quotes or backslashes.
        other.send("{\"Code\":1,\"Data\":{\"ReadId\":\"" + readId + "\",\"Type\":" + readId + ",\"Message\":\"" + text + "\"}}");
        // Waits for at least one frame back, the echo of this message, pinging on each poll.
        Await.until(() -> nudged(other) && got.size() > 0);
        other.closeBlocking();
    }

    private View v(Activity a, String name) {
        return a.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private RecyclerView list(Activity a) {
        return (RecyclerView) v(a, "xxy_chat_content");
    }

    /** The last row shown: its text, and 1 if it is the user's own. */
    private boolean lastIs(Activity a, String text, int type) {
        RecyclerView list = list(a);
        // Returns false rather than failing while the list or its adapter is not ready, so waits
        // keep polling.
        XXYChatAdapter adapter = list == null ? null : (XXYChatAdapter) list.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = adapter.getItemCount() - 1;
        // Creates and binds a holder for the last position off-screen, so the row's text can be
        // read even if it is not laid out.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(list, adapter.getItemViewType(last));
        adapter.onBindViewHolder(h, last);
        TextView msg = h.itemView.findViewById(app.getResources().getIdentifier("xxy_chat_msg", "id", app.getPackageName()));
        return text.equals(msg.getText().toString()) && adapter.getItemViewType(last) == type;
    }

    /** Pings: the stand-in's pong flushes a frame that Java-WebSocket 1.5.7's server can leave unsent (lost write interest). */
    private static boolean nudged(WebSocketClient c) {
        if (c.isOpen()) {
            c.sendPing();
        }
        // Always true, so it can lead an && condition and ping on every poll.
        return true;
    }

    /** Waits until the last row is this text and type. */
    private void shows(Activity a, String text, int type) throws Exception {
        WebSocketClient c = client(a);
        Await.until(() -> nudged(c) && lastIs(a, text, type));
    }

    private static XXYJWebSocketClient client(Activity a) throws Exception {
        // Reads the activity's private client field by reflection; it can be null before the
        // socket is set up.
        Field f = XXYChatActivity.class.getDeclaredField("client");
        f.setAccessible(true);
        return (XXYJWebSocketClient) f.get(a);
    }

    private XXYChatActivity open() {
        // setup runs the activity through create, start and resume.
        opened.add(Robolectric.buildActivity(XXYChatActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    @Test
    public void chatTypesShowAsTabsWithTheirHistory() throws Exception {
        // Sent before the screen opens, so it can only appear as loaded history.
        otherSays("1", "世界频道的旧消息");
        XXYChatActivity a = open();
        Await.until(() -> lastIs(a, "世界频道的旧消息", 0));
        RecyclerView worldList = list(a);
        int world = worldList.getAdapter().getItemCount();
        HorizontalListView tabs = (HorizontalListView) v(a, "xxy_chat_listView");
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("世界", ((XXYTabBean) tabs.getAdapter().getItem(0)).getName());

        // Selecting tab 1 replaces the list view, so the wait looks for a new RecyclerView with an
        // adapter.
        tabs.performItemClick(null, 1, 1);
        Await.until(() -> ((XXYTabBean) tabs.getAdapter().getItem(1)).isSelected() && list(a) != worldList && list(a).getAdapter() != null);
        assertFalse(((XXYTabBean) tabs.getAdapter().getItem(0)).isSelected());
        assertFalse(lastIs(a, "世界频道的旧消息", 0));
        // 公会页只显示公会的消息
        int guild = list(a).getAdapter().getItemCount();
        otherSays("1", "世界的新消息");
        otherSays("2", "公会的新消息");
        shows(a, "公会的新消息", 0);
        // The world message adds nothing here; only the guild message adds one row.
        assertEquals(guild + 1, list(a).getAdapter().getItemCount());

        // 回到世界：历史只显示一次，新消息照常显示
        tabs.performItemClick(null, 0, 0);
        Await.until(() -> list(a).getAdapter() != null && lastIs(a, "世界的新消息", 0));
        // History is shown once plus the new message, capped at 10 rows: with 4 world rows the
        // count is 5, with 10 it stays 10.
        assertEquals(Math.min(10, world + 1), list(a).getAdapter().getItemCount());
        otherSays("1", "回到世界后的消息");
        shows(a, "回到世界后的消息", 0);

        // 没有聊天类型：显示空视图
        List<Map<String, Object>> types = new ArrayList<>(XxyChatRoutes.TYPES);
        XxyChatRoutes.TYPES.clear();
        try {
            XXYChatActivity empty = open();
            Await.until(() -> v(empty, "xxy_chat_empty").getVisibility() == View.VISIBLE);
        } finally {
            XxyChatRoutes.TYPES.addAll(types);
        }
    }

    @Test
    public void sentMessageReachesSocketAndFramesShowAsOwnOrOthers() throws Exception {
        XXYChatActivity a = open();
        Await.until(() -> client(a) != null && client(a).isOpen() && list(a) != null && list(a).getAdapter() != null);
        TextView input = (TextView) v(a, "xxy_chat_input_msg");
        input.setText("大家好");
        v(a, "xxy_chat_send_msg").performClick();
        // The user's own message shows as type 1 and the input is cleared.
        shows(a, "大家好", 1);
        assertEquals("", input.getText().toString());

        input.setText("草稿");
        otherSays("1", "你好呀");
        shows(a, "你好呀", 0);
        assertEquals("草稿", input.getText().toString()); // another's message leaves the draft

        // 空白内容不发送
        int count = list(a).getAdapter().getItemCount();
        input.setText("   ");
        v(a, "xxy_chat_send_msg").performClick();
        otherSays("1", "之后的消息");
        shows(a, "之后的消息", 0);
        assertEquals(count + 1, list(a).getAdapter().getItemCount());
    }

    @Test
    public void closedSocketReconnectsAndLeavingShowsTheBall() throws Exception {
        XXYChatActivity a = open();
        Await.until(() -> client(a) != null && client(a).isOpen() && list(a) != null && list(a).getAdapter() != null);
        XXYJWebSocketClient c = client(a);
        c.closeBlocking();
        // the "isClose" broadcast is handled once the socket is closed, as on a device
        while (!c.isClosed()) {
            Thread.sleep(5);
        }
        // The same client object must open again.
        Await.until(c::isOpen);
        ((TextView) v(a, "xxy_chat_input_msg")).setText("重连后的消息");
        v(a, "xxy_chat_send_msg").performClick();
        shows(a, "重连后的消息", 1);

        // Cleared so the next started service is the one that leaving starts.
        shadowOf(app).clearStartedServices();
        v(a, "xxy_chat_back").performClick();
        assertTrue(a.isFinishing());
        assertEquals(XXYFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutSocketAddressLeavingDoesNotUnbind() {
        // An expired token makes the screen show the login-expired toast.
        AppConfig.setToken("expired");
        // on a device, unbinding a connection that was never bound throws
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        open();
        Await.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Destroys the screen inside the test, so a throwing unbind fails this test; the @After
        // run then finds the list empty.
        tearDown();
    }
}
