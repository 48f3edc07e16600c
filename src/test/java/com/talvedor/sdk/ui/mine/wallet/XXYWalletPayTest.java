/*
 * Robolectric tests that drive the wallet, pay-password and recharge screens against the local
 * test server. Each test logs in a fresh account with a balance of 120. It then either opens a
 * screen directly or sets the recharge type in AppConfig and calls XXYSdk.pay, following the
 * activity that call starts. Checks cover toasts, the order records kept by XxyMineRoutes and the
 * listener callbacks gathered in CALLS. The last test calls RechargePlatformPresenter directly
 * with a recording view and reads the beans that view receives.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.content.Intent;
import android.widget.*;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.*;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RechargePlatformPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.mine.paypass.XXYPayPasswordActivity;
import com.talvedor.sdk.view.RechargePlatformView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.server.XxyMineRoutes;
import stub.server.XxyRoutes;
import testsupport.Await;

import static com.talvedor.sdk.ui.mine.MineTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYWalletPayTest {

    private XxyRoutes.Account user;

    @Before
    public void setUp() throws Exception {
        user = login();
        // The wallet list's first row must later show exactly this balance as "120".
        user.currency = 120;
    }

    /**
     * Appends the uid to the order prefix so the same string can be passed to XxyMineRoutes.find
     * or getPayResult to reach this account's order, and returns the singleton so callers can
     * query pay results.
     */
    private XXYSdk pay(int type, String amount, String order) {
        AppConfig.setRechargeType(type);
        XXYSdk.getInstance(app()).pay("g1", "勇者", "r1", amount, order + user.uid);
        return XXYSdk.getInstance(app());
    }

    @Test
    public void walletAndPayPasswordAfterTheSecretCheck() {
        // With no pay password set, the wallet's pay-password entry must show the "verify the
        // secret guard first" dialog instead of opening the password screen.
        AppConfig.setIsPayPwd(false);
        XXYMineWalletActivity w = start(XXYMineWalletActivity.class, null);
        ListView list = view(w, "xxy_myWalletListView");
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("120", text(list.getAdapter().getView(0, null, list).findViewById(id("xxy_wallet_item_amt"))));
        click(w, "xxy_myWallet_toPayPwd");
        assertEquals("您尚未设置密码，请先验证密保", text(ShadowDialog.getLatestDialog().findViewById(id("xxy_dialog_is_setting_remind"))));
        ShadowDialog.getLatestDialog().findViewById(id("xxy_dialog_is_setting_sure")).performClick();
        Intent check = shadowOf(w).getNextStartedActivityForResult().intent;
        assertTrue(check.getComponent().getClassName().endsWith("XXYSecretGuardCheckModeActivity"));
        // Feeding back result code 1006, which the secret-check screens return on success, makes
        // the wallet start XXYPayPasswordActivity.
        shadowOf(w).receiveResult(check, 1006, null);
        assertEquals(XXYPayPasswordActivity.class.getName(), next());

        XXYPayPasswordActivity p = start(XXYPayPasswordActivity.class, null);
        // Read in triples of password, confirmation and expected toast; null skips the toast
        // check. The triple "1234", "4321" expects the mismatch message, and the final matching
        // pair is the one that saves and finishes the screen.
        String[] tries = {"", "", "支付密码不能为空", "1234", "", "请再次输入支付密码", "1234", "4321", "输入的两次密码不一致", "1234", "1234", null};
        for (int i = 0; i < tries.length; i += 3) {
            type(p, "xxy_payPassword", tries[i]);
            type(p, "xxy_againPayPassword", tries[i + 1]);
            click(p, "xxy_setting");
            // A null expectation short-circuits, so the last valid pair is only checked through
            // the finish and the saved password below.
            assertTrue(tries[i + 2] == null || tries[i + 2].equals(toast()));
        }
        Await.until(p::isFinishing);
        // The password reaches the server-side account and the local flag turns on, so both sides
        // agree.
        assertEquals("1234", user.payPassword);
        assertTrue(AppConfig.isIsPayPwd());
    }

    @Test
    public void payTypeZeroRechargeScreenCreatesTheOrder() {
        pay(0, "30", "G");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        XXYRechargeGameActivity a = start(XXYRechargeGameActivity.class, intent);
        ListView types = view(a, "xxy_recharge_pay_types");
        ListView coupons = view(a, "xxy_recharge_coupons");
        // Waiting for both adapters and the payable-amount label means the pay types, coupons and
        // price have all loaded before any click.
        Await.until(() -> types.getAdapter() != null && coupons.getAdapter() != null
                && text(view(a, "xxy_recharge_amount")).contains("应付"));
        assertEquals(3, types.getAdapter().getCount());
        // Paying with no pay type checked must be refused with a toast and no order.
        click(a, "xxy_recharge_pay");
        assertEquals("请选择支付方式", toast());
        types.setItemChecked(1, true);
        // With coupon row 1 chosen, the order created for 30 is stored with payMoney 25, so the
        // coupon has reduced the amount sent.
        coupons.setItemChecked(1, true);
        click(a, "xxy_recharge_pay");
        Await.until(a::isFinishing);
        XxyMineRoutes.Order order = XxyMineRoutes.find("G" + user.uid);
        assertEquals(new BigDecimal("25"), order.payMoney);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertTrue(page.getBooleanExtra("isRecharge", false));
        // The recharge page URL ends with the new order number, which ties the page to the order
        // just created.
        assertTrue(page.getStringExtra("url").endsWith(order.orderNo));
        start(XXYWebActivity.class, page).onBackPressed();
        await("payExit");

        // Removing the recorded payExit makes the next await prove that the back button fires it
        // again, not that the old call is still there.
        CALLS.remove("payExit");
        click(start(XXYRechargeGameActivity.class, intent), "xxy_recharge_back");
        await("payExit");
    }

    @Test
    public void payTypeOneOrOtherAndThePayResult() {
        // Recharge type 2 must start nothing and create no order for "N", as the checks after the
        // type 1 call show.
        pay(2, "30", "N");
        // Type 1 goes straight to the recharge web page, flagged isRecharge, without the selection
        // screen.
        XXYSdk sdk = pay(1, "68", "W");
        Await.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app()).getNextStartedActivity().getBooleanExtra("isRecharge", false));
        assertNull(XxyMineRoutes.find("N" + user.uid));
        assertNull(next());
        // A negative amount is rejected with a toast.
        pay(1, "-1", "B");
        Await.until(() -> "充值金额不正确".equals(toast()));

        sdk.getPayResult("W" + user.uid);
        // Before the order is marked paid, the result query reports payFail with the unpaid
        // message and never paySuccess.
        assertEquals("订单未支付", await("payFail")[0]);
        assertFalse(CALLS.containsKey("paySuccess"));
        XxyMineRoutes.markPaid("W" + user.uid);
        sdk.getPayResult("W" + user.uid);
        await("paySuccess");
    }

    @Test
    public void rechargePlatformPresenterReachesItsView() {
        RechargePlatformPresenter presenter = new RechargePlatformPresenter();
        // The listener records each view call into CALLS, so await returns the arguments the
        // presenter passed to the view.
        presenter.mView = listener(RechargePlatformView.class);
        presenter.mModel = new XXYSdkModel();
        presenter.getPayTypeList("1");
        assertEquals(2, ((XXYPayTypeBean) await("getPayTypeListSuccess")[0]).getThirdPayMethods().size());
        presenter.getPayTypeAmtList("1");
        // Row 5 of the amount list must be "648" for pay type "1".
        assertEquals("648", ((XXYPayTypeAmtBean) await("getPayTypeAmtListSuccess")[0]).getMethodMoney().get(5));
        presenter.recharge(1, "68", "g1", "r1", null);
        assertNotNull(((XXYRechargeOrTransferBean) await("rechargeSuccess")[0]).getOrderNo());
    }
}
