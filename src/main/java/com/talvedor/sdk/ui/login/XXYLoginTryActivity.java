/*
 * Creates a quick trial account and shows its credentials. initData asks for storage read/write
 * permission. When the answer arrives, whether granted or not, it generates an account and
 * password and asks the presenter to register them as "quick". A successful registration shows the
 * credentials, saves them in preferences and copies the returned profile into AppConfig. A failed
 * one hides the info panel and both action buttons. The buttons close the screen, copy the
 * credentials to the clipboard with result 1003, or screenshot the panel into the album if
 * permission was granted.
 */
package com.talvedor.sdk.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.RandomUtils;
import com.talvedor.sdk.utils.ScreenUtils;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RegisterView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.security.SecureRandom;

import io.reactivex.functions.Consumer;

/**
 * 试玩账号界面
 */
public class XXYLoginTryActivity extends BaseActivity<RegisterPresenter, XXYSdkModel> implements RegisterView {

    /**
     * The outer layout that gets captured as a screenshot when the user saves the credentials to
     * the album.
     */
    private LinearLayout xxy_login_try;

    private LinearLayout xxy_login_try_info_layout;
    /**
     * 关闭
     */
    private ImageView xxy_login_try_close;
    /**
     * 关闭
     */
    private ImageView xxy_login_close_try;
    /**
     * 账号
     */
    private TextView xxy_login_try_account;
    /**
     * 密码
     */
    private TextView xxy_login_try_password;
    /**
     * 进入游戏
     */
    private Button xxy_login_try_toGame;
    /**
     * 保存相册
     */
    private TextView xxy_login_try_save_photo;

    /**
     * Generated in the permission callback and shown on success; also used as the fallback when
     * the stored "account" preference is missing.
     */
    private String account;

    /**
     * Generated by randomPassword in the permission callback; also used as the fallback for the
     * "password" preference.
     */
    private String password;

    /**
     * Stays false until the permission callback runs; the save-photo click checks it before taking
     * a screenshot.
     */
    private boolean isHavePermission;


    /**
     * The content is trimmed before it is placed on the clipboard, so trailing spaces are dropped.
     */
    public void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content.trim());
    }

    /**
     * Always returns 9 characters: one lowercase letter, then 7 characters drawn from the 36
     * letters and digits, then one digit. A result such as "k3xa9b0q7" is therefore guaranteed to
     * contain at least one letter and at least one digit.
     */
    private static String randomPassword() {
        String letters = "abcdefghijklmnopqrstuvwxyz";
        String digits = "0123456789";
        String all = letters + digits;
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(9);
        sb.append(letters.charAt(random.nextInt(letters.length())));
        for (int n = 0; n < 7; n++) {
            sb.append(all.charAt(random.nextInt(all.length())));
        }
        sb.append(digits.charAt(random.nextInt(digits.length())));
        return sb.toString();
    }


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_try");
    }

    @Override
    protected void initView() {
        xxy_login_try = findViewById(MResource.getViewId("xxy_login_try"));
        xxy_login_try_info_layout = findViewById(MResource.getViewId("xxy_login_try_info_layout"));
        xxy_login_try_close = findViewById(MResource.getViewId("xxy_login_try_close"));
        xxy_login_close_try = findViewById(MResource.getViewId("xxy_login_close_try"));
        xxy_login_try_account = findViewById(MResource.getViewId("xxy_login_try_account"));
        xxy_login_try_password = findViewById(MResource.getViewId("xxy_login_try_password"));
        xxy_login_try_toGame = findViewById(MResource.getViewId("xxy_login_try_toGame"));
        xxy_login_try_save_photo = findViewById(MResource.getViewId("xxy_login_try_save_photo"));

        xxy_login_try_close.setOnClickListener(this);
        xxy_login_close_try.setOnClickListener(this);
        xxy_login_try_toGame.setOnClickListener(this);
        xxy_login_try_save_photo.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Both storage permissions are requested together, and the Boolean reports whether all of
        // them were granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // Registration proceeds even when permission is denied; a denial only
                        // disables saving the screenshot later.
                        isHavePermission = granted;
                        // The loading dialog stays up until registerSuccess or registerFail
                        // dismisses it.
                        LoadingDialog.showLoading(mContext);
                        account = RandomUtils.randomFinalQuick();
                        password = randomPassword();
                        mPresenter.register(account, password, "quick", null);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == MResource.getViewId("xxy_login_try_close")) {
            finish();
        } else if (i == MResource.getViewId("xxy_login_close_try")) {
            // Unlike the other close button, this one records the "istryclose" flag and returns
            // result 1003 to the caller.
            PreferenceUtil.putBoolean(mContext,"istryclose",true);
            setResult(1003);
            finish();
        } else if (i == MResource.getViewId("xxy_login_try_toGame")) {
            // The credentials are read back from preferences, with the fields as defaults. After a
            // successful registration both give the same values, so the clipboard gets "账号：" +
            // account + "   密码" + password.
            copy("账号：" + PreferenceUtil.getString(mContext,"account",account) + "   密码" + PreferenceUtil.getString(mContext,"password",password));
            setResult(1003);
            finish();
        } else if (i == MResource.getViewId("xxy_login_try_save_photo")) {
            //截图保存相册
            if (isHavePermission) {
                // Captures the xxy_login_try layout, which includes the displayed account and
                // password.
                ScreenUtils.saveScreenshotFromView(xxy_login_try, mContext);
                ToastUtils.showToast(mContext, "账号信息已保存至相册，请前往相册查看");
            } else {
                ToastUtils.showToast(mContext, "读写权限被拒绝，无法保存图片");
            }
        }
    }

    @Override
    public void sendCodeSuccess(Object result) {

    }

    @Override
    public void sendCodeFail(String msg) {

    }

    @Override
    public void registerSuccess(XXYLoginBean result) {
        LoadingDialog.dismissLoading();
        xxy_login_try_account.setText(account);
        xxy_login_try_password.setText(password);
        // The credentials are stored before AppConfig is filled, and the toGame click reads these
        // same keys.
        PreferenceUtil.putString(mContext,"account",account);
        PreferenceUtil.putString(mContext,"password",password);
        //保存信息到本地
        AppConfig.setToken(result.getToken());
        AppConfig.setUid(result.getUid());
        AppConfig.setNickName(result.getNickName());
        AppConfig.setHeaderImg(result.getHeadUrl());
        AppConfig.setCity(result.getCity());
        AppConfig.setAddress(result.getAddress());
        AppConfig.setSex(result.getSex());
        AppConfig.setAge(result.getAge());
        AppConfig.setPhone(result.getPhone());
        AppConfig.setEmail(result.getMail());
        AppConfig.setWeChat(result.getWeixin());
        AppConfig.setQq(result.getQq());
        AppConfig.setVipLevel(result.getVip());
        AppConfig.setCoin(result.getCurrency());
        AppConfig.setIntegral(result.getIntegral());
        AppConfig.setCount(result.getPoints());
        AppConfig.setIsFcm(result.isFcmTwo());
        AppConfig.setIsStarVip(result.isSvip());
        AppConfig.setIsPayPwd(result.isPay());
    }

    @Override
    public void registerFail(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext,msg);
        // On failure nothing is shown to save or copy, so only the close buttons remain usable.
        xxy_login_try_info_layout.setVisibility(View.GONE);
        xxy_login_try_toGame.setVisibility(View.GONE);
        xxy_login_try_save_photo.setVisibility(View.GONE);
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean result) {

    }

    @Override
    public void codeLoginFail(int code, String msg) {

    }
}
