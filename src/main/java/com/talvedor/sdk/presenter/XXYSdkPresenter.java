/*
 * Carries the SDK's core requests: SDK and system initialisation, role, behaviour, online-time,
 * device and network uploads, logout, user info, recharge orders, pay-result lookup and server
 * switching. Each method calls the matching model method, subscribes and hands the Disposable to
 * mRxManager. Data goes to an XXYSdkView ...Success callback, and errors go to the matching
 * ...Fail callback, reduced to their message. The class keeps no fields of its own, so each call
 * opens a separate subscription. Nothing here enforces an order between the calls, such as initSdk
 * before the others.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.XXYSdkView;

import io.reactivex.functions.Consumer;

/**
 * XXYSdk 的接口请求，结果回调到 XXYSdkView
 */
public class XXYSdkPresenter extends BasePresenter<XXYSdkView, XXYSdkModel> {

    public void initSdk(String gid, String sid) {
        // gid and sid go to the model as given. The view receives an XXYInitSdkBean, the same type
        // that changeGameService delivers.
        mRxManager.add(mModel.initSdk(gid, sid).subscribe(new Consumer<XXYInitSdkBean>() {
            @Override
            public void accept(XXYInitSdkBean data) throws Exception {
                mView.initSdkSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.initSdkFail(t.getMessage());
            }
        }));
    }

    public void initSystem() {
        // Takes no arguments. The XXYInitSystemBean result reaches the view untouched.
        mRxManager.add(mModel.initSystem().subscribe(new Consumer<XXYInitSystemBean>() {
            @Override
            public void accept(XXYInitSystemBean data) throws Exception {
                mView.initSystemSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.initSystemFail(t.getMessage());
            }
        }));
    }

    public void uploadOnLine() {
        // Nothing is passed in, so this method does not choose what is reported. The untyped reply
        // is forwarded.
        mRxManager.add(mModel.uploadOnLine().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadOnLineSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.uploadOnLineFail(t.getMessage());
            }
        }));
    }

    public void uploadRole(String roleId, String roleName, String roleLevel, String serverId,
                           String serverName, String vipLevel, String balance, String guildId,
                           String guildName, String createTime, String levelUpTime, String partyId,
                           String partyName, String ext) {
        // The fourteen role fields are all Strings, forwarded in exactly the parameter order. If a
        // caller swaps two neighbours, such as serverId and serverName, nothing fails here; the
        // request just carries wrong data.
        mRxManager.add(mModel.uploadRole(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance,
                guildId, guildName, createTime, levelUpTime, partyId, partyName, ext).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadRoleSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.uploadRoleFail(t.getMessage());
            }
        }));
    }

    public void logoutLogin() {
        // No local state is changed here. Apart from the request, the only effect is the view
        // callback.
        mRxManager.add(mModel.logoutLogin().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.logoutLoginSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.logoutLoginFail(t.getMessage());
            }
        }));
    }

    public void uploadUserBehavior(String funcName) {
        // funcName is forwarded as a free-form string, with no check for null or empty.
        mRxManager.add(mModel.uploadUserBehavior(funcName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadUserBehaviorSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.uploadUserBehaviorFail(t.getMessage());
            }
        }));
    }

    public void uploadUserOnlineTime(int seconds) {
        // seconds is an int, so a total above Integer.MAX_VALUE seconds (about 68 years) cannot be
        // represented. Zero or negative values are forwarded without a check.
        mRxManager.add(mModel.uploadUserOnlineTime(seconds).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadUserOnlineTimeSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.uploadUserOnlineTimeFail(t.getMessage());
            }
        }));
    }

    public void uploadDeviceInfo() {
        // Takes no arguments, so this method does not decide which device data is uploaded.
        mRxManager.add(mModel.uploadDeviceInfo().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadDeviceInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.uploadDeviceInfoFail(t.getMessage());
            }
        }));
    }

    public void uploadNetInfo() {
        // Like uploadDeviceInfo, this sends nothing from the caller and only relays the outcome.
        mRxManager.add(mModel.uploadNetInfo().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadNetInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.uploadNetInfoFail(t.getMessage());
            }
        }));
    }

    public void getPayResult(String orderCode) {
        // orderCode selects the order to look up. The reply is untyped, so the view must interpret
        // the payment status itself.
        mRxManager.add(mModel.getPayResult(orderCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.getPayResultSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getPayResultFail(t.getMessage());
            }
        }));
    }

    public void getUserInfo() {
        // The user's details arrive as an XXYLoginBean.
        mRxManager.add(mModel.getUserInfo().subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.getUserInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getUserInfoFail(t.getMessage());
            }
        }));
    }

    /**
     * 参数按 XXYSdk.pay 传入的顺序，按 model 的顺序转发
     */
    public void createGameRechargeOrder(String payAmount, String sid, String productId, String accountId,
            String productDesc, String extinfo, String gid, String callbackInfo, String roleId, String roleName) {
        // The parameters are reordered here. The caller's order (payAmount, sid, productId,
        // accountId, productDesc, extinfo, gid, callbackInfo, roleId, roleName) becomes gid, sid,
        // roleId, productId, accountId, payAmount, productDesc, callbackInfo, extinfo, roleName
        // for the model. For example, payAmount moves from position 1 to 6 and gid moves from 7 to
        // 1. All ten are Strings, so a swapped pair still compiles; recheck this mapping whenever
        // either signature changes.
        mRxManager.add(mModel.createGameRechargeOrder(gid, sid, roleId, productId, accountId, payAmount,
                productDesc, callbackInfo, extinfo, roleName).subscribe(new Consumer<XXYRechargeOrTransferBean>() {
            @Override
            public void accept(XXYRechargeOrTransferBean data) throws Exception {
                mView.createGameRechargeOrderSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.createGameRechargeOrderFail(t.getMessage());
            }
        }));
    }

    public void changeGameService(String gid, String sid, String loginToken) {
        // Unlike initSdk, this also sends loginToken. The reply has the same XXYInitSdkBean type
        // but goes to separate changeGameService callbacks, so the view can tell the two cases
        // apart.
        mRxManager.add(mModel.changeGameService(gid, sid, loginToken).subscribe(new Consumer<XXYInitSdkBean>() {
            @Override
            public void accept(XXYInitSdkBean data) throws Exception {
                mView.changeGameServiceSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.changeGameServiceFail(t.getMessage());
            }
        }));
    }
}
