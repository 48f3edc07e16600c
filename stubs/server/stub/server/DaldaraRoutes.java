/*
 * Stand-in backend: the channel SDK's user centre (SdkUrl's paths: init, channel login, identity
 * binding, age, adult level, role report, orders), the channel's real-name check and its identity
 * centre. Accounts and identities are kept in memory; an order is only numbered (the channel's own
 * billing, a stand-in too, answers the payment). Replies of the user centre are {"status":1,"msg":"...","data":...}.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * install registers the routes on the server, and they share static in-memory maps. A channel
 * login finds or creates the account keyed "channel:channel user id", numbering a new one from a
 * counter it shares with order numbers. Each login issues a fresh random token, so one account can
 * hold several tokens. bind_identify, age, report_adult, role and order/create find the account by
 * userToken and reply with status 0 when there is none. The real-name and identity routes compare
 * an MD5 sign over their joined fields, and ages are counted from an id card's eight birth-date
 * digits.
 */
public final class DaldaraRoutes {

    /** The channel's real-name records: channel user id to {name, id card}. */
    private static final Map<String, String[]> CHANNEL_NAMES = new ConcurrentHashMap<>();
    /** The identity centre: channel user id to the id card bound there. */
    private static final Map<String, String> IDENTITIES = new ConcurrentHashMap<>();
    /** User-centre accounts by "channel:channel user id". */
    private static final Map<String, Map<String, String>> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> BY_TOKEN = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static volatile String bulletinUrl = "";

    static {
        // the channel user the juhe stand-in logs in as, real-named at the channel
        CHANNEL_NAMES.put("jh_10001", new String[]{"张三", "110101199001011237"});
    }

    private DaldaraRoutes() {
    }

    /** The bulletin page the init hands out ("" for none). */
    public static void setBulletinUrl(String url) {
        bulletinUrl = url;
    }

    /** A test's own call: the name and id card the channel has for this channel user. */
    public static void setChannelName(String uid, String name, String idCard) {
        CHANNEL_NAMES.put(uid, new String[]{name, idCard});
    }

    /** What the user centre holds for the account of this token (null if none). */
    public static Map<String, String> account(String token) {
        return BY_TOKEN.get(token);
    }

    /** The id card the identity centre bound to this channel user. */
    public static String identityOf(String uid) {
        return IDENTITIES.get(uid);
    }

    static void install(StandInServer server) {
        server.route("/sdk/init", form -> {
            if (empty(form.get("appid")) || empty(form.get("channel"))) {
                return fail("参数错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("bulletin_url", bulletinUrl);
            data.addProperty("is_migrate", 0);
            return ok(data);
        });
        server.route("/api/smrz/action.aspx", form -> {
            String[] person = CHANNEL_NAMES.get(String.valueOf(form.get("uid")));
            JsonObject reply = new JsonObject();
            if (!md5(form.get("pid") + "|" + form.get("uid") + "|" + form.get("time") + "|YOUR_SIGN_SALT").equals(form.get("sign"))) {
                reply.addProperty("code", -1);
                reply.addProperty("msg", "签名错误");
            } else if (person == null) {
                reply.addProperty("code", 0);
                reply.addProperty("msg", "未实名");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("name", person[0]);
                data.addProperty("Id", person[1]);
                data.addProperty("age", age(person[1]));
                reply.addProperty("code", 1);
                reply.add("data", data);
            }
            return StandInServer.Reply.json(reply.toString());
        });
        server.route("/identify/user/set", form -> {
            String sign = md5("uid=" + form.get("uid") + "&realName=" + form.get("realName") + "&identify=" + form.get("identify")
                    + "&channelCode=" + form.get("channelCode") + "&key=YOUR_IDENTIFY_KEY");
            if (!sign.equals(form.get("sign")) || !validId(form.get("identify"))) {
                return fail("认证信息有误");
            }
            IDENTITIES.put(form.get("uid"), form.get("identify"));
            return ok(new JsonObject());
        });
        server.route("/user/channel_login", form -> {
            String uid = form.get("channel_user_id");
            if (empty(uid)) {
                return fail("渠道用户为空");
            }
            Map<String, String> account = ACCOUNTS.computeIfAbsent(form.get("channel") + ":" + uid, k -> {
                Map<String, String> a = new ConcurrentHashMap<>();
                a.put("user_id", String.valueOf(IDS.incrementAndGet()));
                a.put("channel_user_id", uid);
                return a;
            });
            account.put("age", String.valueOf(form.get("channel_user_age")));
            String token = UUID.randomUUID().toString().replace("-", "");
            BY_TOKEN.put(token, account);
            JsonObject data = new JsonObject();
            data.addProperty("user_id", account.get("user_id"));
            data.addProperty("user_token", token);
            JsonArray items = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("name", "用户中心");
            item.addProperty("url", server.url() + "user/center?user_id=" + account.get("user_id"));
            items.add(item);
            data.add("float_items", items);
            return ok(data);
        });
        server.route("/user/bind_identify", form -> {
            Map<String, String> account = BY_TOKEN.get(String.valueOf(form.get("userToken")));
            if (account == null) {
                return fail("请先登录");
            }
            if (empty(form.get("realName")) || !validId(form.get("identify"))) {
                return fail("姓名或身份证号码有误");
            }
            account.put("realName", form.get("realName"));
            account.put("identify", form.get("identify"));
            account.put("age", String.valueOf(age(form.get("identify"))));
            return ok(new JsonObject());
        });
        server.route("/user/age", form -> {
            Map<String, String> account = BY_TOKEN.get(String.valueOf(form.get("userToken")));
            if (account == null) {
                return fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("age", Integer.parseInt(account.get("age")));
            return ok(data);
        });
        server.route("/user/report_adult", form -> update(form, "is_adult"));
        server.route("/user/role", form -> update(form, "server_id", "role_id", "role_name", "role_level", "upload_type"));
        server.route("/order/create", form -> {
            Map<String, String> account = BY_TOKEN.get(String.valueOf(form.get("userToken")));
            if (account == null) {
                return fail("请先登录");
            }
            if (!String.valueOf(form.get("money")).matches("[1-9]\\d*")) {
                return fail("金额有误");
            }
            String order = "BR" + System.currentTimeMillis() + IDS.incrementAndGet();
            JsonObject data = new JsonObject();
            data.addProperty("order_num", order);
            return ok(data);
        });
    }

    /** Stores the named fields on the token's account. */
    private static StandInServer.Reply update(Map<String, String> form, String... fields) {
        Map<String, String> account = BY_TOKEN.get(String.valueOf(form.get("userToken")));
        if (account == null) {
            return fail("请先登录");
        }
        for (String field : fields) {
            if (form.get(field) == null) {
                return fail("缺少参数 " + field);
            }
            account.put(field, form.get(field));
        }
        return ok(new JsonObject());
    }

    private static boolean validId(String id) {
        return id != null && id.matches("\\d{17}[\\dXx]");
    }

    private static int age(String id) {
        LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now()).getYears();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static StandInServer.Reply ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", "成功");
        reply.add("data", data);
        return StandInServer.Reply.json(reply.toString());
    }

    private static StandInServer.Reply fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", msg);
        return StandInServer.Reply.json(reply.toString());
    }
}
