/*
 * Tests the floating ball service and the customer-service screen it can open. Setup logs in,
 * switches the wallet, home and customer entries on and sets one ball function. Windows are read
 * from Robolectric's WindowManager shadow: view 0 is the ball and view 1 the panel. Tests cover
 * drag versus tap, each grid entry's target screen, closing, waiting for overlay permission,
 * customer service restarting the service, and the online-time timer reporting to the server.
 */
package com.talvedor.sdk.ui.service;

import android.content.*;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYCustomerActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.*;

import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.MineTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYFloatServiceTest {

    /**
     * Taken from MineTests when the test object is built; the same Application serves every helper
     * below.
     */
    private final android.app.Application app = app();
    private XxyRoutes.Account user;

    @Before
    public void setUp() throws Exception {
        user = login();
        AppConfig.setIsOpenSmall(false);
        AppConfig.setIsOpenWallet(true);
        AppConfig.setIsOpenHome(true);
        AppConfig.setIsOpenCustomer(true);
        // One ball function plus the wallet, home and customer switches give the four grid items
        // expected below.
        AppConfig.setBallFunc(Collections.singletonList(new XXYInitSystemBean.BallFunc()));
    }

    private List<View> views() {
        // Lists every view currently added through the window manager, in the order they were
        // added.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private ServiceController<XXYFloatService> showGameTool(boolean overlay) {
        ShadowSettings.setCanDrawOverlays(overlay);
        XXYSdk.getInstance(app).showGameTool();
        // showGameTool only asks for the service to start, so the test builds that started service
        // and runs onCreate and onStartCommand itself.
        return Robolectric.buildService(XXYFloatService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Taps the ball, then the panel's grid item or the view with this name. */
    private void tap(View ball, int item, String name) {
        ball.performClick();
        // A tap must add the panel as the second window.
        assertEquals(2, views().size());
        View panel = views().get(1);
        if (name == null) {
            ((GridView) panel.findViewById(id("xxy_float_gridView"))).performItemClick(null, item, item);
        } else {
            panel.findViewById(id(name)).performClick();
        }
    }

    @Test
    public void ballPanelAndItsEntries() {
        user.nickName = "服务端昵称";
        ServiceController<XXYFloatService> service = showGameTool(true);
        View ball = views().get(0).findViewById(id("xxy_float_ball_image"));
        // a drag moves the ball under the finger and opens no panel
        long t = android.os.SystemClock.uptimeMillis();
        // Each event sits at raw position 500 or 400 but is offset to local (5, 5), so the finger
        // moves 100 pixels on screen while staying at the same place in the ball, which is a drag,
        // not a tap.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], e[1], e[1], 0);
            event.offsetLocation(5 - e[1], 5 - e[1]);
            ball.dispatchTouchEvent(event);
        }
        // Running pending main-looper work lets any delayed handling of the drag finish before
        // counting windows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, views().size());
        tap(ball, 0, "xxy_float_back");
        assertEquals(View.GONE, views().get(1).getVisibility());
        // The panel's nickname comes from the server account, not from the locally stored name.
        Await.until(() -> "服务端昵称".equals(text(views().get(1).findViewById(id("xxy_float_nickName")))));
        assertEquals(4, ((GridView) views().get(1).findViewById(id("xxy_float_gridView"))).getCount());

        String[] screens = {"XXYMineWalletActivity", "XXYMineActivity", "XXYCustomerActivity", "XXYWebActivity"};
        for (int i = 0; i < 4; i++) {
            tap(ball, i, null);
            Intent next = shadowOf(service.get()).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith(screens[i]));
            // Only the customer service entry, grid index 2, passes isFloat.
            assertEquals(i == 2, next.getBooleanExtra("isFloat", false));
            assertEquals(View.GONE, ball.getVisibility());
            // Each entry hides the ball, so it is shown again before the next tap.
            ball.setVisibility(View.VISIBLE);
        }
        tap(ball, 0, "xxy_float_close");
        assertEquals(View.GONE, ball.getVisibility());

        XXYSdk.getInstance(app).hideGameTool();
        // hideGameTool asks to stop the service; destroy then has to remove both windows.
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertTrue(views().isEmpty());
    }

    @Test
    public void customerServiceShowsTheDetailsAndBringsTheBallBack() {
        Intent fromBall = new Intent(app, XXYCustomerActivity.class).putExtra("isFloat", true);
        XXYCustomerActivity a = start(XXYCustomerActivity.class, fromBall);
        Await.until(() -> text(view(a, "xxy_customer_info")).contains("400-000-0000"));
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
        // Backing out of a screen opened from the ball starts the float service again.
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutOverlayTheBallWaits() {
        ServiceController<XXYFloatService> service = showGameTool(false);
        // Without overlay permission no window is added at first, and the ball appears once
        // permission is granted.
        assertTrue(views().isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        Await.until(() -> views().size() == 1);
        service.destroy();
    }

    @Test
    public void onlineTimeReports() throws Exception {
        ServiceController<XXYFloatService> service = showGameTool(true);
        // The timer task is private, so it is read by reflection and run by hand rather than
        // waiting for its schedule.
        java.lang.reflect.Field field = XXYFloatService.class.getDeclaredField("onLineTimeTimerTask");
        field.setAccessible(true);
        for (String seconds : new String[]{"300", "600"}) {
            ((TimerTask) field.get(service.get())).run();
            // Each run must produce a report for this uid with the next total, 300 then 600
            // seconds.
            Await.until(() -> XxyRoutes.REPORTS.stream().anyMatch(r -> user.uid.equals(r.get("uid")) && seconds.equals(r.get("seconds"))));
        }
        service.destroy();
    }
}
