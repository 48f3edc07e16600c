/*
 * Gives the mine-area tests a logged-in user and a way to watch the SDK's callbacks. login()
 * replaces every listener on the XXYManagerListener singleton with a recording proxy and points
 * the SDK at a running StandInServer. It then creates and logs in a uniquely named account and
 * copies its uid, token and nickname into AppConfig. Each proxied callback writes its arguments
 * into CALLS under its method name, and await() polls until a given name shows up. The remaining
 * helpers find views by resource name, type, click, and read toasts and started activities. Tests
 * call login() in setUp, before anything that reads AppConfig or CALLS.
 */
package com.talvedor.sdk.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StandInServer;
import stub.server.XxyRoutes;
import testsupport.Await;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the mine, wallet and float-ball tests: a logged-in user and recorded listeners. */
public final class MineTests {

    /**
     * Holds the arguments of the latest call for each listener method name, so a repeated call
     * overwrites the earlier one. It is a concurrent map so that callbacks on other threads can
     * write while await() polls it.
     */
    public static final Map<String, Object[]> CALLS = new ConcurrentHashMap<>();
    /**
     * Appended to the account name so that two logins whose nanoTime remainders collide still
     * create different accounts.
     */
    private static int next;

    /** Points XXYSdk at the stand-in server, records every listener and logs a new user in. */
    public static XxyRoutes.Account login() throws Exception {
        // Cleared first so that a callback from an earlier test cannot satisfy a later await().
        CALLS.clear();
        // Every public method whose name starts with "set" gets a proxy of its first parameter's
        // type, so each such setter is expected to take a listener interface as that parameter.
        for (Method set : XXYManagerListener.class.getMethods()) {
            if (set.getName().startsWith("set")) {
                set.invoke(XXYManagerListener.getInstance(), listener(set.getParameterTypes()[0]));
            }
        }
        String url = StandInServer.start().url();
        PreferenceUtil.putString(app(), "baseUrl", url);
        XXYSdk.getInstance(app());
        AppParamConfig.BASE_URL = url;
        // The name is "mine", then the last five digits of nanoTime, then the counter: a remainder
        // of 12345 with next at 0 gives "mine123450". The password is the one the password test
        // types as the correct old password.
        XxyRoutes.Account a = XxyRoutes.create("mine" + System.nanoTime() % 100000 + next++, "pw123456");
        XxyRoutes.login(a);
        // The account's uid, token and nickname go into AppConfig directly and its name into the
        // "account" preference, so screens start already logged in.
        AppConfig.setUid(a.uid);
        AppConfig.setToken(a.token);
        AppConfig.setNickName(a.nickName);
        PreferenceUtil.putString(app(), "account", a.account);
        return a;
    }

    public static <T> T listener(Class<T> type) {
        // Each call on the proxy records the method name with its arguments, or an empty array
        // when there are none, and returns null, which suits methods declared void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            CALLS.put(m.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    /**
     * Returns at once if the name was recorded since the last clear. Otherwise it polls through
     * Await.until, then returns the latest arguments recorded for that name.
     */
    public static Object[] await(String method) {
        Await.until(() -> CALLS.containsKey(method));
        return CALLS.get(method);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    public static void click(Activity a, String name) {
        view(a, name).performClick();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static int id(String name) {
        // Ids are looked up in the com.renvorix.sjlr package, not the test's own. An unknown name
        // gives 0.
        return app().getResources().getIdentifier(name, "id", "com.renvorix.sjlr");
    }

    /**
     * The caller's target type decides V, so a view of the wrong class fails with
     * ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity a, String name) {
        return (V) a.findViewById(id(name));
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String next() {
        // Takes the next started activity off the application's queue, so each call consumes one
        // intent; returns null when none is waiting.
        Intent i = shadowOf(app()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
