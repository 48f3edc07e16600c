/*
 * Hosts a three-tab app list screen. It builds one list fragment per tab (types 0, 1 and 2) and
 * shows one at a time in a shared container. It also broadcasts the search box text over the event
 * bus with code 23, 24 or 25, chosen by the selected tab. Tab clicks and text edits both go
 * through mSelected, which picks the fragment to show and the event code to send. mCurrentFragment
 * remembers the fragment to hide on the next switch. Results returned to the activity are passed
 * on to the selected fragment.
 */
package com.talvedor.sdk.ui.mine.applist;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;
import com.talvedor.sdk.utils.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表
 */
public class XXYAppListActivity extends BaseActivity implements TextWatcher {

    private ImageView xxy_back;
    private EditText xxy_search_app;
    /**
     * The three tab labels. initUI turns all of them grey and normal, then onClick makes only the
     * clicked one bold and dark.
     */
    private TextView xxy_app_list_game, xxy_app_list_recommend, xxy_app_list_app;
    private ImageView xxy_download_manager;

    /**
     * fragment的集合
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 上一个和当前fragment
     */
    private Fragment mCurrentFragment;

    /**
     * 需要显示的标题集合
     */
    private List<XXYTabBean> mTitle = new ArrayList<>();

    /**
     * 选中的fragment的position
     */
    private int mSelected = 0;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_app_list");
    }

    /**
     * Every view is looked up by resource name through MResource. Clicks and text changes all go
     * to this activity.
     */
    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_search_app = findViewById(MResource.getViewId("xxy_search_app"));
        xxy_download_manager = findViewById(MResource.getViewId("xxy_download_manager"));
        xxy_app_list_game = findViewById(MResource.getViewId("xxy_app_list_game"));
        xxy_app_list_recommend = findViewById(MResource.getViewId("xxy_app_list_recommend"));
        xxy_app_list_app = findViewById(MResource.getViewId("xxy_app_list_app"));

        xxy_back.setOnClickListener(this);
        xxy_download_manager.setOnClickListener(this);
        xxy_app_list_game.setOnClickListener(this);
        xxy_app_list_recommend.setOnClickListener(this);
        xxy_app_list_app.setOnClickListener(this);
        xxy_search_app.addTextChangedListener(this);
    }

    /**
     * Clears the highlight from all tabs first, so after a click only the chosen tab stays bold.
     */
    private void initUI() {
        xxy_app_list_game.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_999999")));
        xxy_app_list_recommend.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_999999")));
        xxy_app_list_app.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_999999")));

        xxy_app_list_game.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        xxy_app_list_recommend.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        xxy_app_list_app.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);

        // Records a user-behaviour entry labelled with the xxy_app_list string each time data is
        // initialised.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_app_list")));

        mTitle.add(new XXYTabBean("游戏", true));
        mTitle.add(new XXYTabBean("推荐", false));
        mTitle.add(new XXYTabBean("应用", false));

        // The list positions must match the types and the mSelected values that onClick and
        // afterTextChanged rely on.
        fragments.add(XXYAppListFragment.newInstance(0));
        fragments.add(XXYAppListFragment.newInstance(1));
        fragments.add(XXYAppListFragment.newInstance(2));

        // On the first call, the current and selected fragments are both fragment 0. It is added,
        // hidden and shown in one transaction, which leaves it visible.
        mCurrentFragment = fragments.get(0);
        showFragment();
    }

    /**
     * Adds a fragment to the container only the first time it is shown. Later switches just hide
     * and show, so each list keeps its loaded state.
     */
    private void showFragment() {

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        if (fragments.get(mSelected).isAdded()) {
            fragmentTransaction.hide(mCurrentFragment).show(fragments.get(mSelected));
        } else {
            fragmentTransaction.add(MResource.getViewId("xxy_app_list_fragment"), fragments.get(mSelected))
                    .hide(mCurrentFragment).show(fragments.get(mSelected));
        }

        fragmentTransaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the visible list can handle its own request codes, such as the
        // install-permission code 1004.
        fragments.get(mSelected).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_back")) {
            //返回
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_download_manager")) {
            //下载管理
            readyGo(XXYDownloadManagerActivity.class);
        } else if (v.getId() == MResource.getViewId("xxy_app_list_game")) {
            //游戏
            initUI();
            xxy_app_list_game.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            xxy_app_list_game.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_333333")));
            // Order matters here: the old index must be saved before mSelected changes. Example:
            // on the game tab, tapping recommend sets mCurrentFragment to fragments[0] and
            // mSelected to 1, so fragment 0 is hidden and fragment 1 is added and shown.
            mCurrentFragment = fragments.get(mSelected);
            mSelected = 0;
            showFragment();
            // Resends the current search text so the newly shown list filters by the same keyword.
            // Tapping the already selected tab hides and reshows the same fragment and resends it
            // too.
            String keyword = xxy_search_app.getText().toString();
            EventBusUtils.sendEvent(new EventBusEvent<>(23, keyword));
        } else if (v.getId() == MResource.getViewId("xxy_app_list_recommend")) {
            //推荐
            initUI();
            xxy_app_list_recommend.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            xxy_app_list_recommend.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_333333")));
            mCurrentFragment = fragments.get(mSelected);
            mSelected = 1;
            showFragment();
            String keyword = xxy_search_app.getText().toString();
            EventBusUtils.sendEvent(new EventBusEvent<>(24, keyword));
        } else if (v.getId() == MResource.getViewId("xxy_app_list_app")) {
            //应用
            initUI();
            xxy_app_list_app.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            xxy_app_list_app.setTextColor(getResources().getColor(MResource.getColorId("xxy_color_333333")));
            mCurrentFragment = fragments.get(mSelected);
            mSelected = 2;
            showFragment();
            String keyword = xxy_search_app.getText().toString();
            EventBusUtils.sendEvent(new EventBusEvent<>(25, keyword));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any mSelected other than 0 or 1 falls through to code 25.
        String keyword = xxy_search_app.getText().toString();
        if (mSelected == 0) {
            EventBusUtils.sendEvent(new EventBusEvent<>(23, keyword));
        } else if (mSelected == 1) {
            EventBusUtils.sendEvent(new EventBusEvent<>(24, keyword));
        } else {
            EventBusUtils.sendEvent(new EventBusEvent<>(25, keyword));
        }
    }
}
