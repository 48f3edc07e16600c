/*
 * Stand-in backend: XXYSdk's accounts, init, reports, login/register/codes, profile and real-name
 * paths of XXYSdkModel, and the shared in-memory store (accounts, tokens, codes, this device's
 * login records) that the other Xxy*Routes classes use through the static accessors below.
 */
package stub.server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Every login, whether by password, code, registration, third party, phone or switch, goes through
 * login. login gives the account a fresh token, so any earlier token for that account stops
 * matching in user and withUser, and it moves the uid to the front of DEVICE. Only one code is
 * kept per phone or email: a new send overwrites it, and a successful check leaves it in place.
 * create binds the name as the email when it contains @, or as the phone when it is 1 followed by
 * ten digits. The code login fails with 303 when no password is sent and the account is unknown or
 * has no password; otherwise it creates the account or resets its password before logging in.
 * SYSTEM gets its three page links only in install, once the server's port is known.
 */
public final class XxyRoutes {

    /** One platform account. */
    public static final class Account {
        public String uid;
        public String account;
        public String password;
        public String token;
        public String phone;
        public String email;
        public String questionId;
        public String answer;
        public String nickName;
        public String headUrl;
        public String sex = "0";
        public String city = "";
        public String address = "";
        public String qq = "";
        public String weixin = "";
        public int age;
        public int vip;
        public long currency;
        public long points;
        public long integral;
        public String payPassword;
        public String realName;
        public String idCard;
        /** The real-name review as the client reads it: "0" passed, "1" pending, "-1" not passed. */
        public String realNameStatus = "-1";

        /** AppConfig's isFcm: 1 verified, -1 pending, 0 not verified. */
        public int fcm() {
            return "0".equals(realNameStatus) ? 1 : "1".equals(realNameStatus) ? -1 : 0;
        }
        /** The small account in use, set by the small-account routes. */
        public String mUid;
    }

    /** A route that needs the user behind the request's token. */
    public interface UserRoute {
        StandInServer.Reply handle(Account user, Map<String, String> form) throws Exception;
    }

    public static final Gson GSON = new Gson();
    public static final List<Account> ACCOUNTS = new CopyOnWriteArrayList<>();
    /** initSystem's reply (XXYInitSystemBean's field names); a test may change a switch. */
    public static final Map<String, Object> SYSTEM = new LinkedHashMap<>();
    /** Every report received: the form plus "report" (role, online, behavior, onlineTime, device, net). */
    public static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();
    /** uids that logged in on this device, latest first. */
    static final List<String> DEVICE = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextUid = 10001;
    private static StandInServer server;

    private XxyRoutes() {
    }

    // ---------- the store ----------

    /** The account with this name, phone or email, or null. */
    public static Account find(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : ACCOUNTS) {
            if (name.equals(a.account) || name.equals(a.phone) || name.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    public static Account byUid(String uid) {
        for (Account a : ACCOUNTS) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** The user behind the form's token, or null. */
    public static Account user(Map<String, String> form) {
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : ACCOUNTS) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /** A new account; a name that is a phone or an email is bound as such. */
    public static synchronized Account create(String name, String password) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.account = name;
        a.password = password;
        a.nickName = name;
        if (name.contains("@")) {
            a.email = name;
        } else if (name.matches("1\\d{10}")) {
            a.phone = name;
        }
        ACCOUNTS.add(a);
        return a;
    }

    /** Sends (stores) a new six-digit code to a phone or email and returns it. */
    public static String sendCode(String to) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(to, code);
        return code;
    }

    /** The last code sent to this phone or email, or null. */
    public static String lastCode(String to) {
        return CODES.get(to);
    }

    public static boolean checkCode(String to, String code) {
        return to != null && code != null && code.equals(CODES.get(to));
    }

    // ---------- replies ----------

    public static StandInServer.Reply ok(Object data) {
        return ok(data, "成功");
    }

    public static StandInServer.Reply ok(Object data, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", msg);
        reply.put("data", data);
        return StandInServer.Reply.json(GSON.toJson(reply));
    }

    public static StandInServer.Reply fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return StandInServer.Reply.json(GSON.toJson(reply));
    }

    /** Wraps a route that answers 401 when the token names no user. */
    public static StandInServer.Route withUser(final UserRoute route) {
        return form -> {
            Account user = user(form);
            return user == null ? fail(401, "登录已失效，请重新登录") : route.handle(user, form);
        };
    }

