/*
 * Tests the download manager screen with the fixtures of XXYAppListActivityTest. Records are saved
 * per uid, and the screen is built with Robolectric. Rows of its RecyclerView are reached by
 * forcing a fixed 1080x1920 layout before each lookup. row() and bar() are public because the app
 * list test uses them to follow a download it started. tearDown stops Aria tasks so that a
 * download still running cannot touch the next test's records or files.
 */
package com.talvedor.sdk.ui.mine.download;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.ui.XXYCustomerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stub.server.XxyAppRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.applist.XXYAppListActivityTest.UID;
import static com.talvedor.sdk.ui.mine.applist.XXYAppListActivityTest.install;
import static com.talvedor.sdk.ui.mine.applist.XXYAppListActivityTest.last;
import static com.talvedor.sdk.ui.mine.applist.XXYAppListActivityTest.prepare;
import static com.talvedor.sdk.ui.mine.applist.XXYAppListActivityTest.record;
import static com.talvedor.sdk.ui.mine.applist.XXYAppListActivityTest.stopDownloads;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download manager: this user's downloads, open, install, delete, cancel, customer service. */
@RunWith(RobolectricTestRunner.class)
public class XXYDownloadManagerActivityTest {

    Application app;
    String url;

    @After
    public void tearDown() {
        stopDownloads();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        url = prepare(app);
    }

    /**
     * Resolves ids against the package of the view's context.
     */
    static int id(View v, String name) {
        return v.getResources().getIdentifier(name, "id", v.getContext().getPackageName());
    }

    /** Lays the list out and returns row i, or null. */
    public static View row(RecyclerView rv, int i) {
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // an exact size before each lookup. A position that does not fit in 1920 pixels returns
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** A field of the first row's progress bar ("progress" or "isStop"). */
    public static Object bar(RecyclerView rv, String field) {
        // Before the row exists, this returns 0 for "progress" and false for anything else, so
        // Await conditions keep polling instead of throwing. Otherwise the named field is read
        // from the progress bar by reflection.
        View row = row(rv, 0);
        if (row == null) {
            return "progress".equals(field) ? (Object) 0 : false;
        }
        return ReflectionHelpers.getField(row.findViewById(id(rv, "xxy_progressBar")), field);
    }

    View view(RecyclerView rv, int i, String name) {
        return row(rv, i).findViewById(id(rv, name));
    }

    RecyclerView open() {
        RecyclerView rv = Robolectric.buildActivity(XXYDownloadManagerActivity.class).setup().get()
                .findViewById(app.getResources().getIdentifier("xxy_download_view", "id", app.getPackageName()));
        // The adapter is set asynchronously, so callers get the list only once it has one.
        Await.until(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void listsThisUsersDownloadsOpensInstallsDeletesAndLinksCustomerService() throws Exception {
        // Two records belong to UID, one finished with real file bytes and one not, and a third
        // belongs to another uid. The manager must list only the two. The tests expect the most
        // recently saved record in row 0, so jizhang comes before xinghai.
        DownloadEntity done = record(url + "1.apk", "xinghai", 1, true);
        Files.write(new File(done.getDownloadPath()).toPath(), XxyAppRoutes.body("1"));
        record(url + "4.apk", "jizhang", 2, false);
        AppConfig.setUid("someone-else");
        record(url + "2.apk", "jianying", 1, true);
        AppConfig.setUid(UID);

        RecyclerView rv = open();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("jizhang", ((TextView) view(rv, 0, "xxy_app_name")).getText().toString());

        // With installs allowed, opening a finished but uninstalled APK starts an install intent.
        // After install(), the same button launches the package instead.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        view(rv, 1, "xxy_open").performClick();
        assertEquals("application/vnd.android.package-archive", last(app).getType());
        install(app, "stub.app.xinghai");
        view(rv, 1, "xxy_open").performClick();
        assertEquals("stub.app.xinghai", last(app).getComponent().getPackageName());

        // Deleting removes the file, the record and the row, leaving one entry both in the
        // database and in the adapter.
        view(rv, 1, "xxy_dele").performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(done.getDownloadPath()).exists());
        assertEquals(1, DownloadFileUtil.queryUserAll(UID).size());
        assertEquals(1, rv.getAdapter().getItemCount());

        // The customer-service button is outside the list, so it is found from the root view.
        rv.getRootView().findViewById(id(rv, "xxy_customServer")).performClick();
        assertEquals(XXYCustomerActivity.class.getName(), last(app).getComponent().getClassName());
    }

    @Test
    public void eachAccountDownloadsTheSameAppToItsOwnFileAndDeletesOnlyIt() throws Exception {
        RecyclerView[] lists = new RecyclerView[2];
        File[] files = new File[2];
        // Each pass records the same URL under its own uid, runs the download to completion and
        // reads that user's file path from its record. Both files must hold the body for "4".
        for (int i = 0; i < 2; i++) {
            AppConfig.setUid(UID + i);
            record(url + "4.apk", "jizhang", 2, false);
            RecyclerView rv = lists[i] = open();
            view(rv, 0, "xxy_down_status").performClick();
            Await.until(() -> row(rv, 0).findViewById(id(rv, "xxy_open")).getVisibility() == View.VISIBLE);
            files[i] = new File(DownloadFileUtil.queryUserAll(UID + i).get(0).getDownloadPath());
            assertArrayEquals(XxyAppRoutes.body("4"), Files.readAllBytes(files[i].toPath()));
        }
        // Deleting in the second user's list removes only that user's file. The first user's file
        // and record remain.
        view(lists[1], 0, "xxy_dele").performClick();
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertEquals(1, DownloadFileUtil.queryUserAll(UID + 0).size());
    }

    @Test
    public void failedDeleteKeepsTheRowFailedDownloadOffersRetryRunningOneIsCancelled() {
        DownloadEntity stuck = record(url + "1.apk", "xinghai", 1, true);
        // A non-empty directory at the record's path cannot be deleted by File.delete. The rows
        // are expected in reverse order of saving: running at 0, missing at 1 and stuck at 2.
        new File(stuck.getDownloadPath(), "inside").mkdirs();
        record(url + "9.apk", "missing", 2, false);
        DownloadEntity running = record(url + "5.apk", "tianqi", 2, false);
        RecyclerView rv = open();

        // the file cannot be deleted: the record and the row stay
        view(rv, 2, "xxy_dele").performClick();
        assertEquals("刪除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rv.getAdapter().getItemCount());

        // the server has no such file: the row offers retry
        int retry = app.getResources().getIdentifier("xxy_download_refresh", "drawable", app.getPackageName());
        view(rv, 1, "xxy_down_status").performClick();
        Await.until(() -> shadowOf(((ImageView) view(rv, 1, "xxy_down_status")).getDrawable()).getCreatedFromResId() == retry);

        // deleting a running download cancels it and removes its file and record
        view(rv, 0, "xxy_down_status").performClick();
        // Waiting for progress means the download is really running. The row disappears at once,
        // while the record and file go later, hence the final wait.
        Await.until(() -> (int) bar(rv, "progress") > 0);
        view(rv, 0, "xxy_dele").performClick();
        assertEquals(2, rv.getAdapter().getItemCount());
        Await.until(() -> DownloadFileUtil.queryUserAll(UID).size() == 2 && !new File(running.getDownloadPath()).exists());
    }
}
