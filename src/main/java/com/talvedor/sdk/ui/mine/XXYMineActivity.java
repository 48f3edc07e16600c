/*
 * Profile hub that shows the signed-in user's data from AppConfig and routes to the account
 * sub-screens. initView binds the entry rows to onClick and hides four of them by server switches.
 * initData reports the visit and builds one web row per configured home function. onResume refills
 * avatar, name and profile text each time the screen comes to the front. Back, by key or button,
 * calls showGameTool and finishes; logout and deletion are handed to XXYSdk.
 */
package com.talvedor.sdk.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.mine.applist.XXYAppListActivity;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 个人中心：悬浮球“我的”进入，显示用户资料并进入各个账号功能
 */
public class XXYMineActivity extends BaseActivity {

    private ImageView xxy_mine_back;
    private ImageView xxy_mine_header;
    private TextView xxy_mine_name;
    private TextView xxy_mine_profile;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_mine");
    }

    @Override
    protected void initView() {
        xxy_mine_back = findViewById(MResource.getViewId("xxy_mine_back"));
        xxy_mine_header = findViewById(MResource.getViewId("xxy_mine_header"));
        xxy_mine_name = findViewById(MResource.getViewId("xxy_mine_name"));
        xxy_mine_profile = findViewById(MResource.getViewId("xxy_mine_profile"));
        xxy_mine_back.setOnClickListener(this);
        // Every name here must exist in xxy_activity_mine, since each lookup result is
        // dereferenced without a null check.
        String[] items = {"xxy_mine_nick_name", "xxy_mine_head", "xxy_mine_password", "xxy_mine_switch_account",
                "xxy_mine_real_name", "xxy_mine_secret", "xxy_mine_download", "xxy_mine_app_list",
                "xxy_mine_logout", "xxy_mine_delete_user"};
        for (String item : items) {
            findViewById(MResource.getViewId(item)).setOnClickListener(this);
        }
        // 按后台开关显示入口
        findViewById(MResource.getViewId("xxy_mine_password")).setVisibility(AppConfig.isIsOpenUpdatePassword() ? View.VISIBLE : View.GONE);
        // GONE rather than INVISIBLE, so a hidden entry takes no space in the column.
        findViewById(MResource.getViewId("xxy_mine_secret")).setVisibility(AppConfig.isIsOpenSecretManager() ? View.VISIBLE : View.GONE);
        findViewById(MResource.getViewId("xxy_mine_download")).setVisibility(AppConfig.isIsOpenDownloadManager() ? View.VISIBLE : View.GONE);
        findViewById(MResource.getViewId("xxy_mine_app_list")).setVisibility(AppConfig.isIsOpenAppList() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Reports this visit with the localized screen title as the behavior label.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_home")));
        // 后台配置的功能页，每项一行，点开是网页
        LinearLayout homeFunc = findViewById(MResource.getViewId("xxy_mine_home_func"));
        // getHomeFunc may return null; the loop condition treats that like an empty list and
        // leaves the container without rows.
        List<XXYInitSystemBean.HomeFunc> funcs = AppConfig.getHomeFunc();
        for (int i = 0; funcs != null && i < funcs.size(); i++) {
            // final so the anonymous listener captures this row's own entry; each row opens its
            // own name and url.
            final XXYInitSystemBean.HomeFunc func = funcs.get(i);
            // Inflated with the container as parent but attachToRoot false, so the row gets layout
            // params and is attached by addView below; the layout's root must be a TextView for
            // the cast.
            TextView item = (TextView) getLayoutInflater().inflate(MResource.getLayoutId("xxy_mine_func_item"), homeFunc, false);
            item.setText(func.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the in-SDK web page, titled with the function name and loading its
                    // url.
                    Intent intent = new Intent(mContext, XXYWebActivity.class);
                    intent.putExtra("title", func.getName());
                    intent.putExtra("url", func.getUrl());
                    startActivity(intent);
                }
            });
            homeFunc.addView(item);
        }
    }

    /**
     * 从修改昵称、头像等界面回来时刷新资料
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, right after initData, so this is the only place the avatar,
        // name and profile views are filled.
        ImageLoaderUtil.getInstance(mContext).loadImage(AppConfig.getHeaderImg(), xxy_mine_header,
                MResource.getDrawableId("xxy_icon_float_default_header"));
        xxy_mine_name.setText(AppConfig.getNickName());
        // show() turns null into an empty string so missing fields print blank instead of "null";
        // with phone null, sex 男 and age 20 the text has lines 手机： and 性别：男    年龄：20. Age is
        // appended without show().
        xxy_mine_profile.setText("手机：" + show(AppConfig.getPhone()) + "\n邮箱：" + show(AppConfig.getEmail())
                + "\n性别：" + show(AppConfig.getSex()) + "    年龄：" + AppConfig.getAge()
                + "\n地区：" + show(AppConfig.getCity()) + " " + show(AppConfig.getAddress())
                + "\nQQ：" + show(AppConfig.getQq()) + "    微信：" + show(AppConfig.getWeChat()));
    }

    /**
     * Null-to-empty helper used only to build the profile text.
     */
    private String show(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids are resolved by name on every click and compared branch by branch; a view matching
        // none does nothing beyond super.onClick.
        int id = v.getId();
        if (id == MResource.getViewId("xxy_mine_back")) {
            XXYSdk.getInstance(mContext).showGameTool();
            finish();
        } else if (id == MResource.getViewId("xxy_mine_nick_name")) {
            readyGo(XXYUpdateNickNameActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_head")) {
            readyGo(XXYUpdateHeadActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_password")) {
            readyGo(XXYUpdatePasswordActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_switch_account")) {
            readyGo(XXYSwitchAccountActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_real_name")) {
            readyGo(XXYRealNameAuthActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_secret")) {
            readyGo(XXYSecretGuardManagerActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_download")) {
            readyGo(XXYDownloadManagerActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_app_list")) {
            readyGo(XXYAppListActivity.class);
        } else if (id == MResource.getViewId("xxy_mine_logout")) {
            XXYSdk.getInstance(mContext).logoutLogin(mContext, true);
        } else if (id == MResource.getViewId("xxy_mine_delete_user")) {
            XXYSdk.getInstance(mContext).deleteuser(mContext, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed through the back button so both paths call showGameTool and
            // finish; returning true stops the default back handling.
            xxy_mine_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
