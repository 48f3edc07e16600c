/*
 * Stand-in for the juhe channel SDK (not served by any registry): a plain channel that lets the
 * channel code run. Its login answers the device's channel user; its pay answers PayExit (not paid)
 * unless a test's own call setPaid(true) says the player paid; its exit answers LoginExitGame as if
 * the player confirmed. Every call is written to calls, so a test can read what the channel got.
 */
package sdk.newsdk.com.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

public class juhexykjsdk {
    /** The calls the channel got, in order, e.g. "init", "login", "Pay:ORDER:6". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final juhexykjsdk INSTANCE = new juhexykjsdk();
    private static volatile boolean paid;

    private JuheXinyouListener listener;

    public static juhexykjsdk getInstance(Activity activity) {
        return INSTANCE;
    }

    /** A test's own call: whether the next payments are paid by the player. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(JuheIninModel model, JuheXinyouListener l) {
        calls.add("init");
        listener = l;
        boolean ok = !TextUtils.isEmpty(model.getXy_gid()) && !TextUtils.isEmpty(model.getXy_pid());
        l.onSuccess(ok ? JuheXinyouCallBackNumber.CallBack_Start : JuheXinyouCallBackNumber.CallBack_StartFail, null);
    }

    public void login(JuheXinyouListener l) {
        calls.add("login");
        listener = l;
        l.onSuccess(JuheXinyouCallBackNumber.CallBack_Login, new JuheLoginback("jh_player", "jh_10001", "jh_token_10001"));
    }

    /** The player pressed "switch account" in the channel's float menu. */
    public void cutLogin() {
        calls.add("cutLogin");
        listener.onSuccess(JuheXinyouCallBackNumber.CallBack_CutLogin, null);
    }

    public void Pay(JuhePayModel model, JuheXinyouListener l) {
        calls.add("Pay:" + model.getOther() + ":" + model.getMoney());
        l.onSuccess(paid ? JuheXinyouCallBackNumber.CallBack_PaySuccess : JuheXinyouCallBackNumber.CallBack_PayExit, null);
    }

    public void creatRole(JuheCreatRoleModel model, JuheXinyouListener l) {
        calls.add("creatRole:" + model.getRoleid());
        l.onSuccess(JuheXinyouCallBackNumber.CallBack_CreatRole, null);
    }

    public void upRole(JuheCreatRoleModel model, JuheXinyouListener l) {
        calls.add("upRole:" + model.getRoleid());
        l.onSuccess(JuheXinyouCallBackNumber.CallBack_Role, null);
    }

    public void loginoutGame(JuheXinyouListener l) {
        calls.add("loginoutGame");
        l.onSuccess(JuheXinyouCallBackNumber.CallBack_LoginExitGame, null);
    }

    public void showFlat() {
        calls.add("showFlat");
    }

    public void hindFlat() {
        calls.add("hindFlat");
    }

    public void juheonCreate() {
        calls.add("juheonCreate");
    }

    public void juheonStart() {
        calls.add("juheonStart");
    }

    public void juheonResume() {
        calls.add("juheonResume");
    }

    public void juheonPause() {
        calls.add("juheonPause");
    }

    public void juheonStop() {
        calls.add("juheonStop");
    }

    public void juheonRestart() {
        calls.add("juheonRestart");
    }

    public void juheonDestroy() {
        calls.add("juheonDestroy");
    }

    public void juheonBackPressed() {
        calls.add("juheonBackPressed");
    }

    public void juheonNewIntent(Intent intent) {
        calls.add("juheonNewIntent");
    }

    public void juheonActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("juheonActivityResult");
    }
}