    /** The user as XXYLoginBean reads it (Gson field names). */
    public static Map<String, Object> loginData(Account a) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", a.uid);
        d.put("account", a.account);
        d.put("token", a.token);
        d.put("mUid", a.mUid);
        d.put("nickName", a.nickName);
        d.put("headUrl", a.headUrl);
        d.put("sex", a.sex);
        d.put("age", a.age);
        d.put("city", a.city);
        d.put("address", a.address);
        d.put("phone", a.phone);
        d.put("mail", a.email);
        d.put("qq", a.qq);
        d.put("weixin", a.weixin);
        d.put("vip", a.vip);
        d.put("isSvip", false);
        d.put("currency", a.currency);
        d.put("points", a.points);
        d.put("integral", a.integral);
        d.put("isPay", a.payPassword != null);
        d.put("isBindPhone", a.phone != null);
        d.put("isBindMail", a.email != null);
        d.put("isBindQuestion", a.questionId != null);
        d.put("isFcm", true);
        d.put("isFcmTwo", a.fcm());
        return d;
    }

    /** Logs the account in on this device: a new token and a login record. */
    public static StandInServer.Reply login(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        DEVICE.remove(a.uid);
        DEVICE.add(0, a.uid);
        return ok(loginData(a), "登录成功");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static StandInServer.Route report(final String name, final boolean needsUser) {
        return form -> {
            if (needsUser && user(form) == null) {
                return fail(401, "登录已失效，请重新登录");
            }
            Map<String, String> r = new LinkedHashMap<>(form);
            r.put("report", name);
            REPORTS.add(r);
            return ok(null);
        };
    }

    static {
        for (String key : new String[]{"isSettingPassword", "isOpenUpdatePassword", "isOpenPayPassword",
                "isOpenTryPlay", "isOpenRealNameAuth", "isOpenQQ", "isOpenWeChat", "isOpenWeiBo", "isOpenPhone",
                "isOpenEmail", "isOpenSecretManager", "isOpenToGame", "isOpenCustomer", "isOpenAccount",
                "isOpenSecretQuestion", "isOpenSecretPhone", "isOpenSecretEmail", "isOpenWallet", "isOpenAppList",
                "isOpenDownloadManager", "isOpenNews", "isOpenRegister", "isOpenHome", "isOpenLocal", "isOpenSmall"}) {
            SYSTEM.put(key, true);
        }
        SYSTEM.put("isOpenBox", false);
        SYSTEM.put("defaultLoginMode", 0);
        SYSTEM.put("rechargeType", 0);
        SYSTEM.put("regSettingSecret", 0);
        SYSTEM.put("balledImg", "");
        SYSTEM.put("packageBox", "com.xxy.box");
        SYSTEM.put("homeFunc", new ArrayList<>());
        SYSTEM.put("ballFunc", new ArrayList<>());
    }

    static void install(final StandInServer s) {
        server = s;
        SYSTEM.put("privatePolicy", s.url() + "web/privacy_policy.html");
        SYSTEM.put("userAgreement", s.url() + "web/user_agreement.html");
        SYSTEM.put("deleteUserUrl", s.url() + "web/delete_user.html");

        // 协议页即随包的 assets/web 页面；注销须知是 stand-in 自己的页面
        s.route("web/privacy_policy.html", form -> page("src/main/assets/web/privacy_policy.html"));
        s.route("web/user_agreement.html", form -> page("src/main/assets/web/user_agreement.html"));
        s.route("web/delete_user.html", form -> page("stubs/server/web/delete_user.html"));

        // 初始化
        s.route("api/init/sdk", form -> empty(form.get("gid")) ? fail(400, "游戏参数错误")
                : ok(gameIds(form)));
        s.route("api/init/system", form -> ok(SYSTEM));
        s.route("api/game/changeService", withUser((user, form) -> {
            if (!empty(form.get("loginToken")) && !form.get("loginToken").equals(user.token)) {
                return fail(401, "登录已失效，请重新登录");
            }
            return empty(form.get("gid")) ? fail(400, "游戏参数错误") : ok(gameIds(form), "切换成功");
        }));

        // 上报
        s.route("api/report/role", report("role", true));
        s.route("api/report/online", report("online", true));
        s.route("api/report/behavior", report("behavior", true));
        s.route("api/report/onlineTime", report("onlineTime", true));
        s.route("api/report/device", report("device", false));
        s.route("api/report/net", report("net", false));

        // 登录注册
        s.route("api/login/account", form -> {
            Account a = find(form.get("account"));
            if (a == null) {
                return fail(23, "账号不存在");
            }
            if (a.password == null || !a.password.equals(form.get("password"))) {
                return fail(400, "密码不正确");
            }
            return login(a);
        });
        s.route("api/login/checkRegister", form -> find(form.get("account")) == null
                ? fail(23, "账号未注册") : ok(null, "账号已注册"));
        s.route("api/login/sendCode", form -> {
            String to = form.get("account");
            if ("2".equals(form.get("type")) ? empty(to) || !to.contains("@") : empty(to) || !to.matches("1\\d{10}")) {
                return fail(400, "2".equals(form.get("type")) ? "邮箱格式不正确" : "手机号格式不正确");
            }
            sendCode(to);
            return ok(null, "验证码已发送");
        });
        s.route("api/login/code", form -> {
            String name = form.get("account");
            if (!checkCode(name, form.get("code"))) {
                return fail(400, "验证码不正确");
            }
            Account a = find(name);
            if (empty(form.get("password"))) {
                if (a == null || a.password == null) {
                    return fail(303, "请设置登录密码");
                }
            } else if (a == null) {
                a = create(name, form.get("password"));
            } else {
                a.password = form.get("password");
            }
            return login(a);
        });
        s.route("api/login/register", form -> {
            String name = form.get("account");
            if (empty(name) || empty(form.get("password"))) {
                return fail(400, "账号或密码不能为空");
            }
            if (find(name) != null) {
                return fail(400, "账号已存在");
            }
            return login(create(name, form.get("password")));
        });
        s.route("api/login/third", form -> {
            String name = form.get("account");
            if (empty(name) || empty(form.get("loginType"))) {
                return fail(400, "授权信息不完整");
            }
            Account a = find(name);
            return login(a != null ? a : create(name, null));
        });
        // 本机号码一键登录：stand-in 网关的 token 即本机号码
        s.route("api/login/aliyunPhone", form -> {
            String phone = form.get("accessToken");
            if (empty(phone)) {
                return fail(400, "本机号码认证失败");
            }
            Account a = find(phone);
            if (a == null) {
                a = create(phone, null);
                a.phone = phone;
            }
            return login(a);
        });
        s.route("api/login/thirdConfig", form -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] app : new String[][]{{"qq", "1101000001", "qqkey0001"}, {"wechat", "wx0000000000000001", "wxsecret0001"},
                    {"sina", "3000000001", "sinakey0001"}, {"localphone", "localphone0001", "localkey0001"}}) {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("appName", app[0]);
                c.put("appId", app[1]);
                c.put("appKey", app[2]);
                list.add(c);
            }
            return ok(list);
        });
        s.route("api/login/logout", withUser((user, form) -> {
            user.token = null;
            return ok(null, "退出成功");
        }));

        // 本设备登录过的账号
        s.route("api/account/records", form -> {
            Account current = user(form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : DEVICE) {
                Account a = byUid(uid);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("uid", a.uid);
                r.put("acount", a.account);
                r.put("token", a.token);
                r.put("isLogin", a == current);
                list.add(r);
            }
            return ok(list);
        });
        s.route("api/account/switch", form -> {
            Account a = byUid(form.get("uid"));
            if (a == null || a.token == null || !a.token.equals(form.get("token"))) {
                return fail(401, "登录已过期，请重新登录");
            }
            return login(a);
        });
        s.route("api/account/delete", form -> {
            DEVICE.remove(form.get("uid"));
            return ok(null, "删除成功");
        });

        // 个人资料
        s.route("api/user/info", withUser((user, form) -> ok(loginData(user))));
        for (int i = 1; i <= 6; i++) {
            final int color = 0x3366CC + i * 0x202000;
            s.route("static/head/" + i + ".png", form -> {
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                Graphics g = img.getGraphics();
                g.setColor(new Color(color));
                g.fillRect(0, 0, 48, 48);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return new StandInServer.Reply(out.toByteArray(), "image/png");
            });
        }
        s.route("api/user/headList", form -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 1; i <= 6; i++) {
                Map<String, String> h = new LinkedHashMap<>();
                h.put("imgUrl", server.url() + "static/head/" + i + ".png");
                h.put("isDefault", i == 1 ? "1" : "0");
                list.add(h);
            }
            return ok(list);
        });
        s.route("api/user/update", withUser((user, form) -> {
            if (form.containsKey("nickName")) {
                if (empty(form.get("nickName"))) {
                    return fail(400, "昵称不能为空");
                }
                user.nickName = form.get("nickName");
            }
            if (!empty(form.get("headUrl"))) {
                user.headUrl = form.get("headUrl");
            }
            return ok(null, "修改成功");
        }));
        s.route("api/user/updatePassword", withUser((user, form) -> {
            if (user.password != null && !user.password.equals(form.get("oldPassword"))) {
                return fail(400, "原密码不正确");
            }
            if (empty(form.get("newPassword"))) {
                return fail(400, "新密码不能为空");
            }
            user.password = form.get("newPassword");
            return ok(null, "修改成功");
        }));

        // 实名认证
        s.route("api/user/realName", withUser((user, form) -> {
            Map<String, String> d = new LinkedHashMap<>();
            d.put("name", user.realName);
            d.put("idCard", user.idCard);
            d.put("status", user.realNameStatus);
            return ok(d);
        }));
        s.route("api/user/realName/save", withUser((user, form) -> {
            String idCard = form.get("idCard");
            if (empty(form.get("name")) || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                return fail(400, "姓名或身份证号码不正确");
            }
            user.realName = form.get("name");
            user.idCard = idCard;
            user.realNameStatus = "0";
            return ok(null, "实名认证成功");
        }));
    }

    private static StandInServer.Reply page(String file) throws IOException {
        return new StandInServer.Reply(Files.readAllBytes(Paths.get(file)), "text/html; charset=utf-8");
    }

    private static Map<String, String> gameIds(Map<String, String> form) {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("gid", form.get("gid"));
        d.put("sid", form.get("sid"));
        return d;
    }
}
