/*
 * Provides shared helpers for the login tests. sdk() points XXYSdk at the local server. It also
 * swaps each listener set through XXYManagerListener's setters for a proxy that writes into CALLS
 * under the method name, and await polls that map. init runs initSdk with chosen server switches,
 * and open starts the login screen through XXYSdk's Login call. The remaining helpers find views
 * by resource name, fill and click them, and pass activity results between screens built from the
 * intents they start.
 */
package com.talvedor.sdk.ui.login;

import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.*;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.*;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.*;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** XXYSdk on the stand-in with recording listeners; screens opened as a game does. */
public final class LoginTests {

    /**
     * Shared by every caller of these helpers. Each callback overwrites an earlier one of the same
     * name, and both sdk() and init() empty the map.
     */
    public static final Map<String, Object[]> CALLS = new ConcurrentHashMap<>();
    /**
     * A copy of the server's switch map taken when the class loads, used to reset SYSTEM before
     * and after each init.
     */
    private static final Map<String, Object> DEFAULTS = new LinkedHashMap<>(XxyRoutes.SYSTEM);
    /**
     * Added to nanoTime in phone(), so two calls within the same nanosecond still give different
     * numbers.
     */
    private static int next;

    private LoginTests() {
    }

    public static XXYSdk sdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = StandInServer.start().url();
        PreferenceUtil.putString(app, "baseUrl", url);
        XXYSdk sdk = XXYSdk.getInstance(app);
        // BASE_URL is set after getInstance, so a value that getInstance loads from the asset or
        // preferences is replaced by the server URL.
        AppParamConfig.BASE_URL = url;
        // Overlay drawing is reported as allowed for every test that uses these helpers.
        ShadowSettings.setCanDrawOverlays(true);
        // Each public setter on XXYManagerListener gets a proxy of its first parameter type. Any
        // call on that proxy is recorded under its method name, with null args stored as an empty
        // array.
        for (Method set : XXYManagerListener.class.getMethods()) {
            if (set.getName().startsWith("set")) {
                Class<?> type = set.getParameterTypes()[0];
                set.invoke(XXYManagerListener.getInstance(), Proxy.newProxyInstance(type.getClassLoader(),
                        new Class<?>[]{type}, (p, m, args) -> CALLS.put(m.getName(), args == null ? new Object[0] : args)));
            }
        }
        // Cleared after the listeners are replaced, so nothing recorded earlier can satisfy an
        // await.
        CALLS.clear();
        return sdk;
    }

    /** Init with these switches (name, value pairs); no small-account step. */
    static Application init(Object... switches) throws Exception {
        XXYSdk sdk = sdk();
        // Switches start from the defaults with isOpenToGame forced off, then each name-value pair
        // is applied. For example, init("a", true) sets SYSTEM["a"] to true. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        XxyRoutes.SYSTEM.putAll(DEFAULTS);
        XxyRoutes.SYSTEM.put("isOpenToGame", false);
        for (int i = 0; i < switches.length; i += 2) {
            XxyRoutes.SYSTEM.put((String) switches[i], switches[i + 1]);
        }
        // The activity argument is null. Once initSdkSuccess arrives, the switches return to the
        // defaults, so later requests see them unchanged.
        sdk.initSdk("1001", "7", null);
        await("initSdkSuccess");
        XxyRoutes.SYSTEM.putAll(DEFAULTS);
        CALLS.clear();
        return RuntimeEnvironment.getApplication();
    }

    static XXYLoginActivity open(Application app) {
        // The app id is cleared, so the wait below can end only after something sets it again
        // during or after the screen's setup.
        AppConfig.setQqAppId(null);
        // The started intent is read from the application's shadow and built into the login
        // activity.
        XXYSdk.getInstance(app).Login("1", "1001");
        XXYLoginActivity la = Robolectric.buildActivity(XXYLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Await.until(() -> AppConfig.getQqAppId() != null);
        return la;
    }

    /** Real name verified, a phone bound: logs in straight to loginSuccess. */
    static XxyRoutes.Account user(String name, String password) {
        XxyRoutes.Account a = XxyRoutes.create(name, password);
        // Status "0" marks the real name as verified. An account that already has a phone keeps
        // it; otherwise a new "139" number is bound.
        a.realNameStatus = "0";
        a.phone = a.phone != null ? a.phone : phone("139");
        return a;
    }

    public static String phone(String prefix) {
        // Prefix plus a number from 10000000 to 89999999 when the sum is non-negative, because the
        // sum is taken mod 80000000 before 10000000 is added. For example, prefix "139" gives an
        // eleven-character string.
        return prefix + (10000000 + (System.nanoTime() + next++) % 80000000);
    }

    public static Object[] await(String method) {
        Await.until(() -> CALLS.containsKey(method));
        // The entry is read but not removed, so a later await for the same name returns at once
        // unless CALLS has been cleared.
        return CALLS.get(method);
    }

    /**
     * Resolves an id by name in the context's package; gives 0 when the name is unknown.
     */
    public static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /**
     * Unchecked cast to whatever view type the caller assigns the result to; a wrong type fails
     * with ClassCastException where the result is used.
     */
    public static <V extends View> V view(Activity a, String name) {
        return (V) a.findViewById(id(a, name));
    }

    static void click(Activity a, String id) {
        view(a, id).performClick();
    }

    static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    static void agree(Activity a, String id) {
        ((CheckBox) view(a, id)).setChecked(true);
    }

    /**
     * Clicks, then expects the latest toast to be exactly this text.
     */
    static void refused(Activity a, String id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static Intent asked(Activity a, int requestCode) {
        // the list also holds plain starts (-1, e.g. this screen's own), newest on top: wait for a request
        Await.until(() -> {
            ShadowActivity.IntentForResult top = shadowOf(a).peekNextStartedActivityForResult();
            return top != null && top.requestCode >= 0;
        });
        // The request is consumed, so the next call of asked waits for a newer one.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        return asked.intent;
    }

    static <A extends Activity> A started(Activity from, Class<A> type, int requestCode) {
        return Robolectric.buildActivity(type, asked(from, requestCode)).setup().get();
    }

    /**
     * Delivers from's result code and data to the screen that started it, matched by from's
     * starting intent, as if from had finished.
     */
    static void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static String next() {
        // Consumes the next activity started from the application and returns its class name, or
        // null when none was started.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
