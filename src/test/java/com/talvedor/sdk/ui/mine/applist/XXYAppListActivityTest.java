/*
 * Tests the app list screen and provides download fixtures that XXYDownloadManagerActivityTest
 * imports. prepare() points the SDK at the StandInServer for the fixed UID and returns the address
 * of the files it serves. record() saves download records, install() registers a launchable
 * package, and last() drains the started activities. stopDownloads() halts Aria tasks after each
 * test. The list tests read the visible tab's rows as "name:button" text and wait until it matches
 * an expected string. The download tests follow one tap through the storage-permission request,
 * the download manager and the install step.
 */
package com.talvedor.sdk.ui.mine.applist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.FileHelper;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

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
import java.util.Map;
import java.nio.file.Files;

import stub.server.StandInServer;
import stub.server.XxyAppRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivityTest.bar;
import static com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app list: its tabs, search and row states, and a download started from it. */
@RunWith(RobolectricTestRunner.class)
public class XXYAppListActivityTest {

    /**
     * The uid that prepare() sets and that record() stamps on entries. The manager test also
     * builds per-user uids from it, such as UID + 0 and UID + 1.
     */
    public static final String UID = "u-apps";
    /**
     * The two storage permissions, in the order the request is checked and the results are
     * delivered. askedForStorage compares the first requested name with STORAGE[0].
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    Application app;
    String url;

    /** Points XXYSdk at the stand-in as UID; returns the files' address. */
    public static String prepare(Application app) {
        XXYSdk.getInstance(app);
        AppParamConfig.BASE_URL = StandInServer.start().url();
        AppConfig.setUid(UID);
        // FileProvider keeps the first test's storage folder
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The returned base is where the server serves numbered files. Tests append names such as
        // "4.apk", giving BASE_URL + "xxy/files/4.apk".
        return AppParamConfig.BASE_URL + "xxy/files/";
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        url = prepare(app);
    }

    /** Stops what a test left downloading while its database stands, so no event or record reaches the next test. */
    @After
    public void tearDown() {
        stopDownloads();
    }

    public static void stopDownloads() {
        // Aria's static task map is read by reflection. Every task is paused, and the method waits
        // until none is running before emptying the map so that the next test starts with no
        // tasks.
        Map<String, DownloadTask> tasks = ReflectionHelpers.getStaticField(Aria.class, "tasks");
        for (DownloadTask task : tasks.values()) {
            task.pause();
        }
        Await.until(() -> tasks.values().stream().noneMatch(DownloadTask::isRunning));
        tasks.clear();
    }

    /**
     * Saves an entry for whatever uid AppConfig holds at the time, so callers switch the uid first
     * to give a record to someone else. The path is the default download folder plus the name, and
     * the package is "stub.app." plus the name, which install() can match.
     */
    public static DownloadEntity record(String url, String name, int state, boolean complete) {
        DownloadEntity e = new DownloadEntity();
        e.setUid(AppConfig.getUid());
        e.setDownloadUrl(url);
        e.setFileName(name);
        e.setDownloadPath(FileHelper.getFileDefaultPath() + name);
        e.setApkPackage("stub.app." + name);
        e.setState(state);
        e.setIsDownloadComplete(complete);
        DownloadFileUtil.save(e);
        return e;
    }

