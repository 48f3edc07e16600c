/*
 * Drives RegisterPresenter, LoginPresenter and RealNameAuthPresenter against the local server
 * started before each test. Each presenter gets XXYSdkModel as its model and a dynamic-proxy view
 * that records calls. Each test calls a presenter method, then waits for the recorded callback by
 * name and checks its arguments. XxyRoutes creates accounts and exposes the codes sent. The tests
 * cover code login needing a password, server codes and network failure reaching the view, and a
 * user request that fails without a token and succeeds once login sets one.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.view.RealNameAuthView;
import com.talvedor.sdk.view.RegisterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StandInServer;
import stub.server.XxyRoutes;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Presenters through XXYSdkModel to the stand-in server and back to their views. */
@RunWith(RobolectricTestRunner.class)
public class XXYSdkModelTest {

    /** A view that records the last call of each of its methods. */
    private static final class Calls implements InvocationHandler {
        /**
         * Keyed by method name, so a second call of the same method replaces an unread first one.
         * Callbacks are written while the test thread polls, hence ConcurrentHashMap.
         */
        final Map<String, Object[]> calls = new ConcurrentHashMap<>();

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
            // Object's own methods such as equals, hashCode and toString run on the handler
            // itself, so printing or comparing the proxy is never recorded as a view call.
            if (m.getDeclaringClass() == Object.class) {
                return m.invoke(this, args);
            }
            // A call with no arguments arrives with null args and is stored as an empty array, so
            // await returns a non-null array for any call that happened.
            calls.put(m.getName(), args == null ? new Object[0] : args);
            return null;
        }

        /**
         * Waits until the named call is recorded, then removes it, so a later await for the same
         * name waits for a fresh call.
         */
        Object[] await(String name) {
            Await.until(() -> calls.containsKey(name));
            return calls.remove(name);
        }
    }

    private final Calls calls = new Calls();

    /**
     * Gives the presenter a proxy implementing only the given view type, recording into the one
     * shared Calls, plus a fresh XXYSdkModel. Proxy accepts only interfaces, so view must be an
     * interface.
     */
    @SuppressWarnings("unchecked")
    private <P extends BasePresenter> P join(P presenter, Class<?> view) {
        presenter.mView = Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, calls);
        presenter.mModel = new XXYSdkModel();
        return presenter;
    }

    @Before
    public void pointAtStandIn() {
        // Runs before each test and clears the token, so requests start logged out; the real-name
        // test's first failure relies on this.
        AppParamConfig.BASE_URL = StandInServer.start().url();
        AppConfig.setToken(null);
    }

    @Test
    public void codeLoginAsksForPasswordThenLogsIn() {
        RegisterPresenter register = join(new RegisterPresenter(), RegisterView.class);
        register.sendCode("13800000001", 1);
        calls.await("sendCodeSuccess");
        // The server keeps the last code sent to each number, so the test can submit it as a user
        // would.
        String code = XxyRoutes.lastCode("13800000001");

        register.codeLogin("13800000001", null, code);
        Object[] fail = calls.await("codeLoginFail");
        // Without a password, the code login fails with code 303.
        assertEquals(303, fail[0]);

        register.codeLogin("13800000001", "secret1", code);
        XXYLoginBean bean = (XXYLoginBean) calls.await("codeLoginSuccess")[0];
        assertNotNull(bean.getToken());
        assertEquals(XxyRoutes.find("13800000001").uid, bean.getUid());
        assertEquals("13800000001", bean.getPhone());
    }

    @Test
    public void serverCodesAndNetworkFailureReachTheView() {
        LoginPresenter login = join(new LoginPresenter(), LoginView.class);
        login.checkAccountIsRegister("nobody01");
        Object[] fail = calls.await("checkAccountIsRegisterFail");
        // An unregistered account reports code 23.
        assertEquals(23, fail[0]);

        XxyRoutes.create("player01", "right");
        login.accountLogin("player01", "wrong", null);
        assertEquals("密码不正确", calls.await("accountLoginFail")[0]);

        // Nothing is expected to listen on loopback port 1. The next login therefore fails at the
        // network level, and the view gets the network-failure message.
        AppParamConfig.BASE_URL = "http://127.0.0.1:1/";
        login.accountLogin("player01", "right", null);
        assertEquals("网络连接失败，请检查网络后重试", calls.await("accountLoginFail")[0]);
    }

    @Test
    public void userRequestsCarryTheLoginToken() {
        RealNameAuthPresenter realName = join(new RealNameAuthPresenter(), RealNameAuthView.class);
        realName.saveRealNameAuth("张三", "110101199001011234");
        assertEquals("登录已失效，请重新登录", calls.await("saveRealNameAuthFail")[0]);

        LoginPresenter login = join(new LoginPresenter(), LoginView.class);
        XxyRoutes.create("player02", "pw");
        login.accountLogin("player02", "pw", null);
        // The token from the success callback goes into AppConfig, after which the same realName
        // presenter's requests succeed.
        AppConfig.setToken(((XXYLoginBean) calls.await("accountLoginSuccess")[0]).getToken());

        realName.saveRealNameAuth("张三", "110101199001011234");
        calls.await("saveRealNameAuthSuccess");
        realName.getRealNameAuth();
        XXYRealNameAuthBean bean = (XXYRealNameAuthBean) calls.await("getRealNameAuthSuccess")[0];
        // Status "0" is what the server reports once the save above has succeeded.
        assertEquals("0", bean.getStatus());
        assertEquals("张三", bean.getName());
    }
}
