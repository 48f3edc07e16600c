/*
 * Stand-in for WeChat's OAuth HTTP API, which WXEntryActivity calls at its settable base address:
 * sns/oauth2/access_token turns an authorisation code into an access token and the user's openid
 * (each code once), sns/userinfo gives the profile of that token's user. The codes are those the
 * WeChat app would hand out: grant() stands for a user who agrees in the app.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class XxyWeChatRoutes {

    /** code or access token -> the user's profile (openid, nickname, sex, headimgurl) */
    private static final Map<String, Map<String, Object>> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> TOKENS = new ConcurrentHashMap<>();

    private XxyWeChatRoutes() {
    }

    /** The user with this openid agrees in the WeChat app: returns the code the app hands back. */
    public static String grant(String openid, String nickname, int sex) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("openid", openid);
        user.put("nickname", nickname);
        user.put("sex", sex);
        user.put("headimgurl", "");
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, user);
        return code;
    }

    static void install(StandInServer s) {
        s.route("sns/oauth2/access_token", form -> {
            Map<String, Object> user = form.get("code") == null ? null : CODES.remove(form.get("code"));
            if (user == null || form.get("appid") == null || form.get("secret") == null) {
                return error(40029, "invalid code");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, user);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("access_token", token);
            reply.put("expires_in", 7200);
            reply.put("openid", user.get("openid"));
            reply.put("scope", "snsapi_userinfo");
            return StandInServer.Reply.json(XxyRoutes.GSON.toJson(reply));
        });
        s.route("sns/userinfo", form -> {
            Map<String, Object> user = form.get("access_token") == null ? null : TOKENS.get(form.get("access_token"));
            if (user == null || !user.get("openid").equals(form.get("openid"))) {
                return error(40001, "invalid access_token");
            }
            return StandInServer.Reply.json(XxyRoutes.GSON.toJson(user));
        });
    }

    private static StandInServer.Reply error(int code, String msg) {
        return StandInServer.Reply.json("{\"errcode\":" + code + ",\"errmsg\":\"" + msg + "\"}");
    }
}
