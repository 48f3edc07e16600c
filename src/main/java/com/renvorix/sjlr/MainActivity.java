/*
 * A sample host activity that drives two SDKs side by side. Every XXY callback is registered
 * before the privacy dialog is shown, the channel SDK is initialised with the app id and key, and
 * each SDK gets its own login button. All results pass through log, which writes to Logcat and
 * appends to an on-screen text view. Every lifecycle method, activity result and key press is
 * forwarded to the channel SdkManager singleton, so it sees the same lifecycle as the activity.
 */
package com.renvorix.sjlr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.SDKCallbackListenerNullException;
import com.daldara.game.sdk.SdkManager;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;

/**
 * 示例游戏：只做游戏方该做的事。设置 XXYSdk 的全部回调，显示隐私协议（同意后初始化），
 * 初始化渠道 SDK，并为两个 SDK 各放一个登录按钮。收到的每个回调都记在日志里。
 */
public class MainActivity extends Activity {
    /**
     * Tag under which log writes every line with Log.i.
     */
    private static final String TAG = "MainActivity";
    // 游戏在平台上的 gid / sid
    private static final String GID = "1001";
    /**
     * GID and SID both go to the privacy dialog, but the XXY login call takes only APP_ID and GID.
     */
    private static final String SID = "1";
    // 渠道 SDK 的 appid / appkey
    private static final String APP_ID = "10001";
    private static final String APP_KEY = "demo_app_key";

