/*
 * Adds a floating ball to the activity's content frame, at the start edge and vertically centered.
 * Tapping the ball toggles a menu built from LoginDataContainer's floating items, and tapping an
 * item opens its URL with ACTION_VIEW. The menu is built once in the constructor, so refItemsData
 * has to be called again after the item list changes.
 */
package com.daldara.game.sdk.widget.floating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldara.game.common.util.UtilResources;
import com.daldara.game.sdk.data.LoginDataContainer;
import com.daldara.game.sdk.data.bean.FloatingItem;

import java.util.List;

/**
 * 悬浮球：点球展开或收起菜单，菜单项为登录时下发的 FloatingItem，点击用浏览器打开
 */
public class FloatingViewWindow {
    private final Activity mActivity;
    private final View mFloatView;
    private final LinearLayout mMenu;

    public FloatingViewWindow(Activity activity) {
        mActivity = activity;
        // Inflated without a parent; showFloatingView attaches it on first use.
        mFloatView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId("br_floating_view"), null);
        mMenu = mFloatView.findViewById(UtilResources.getId("br_ll_floating_menu"));
        mFloatView.findViewById(UtilResources.getId("br_tv_floating_ball")).setOnClickListener(v ->
                mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        refItemsData();
    }

    public void showFloatingView() {
        // Adds the view only while it has no parent, so repeated calls don't hit the
        // IllegalStateException that adding an attached view throws.
        if (mFloatView.getParent() == null) {
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mFloatView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatingView() {
        // Only hides the ball; it stays attached and keeps its menu open or closed as it was.
        mFloatView.setVisibility(View.GONE);
    }

    public void refItemsData() {
        // Clearing first makes a refresh replace the items instead of appending duplicates; a null
        // list leaves the menu empty.
        mMenu.removeAllViews();
        List<FloatingItem> items = LoginDataContainer.getInstance().getFloatingItemList();
        if (items == null) {
            return;
        }
        for (final FloatingItem item : items) {
            TextView tv = new TextView(mActivity);
            tv.setText(item.getName());
            // Padding values are raw pixels, not dp.
            tv.setPadding(24, 16, 24, 16);
            // If no app can handle the item's URL, startActivity throws ActivityNotFoundException.
            tv.setOnClickListener(v -> mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()))));
            mMenu.addView(tv);
        }
    }
}
