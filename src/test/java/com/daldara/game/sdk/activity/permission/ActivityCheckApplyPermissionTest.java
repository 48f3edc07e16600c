/*
 * Drives ActivityCheckApplyPermission through its overlay prompt under Robolectric, with overlay
 * drawing denied, and records which activity reaches SdkManager's permissionListener. The manager
 * is reset, the resource context is set and the listener is attached before the activity is built,
 * because the prompt appears during setup. The settings button must only start the
 * overlay-permission settings screen. The continue button must grant, dismiss the prompt and leave
 * the first-login flag false.
 */
package com.daldara.game.sdk.activity.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

import com.daldara.game.common.util.UtilResources;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.util.UserCookies;
import com.daldara.game.sdk.util.permissiondispatcher.CheckApplyPermissionUtils;
import com.daldara.game.sdk.widget.floating.FloatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckApplyPermissionTest {

    @Test
    public void overlayPromptOpensSettingsOrGoesOn() {
        // Overlay drawing is denied so that the FloatingDialog prompt under test is showing once
        // setup returns.
        ShadowSettings.setCanDrawOverlays(false);
        SdkManager.defaultSDK().onDestroy(null); // a fresh manager: no channel yet
        UtilResources.initResourcesContext(RuntimeEnvironment.getApplication());
        final List<Activity> granted = new ArrayList<>();
        SdkManager.defaultSDK().permissionListener = new CheckApplyPermissionUtils.PermissionListener() {
            @Override
            public void onPermissionGranted(Activity activity) {
                granted.add(activity);
            }

            @Override
            public void onPermissionDialog(AlertDialog dialog) {
            }
        };
        ActivityCheckApplyPermission a = Robolectric.buildActivity(ActivityCheckApplyPermission.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof FloatingDialog && prompt.isShowing());

        click(prompt, "br_bt_floating_setting");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(granted.isEmpty());

        click(prompt, "br_bt_floating_continue");
        assertEquals(a, granted.get(0));
        assertFalse(prompt.isShowing());
        assertFalse(UserCookies.getInstance(a).isfirstlogin());
    }

    /**
     * Resolves the id by name in the context's package through getIdentifier, then clicks the view
     * in the dialog's window. An unknown name yields 0, so the lookup finds no view to click.
     */
    private static void click(Dialog dialog, String name) {
        View root = dialog.getWindow().getDecorView();
        root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName())).performClick();
    }
}