    /**
     * Registers the package and a launcher entry whose activity is pkg + ".Main", so a launch
     * intent for pkg resolves. Tests check this through the started intent's component package.
     */
    public static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /**
     * Empties the queue of started activities and returns the newest, or null if none. A later
     * call therefore sees only activities started after this one.
     */
    public static Intent last(Application app) {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    int id(String name) {
        // Resolves ids in the application's own package name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Returns the first visible child of the fragment container, cast to ListView, or null while
     * none is visible.
     */
    ListView list(Activity a) {
        ViewGroup box = a.findViewById(id("xxy_app_list_fragment"));
        for (int c = 0; c < box.getChildCount(); c++) {
            if (box.getChildAt(c).getVisibility() == View.VISIBLE) {
                return (ListView) box.getChildAt(c);
            }
        }
        return null;
    }

    TextView cell(Activity a, int i, String view) {
        // Builds the row through the adapter's getView, so the cell can be read without a layout
        // pass.
        return list(a).getAdapter().getView(i, null, list(a)).findViewById(id(view));
    }

    /** The rows of the shown tab as "name:button,...". */
    String rows(Activity a) {
        StringBuilder rows = new StringBuilder();
        // Looks up the list again on each pass because tabs swap the visible list while a wait is
        // polling. With no list or adapter yet the result is "", and two rows give "A:x,B:y".
        for (int i = 0; list(a) != null && list(a).getAdapter() != null && i < list(a).getAdapter().getCount(); i++) {
            rows.append(i == 0 ? "" : ",").append(cell(a, i, "xxy_app_name").getText()).append(':')
                    .append(cell(a, i, "xxy_app_status").getText());
        }
        return rows.toString();
    }

    void show(Activity a, String rows) {
        // Polls until the text matches exactly, so the count and order of rows both matter.
        Await.until(() -> rows.equals(rows(a)));
    }

    @Test
    public void tabsAndSearchShowEachRowsStateAndOpenTheInstalledApp() {
        // Saves three records with different states and installs one package. The default tab
        // shows two rows, and the recommend tab shows the installed package with an open button.
        record(url + "1.apk", "xinghai", 4, false);
        record(url + "2.apk", "jianying", 1, true);
        record(url + "4.apk", "jizhang", 2, false);
        install(app, "stub.app.mengchong");
        XXYAppListActivity a = Robolectric.buildActivity(XXYAppListActivity.class).setup().get();
        show(a, "星海传说:暂停,剑影江湖:安装");

        a.findViewById(id("xxy_app_list_recommend")).performClick();
        show(a, "萌宠消消乐:打开");
        // Tapping the only recommend row must launch the package that install() registered.
        cell(a, 0, "xxy_app_status").performClick();
        assertEquals("stub.app.mengchong", last(app).getComponent().getPackageName());

        a.findViewById(id("xxy_app_list_app")).performClick();
        show(a, "随手记账:继续,天气小助手:下载");
        // each tap on a tab reloads it with the search word: search first, so both loads ask for the same rows
        ((TextView) a.findViewById(id("xxy_search_app"))).setText("天气");
        a.findViewById(id("xxy_app_list_app")).performClick();
        show(a, "天气小助手:下载");
    }

    XXYAppListActivity appTab() {
        // Opens the app tab with no records saved, so both rows offer a download.
        XXYAppListActivity a = Robolectric.buildActivity(XXYAppListActivity.class).setup().get();
        a.findViewById(id("xxy_app_list_app")).performClick();
        show(a, "随手记账:下载,天气小助手:下载");
        return a;
    }

    RxPermissions.RequestFragment askedForStorage(Activity a) {
        // RxPermissions adds its request fragment under this class-name tag, and tapping the
        // second row's status makes it appear. The system permission request it starts carries the
        // requested names as an extra.
        String tag = RxPermissions.RequestFragment.class.getName();
        cell(a, 1, "xxy_app_status").performClick();
        Await.until(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        assertEquals(STORAGE[0], last(app).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // The fragment is returned so that the test can deliver the permission result by hand.
        return (RxPermissions.RequestFragment) a.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void grantedDownloadCompletesInTheManagerThenTheRowInstalls() throws Exception {
        XXYAppListActivity a = appTab();
        RxPermissions.RequestFragment ask = askedForStorage(a);
        // The shadow grants the permissions and the fragment receives 0, PERMISSION_GRANTED, for
        // both. The list then opens the download manager.
        shadowOf(app).grantPermissions(STORAGE);
        ask.onRequestPermissionsResult(42, STORAGE, new int[]{0, 0});
        Intent manager = last(app);
        assertEquals(XXYDownloadManagerActivity.class.getName(), manager.getComponent().getClassName());

        // paused in the list, resumed in the manager: the file is whole
        show(a, "随手记账:下载,天气小助手:暂停");
        // Tapping the running download pauses it, so the file holds some bytes but fewer than the
        // full body for "5".
        cell(a, 1, "xxy_app_status").performClick();
        show(a, "随手记账:下载,天气小助手:继续");
        File file = new File(FileHelper.getFileDefaultPath() + "天气小助手");
        assertTrue(file.length() > 0 && file.length() < XxyAppRoutes.body("5").length);
        // The manager is built from the intent the list started. Its first row's progress bar must
        // report stopped with some progress before the tap resumes it. Completion shows the open
        // button, and the file must then equal the whole body.
        RecyclerView rv = Robolectric.buildActivity(XXYDownloadManagerActivity.class, manager).setup().get()
                .findViewById(id("xxy_download_view"));
        Await.until(() -> (boolean) bar(rv, "isStop") && (int) bar(rv, "progress") > 0);
        row(rv, 0).findViewById(id("xxy_down_status")).performClick();
        Await.until(() -> row(rv, 0).findViewById(id("xxy_open")).getVisibility() == View.VISIBLE);
        assertArrayEquals(XxyAppRoutes.body("5"), Files.readAllBytes(file.toPath()));

        show(a, "随手记账:下载,天气小助手:安装");
        // When installs from this app are not allowed, tapping install opens the unknown-sources
        // settings. Once allowed and RESULT_OK comes back, an APK install intent is started.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        cell(a, 1, "xxy_app_status").performClick();
        Intent unknownSources = last(app);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(a).receiveResult(unknownSources, Activity.RESULT_OK, null);
        assertEquals("application/vnd.android.package-archive", last(app).getType());
    }

    @Test
    public void refusedStoragePermissionSaysSoAndDownloadsNothing() {
        XXYAppListActivity a = appTab();
        // Both results are -1, PERMISSION_DENIED. askedForStorage already drained the permission
        // activity, so a null from last() means nothing else was started.
        askedForStorage(a).onRequestPermissionsResult(42, STORAGE, new int[]{-1, -1});
        Await.until(() -> "读写权限被拒绝，无法保存下载文件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, last(app));
    }
}
