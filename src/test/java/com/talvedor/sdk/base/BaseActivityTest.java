/*
 * Checks BaseActivity and BaseAppManager with two local screens. Screen names
 * RealNameAuthPresenter and XXYSdkModel as type arguments, while RawScreen extends the raw type.
 * The first test expects initView before initData with the presenter already set. It also expects
 * the presenter to be joined to the screen with a model of the named type, its RxManager to be
 * emptied on destroy, and no presenter when no type arguments exist, for BaseSdk as well. The
 * second expects BaseAppManager.clear to finish both built screens.
 */
package com.talvedor.sdk.base;

import android.app.Activity;

import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RealNameAuthPresenter;
import com.talvedor.sdk.view.RealNameAuthView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** BaseActivity builds its presenter from its type arguments; BaseAppManager closes the screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity<RealNameAuthPresenter, XXYSdkModel> implements RealNameAuthView {
        /**
         * Appended to by initView and initData, so its final value shows their order and whether
         * mPresenter existed when initData ran.
         */
        String order = "";

        @Override
        protected int initLayoutId() {
            // Any layout that inflates will do; the platform's simple_list_item_1 needs no project
            // resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            order += "view";
        }

        @Override
        protected void initData() {
            order += (mPresenter != null ? "+data" : "+nodata");
        }

        /**
         * The view callbacks are empty because the screen only has to be a RealNameAuthView for
         * its presenter.
         */
        @Override
        public void getRealNameAuthSuccess(XXYRealNameAuthBean data) {
        }

        @Override
        public void getRealNameAuthFail(String msg) {
        }

        @Override
        public void saveRealNameAuthSuccess(Object data) {
        }

        @Override
        public void saveRealNameAuthFail(String msg) {
        }
    }

    /**
     * The raw BaseActivity offers no type arguments, and the test expects mPresenter to stay null
     * for it.
     */
    public static class RawScreen extends BaseActivity {
        @Override
        protected int initLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void presenterIsCreatedFromTypeArgumentsAndJoined() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals("view+data", screen.order);
        assertSame(screen, screen.mPresenter.mView);
        assertTrue(screen.mPresenter.mModel instanceof XXYSdkModel);

        // One disposable is added, so a size of 0 after destroy shows that destroy cleared the
        // RxManager.
        screen.mPresenter.mRxManager.add(Disposables.empty());
        controller.destroy();
        assertEquals(0, screen.mPresenter.mRxManager.size());

        assertNull(Robolectric.buildActivity(RawScreen.class).setup().get().mPresenter);
        // A plain BaseSdk instance has no subclass declaring type arguments, so it also ends
        // without a presenter.
        assertNull(new BaseSdk<>().mPresenter);
    }

    @Test
    public void clearFinishesTrackedScreens() {
        Activity first = Robolectric.buildActivity(Screen.class).setup().get();
        Activity second = Robolectric.buildActivity(RawScreen.class).setup().get();
        // Neither screen is registered by the test itself, so finishing both shows that building
        // them was enough for BaseAppManager to track them.
        BaseAppManager.getInstance().clear();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
