/*
 * Chained setters store the layout, ViewListener and dim amount in fields, and show() records the
 * instance in the static current before showing it under TAG. onCreateView inflates the layout and
 * hands it to the ViewListener, and onStart makes the window full width at the bottom. The static
 * cancel() dismisses whichever instance was shown last.
 */
package com.talvedor.sdk.widget.bottomdialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出的对话框：内容为 setLayoutRes 的布局，由 ViewListener 绑定。
 * 同一时间只有一个，cancel() 关闭当前显示的那个。
 */
public class BottomDialog extends DialogFragment {

    private static final String TAG = "BottomDialog";
    private static BottomDialog current;

    /**
     * These are set only through the setters, not fragment arguments, so a fragment rebuilt by the
     * system has a zero layout and a null listener and manager.
     */
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    private int mLayoutRes;
    private float mDimAmount = 0.2f;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public void show() {
        current = this;
        show(mFragmentManager, TAG);
    }

    /**
     * Only the last shown dialog is reachable here; clearing current makes a second cancel() do
     * nothing.
     */
    public static void cancel() {
        if (current != null) {
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the title bar, and 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayoutRes == 0) {
            // 重建后没有布局，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Done in onStart because the dialog's window is available only after the dialog has been
        // created.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = mDimAmount;
        window.setAttributes(params);
    }

    public interface ViewListener {
        void bindView(View view);
    }
}
