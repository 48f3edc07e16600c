/*
 * Base class for the secret-guard and forgot-password screen tests. Before each test it starts the
 * local server, points both the stored baseUrl and AppParamConfig.BASE_URL at it, creates the SDK
 * and turns on every secret-guard option. The helpers then create logged-in accounts, find views
 * by resource name, wait for started activities, toasts and sent codes, and pick rows in the
 * question dialog. Every wait goes through Await.until, so asynchronous server replies are polled
 * rather than assumed.
 */
package com.talvedor.sdk.ui.secret;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;
import stub.server.XxyRoutes;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the secret-guard and forgot-password screen tests. */
public abstract class SecretTestBase {
    /**
     * Static so the static helpers can reach resources and shadows; it is reset before each test.
     */
    protected static Application app;

    @Before
    public void startServer() {
        String url = StandInServer.start().url();
        app = RuntimeEnvironment.getApplication();
        // The URL is written to preferences before XXYSdk.getInstance, as well as to
        // AppParamConfig afterwards, so the SDK's requests reach this test's server.
        PreferenceUtil.putString(app, "baseUrl", url);
        XXYSdk.getInstance(app);
        AppParamConfig.BASE_URL = url;
        AppConfig.setIsOpenSecretManager(true);
        AppConfig.setIsOpenSecretPhone(true);
        AppConfig.setIsOpenSecretEmail(true);
        AppConfig.setIsOpenSecretQuestion(true);
    }

    /** A new logged-in account with this phone, email and answer to question 1 bound (null: none). */
    protected static XxyRoutes.Account user(boolean phone, boolean email, String answer) {
        // Derives unique account, phone and email values from the clock, e.g. n = 12345 gives
        // "u12345" and phone "13900012345".
        long n = System.nanoTime() % 100000000;
        XxyRoutes.Account a = XxyRoutes.create("u" + n, "old123");
        a.phone = phone ? String.format("139%08d", n) : null;
        a.email = email ? "u" + n + "@test.cn" : null;
        a.questionId = answer == null ? null : "1";
        a.answer = answer;
        a.token = "t" + n;
        // Setting the token, uid, nickname and stored account makes the SDK treat this account as
        // logged in without going through the login screen.
        AppConfig.setToken(a.token);
        AppConfig.setUid(a.uid);
        AppConfig.setNickName(a.nickName);
        PreferenceUtil.putString(app, "account", a.account);
        return a;
    }

    protected static <A extends Activity> A open(Class<A> c, Intent i) {
        // setup() runs the activity through create, start and resume, so its views exist when the
        // helpers look them up.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    protected static int id(String name) {
        // Returns 0 when no view id has this name, and lookups with it then return null.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    protected static View v(Activity a, String name) {
        return a.findViewById(id(name));
    }

    protected static String text(Activity a, String name) {
        return ((TextView) v(a, name)).getText().toString();
    }

    protected static void type(Activity a, String name, String s) {
        ((TextView) v(a, name)).setText(s);
    }

    protected static void click(Activity a, String name) {
        v(a, name).performClick();
    }

    protected static Intent next() {
        Intent[] i = new Intent[1];
        // The one-element array carries the intent out of the lambda; each call consumes one
        // started activity from the application shadow.
        Await.until(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Opens the screen the last click started, checking that it is this one. */
    protected static <A extends Activity> A follow(Class<A> c) {
        Intent i = next();
        // Fails fast if the last click started some other screen.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    protected static void toast(String text) {
        // Waits until the latest toast has exactly this text, so an earlier toast with other text
        // does not count.
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the stand-in last sent to this phone or email, once it was sent. */
    protected static String code(String to) {
        // Waits until the server records a code for this address, since sending happens
        // asynchronously after the click.
        Await.until(() -> XxyRoutes.lastCode(to) != null);
        return XxyRoutes.lastCode(to);
    }

    /** Opens the question picker and picks the question at this row. */
    protected static void pick(Activity a, String picker, int row) {
        click(a, picker);
        ListView[] list = new ListView[1];
        Await.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            list[0] = d == null ? null : d.findViewById(id("xxy_pop_forget_password_question_listView"));
            // Waits for the dialog's list to exist and to have loaded more than row rows, so the
            // item click below lands on a real row.
            return list[0] != null && list[0].getAdapter().getCount() > row;
        });
        // The clicked view is null; only the position and id, both set to row, are given.
        list[0].performItemClick(null, row, row);
    }
}
