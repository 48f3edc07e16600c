package com.talvedor.sdk.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StandInServer;
import stub.server.XxyRoutes;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the entry and login tests: init with chosen switches, the login screen opened as a game does. */
public final class LoginTests {

    /** Listener calls by method name: the last arguments. */
    public static final Map<String, Object[]> CALLS = new ConcurrentHashMap<>();

    private static final Map<String, Object> DEFAULTS = new LinkedHashMap<>(XxyRoutes.SYSTEM);
    private static int next;

    private LoginTests() {
    }

    /** Inits XXYSdk against the stand-in with these switches (name, value pairs) over the defaults. */
    static Application init(Object... switches) {
        Application app = RuntimeEnvironment.getApplication();
        String url = StandInServer.start().url();
        PreferenceUtil.putString(app, "baseUrl", url);
        XXYSdk.getInstance(app);
        AppParamConfig.BASE_URL = url;
        ShadowSettings.setCanDrawOverlays(true);
        XxyRoutes.SYSTEM.putAll(DEFAULTS);
        XxyRoutes.SYSTEM.put("isOpenToGame", false);
        for (int i = 0; i < switches.length; i += 2) {
            XxyRoutes.SYSTEM.put((String) switches[i], switches[i + 1]);
        }
        CALLS.clear();
        XXYManagerListener m = XXYManagerListener.getInstance();
        m.setInitSdkListener(listener(XXYManagerListener.InitSdkListener.class));
        m.setLoginListener(listener(XXYManagerListener.LoginListener.class));
        XXYSdk.getInstance(app).initSdk("1001", "7", app);
        await("initSdkSuccess");
        XxyRoutes.SYSTEM.putAll(DEFAULTS);
        CALLS.clear();
        return app;
    }

    /** The game's Login call: the login screen it opens, once the third-party config is in. */
    static XXYLoginActivity open(Application app) {
        AppConfig.setQqAppId(null);
        XXYSdk.getInstance(app).Login("1", "1001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        XXYLoginActivity la = Robolectric.buildActivity(XXYLoginActivity.class, intent).setup().get();
        Await.until(() -> AppConfig.getQqAppId() != null);
        return la;
    }

    /** An account that has verified its real name and bound a phone: its login ends in loginSuccess. */
    static XxyRoutes.Account user(String name, String password) {
        XxyRoutes.Account a = XxyRoutes.create(name, password);
        a.realNameStatus = "1";
        a.phone = a.phone == null ? "139" + (10000000 + next++ + (int) (System.nanoTime() % 80000000)) : a.phone;
        return a;
    }

    /** A listener that records its calls in CALLS. */
    public static <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            CALLS.put(m.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    public static Object[] await(String method) {
        Await.until(() -> CALLS.containsKey(method));
        return CALLS.get(method);
    }

    public static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity a, String name) {
        return (V) a.findViewById(id(a, name));
    }

    /** The class name of the next activity started from the application, or null. */
    public static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static String unique(String prefix) {
        return prefix + (System.nanoTime() % 100000) + next++;
    }

    static void set(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    static void agree(Activity a, String id) {
        ((CheckBox) view(a, id)).setChecked(true);
    }

    /** Clicks and checks the toast it shows at once. */
    static void refused(Activity a, String id, String toast) {
        view(a, id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
