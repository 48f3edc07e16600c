/*
 * Stand-in backend: XXYSdk's small-account paths. Each user's small accounts are kept in memory;
 * the default one is the user's mUid, which the login reply carries.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stub.server.XxyRoutes.fail;
import static stub.server.XxyRoutes.ok;
import static stub.server.XxyRoutes.withUser;

final class XxySmallRoutes {

    /** One small account (XXYSmallListBean's field names). */
    static final class Small {
        String mUid;
        String mName;
        String source;
        boolean isVip;
        boolean isDefault;
        boolean isCurrentLogin;
        boolean isDel;
    }

    /** Each user's small accounts by uid. */
    private static final Map<String, List<Small>> SMALLS = new ConcurrentHashMap<>();
    private static int nextMUid = 80001;

    private XxySmallRoutes() {
    }

    /** The user's small accounts, oldest first. */
    static List<Small> smalls(String uid) {
        return SMALLS.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private static Small find(XxyRoutes.Account user, String mUid) {
        for (Small s : smalls(user.uid)) {
            if (s.mUid.equals(mUid)) {
                return s;
            }
        }
        return null;
    }

    /** Makes this small (or none) the user's default, the one the login enters. */
    private static void setDefault(XxyRoutes.Account user, Small small) {
        for (Small s : smalls(user.uid)) {
            s.isDefault = s == small;
        }
        user.mUid = small == null ? null : small.mUid;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void install(StandInServer server) {
        server.route("api/small/list", withUser((user, form) -> ok(smalls(user.uid))));
        server.route("api/small/create", withUser((user, form) -> {
            if (empty(form.get("name"))) {
                return fail(400, "请输入小号名称");
            }
            Small s = new Small();
            synchronized (XxySmallRoutes.class) {
                s.mUid = String.valueOf(nextMUid++);
            }
            s.mName = form.get("name").trim();
            s.source = form.get("source");
            smalls(user.uid).add(s);
            if (Boolean.parseBoolean(form.get("isDefault"))) {
                setDefault(user, s);
            }
            return ok(null, "创建成功");
        }));
        server.route("api/small/update", withUser((user, form) -> {
            Small s = find(user, form.get("mUid"));
            if (s == null) {
                return fail(400, "小号不存在");
            }
            if (empty(form.get("name"))) {
                return fail(400, "请输入小号名称");
            }
            s.mName = form.get("name").trim();
            return ok(null, "修改成功");
        }));
        server.route("api/small/setDefault", withUser((user, form) -> {
            Small s = find(user, form.get("mUid"));
            if (s == null) {
                return fail(400, "小号不存在");
            }
            setDefault(user, s);
            return ok(null, "设置成功");
        }));
        server.route("api/small/delete", withUser((user, form) -> {
            Small s = find(user, form.get("mUid"));
            if (s == null) {
                return fail(400, "小号不存在");
            }
            smalls(user.uid).remove(s);
            if (s.isDefault) {
                setDefault(user, null);
            }
            return ok(null, "删除成功");
        }));
        // 小号进入游戏：实名状态随主账号
        server.route("api/small/toGame", withUser((user, form) -> {
            Small s = find(user, form.get("mUid"));
            if (s == null) {
                return fail(400, "小号不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("uid", s.mUid);
            d.put("uname", s.mName);
            d.put("isFcmTwo", user.fcm());
            d.put("isFcm", true);
            return ok(d);
        }));
    }
}
