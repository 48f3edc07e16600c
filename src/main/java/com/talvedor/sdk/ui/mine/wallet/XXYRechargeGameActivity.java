/*
 * In-game top-up screen. initData reads game, role, amount and order number from the intent and
 * fires three presenter requests: payment info, payment methods and the role's coupons. Two
 * success callbacks fill single-choice lists plus the parallel payTypeIds and couponCodes lists,
 * whose indexes must match the rows. Pay reads the checked rows and creates an order; on success
 * it opens the web pay page with the returned order code as url and finishes. Back or the back key
 * reports payExit to the game's pay listener.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RechargeGamePresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RechargeGameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内充值：XXYSdk.pay 在充值类型为 0 时打开。选择支付方式和优惠券后创建订单，再打开支付页
 */
public class XXYRechargeGameActivity extends BaseActivity<RechargeGamePresenter, XXYSdkModel> implements RechargeGameView {

    /**
     * Intent values kept for the order request; any of them is null when the caller omitted that
     * extra.
     */
    private String gid;
    private String roleName;
    private String roleId;
    private String rechargeAmt;
    private String orderNo;

    private ImageView xxy_recharge_back;
    private TextView xxy_recharge_amount;
    private ListView xxy_recharge_pay_types;
    private ListView xxy_recharge_coupons;

    /** 支付方式 id，与列表行一一对应 */
    private List<Integer> payTypeIds = new ArrayList<>();
    /** 优惠券码，第 0 行为不使用优惠券 */
    private List<String> couponCodes = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_recharge_game");
    }

    @Override
    protected void initView() {
        xxy_recharge_back = findViewById(MResource.getViewId("xxy_recharge_back"));
        xxy_recharge_amount = findViewById(MResource.getViewId("xxy_recharge_amount"));
        xxy_recharge_pay_types = findViewById(MResource.getViewId("xxy_recharge_pay_types"));
        xxy_recharge_coupons = findViewById(MResource.getViewId("xxy_recharge_coupons"));
        xxy_recharge_back.setOnClickListener(this);
        findViewById(MResource.getViewId("xxy_recharge_pay")).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_recharge_game")));
        // The game id comes from the gameSid extra and the role id from roleNumber.
        gid = getIntent().getStringExtra("gameSid");
        roleName = getIntent().getStringExtra("roleName");
        roleId = getIntent().getStringExtra("roleNumber");
        rechargeAmt = getIntent().getStringExtra("rechargeAmt");
        orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(MResource.getViewId("xxy_recharge_role"))).setText("角色：" + roleName);
        // Shows the requested amount first; getPayInfoSuccess later replaces this text with the
        // trade amount and the amount payable.
        xxy_recharge_amount.setText("充值金额：" + rechargeAmt + "元");
        // Each of the three requests has its own callback pair, and each callback only touches its
        // own view and list.
        mPresenter.getPayInfo(gid, AppConfig.getSid(), roleId, rechargeAmt, orderNo);
        mPresenter.getPayTypeList();
        mPresenter.getCouponList(roleId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_recharge_back")) {
            // 未创建订单就离开，告诉游戏支付已退出
            XXYManagerListener.getInstance().getPayListener().payExit();
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_recharge_pay")) {
            // getCheckedItemPosition returns INVALID_POSITION when no row is checked, which
            // includes the time before the method list has loaded.
            int payTypePosition = xxy_recharge_pay_types.getCheckedItemPosition();
            if (payTypePosition == ListView.INVALID_POSITION) {
                ToastUtils.showToast(mContext, "请选择支付方式");
                return;
            }
            // Row 0 is the no-coupon row, so only positions above 0 send a code; INVALID_POSITION
            // (-1) also fails that test and sends null.
            int couponPosition = xxy_recharge_coupons.getCheckedItemPosition();
            // productId 传支付方式，accountId 传优惠券码，callbackInfo 传游戏订单号
            mPresenter.createGameRechargeOrder(gid, AppConfig.getSid(), roleId, String.valueOf(payTypeIds.get(payTypePosition)),
                    couponPosition > 0 ? couponCodes.get(couponPosition) : null, rechargeAmt, null, orderNo, null, roleName);
        }
    }

    @Override
    public void getPayInfoSuccess(XXYPayInfoBean data) {
        // Replaces the initial text, e.g. 充值金额：100元    应付：90元 when trade money is 100 and the
        // payable amount is 90.
        xxy_recharge_amount.setText("充值金额：" + data.getTrade_money() + "元    应付：" + data.getTrade_pay_rmb() + "元");
    }

    @Override
    public void getPayInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getPayTypeListSuccess(XXYPayTypeBean data) {
        // Ids and names are added in step, platform methods first then third-party ones, so list
        // row i maps to payTypeIds.get(i); two platform methods and one third-party method give
        // rows 0 to 2, with row 2 being the third-party one.
        List<String> names = new ArrayList<>();
        // Cleared first so a repeated callback leaves no stale ids ahead of the new rows.
        payTypeIds.clear();
        if (data.getXyPayMethods() != null) {
            for (XXYPayTypeBean.XyPayMethodsBean method : data.getXyPayMethods()) {
                payTypeIds.add(method.getMethodId());
                names.add(method.getMethodName());
            }
        }
        if (data.getThirdPayMethods() != null) {
            for (XXYPayTypeBean.ThirdPayMethodsBean method : data.getThirdPayMethods()) {
                payTypeIds.add(method.getMethodId());
                names.add(method.getMethodName());
            }
        }
        xxy_recharge_pay_types.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void getPayTypeListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getCouponListSuccess(List<XXYCouponBean> data) {
        List<String> names = new ArrayList<>();
        couponCodes.clear();
        names.add("不使用优惠券");
        // The null placeholder keeps couponCodes aligned with names, so coupon row n maps to
        // couponCodes.get(n).
        couponCodes.add(null);
        // data is iterated without a null check, so the presenter must pass a list, possibly
        // empty.
        for (XXYCouponBean coupon : data) {
            names.add(coupon.getDiscodeName());
            couponCodes.add(coupon.getDiscodeCode());
        }
        xxy_recharge_coupons.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        // Preselects the no-coupon row.
        xxy_recharge_coupons.setItemChecked(0, true);
    }

    @Override
    public void getCouponListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 订单创建成功，打开支付页
     */
    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean data) {
        Intent intent = new Intent(mContext, XXYWebActivity.class);
        intent.putExtra("title", "游戏充值");
        // The order code is passed as the page url; isRecharge is set for XXYWebActivity to read.
        intent.putExtra("url", data.getOrderCode());
        intent.putExtra("isRecharge", true);
        startActivity(intent);
        // payExit is sent only from the back path, not after an order has been created.
        finish();
    }

    @Override
    public void createGameRechargeOrderFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routes the back key through the back button so payExit is reported here too;
            // returning true stops the default handling.
            xxy_recharge_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