    /**
     * Assigned before any listener is registered, so a callback that arrives early can already
     * append to it.
     */
    private TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        logView = findViewById(R.id.main_log);
        // Listeners are set before the privacy dialog, whose agreement starts initialisation, so
        // the init result always has a listener to reach.
        setXXYListeners();
        // Shows the privacy dialog; according to the class note, XXY initialisation happens only
        // after the user agrees.
        XXYSdk.getInstance(this).showCaptainCarTimeAlertDialog(this, GID, SID);
        DaldaRaSdkSetting setting = new DaldaRaSdkSetting();
        setting.setAppid(APP_ID);
        setting.setAppkey(APP_KEY);
        // A single catch covers both calls, so if initSDK throws, the logout listener is never
        // set.
        try {
            SdkManager.defaultSDK().initSDK(this, setting, channelListener("渠道初始化"));
            SdkManager.defaultSDK().setOnLogoutListener(channelListener("渠道注销"));
        } catch (SDKCallbackListenerNullException e) {
            log("渠道初始化异常", e.getMessage());
        }
        // Forwarded even when initialisation threw, because the catch above only logs the error.
        SdkManager.defaultSDK().onCreate(this);
        // The XXY login reuses the channel APP_ID together with GID; SID is not passed.
        findViewById(R.id.main_login_xxy).setOnClickListener(v -> XXYSdk.getInstance(this).Login(APP_ID, GID));
        findViewById(R.id.main_login_channel).setOnClickListener(v -> {
            try {
                SdkManager.defaultSDK().login(this, channelListener("渠道登录"));
            } catch (SDKCallbackListenerNullException e) {
                log("渠道登录异常", e.getMessage());
            }
        });
    }

    /**
     * Registers one anonymous listener on each slot of the shared XXYManagerListener; each one
     * only logs its name and arguments.
     */
    private void setXXYListeners() {
        XXYManagerListener listeners = XXYManagerListener.getInstance();
        listeners.setInitSdkListener(new XXYManagerListener.InitSdkListener() {
            @Override
            public void initSdkSuccess(String gid, String sid) {
                log("initSdkSuccess", gid, sid);
            }

            @Override
            public void initSdkFail(String error) {
                log("initSdkFail", error);
            }
        });
        listeners.setLoginListener(new XXYManagerListener.LoginListener() {
            @Override
            public void loginSuccess(String uid, String account) {
                log("loginSuccess", uid, account);
            }

            @Override
            public void loginFail(String error) {
                log("loginFail", error);
            }
        });
        listeners.setChangeAccountListener(new XXYManagerListener.ChangeAccountListener() {
            @Override
            public void changeAccountSuccess(String uid, String account) {
                log("changeAccountSuccess", uid, account);
            }

            @Override
            public void changeAccountFail(String error) {
                log("changeAccountFail", error);
            }
        });
        listeners.setChangeGameServiceListener(new XXYManagerListener.ChangeGameServiceListener() {
            @Override
            public void ChangeGameServiceSuccess(String gid, String sid) {
                log("ChangeGameServiceSuccess", gid, sid);
            }

            @Override
            public void ChangeGameServiceFail(String error) {
                log("ChangeGameServiceFail", error);
            }
        });
        listeners.setChangeSmallListener(new XXYManagerListener.ChangeSmallListener() {
            @Override
            public void changeSmallSuccess(String uid, String mUid) {
                log("changeSmallSuccess", uid, mUid);
            }

            @Override
            public void changeSmallFail(String error) {
                log("changeSmallFail", error);
            }
        });
        listeners.setSmallToGameListener(new XXYManagerListener.SmallToGameListener() {
            @Override
            public void smallToGameSuccess(String uid, String mUid) {
                log("smallToGameSuccess", uid, mUid);
            }

            @Override
            public void smallToGameFail(String error) {
                log("smallToGameFail", error);
            }
        });
        listeners.setExitLoginListener(new XXYManagerListener.ExitLoginListener() {
            @Override
            public void exitLoginSuccess() {
                log("exitLoginSuccess");
            }

            @Override
            public void exitLoginFail(String error) {
                log("exitLoginFail", error);
            }
        });
        listeners.setPayListener(new XXYManagerListener.PayListener() {
            @Override
            public void paySuccess() {
                log("paySuccess");
            }

            @Override
            public void payFail(String error) {
                log("payFail", error);
            }

            @Override
            public void payExit() {
                log("payExit");
            }
        });
        listeners.setRealNameAuthListener(new XXYManagerListener.RealNameAuthListener() {
            @Override
            public void realNameAuthSuccess(String userName, String cardId) {
                log("realNameAuthSuccess", userName, cardId);
            }

            @Override
            public void realNameAuthFail(String error) {
                log("realNameAuthFail", error);
            }
        });
        listeners.setUpdatePwdListener(new XXYManagerListener.UpdatePwdListener() {
            @Override
            public void updatePwdSuccess(String respond) {
                // Only the event name is logged; the respond payload is dropped.
                log("updatePwdSuccess");
            }

            @Override
            public void updatePwdFail(String error) {
                log("updatePwdFail", error);
            }
        });
        listeners.setUpdateRoleListener(new XXYManagerListener.UpdateRoleListener() {
            @Override
            public void updateRoleSuccess() {
                log("updateRoleSuccess");
            }

            @Override
            public void updateRoleFail(String error) {
                log("updateRoleFail", error);
            }
        });
    }

    /**
     * Turns each channel result into a log line tagged with name; code becomes text so it fits the
     * String varargs. For example, name "渠道登录", code 0 and msg "ok" log "渠道登录 0 ok".
     */
    private SDKCallBackListener channelListener(final String name) {
        return (code, msg) -> log(name, String.valueOf(code), msg);
    }

    private void log(String name, String... values) {
        // With no values, join yields an empty string, so log("payExit") produces "payExit " with
        // a trailing space.
        String line = name + " " + TextUtils.join(" ", values);
        Log.i(TAG, line);
        // Callbacks may arrive off the main thread, so the view update is posted through
        // runOnUiThread, while Log.i runs on the caller's thread.
        runOnUiThread(() -> logView.append(line + "\n"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the channel SDK reports that it handled the key, the event is consumed; otherwise
        // normal handling continues, such as Back finishing the activity.
        if (SdkManager.defaultSDK().exitGame(this, keyCode, event, channelListener("渠道退出"))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forward runs after super, so the channel SDK sees the activity already in its new
        // state; onDestroy is the one exception.
        SdkManager.defaultSDK().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.defaultSDK().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.defaultSDK().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.defaultSDK().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.defaultSDK().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the channel SDK gets its call before the framework tears
        // the activity down.
        SdkManager.defaultSDK().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.defaultSDK().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded unfiltered, including results for requests this activity
        // started itself.
        SdkManager.defaultSDK().onActivityResult(this, requestCode, resultCode, data);
    }
}
