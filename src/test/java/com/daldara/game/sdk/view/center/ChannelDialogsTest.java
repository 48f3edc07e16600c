/*
 * Checks two channel dialogs in Robolectric over a plain activity. UtilResources is pointed at
 * that activity before each test, so dialog layouts and ids resolve by name. The exit dialog test
 * presses close and then cancel, and expects the listener to hear confirm then cancel, with only
 * the second press dismissing the dialog. The notice test builds ChannelCloseNoticeDialog from a
 * URL whose query is HTML-escaped. It follows the WebView through link handling and the page's
 * updateGame call to a browser intent for the decoded shengshiUrl parameter. A dialog built
 * without a URL must load an https page.
 */
package com.daldara.game.sdk.view.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.daldara.game.common.util.UtilResources;
import com.daldara.game.sdk.view.web.AndroidInterfaceWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UtilResources.initResourcesContext(activity);
    }

    @Test
    public void exitDialogHandsOnConfirmAndCancel() {
        final List<String> clicks = new ArrayList<>();
        ChannelExitGameDialog dialog = new ChannelExitGameDialog(activity).setOnClickListener(new ChannelExitGameDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                clicks.add("confirm");
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        });
        dialog.show();
        // The close button reports onConfirmClick yet leaves the dialog open, as the next
        // assertion checks.
        dialog.findViewById(UtilResources.getId("hjy_bt_close")).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(UtilResources.getId("hjy_bt_cancle_close")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, cancel]", clicks.toString());
    }

    @Test
    public void closeNoticeOpensNewGameInBrowserAfterPageAsks() {
        // The "&amp;" in the argument must come out as "&" in the loaded URL. shengshiUrl is
        // percent-encoded so that its own colon and slashes survive inside the query.
        Dialog dialog = new ChannelCloseNoticeDialog(activity, "http://127.0.0.1:1/notice?a=1&amp;shengshiUrl=http%3A%2F%2F127.0.0.1%3A1%2Fnew");
        dialog.show();
        WebView web = (WebView) dialog.findViewById(UtilResources.getId("br_wv_load_channel_login_state"));
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:1/notice?a=1&shengshiUrl=http%3A%2F%2F127.0.0.1%3A1%2Fnew", shadow.getLastLoadedUrl());

        // a link or redirect stays in the view only on the notice's own site
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://127.0.0.1:1/go"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/go"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.2:1/go"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1:1/go"));

        ((AndroidInterfaceWeb) shadow.getJavascriptInterface("slifeJsAgent")).updateGame();
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/go"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:1/new", browser.getDataString());
        assertFalse(AndroidInterfaceWeb.isClickUpdateGame);

        // Built without a URL, the dialog loads its own default page, which must start with https.
        WebView own = (WebView) new ChannelCloseNoticeDialog(activity).findViewById(UtilResources.getId("br_wv_load_channel_login_state"));
        assertTrue(shadowOf(own).getLastLoadedUrl().startsWith("https://"));
    }
}
