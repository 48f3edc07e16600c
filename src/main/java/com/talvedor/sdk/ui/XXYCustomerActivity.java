/*
 * Shows customer-service contact details loaded straight from a new XXYSdkModel, without a
 * presenter, and reports the visit as a user behaviour. The one subscription is stored in
 * disposable and disposed in onDestroy. The back view and the hardware back key share one path,
 * which shows the floating tool again when the isFloat extra is true.
 */
package com.talvedor.sdk.ui;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 联系客服：显示客服的联系方式。从悬浮球进入时（isFloat）离开后重新显示悬浮球
 */
public class XXYCustomerActivity extends BaseActivity {

    private ImageView xxy_customer_back;
    private TextView xxy_customer_info;
    private Disposable disposable;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_customer");
    }

    @Override
    protected void initView() {
        xxy_customer_back = findViewById(MResource.getViewId("xxy_customer_back"));
        xxy_customer_info = findViewById(MResource.getViewId("xxy_customer_info"));
        xxy_customer_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // The behaviour label is the xxy_customer_service string resource, so the reported text
        // follows the device's resource locale.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_customer_service")));
        disposable = new XXYSdkModel().getCustomerInfo().subscribe(new Consumer<XXYCustomerInfoBean>() {
            @Override
            public void accept(XXYCustomerInfoBean info) throws Exception {
                // Each getter is concatenated directly, so a null field appears as the text null
                // on its line.
                xxy_customer_info.setText("客服：" + info.getServiceName() + "\n电话：" + info.getServiceTel()
                        + "\nQQ：" + info.getServiceQQ() + "\n微信：" + info.getServiceWeChat()
                        + "\n邮箱：" + info.getServiceMail() + "\n地址：" + info.getServiceAddress()
                        + "\n服务时间：" + info.getServiceTime());
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(mContext, t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_customer_back")) {
            if (getIntent().getBooleanExtra("isFloat", false)) {
                XXYSdk.getInstance(mContext).showGameTool();
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sending the back key through the back view keeps the isFloat check in one place.
            // Returning true skips the default back handling.
            xxy_customer_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription so the callback no longer writes to the TextView after destroy.
        disposable.dispose();
    }
}
