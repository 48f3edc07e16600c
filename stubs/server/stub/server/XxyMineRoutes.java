/*
 * Stand-in backend: XXYSdk's wallet, pay types, coupons, orders and pay result, pay password and
 * customer-service paths. Orders stay unpaid until a test's own call marks one paid (markPaid).
 */
package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static stub.server.XxyRoutes.fail;
import static stub.server.XxyRoutes.ok;
import static stub.server.XxyRoutes.withUser;

/**
 * Both order routes go through the synchronized order method, which reads the amount, pay type and
 * coupon from different form keys in each route, so that order numbers count up one at a time
 * (XXY000001, XXY000002). An amount must parse as a positive decimal. A coupon code names one of
 * COUPONS, and its money off is taken from the amount but never below zero: 3 with NEW5 pays 0.
 * The returned orderCode is this server's pay/page link for the order. The pay result route finds
 * an order by its platform number or by the game's callbackInfo.
 */
public final class XxyMineRoutes {

    /** One order: a game recharge (callbackInfo is the game's order code) or a currency recharge. */
    public static final class Order {
        public String orderNo;
        public String callbackInfo;
        public String uid;
        public BigDecimal money;
        public BigDecimal payMoney;
        public int payType;
        public boolean currency;
        public boolean paid;
    }

    public static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    /** Pay methods: id, code, name; id 3 pays with the platform currency. */
    private static final String[][] METHODS = {{"1", "alipay", "支付宝"}, {"2", "wxpay", "微信支付"}, {"3", "currency", "平台币"}};
    /** Coupons every user holds: code, name, money off. */
    private static final String[][] COUPONS = {{"NEW5", "新人立减5元", "5"}};
    private static StandInServer server;
    private static int nextOrder = 1;

    private XxyMineRoutes() {
    }

    /** The order with this platform order number or game order code, or null. */
    public static Order find(String code) {
        for (Order o : ORDERS) {
            if (o.orderNo.equals(code) || (code != null && code.equals(o.callbackInfo))) {
                return o;
            }
        }
        return null;
    }

