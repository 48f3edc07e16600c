package com.talvedor.sdk.model;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.bean.XXYChatTypeBean;
import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeAmtBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.bean.XXYSecretManagerBean;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.rx.RxServerIOException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有接口请求：以表单 POST 到 AppParamConfig.BASE_URL + 路径，返回 {"code":200,"msg":"...","data":...}，
 * data 解析为结果类型；其他 code 以 RxServerIOException(code, msg) 结束。结果在主线程回调。
 */
public class XXYSdkModel {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * fields 为成对的 key、value，值为 null 的不发送；公共参数为用户 uid、token 和配置中的 id
     */
    private <T> Observable<T> post(final String path, final Type type, final Object... fields) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                Map<String, Object> form = new LinkedHashMap<>();
                form.put("uid", AppConfig.getUid());
                form.put("token", AppConfig.getToken());
                form.put("gid", AppConfig.getGid());
                form.put("sid", AppConfig.getSid());
                form.put("pid", AppParamConfig.PID);
                form.put("sourceId", AppParamConfig.SOURCE_ID);
                form.put("packageId", AppParamConfig.PACKAGE_ID);
                form.put("installId", AppParamConfig.INSTALL_ID);
                form.put("channelId", AppParamConfig.CHANNEL_ID);
                for (int i = 0; i + 1 < fields.length; i += 2) {
                    form.put((String) fields[i], fields[i + 1]);
                }
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, Object> field : form.entrySet()) {
                    if (field.getValue() != null) {
                        body.add(field.getKey(), String.valueOf(field.getValue()));
                    }
                }
                Request request = new Request.Builder().url(AppParamConfig.BASE_URL + path).post(body.build()).build();
                String reply;
                try (Response response = client.newCall(request).execute()) {
                    reply = response.body().string();
                } catch (IOException e) {
                    emitter.tryOnError(new IOException("网络连接失败，请检查网络后重试", e));
                    return;
                }
                JsonObject root = JsonParser.parseString(reply).getAsJsonObject();
                JsonElement msgElement = root.get("msg");
                String msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
                int code = root.get("code").getAsInt();
                if (code != 200) {
                    emitter.tryOnError(new RxServerIOException(code, msg));
                    return;
                }
                Object data = gson.fromJson(root.get("data"), type);
                emitter.onNext((T) (data == null ? msg : data));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // ---------- 初始化与上报 ----------

    public Observable<XXYInitSdkBean> initSdk(String gid, String sid) {
        return post("api/init/sdk", XXYInitSdkBean.class, "gid", gid, "sid", sid);
    }

    public Observable<XXYInitSystemBean> initSystem() {
        return post("api/init/system", XXYInitSystemBean.class);
    }

    public Observable<Object> uploadOnLine() {
        return post("api/report/online", Object.class);
    }

    public Observable<Object> uploadRole(String roleId, String roleName, String roleLevel, String serverId,
                                         String serverName, String vipLevel, String balance, String guildId,
                                         String guildName, String createTime, String levelUpTime, String partyId,
                                         String partyName, String ext) {
        return post("api/report/role", Object.class, "roleId", roleId, "roleName", roleName,
                "roleLevel", roleLevel, "serverId", serverId, "serverName", serverName, "vipLevel", vipLevel,
                "balance", balance, "guildId", guildId, "guildName", guildName, "createTime", createTime,
                "levelUpTime", levelUpTime, "partyId", partyId, "partyName", partyName, "ext", ext);
    }

    public Observable<Object> uploadUserBehavior(String funcName) {
        return post("api/report/behavior", Object.class, "funcName", funcName);
    }

    public Observable<Object> uploadUserOnlineTime(int seconds) {
        return post("api/report/onlineTime", Object.class, "seconds", seconds);
    }

    public Observable<Object> uploadDeviceInfo() {
        return post("api/report/device", Object.class, "brand", Build.BRAND, "model", Build.MODEL,
                "osVersion", Build.VERSION.RELEASE);
    }

    public Observable<Object> uploadNetInfo() {
        return post("api/report/net", Object.class);
    }

    public Observable<Object> logoutLogin() {
        return post("api/login/logout", Object.class);
    }

    public Observable<XXYLoginBean> getUserInfo() {
        return post("api/user/info", XXYLoginBean.class);
    }

    public Observable<XXYInitSdkBean> changeGameService(String gid, String sid, String loginToken) {
        return post("api/game/changeService", XXYInitSdkBean.class, "gid", gid, "sid", sid, "loginToken", loginToken);
    }

    // ---------- 登录注册 ----------

    public Observable<XXYLoginBean> accountLogin(String account, String password, String verifyTicket) {
        return post("api/login/account", XXYLoginBean.class, "account", account, "password", password,
                "verifyTicket", verifyTicket);
    }

    public Observable<Object> checkAccountIsRegister(String account) {
        return post("api/login/checkRegister", Object.class, "account", account);
    }

    /**
     * 验证码登录，password 不为空时同时设置密码
     */
    public Observable<XXYLoginBean> codeLogin(String account, String password, String code) {
        return post("api/login/code", XXYLoginBean.class, "account", account, "password", password, "code", code);
    }

    public Observable<XXYLoginBean> getAliYunPhone(String accessToken, String outId) {
        return post("api/login/aliyunPhone", XXYLoginBean.class, "accessToken", accessToken, "outId", outId);
    }

    public Observable<List<XXYThirdLoginConfigBean>> getThirdLoginConfig() {
        return post("api/login/thirdConfig", new TypeToken<List<XXYThirdLoginConfigBean>>() {
        }.getType());
    }

    /**
     * regType：acc 账号注册，bind 手机/邮箱绑定注册，quick 试玩快速注册
     */
    public Observable<XXYLoginBean> register(String account, String password, String regType, String verifyTicket) {
        return post("api/login/register", XXYLoginBean.class, "account", account, "password", password,
                "regType", regType, "verifyTicket", verifyTicket);
    }

    /**
     * type：1 手机，2 邮箱
     */
    public Observable<Object> sendCode(String account, int type) {
        return post("api/login/sendCode", Object.class, "account", account, "type", type);
    }

    /**
     * loginType：QQ、weixin、weibo
     */
    public Observable<XXYLoginBean> thirdLogin(String account, String loginType, String thirdToken) {
        return post("api/login/third", XXYLoginBean.class, "account", account, "loginType", loginType,
                "thirdToken", thirdToken);
    }

    public Observable<List<XXYSwitchAccountBean>> getDeviceLoginRecord() {
        return post("api/account/records", new TypeToken<List<XXYSwitchAccountBean>>() {
        }.getType());
    }

    /**
     * account 为当前账号，uid、token 为要切换到的账号
     */
    public Observable<XXYLoginBean> switchAccount(String account, String uid, String token) {
        return post("api/account/switch", XXYLoginBean.class, "account", account, "uid", uid, "token", token);
    }

    /**
     * 删除本设备的登录记录
     */
    public Observable<Object> deleteAccount(String account, String uid) {
        return post("api/account/delete", Object.class, "account", account, "uid", uid);
    }

    // ---------- 个人资料与实名 ----------

    public Observable<List<XXYUpdateHeadBean>> getHeadList() {
        return post("api/user/headList", new TypeToken<List<XXYUpdateHeadBean>>() {
        }.getType());
    }

    public Observable<Object> updateUserInfo(String headUrl, String nickName) {
        return post("api/user/update", Object.class, "headUrl", headUrl, "nickName", nickName);
    }

    public Observable<Object> updatePassword(String oldPassword, String newPassword) {
        return post("api/user/updatePassword", Object.class, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public Observable<XXYRealNameAuthBean> getRealNameAuth() {
        return post("api/user/realName", XXYRealNameAuthBean.class);
    }

    public Observable<Object> saveRealNameAuth(String name, String idCard) {
        return post("api/user/realName/save", Object.class, "name", name, "idCard", idCard);
    }

    // ---------- 密保与找回密码 ----------

    /**
     * type：1 手机，2 邮箱，3 密保问题
     */
    public Observable<Object> checkIsBindSecret(String account, int type) {
        return post("api/secret/isBind", Object.class, "account", account, "type", type);
    }

    public Observable<XXYSecretCodeBean> getSecretPhoneOrEmailCode(String account, int type) {
        return post("api/secret/getCode", XXYSecretCodeBean.class, "account", account, "type", type);
    }

    public Observable<Object> checkSecretPhoneOrEmail(String account, int type, String code) {
        return post("api/secret/checkCode", Object.class, "account", account, "type", type, "code", code);
    }

    public Observable<List<XXYSecretQuestionBean>> getSecretQuestion() {
        return post("api/secret/questions", new TypeToken<List<XXYSecretQuestionBean>>() {
        }.getType());
    }

    public Observable<Object> checkSecretQuestion(String account, String questionId, String answer) {
        return post("api/secret/checkQuestion", Object.class, "account", account, "questionId", questionId,
                "answer", answer);
    }

    public Observable<Object> bindSecretGuard(int type, String phone, String email, String code,
                                              String questionId, String answer) {
        return post("api/secret/bind", Object.class, "type", type, "phone", phone, "email", email, "code", code,
                "questionId", questionId, "answer", answer);
    }

    public Observable<Object> unBindSecretGuard(int type, String phone, String email, String code,
                                                String questionId, String answer) {
        return post("api/secret/unbind", Object.class, "type", type, "phone", phone, "email", email, "code", code,
                "questionId", questionId, "answer", answer);
    }

    /**
     * 手机/邮箱是否已被其他账号绑定
     */
    public Observable<Object> checkAccountBindSecret(String account, int type) {
        return post("api/secret/checkAccountBind", Object.class, "account", account, "type", type);
    }

    public Observable<XXYSecretManagerBean> getSecretGuardManager() {
        return post("api/secret/manager", XXYSecretManagerBean.class);
    }

    /**
     * 通过密保重设密码
     */
    public Observable<Object> setPassword(String account, String password, int type, String phone, String email,
                                          String code, String questionId, String answer) {
        return post("api/secret/setPassword", Object.class, "account", account, "password", password, "type", type,
                "phone", phone, "email", email, "code", code, "questionId", questionId, "answer", answer);
    }

    /**
     * 注销当前用户（密保验证之后）
     */
    public Observable<Object> deleteUser() {
        return post("api/secret/deleteUser", Object.class);
    }

    // ---------- 钱包与充值 ----------

    public Observable<List<XXYMyWalletBean>> getCurrencyList() {
        return post("api/wallet/currency", new TypeToken<List<XXYMyWalletBean>>() {
        }.getType());
    }

    public Observable<XXYPayTypeBean> getPayTypeList(String gid, String sid) {
        return post("api/pay/types", XXYPayTypeBean.class, "gid", gid, "sid", sid);
    }

    public Observable<XXYPayTypeAmtBean> getPayTypeAmtList(String type) {
        return post("api/pay/typeAmts", XXYPayTypeAmtBean.class, "type", type);
    }

    public Observable<List<XXYCouponBean>> getCouponList(String roleId) {
        return post("api/pay/coupons", new TypeToken<List<XXYCouponBean>>() {
        }.getType(), "roleId", roleId);
    }

    public Observable<XXYPayInfoBean> getPayInfo(String gid, String sid, String roleId, String money, String order) {
        return post("api/pay/info", XXYPayInfoBean.class, "gid", gid, "sid", sid, "roleId", roleId,
                "money", money, "orderCode", order);
    }

    /**
     * 游戏内创建订单，callbackInfo 为游戏的订单号
     */
    public Observable<XXYRechargeOrTransferBean> createGameRechargeOrder(String gid, String sid, String roleId,
            String productId, String accountId, String payAmount, String productDesc, String callbackInfo,
            String extinfo, String roleName) {
        return post("api/pay/createGameOrder", XXYRechargeOrTransferBean.class, "gid", gid, "sid", sid,
                "roleId", roleId, "productId", productId, "accountId", accountId, "payAmount", payAmount,
                "productDesc", productDesc, "callbackInfo", callbackInfo, "extinfo", extinfo, "roleName", roleName);
    }

    public Observable<Object> getPayResult(String orderCode) {
        return post("api/pay/result", Object.class, "orderCode", orderCode);
    }

    /**
     * 平台币充值
     */
    public Observable<XXYRechargeOrTransferBean> currencyRecharge(int payType, String payAmount, int rechargeType,
            String gid, String roleId, String discodeCode, String extinfo) {
        return post("api/pay/currencyRecharge", XXYRechargeOrTransferBean.class, "payType", payType,
                "payAmount", payAmount, "rechargeType", rechargeType, "gid", gid, "roleId", roleId,
                "discodeCode", discodeCode, "extinfo", extinfo);
    }

    public Observable<Object> setPayPassword(String payPassword) {
        return post("api/pay/setPayPassword", Object.class, "payPassword", payPassword);
    }

    public Observable<XXYCustomerInfoBean> getCustomerInfo() {
        return post("api/customer/info", XXYCustomerInfoBean.class);
    }

    // ---------- 小号 ----------

    public Observable<List<XXYSmallListBean>> getSmallList() {
        return post("api/small/list", new TypeToken<List<XXYSmallListBean>>() {
        }.getType());
    }

    public Observable<Object> createSmall(String name, String source, boolean isDefault) {
        return post("api/small/create", Object.class, "name", name, "source", source, "isDefault", isDefault);
    }

    public Observable<Object> updateSmall(String mUid, String name) {
        return post("api/small/update", Object.class, "mUid", mUid, "name", name);
    }

    public Observable<Object> setDefaultSmall(String mUid) {
        return post("api/small/setDefault", Object.class, "mUid", mUid);
    }

    public Observable<Object> deleteSmall(String mUid) {
        return post("api/small/delete", Object.class, "mUid", mUid);
    }

    public Observable<XXYSmallToGameInfoBean> smallToGame(String mUid) {
        return post("api/small/toGame", XXYSmallToGameInfoBean.class, "mUid", mUid);
    }

    // ---------- 应用列表与聊天 ----------

    /**
     * type：0 游戏，1 推荐，2 应用；keyword 为空时不筛选
     */
    public Observable<List<XXYAppListBean>> getAppList(String keyword, int type) {
        return post("api/app/list", new TypeToken<List<XXYAppListBean>>() {
        }.getType(), "keyword", keyword, "type", type);
    }

    public Observable<String> getSocketUrl() {
        return post("api/chat/socketUrl", String.class);
    }

    public Observable<List<XXYChatTypeBean>> getChatType() {
        return post("api/chat/types", new TypeToken<List<XXYChatTypeBean>>() {
        }.getType());
    }

    public Observable<List<XXYChatMessageBean>> getChatMsgRecord(String chatTypeId, int chatType, int page, int size) {
        return post("api/chat/history", new TypeToken<List<XXYChatMessageBean>>() {
        }.getType(), "chatTypeId", chatTypeId, "chatType", chatType, "page", page, "size", size);
    }
}
