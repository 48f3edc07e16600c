/*
 * Real-name verification screen. If AppConfig says the user is already verified, the fields are
 * locked and the stored name and ID are fetched and shown masked, with both submit buttons hidden.
 * Otherwise the user enters a name and ID card number, which are checked locally and sent to the
 * presenter. Success and failure are both reported to the real-name listener in
 * XXYManagerListener.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RealNameAuthPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RealNameAuthView;

public class XXYRealNameAuthActivity extends BaseActivity<RealNameAuthPresenter, XXYSdkModel> implements RealNameAuthView {

    private ImageView xxy_back;
    private EditText xxy_name;
    private EditText xxy_cardId;
    private TextView xxy_submit;
    private TextView xxy_noSure;
    private String userName;
    private String cardId;

    @Override
    public void getRealNameAuthSuccess(XXYRealNameAuthBean data) {
        // The name keeps only its first character plus "**". For example, "ABC" becomes "A**".
        String name=data.getName();
        if (!MyUtil.isEmpty(name)){
            name=name.substring(0,1)+"**";
        }
        xxy_name.setText(name);
        String idCard=data.getIdCard();
        if (!MyUtil.isEmpty(idCard)){
            // The ID keeps its first six and last four characters. For example,
            // "123456789012345678" becomes "123456******5678".
            idCard=idCard.substring(0,6)+"******"+idCard.substring(idCard.length()-4);
        }
        xxy_cardId.setText(idCard);
        xxy_submit.setVisibility(View.GONE);
        xxy_noSure.setVisibility(View.GONE);
    }

    @Override
    public void getRealNameAuthFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_real_name_auth")));
        // The flag is compared as text against "1", which saveRealNameAuthSuccess sets. A verified
        // user sees read-only fields filled from the presenter.
        if ("1".equals(AppConfig.isIsFcm()+"")){
            xxy_name.setEnabled(false);
            xxy_cardId.setEnabled(false);
            mPresenter.getRealNameAuth();
        } else {
            xxy_name.setEnabled(true);
            xxy_cardId.setEnabled(true);
        }
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_real_name_auth");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_name = findViewById(MResource.getViewId("xxy_name"));
        xxy_cardId = findViewById(MResource.getViewId("xxy_cardId"));
        xxy_submit = findViewById(MResource.getViewId("xxy_submit"));
        xxy_noSure = findViewById(MResource.getViewId("xxy_noSure"));
        xxy_back.setOnClickListener(this);
        xxy_submit.setOnClickListener(this);
        xxy_noSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==MResource.getViewId("xxy_back")){
            finish();
        }else if (v.getId()==MResource.getViewId("xxy_submit")){
            // The name and ID are kept in fields because saveRealNameAuthSuccess passes them to
            // the listener after the presenter replies.
            userName=xxy_name.getText().toString();
            if (TextUtils.isEmpty(userName)){
                ToastUtils.showToast(mContext,"用户名为空");
                return;
            }

            cardId=xxy_cardId.getText().toString();
            // The ID format is checked by MyUtil.isIdCard only after the name is known to be
            // non-empty.
            if (!MyUtil.isIdCard(cardId)){
                ToastUtils.showToast(mContext,"身份证号格式错误");
                return;
            }
            mPresenter.saveRealNameAuth(userName,cardId);
        }else if (v.getId()==MResource.getViewId("xxy_noSure")){
            finish();
        }
    }

    @Override
    public void saveRealNameAuthSuccess(Object o) {
        // Notifies the registered listener first, then marks the user verified so this screen
        // opens in read-only mode next time.
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthSuccess(userName,cardId);
        AppConfig.setIsFcm(1);
        ToastUtils.showToast(mContext,"实名认证成功");
        finish();
    }

    @Override
    public void saveRealNameAuthFail(String msg) {
        // The failure message goes both to the listener and to a toast; the screen stays open so
        // the user can retry.
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthFail(msg);
        ToastUtils.showToast(mContext, msg);
    }
}
