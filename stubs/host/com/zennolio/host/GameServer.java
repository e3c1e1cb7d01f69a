package com.zennolio.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server (not the real one): a JDK HttpServer on a free loopback port with
 * its own accounts, sessions, config, orders, pages and report endpoints. Orders stay unpaid unless
 * a caller marks one paid with markPaid.
 */
public class GameServer {
    public static class Account {
        public int uid;
        public String pwd, phone, idcard;
    }

    public static class Order {
        public String uname;
        public float price;
        public boolean paid;
    }

    private static final Map<String, String> APP_KEYS = Collections.singletonMap("1001", "k1001abc");
    private final HttpServer http;
    public final String url;
    /** Config the "update" and "loginInitConfig" answers give; a test may change it. */
    public int gamenotice = 0, useHeart = 1, heartTime = 60, showNews = 0, floatWindow = 1, versionCode = 155;
    public int loginActivitySwitch = 1, couponSwitch = 1, forumSwitch = 1, giftRedTip = 1, officialSwitch = 1;
    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    /** Every request received: its form or query fields, with "_path". */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void markPaid(String oi) {
        orders.get(oi).paid = true;
    }

    /** The requests received on a path (and with an action, when given). */
    public List<Map<String, String>> got(String path, String action) {
        List<Map<String, String>> list = new CopyOnWriteArrayList<>();
        for (Map<String, String> r : received) {
            if (r.get("_path").equals(path) && (action == null || action.equals(r.get("do")))) list.add(r);
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        params.put("_path", path);
        received.add(params);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/api") || path.startsWith("/report")) {
            Object answer;
            synchronized (this) {
                answer = answer(path, params.containsKey("do") ? params.get("do") : "", params);
            }
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/static/")) {
            body = "console.log('net');".getBytes(StandardCharsets.UTF_8);
            type = "application/javascript";
        } else {
            body = page(path, params).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, String action, Map<String, String> params) {
        Account acc = user(params);
        if (path.equals("/api/platform")) {
            boolean own = "1".equals(params.get("platform")) || "67".equals(params.get("platform"));
            if (action.equals("pay") && !md5(APP_KEYS.get(params.get("appid")) + params.get("time")).equals(params.get("sign"))) {
                return fail(0, "签名错误");
            }
            return ok("platform", own ? "1" : "0");
        }
        if (path.startsWith("/report/heart")) {
            boolean minor = acc != null && isMinor(acc);
            return ok("info", map("is_sm_pop", minor ? 1 : 0, "sm_message", "您是未成年人，今日游戏时间已用完", "sm_buttons", "我知道了"));
        }
        if (!path.equals("/api")) {
            return ok();
        }
        switch (action) {
            case "update":
                return ok("domain_list", Collections.singletonList(url), "domain_status", 1, "mixed_sdk_url", url + "/page/mixed",
                        "agreement_checked", 0, "agreement_url", url + "/page/agreement", "use_heart", useHeart, "heart_time", heartTime,
                        "gamenotice", gamenotice, "gamedict", "请阅读并同意《用户协议》和《隐私政策》后开始游戏。");
            case "loginInitConfig":
                return ok("data", map("float_window", floatWindow, "official_url", url + "/page/official", "game_forum", url + "/page/forum",
                        "event_info", map("icon", url + "/static/icon.png", "address", url + "/page/redpacket"),
                        "login_activity_switch", loginActivitySwitch, "coupon_switch", couponSwitch, "coupon_red_tip_switch", couponSwitch,
                        "floatview_switch", 1, "game_forum_switch", forumSwitch, "gift_red_tip_switch", giftRedTip, "official_switch", officialSwitch));
            case "news":
                return ok("show", showNews, "url", url + "/page/notice");
            case "register":
                if (empty(params.get("uname")) || empty(params.get("pwd"))) return fail(0, "账号或密码不能为空");
                if (accounts.containsKey(params.get("uname"))) return fail(0, "账号已存在");
                acc = new Account();
                acc.uid = 10000 + accounts.size() + 1;
                acc.pwd = params.get("pwd");
                accounts.put(params.get("uname"), acc);
                return session(params.get("uname"), acc);
            case "signin":
                acc = accounts.get(params.get("uname"));
                boolean byToken = !empty(params.get("token")) && params.get("uname").equals(sessions.get(params.get("token")));
                if (acc == null || !(byToken || acc.pwd.equals(params.get("pwd")))) return fail(0, "账号或密码错误");
                return session(params.get("uname"), acc);
            case "version":
                return ok("version_code", versionCode, "url", url + "/page/download", "content", "新版本修复了已知问题");
            case "orderState":
                Order o = orders.get(params.get("oi"));
                if (o == null) return fail(0, "订单不存在");
                return ok("state", o.paid ? "success" : "NOTPAY");
            case "activate":
            case "device":
            case "log":
                return ok();
        }
        if (acc == null) return fail(-100, "登录已失效，请重新登录");
        switch (action) {
            case "logout":
                sessions.values().remove(params.get("uname"));
                return ok();
            case "accountUp":
                return ok("state", acc.phone == null ? 1 : 0);
            case "realName":
                if (empty(params.get("name")) || params.get("idcard") == null || !params.get("idcard").matches("\\d{17}[\\dXx]")) return fail(0, "身份证号码格式错误");
                acc.idcard = params.get("idcard");
                return ok("msg", "实名认证成功");
            case "sendCode":
                if (params.get("phone") == null || !params.get("phone").matches("1\\d{10}")) return fail(0, "手机号码格式错误");
                codes.put(params.get("phone"), String.valueOf(1000 + random.nextInt(9000)));
                System.out.println("[GameServer] 验证码 " + params.get("phone") + ": " + codes.get(params.get("phone")));
                return ok("msg", "验证码已发送");
            case "bindPhone":
            case "upgradeAccount":
                if (params.get("code") == null || !params.get("code").equals(codes.get(params.get("phone")))) return fail(0, "验证码错误");
                acc.phone = params.get("phone");
                return ok("msg", "绑定成功");
            case "changePwd":
                if (!acc.pwd.equals(params.get("oldpwd"))) return fail(0, "原密码错误");
                if (empty(params.get("newpwd"))) return fail(0, "新密码不能为空");
                acc.pwd = params.get("newpwd");
                return ok("msg", "密码修改成功");
            case "order":
                float price;
                try {
                    price = Float.parseFloat(params.get("price"));
                } catch (RuntimeException e) {
                    return fail(0, "金额错误");
                }
                if (price <= 0) return fail(0, "金额错误");
                String oi = "XX" + System.currentTimeMillis() + random.nextInt(1000);
                boolean limited = isMinor(acc) && price > 50;
                if (!limited) {
                    Order o = new Order();
                    o.uname = params.get("uname");
                    o.price = price;
                    orders.put(oi, o);
                }
                return ok("data", map("oi", limited ? "" : oi, "extension", params.get("ext"), "ntfUrl", url + "/api/notify", "discount", "1",
                        "showObj", "", "is_sm_pop", limited ? 1 : 0, "sm_message", "根据防沉迷规定，未成年人单笔充值不得超过50元", "sm_buttons", "我知道了"));
        }
        return fail(0, "未知请求 " + action);
    }

    /** The account of the request's token (phpsessid or token), or of a channel player. */
    private Account user(Map<String, String> params) {
        String uname = sessions.get(params.containsKey("phpsessid") ? params.get("phpsessid") : params.get("token"));
        if (uname == null && params.get("_path").startsWith("/report")) uname = params.get("uname");
        // a third-party channel's player: the channel vouches for its token
        if (uname == null && params.get("token") != null && !String.valueOf(params.get("platform")).matches("1|67")) accounts.putIfAbsent(uname = params.get("uname"), new Account());
        return uname == null ? null : accounts.get(uname);
    }

    private Map<String, Object> session(String uname, Account acc) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uname);
        return ok("uid", String.valueOf(acc.uid), "uname", uname, "token", token, "sm_s", map("login", acc.idcard == null ? 1 : 0));
    }

    private static boolean isMinor(Account acc) {
        if (acc.idcard == null) return false;
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        String birth = acc.idcard.substring(6, 14);
        return birth.compareTo(String.format("%1$tY%1$tm%1$td", adult)) > 0;
    }

    private String page(String path, Map<String, String> params) {
        String title;
        if (path.equals("/game/index.html")) {
            title = "游戏 " + params.get("uname") + "<script src=\"/static/js/game.js\"></script>";
        } else if (path.equals("/pay/cashier")) {
            Order o = orders.get(params.get("oi"));
            title = "收银台 订单 " + params.get("oi") + (o == null ? "" : " ¥" + o.price);
        } else {
            title = path.substring(path.lastIndexOf('/') + 1) + " " + (params.containsKey("uname") ? params.get("uname") : "");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title.replaceAll("<.*", "") + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("ret", 1, "msg", "ok");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(int ret, String msg) {
        return map("ret", ret, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
