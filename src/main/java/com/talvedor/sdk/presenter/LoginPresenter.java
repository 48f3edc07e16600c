/*
 * Presenter behind the login flow: password, code, third-party and AliYun phone login,
 * registration, an account check, code sending, login config, and the smallToGame lookup. Every
 * method subscribes to one mModel Observable, adds the Disposable to mRxManager, and forwards the
 * bean or the error message to a paired success or fail method on mView. checkAccountIsRegister
 * and codeLogin also pass a numeric error code, which is taken from RxServerIOException or set to
 * -1 otherwise. The presenter holds no fields, so calls do not depend on each other.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.LoginView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView, XXYSdkModel> {

    public void accountLogin(String account, String password, String verifyTicket) {
        // verifyTicket is forwarded as received. Failures carry only the message, with no error
        // code.
        mRxManager.add(mModel.accountLogin(account, password, verifyTicket).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                mView.accountLoginSuccess(xxyLoginBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.accountLoginFail(t.getMessage());
            }
        }));
    }

    public void checkAccountIsRegister(String account) {
        // The account is sent unchanged, and the untyped result is left for the view to read.
        mRxManager.add(mModel.checkAccountIsRegister(account).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.checkAccountIsRegisterSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // Only RxServerIOException carries a code. For example, one with code 7 reaches
                // the view as (7, message), while any other Throwable reports -1, so -1 means no
                // server code was available.
                if (t instanceof RxServerIOException) {
                    int code = ((RxServerIOException) t).getCode();
                    mView.checkAccountIsRegisterFail(code, t.getMessage());
                } else
                    mView.checkAccountIsRegisterFail(-1, t.getMessage());

            }
        }));
    }

    /**
     * password is null for a plain code login; when given, the server sets it. Failures keep a
     * code, unlike accountLogin.
     */
    public void codeLogin(String account, String password, String code) {
        mRxManager.add(mModel.codeLogin(account, password, code).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                mView.codeLoginSuccess(xxyLoginBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // This uses the same split as checkAccountIsRegister: the server code when t is an
                // RxServerIOException, otherwise -1.
                if (t instanceof RxServerIOException) {
                    int errorCode = ((RxServerIOException) t).getCode();
                    mView.codeLoginFail(errorCode, t.getMessage());
                } else
                    mView.codeLoginFail(-1, t.getMessage());

            }
        }));
    }

    public void getAliYunPhone(String accessToken, String outId) {
        // accessToken and outId go to the model unchanged. On success, getAliYunPhoneSuccess
        // receives the XXYLoginBean.
        mRxManager.add(mModel.getAliYunPhone(accessToken, outId).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean loginBean) throws Exception {
                mView.getAliYunPhoneSuccess(loginBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getAliYunPhoneFail(t.getMessage());
            }
        }));
    }

    public void getThirdLoginConfig() {
        // The config list is forwarded as received, and an empty list is still reported as
        // success.
        mRxManager.add(mModel.getThirdLoginConfig().subscribe(new Consumer<List<XXYThirdLoginConfigBean>>() {
            @Override
            public void accept(List<XXYThirdLoginConfigBean> configBeans) throws Exception {
                mView.getThirdLoginConfigSuccess(configBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getThirdLoginConfigFail(t.getMessage());
            }
        }));
    }

    /**
     * regType names the kind of registration (acc, bind or quick) and is sent as received.
     */
    public void register(String account, String password, String regType, String verifyTicket) {
        // account, password and verifyTicket go to the model unchanged, and a failure reports only
        // the message.
        mRxManager.add(mModel.register(account, password, regType, verifyTicket).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                mView.registerSuccess(xxyLoginBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.registerFail(t.getMessage());
            }
        }));
    }

    /**
     * account and type go to mModel unchanged. Success yields an untyped Object that the view must
     * interpret.
     */
    public void sendCode(String account, int type) {
        mRxManager.add(mModel.sendCode(account, type).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.sendCodeSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.sendCodeFail(t.getMessage());
            }
        }));
    }

    public void smallToGame(String mUid) {
        // mUid is the only value sent, and the info bean goes to the view unchanged.
        mRxManager.add(mModel.smallToGame(mUid).subscribe(new Consumer<XXYSmallToGameInfoBean>() {
            @Override
            public void accept(XXYSmallToGameInfoBean infoBean) throws Exception {
                mView.smallToGameSuccess(infoBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.smallToGameFail(t.getMessage());
            }
        }));
    }

    /**
     * account, loginType and thirdToken pass through untouched. The result is an XXYLoginBean,
     * like the other login paths.
     */
    public void thirdLogin(String account, String loginType, String thirdToken) {
        mRxManager.add(mModel.thirdLogin(account, loginType, thirdToken).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                mView.thirdLoginSuccess(xxyLoginBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // getMessage() may be null, so thirdLoginFail can receive null.
                mView.thirdLoginFail(t.getMessage());
            }
        }));
    }
}
