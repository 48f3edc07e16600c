/*
 * Runs the example MainActivity end to end against a local StandInServer. Both SDKs get the
 * server's URL before the activity is built. The test accepts whatever privacy dialog is showing
 * and waits until both init messages appear in the on-screen log. It then presses the two login
 * buttons and builds the login screen from the intent the first button started. Finally it prints
 * the log with that screen's class.
 */
package com.renvorix.sjlr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.daldara.game.sdk.util.SdkUrl;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandInServer;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example game as a person runs it, against the stand-in server: accept the privacy dialog,
 * press the two login buttons, then print the callbacks received and the screen now on top.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void exampleGameInitsAndLogsInThroughBothSdks() {
        String url = StandInServer.start().url();
        // One URL feeds both SDKs: the "baseUrl" preference through PreferenceUtil, and SdkUrl's
        // base URL.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "baseUrl", url);
        SdkUrl.setBaseUrl(url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView log = main.findViewById(R.id.main_log);

        // Every dialog shown so far is scanned, and only one that is still showing and holds the
        // confirm button is clicked. This way the step does not depend on which dialog opened
        // last.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id(main, "xxy_bottom_confirm")) != null) {
                dialog.findViewById(id(main, "xxy_bottom_confirm")).performClick();
            }
        }
        Await.until(() -> log.getText().toString().contains("initSdkSuccess")
                && log.getText().toString().contains("渠道初始化"));

        main.findViewById(R.id.main_login_xxy).performClick();
        // getNextStartedActivity consumes this intent before the channel login runs; it is built
        // into a screen only at the end.
        Intent next = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.main_login_channel).performClick();
        Await.until(() -> log.getText().toString().contains("渠道登录"));

        Activity top = Robolectric.buildActivity(XXYLoginActivity.class, next).setup().get();
        System.out.println("回调:\n" + log.getText() + "当前界面: " + top.getClass().getName());
        assertEquals(XXYLoginActivity.class.getName(), next.getComponent().getClassName());
        // The full log text is the failure message, so a failed run shows which callbacks did
        // arrive.
        assertTrue(log.getText().toString(), log.getText().toString().contains("initSdkSuccess 1001 1"));
        assertTrue(log.getText().toString(), log.getText().toString().contains("channel_user_id"));
    }

    /**
     * Looks the id up by name in the activity's package; an unknown name gives 0.
     */
    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }
}