    /** A test's own call: marks the order paid; a currency recharge credits the user. */
    public static void markPaid(String code) {
        Order o = find(code);
        o.paid = true;
        if (o.currency) {
            XxyRoutes.byUid(o.uid).currency += o.money.longValue();
        }
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s);
            return b.signum() > 0 ? b : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String[] coupon(String code) {
        for (String[] c : COUPONS) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static synchronized StandInServer.Reply order(XxyRoutes.Account user, Map<String, String> form,
                                                          String amountKey, String typeKey, String couponKey,
                                                          boolean currency) {
        BigDecimal money = amount(form.get(amountKey));
        if (money == null) {
            return fail(400, "充值金额不正确");
        }
        String code = form.get(couponKey);
        String[] coupon = coupon(code);
        if (code != null && !code.isEmpty() && coupon == null) {
            return fail(400, "优惠券不可用");
        }
        Order o = new Order();
        o.orderNo = "XXY" + String.format("%06d", nextOrder++);
        o.callbackInfo = form.get("callbackInfo");
        o.uid = user.uid;
        o.money = money;
        o.payMoney = coupon == null ? money : money.subtract(new BigDecimal(coupon[2])).max(BigDecimal.ZERO);
        o.payType = form.get(typeKey) == null ? 0 : Integer.parseInt(form.get(typeKey));
        o.currency = currency;
        ORDERS.add(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderNo", o.orderNo);
        d.put("orderCode", server.url() + "pay/page?orderNo=" + o.orderNo);
        d.put("orderMoney", o.money);
        d.put("orderPayMoney", o.payMoney);
        d.put("payType", o.payType);
        d.put("rechargeType", 1);
        return ok(d, "下单成功");
    }

    static void install(StandInServer s) {
        server = s;
        s.route("api/wallet/currency", withUser((user, form) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Object[][] currencies = {{"1", "平台币", user.currency, true}, {"2", "积分", user.integral, false}};
            for (Object[] c : currencies) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("currencyId", c[0]);
                m.put("currencyName", c[1]);
                m.put("currencyAmt", c[2]);
                m.put("isSupportRecharge", c[3]);
                m.put("isSupportTransfer", false);
                list.add(m);
            }
            return ok(list);
        }));
        s.route("api/pay/types", withUser((user, form) -> {
            List<Map<String, Object>> third = new ArrayList<>();
            List<Map<String, Object>> xy = new ArrayList<>();
            for (String[] m : METHODS) {
                Map<String, Object> method = new LinkedHashMap<>();
                method.put("methodId", Integer.parseInt(m[0]));
                method.put("methodCode", m[1]);
                method.put("methodName", m[2]);
                method.put("methodIcon", "");
                if ("currency".equals(m[1])) {
                    method.put("methodAmt", user.currency);
                    xy.add(method);
                } else {
                    third.add(method);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("thirdPayMethods", third);
            d.put("xyPayMethods", xy);
            return ok(d);
        }));
        s.route("api/pay/typeAmts", withUser((user, form) -> {
            for (String[] m : METHODS) {
                if (m[0].equals(form.get("type"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("methodId", Integer.parseInt(m[0]));
                    d.put("methodMin", 1);
                    d.put("methodMincode", "单笔最低1元");
                    d.put("methodMax", 5000);
                    d.put("methodMaxcode", "单笔最高5000元");
                    d.put("methodMoney", Arrays.asList("6", "30", "68", "128", "328", "648"));
                    return ok(d);
                }
            }
            return fail(400, "支付方式不存在");
        }));
        s.route("api/pay/coupons", withUser((user, form) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < COUPONS.length; i++) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("discodeId", i + 1);
                c.put("discodeCode", COUPONS[i][0]);
                c.put("discodeName", COUPONS[i][1]);
                c.put("discodeMoney", Integer.parseInt(COUPONS[i][2]));
                c.put("discodeType", 1);
                list.add(c);
            }
            return ok(list);
        }));
        s.route("api/pay/info", withUser((user, form) -> {
            BigDecimal money = amount(form.get("money"));
            if (money == null) {
                return fail(400, "充值金额不正确");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("trade_money", money);
            d.put("trade_pay_rmb", money);
            d.put("trade_get_rmb", money);
            d.put("trade_max_currency", user.currency);
            d.put("trade_max_ticket", COUPONS.length);
            return ok(d);
        }));
        // 游戏充值：productId 为支付方式，accountId 为优惠券码
        s.route("api/pay/createGameOrder", withUser((user, form) -> order(user, form, "payAmount", "productId", "accountId", false)));
        s.route("api/pay/currencyRecharge", withUser((user, form) -> order(user, form, "payAmount", "payType", "discodeCode", true)));
        s.route("api/pay/result", form -> {
            Order o = find(form.get("orderCode"));
            if (o == null) {
                return fail(404, "订单不存在");
            }
            return o.paid ? ok(null, "支付成功") : fail(400, "订单未支付");
        });
        s.route("pay/page", form -> {
            Order o = find(form.get("orderNo"));
            String body = o == null ? "订单不存在" : "订单 " + o.orderNo + " 应付 " + o.payMoney + " 元，" + (o.paid ? "已支付" : "待支付");
            return new StandInServer.Reply(("<html><body>" + body + "</body></html>").getBytes("UTF-8"), "text/html; charset=utf-8");
        });
        s.route("api/pay/setPayPassword", withUser((user, form) -> {
            if (form.get("payPassword") == null || form.get("payPassword").isEmpty()) {
                return fail(400, "支付密码不能为空");
            }
            user.payPassword = form.get("payPassword");
            return ok(null, "设置成功");
        }));
        s.route("api/customer/info", form -> {
            Map<String, String> d = new LinkedHashMap<>();
            d.put("serviceName", "官方客服");
            d.put("serviceTel", "400-000-0000");
            d.put("serviceQQ", "800000001");
            d.put("serviceWeChat", "xxy_kefu");
            d.put("serviceMail", "kefu@example.com");
            d.put("serviceAddress", "线上服务");
            d.put("serviceTime", "09:00-21:00");
            return ok(d);
        });
    }
}
