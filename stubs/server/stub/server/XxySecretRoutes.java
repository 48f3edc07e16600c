/*
 * Stand-in backend: XXYSdk's secret guard and forgot-password paths. Each account's bound phone,
 * email and question live in XxyRoutes' shared store; codes go through its code store, so a code
 * that XXYCodeActivity had sent (api/login/sendCode) binds a phone or email here.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.XxyRoutes.Account;
import static stub.server.XxyRoutes.fail;
import static stub.server.XxyRoutes.ok;
import static stub.server.XxyRoutes.withUser;

public final class XxySecretRoutes {

    /** The questions a user may pick, by id. */
    static final String[] QUESTIONS = {"您母亲的姓名是？", "您出生的城市是？", "您小学班主任的姓名是？"};

    private XxySecretRoutes() {
    }

    /** The phone (type 1) or email (type 2) bound to the account, or null. */
    private static String target(Account a, String type) {
        return a == null ? null : "1".equals(type) ? a.phone : "2".equals(type) ? a.email : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Checks that the account exists and has the guard of this type bound; null when it has. */
    private static StandInServer.Reply bound(Account a, String type) {
        if (a == null) {
            return fail(23, "账号不存在");
        }
        boolean bound = "3".equals(type) ? a.questionId != null : target(a, type) != null;
        return bound ? null : fail(400, "1".equals(type) ? "该账号未绑定密保手机"
                : "2".equals(type) ? "该账号未绑定密保邮箱" : "该账号未设置密保问题");
    }

    /** Checks a code sent to the bound phone or email, or a question's answer; null when right. */
    private static StandInServer.Reply verify(Account a, Map<String, String> form) {
        String type = form.get("type");
        StandInServer.Reply notBound = bound(a, type);
        if (notBound != null) {
            return notBound;
        }
        if ("3".equals(type)) {
            return a.questionId.equals(form.get("questionId")) && a.answer.equals(form.get("answer"))
                    ? null : fail(400, "密保问题或答案错误");
        }
        return XxyRoutes.checkCode(target(a, type), form.get("code")) ? null : fail(400, "验证码不正确");
    }

    private static String mask(String s) {
        int at = s.indexOf('@');
        return at > 0 ? s.charAt(0) + "***" + s.substring(at) : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    static void install(StandInServer s) {
        s.route("api/secret/isBind", form -> {
            StandInServer.Reply notBound = bound(XxyRoutes.find(form.get("account")), form.get("type"));
            return notBound != null ? notBound : ok(null, "已绑定");
        });
        s.route("api/secret/getCode", form -> {
            Account a = XxyRoutes.find(form.get("account"));
            StandInServer.Reply notBound = bound(a, form.get("type"));
            if (notBound != null) {
                return notBound;
            }
            String to = target(a, form.get("type"));
            XxyRoutes.sendCode(to);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("1".equals(form.get("type")) ? "phone" : "email", mask(to));
            return ok(d, "验证码已发送");
        });
        s.route("api/secret/checkCode", form -> {
            StandInServer.Reply wrong = verify(XxyRoutes.find(form.get("account")), form);
            return wrong != null ? wrong : ok(null, "验证成功");
        });
        s.route("api/secret/checkQuestion", form -> {
            form.put("type", "3");
            StandInServer.Reply wrong = verify(XxyRoutes.find(form.get("account")), form);
            return wrong != null ? wrong : ok(null, "验证成功");
        });
        s.route("api/secret/questions", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < QUESTIONS.length; i++) {
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("id", i + 1);
                q.put("problem", QUESTIONS[i]);
                list.add(q);
            }
            return ok(list);
        });
        s.route("api/secret/manager", withUser((user, form) -> {
            Map<String, Boolean> d = new LinkedHashMap<>();
            d.put("isBindPhone", user.phone != null);
            d.put("isBindEmail", user.email != null);
            d.put("isBindQuestion", user.questionId != null);
            return ok(d);
        }));
        // 解绑前检查：填写的手机号/邮箱须是当前账号绑定的
        s.route("api/secret/checkAccountBind", withUser((user, form) -> {
            String value = form.get("account");
            return value != null && value.equals(target(user, form.get("type")))
                    ? ok(null) : fail(400, "该手机号或邮箱不是本账号绑定的密保");
        }));
        s.route("api/secret/bind", withUser((user, form) -> {
            String type = form.get("type");
            if ("3".equals(type)) {
                String id = form.get("questionId");
                if (empty(id) || !id.matches("[1-" + QUESTIONS.length + "]") || empty(form.get("answer"))) {
                    return fail(400, "请选择密保问题并填写答案");
                }
                user.questionId = id;
                user.answer = form.get("answer");
                return ok(null, "绑定成功");
            }
            String value = "1".equals(type) ? form.get("phone") : form.get("email");
            if (!XxyRoutes.checkCode(value, form.get("code"))) {
                return fail(400, "验证码不正确");
            }
            Account other = XxyRoutes.find(value);
            if (other != null && other != user) {
                return fail(400, "该手机号或邮箱已被其他账号使用");
            }
            if ("1".equals(type)) {
                user.phone = value;
            } else {
                user.email = value;
            }
            return ok(null, "绑定成功");
        }));
        s.route("api/secret/unbind", withUser((user, form) -> {
            String type = form.get("type");
            if (!"3".equals(type)) {
                String value = "1".equals(type) ? form.get("phone") : form.get("email");
                if (value == null || !value.equals(target(user, type))) {
                    return fail(400, "该手机号或邮箱不是本账号绑定的密保");
                }
            }
            StandInServer.Reply wrong = verify(user, form);
            if (wrong != null) {
                return wrong;
            }
            if ("1".equals(type)) {
                user.phone = null;
            } else if ("2".equals(type)) {
                user.email = null;
            } else {
                user.questionId = null;
                user.answer = null;
            }
            return ok(null, "解绑成功");
        }));
        s.route("api/secret/setPassword", form -> {
            Account a = XxyRoutes.find(form.get("account"));
            StandInServer.Reply wrong = verify(a, form);
            if (wrong != null) {
                return wrong;
            }
            if (empty(form.get("password"))) {
                return fail(400, "密码不能为空");
            }
            a.password = form.get("password");
            return ok(null, "密码重置成功");
        });
        s.route("api/secret/deleteUser", withUser((user, form) -> {
            XxyRoutes.ACCOUNTS.remove(user);
            XxyRoutes.DEVICE.remove(user.uid);
            return ok(null, "账号已注销");
        }));
    }
}
