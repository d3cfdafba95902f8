/*
 * Stand-in server (not the real one): serves the common server's API under /common, the channel
 * SDK's API under /huo and the game page under /game, on 127.0.0.1 only. State lives in memory;
 * what an operator would configure is read from server-config.json beside this file.
 * Start: java stubs/server/StandInServer.java [port]   (default 18080)
 * Plain JDK, no libraries, so that the line above runs as it is.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int DEFAULT_PORT = 18080;
    /** Operator settings, read from server-config.json; tests may change them in place. */
    public static Map<String, Object> config = new LinkedHashMap<>();
    /** Paths of the requests served, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    /** Starts once per JVM; a second call keeps the running one. A port already taken ends the start. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        loadConfig();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            throw new IOException("port " + port + " is already taken: stop what holds it (another stand-in?) first", e);
        }
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @SuppressWarnings("unchecked")
    public static void loadConfig() throws IOException {
        Path file = Paths.get("stubs/server/server-config.json");
        config = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> params = params(ex);
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (path.contains("/common/")) {
                body = Common.handle(path.substring(path.lastIndexOf('/') + 1), params);
            } else if (path.startsWith("/huo/")) {
                body = Channel.handle(path.substring(5), params);
                if (body != null && body.startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
            } else if (path.startsWith("/game/")) {
                type = "text/html; charset=utf-8";
                body = Game.page(params);
            } else {
                body = null;
            }
        } catch (RuntimeException e) {
            body = fail(500, String.valueOf(e));
        }
        byte[] out = (body == null ? fail(404, "unknown " + path) : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query string and form body, merged. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), map);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            decode(buf.toString(StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void decode(String text, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static Object setting(String key) {
        return config.get(key);
    }

    static String answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return Json.write(m);
    }

    static String fail(int code, String msg) {
        return answer(code, msg, null);
    }

    /** The common server's API (/common/<action>); operator settings under "common" in server-config.json. */
    static class Common {
        /** userId -> user (mem_id, platform, guid) */
        static final Map<String, Map<String, String>> users = new java.util.concurrent.ConcurrentHashMap<>();
        /** uid (or device) -> real name, ID number */
        static final Map<String, String[]> realNames = new java.util.concurrent.ConcurrentHashMap<>();
        static final java.util.Set<String> activated = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** order_id -> order (uid, amount, paid) */
        static final Map<String, Map<String, Object>> orders = new java.util.concurrent.ConcurrentHashMap<>();
        /** uid|server_id|role_id -> role (level, logins) */
        static final Map<String, Map<String, String>> roles = new java.util.concurrent.ConcurrentHashMap<>();
        /** uid -> heartbeats received */
        static final Map<String, Integer> heartbeats = new java.util.concurrent.ConcurrentHashMap<>();
        private static final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong(100000);

        /** The channel's pay page marks the order paid (ext "gameId||orderId"). */
        static void markPaid(String orderId) {
            Map<String, Object> order = orders.get(orderId);
            if (order != null) {
                order.put("paid", true);
            }
        }

        @SuppressWarnings("unchecked")
        static Object conf(String key) {
            Object common = setting("common");
            return common instanceof Map ? ((Map<String, Object>) common).get(key) : null;
        }

        static String handle(String action, Map<String, String> p) {
            String uid = p.getOrDefault("uid", "");
            switch (action) {
                case "downtime":
                    return answer(0, "ok", conf("downtime") == null ? "" : conf("downtime"));
                case "init":
                    return init(p);
                case "update":
                    return update(p);
                case "realname":
                    return realName(p, uid.isEmpty() ? p.getOrDefault("device_id", "") : uid);
                case "login":
                    return login(p);
                case "active":
                    boolean first = activated.add(p.getOrDefault("device_id", "") + "|" + p.get("game_id"));
                    return answer(0, "ok", Map.of("first", first));
                case "order":
                    return order(p, uid);
                case "orderstate":
                    Map<String, Object> order = orders.get(p.getOrDefault("order_id", ""));
                    return order == null ? fail(1, "订单不存在") : answer(0, "ok", order);
                case "rolecreate":
                case "rolelogin":
                case "rolelevel":
                    return role(action, p, uid);
                case "heartbeat":
                    if (!users.containsKey(uid)) {
                        return fail(1, "用户不存在");
                    }
                    return answer(0, "ok", Map.of("count", heartbeats.merge(uid, 1, Integer::sum), "server_id", p.getOrDefault("server_id", "")));
                default:
                    return null;
            }
        }

        @SuppressWarnings("unchecked")
        static String init(Map<String, String> p) {
            Map<String, Object> data = new LinkedHashMap<>();
            if (conf("init_notice") instanceof Map) {
                Map<String, Object> notice = new LinkedHashMap<>((Map<String, Object>) conf("init_notice"));
                Object banned = conf("banned_games");
                notice.put("isban", String.valueOf(banned instanceof List && ((List<Object>) banned).contains(p.get("game_id"))));
                data.put("init_notice", notice);
            }
            if (conf("app_game_url") != null) {
                data.put("weiduan", Map.of("app_game_url", conf("app_game_url")));
            }
            data.put("open_heartbeat", conf("open_heartbeat") == null ? 0L : conf("open_heartbeat"));
            return answer(0, "ok", data);
        }

        /** The configured version; update_level 0 when the client already has it. */
        @SuppressWarnings("unchecked")
        static String update(Map<String, String> p) {
            if (!(conf("update") instanceof Map)) {
                return answer(0, "ok", "");
            }
            Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) conf("update"));
            if (compare(String.valueOf(data.get("app_version")), p.getOrDefault("app_version", "")) <= 0) {
                data.put("update_level", 0L);
            }
            return answer(0, "ok", data);
        }

        static int compare(String a, String b) {
            String[] x = a.split("\\."), y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        }

        static int num(String s) {
            s = s.replaceAll("\\D", "");
            return s.isEmpty() ? 0 : Integer.parseInt(s);
        }

        /** mode 2: query; mode 1: submit real_name and id_card. */
        static String realName(Map<String, String> p, String key) {
            if ("2".equals(p.get("mode"))) {
                return realNames.containsKey(key) ? answer(0, "已实名", "") : fail(1, "未实名认证");
            }
            String name = p.getOrDefault("real_name", "").trim();
            String card = p.getOrDefault("id_card", "").trim().toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                return fail(2, "请填写真实姓名");
            }
            if (!validIdCard(card)) {
                return fail(3, "身份证号码有误");
            }
            realNames.put(key, new String[]{name, card});
            return answer(0, "实名认证成功", "");
        }

        /** 18 characters, a real birth date and the check digit (GB 11643). */
        static boolean validIdCard(String card) {
            if (!card.matches("\\d{17}[\\dX]")) {
                return false;
            }
            try {
                java.time.LocalDate.parse(card.substring(6, 14), java.time.format.DateTimeFormatter.ofPattern("uuuuMMdd")
                        .withResolverStyle(java.time.format.ResolverStyle.STRICT));
            } catch (java.time.format.DateTimeParseException e) {
                return false;
            }
            int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * w[i];
            }
            return "10X98765432".charAt(sum % 11) == card.charAt(17);
        }

        /** Checks the channel login (mem_id, user_token in channel_data) against Channel.tokens. */
        @SuppressWarnings("unchecked")
        static String login(Map<String, String> p) {
            Map<String, Object> channel;
            try {
                channel = (Map<String, Object>) Json.parse(p.getOrDefault("channel_data", ""));
            } catch (RuntimeException e) {
                return fail(1, "渠道数据有误");
            }
            String memId = String.valueOf(channel.get("mem_id"));
            if (!memId.equals(Channel.tokens.get(String.valueOf(channel.get("user_token"))))) {
                return fail(2, "渠道登录校验失败");
            }
            String platform = p.getOrDefault("platform", "");
            String guid = platform + "_" + memId;
            Map<String, String> user = null;
            for (Map<String, String> u : users.values()) {
                if (u.get("guid").equals(guid)) {
                    user = u;
                }
            }
            boolean register = user == null;
            if (register) {
                user = new LinkedHashMap<>();
                user.put("userId", String.valueOf(ids.incrementAndGet()));
                user.put("guid", guid);
                users.put(user.get("userId"), user);
            }
            String userId = user.get("userId");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", userId);
            data.put("userName", "qx" + userId);
            data.put("guid", guid);
            data.put("timestamp", timestamp);
            data.put("new_sign", md5(userId + timestamp + p.get("game_id")));
            data.put("platformChanleId", platform);
            data.put("cp_ext", "");
            data.put("isRegister", register ? "1" : "0");
            return answer(0, "ok", data);
        }

        static String order(Map<String, String> p, String uid) {
            if (!users.containsKey(uid)) {
                return fail(1, "用户不存在，请重新登录");
            }
            long amount = Long.parseLong(p.getOrDefault("amount", "0"));
            if (amount < 100) {
                return fail(2, "最小充值金额为1元");
            }
            String orderId = "QX" + System.currentTimeMillis() + ids.incrementAndGet();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", orderId);
            order.put("uid", uid);
            order.put("amount", amount);
            order.put("product_name", p.getOrDefault("product_name", ""));
            order.put("paid", false);
            orders.put(orderId, order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_id", orderId);
            data.put("order_sign", md5(orderId + amount + uid));
            data.put("cut_pay", conf("cut_pay") == null ? "0" : String.valueOf(conf("cut_pay")));
            data.put("ext", p.getOrDefault("callback_info", ""));
            return answer(0, "ok", data);
        }

        /** Create (a second create is refused), login, level-up (of a known role). */
        static String role(String action, Map<String, String> p, String uid) {
            if (!users.containsKey(uid)) {
                return fail(1, "用户不存在");
            }
            String key = uid + "|" + p.get("server_id") + "|" + p.get("role_id");
            Map<String, String> role = roles.get(key);
            if (action.equals("rolecreate") && role != null) {
                return fail(2, "角色已存在");
            }
            if (action.equals("rolelevel") && role == null) {
                return fail(3, "角色不存在");
            }
            if (role == null) {
                role = new java.util.concurrent.ConcurrentHashMap<>();
                roles.put(key, role);
            }
            role.put("role_name", p.getOrDefault("role_name", ""));
            role.put("role_level", p.getOrDefault("role_level", ""));
            role.put("last", action);
            return answer(0, "ok", Map.of("role_id", p.getOrDefault("role_id", ""), "role_level", role.get("role_level")));
        }

        static String md5(String s) {
            try {
                byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
                StringBuilder b = new StringBuilder();
                for (byte x : d) {
                    b.append(String.format("%02x", x));
                }
                return b.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The channel SDK's API (/huo/<action>). */
    public static class Channel {
        /** user_token -> mem_id of logged-in accounts (the common login check reads it). */
        public static final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();
        /** account name -> mem_id, username, password, and once verified truename, idcard. */
        static final Map<String, Map<String, String>> accounts = new java.util.concurrent.ConcurrentHashMap<>();
        /** Role reports: the RoleInfo fields plus mem_id (role_type 2 create, 3 login, 4 level-up, 5 exit). */
        public static final List<Map<String, Object>> roles = Collections.synchronizedList(new ArrayList<>());

        @SuppressWarnings("unchecked")
        static String handle(String action, Map<String, String> p) {
            Map<String, Object> biz = (Map<String, Object>) Json.parse(p.getOrDefault("biz_content", "{}"));
            String token = p.get("user_token");
            Map<String, String> account = null;
            for (Map<String, String> a : accounts.values()) {
                if (token != null && a.get("mem_id").equals(tokens.get(token))) {
                    account = a;
                }
            }
            Map<String, Object> settings = (Map<String, Object>) setting("channel");
            if (action.startsWith("page/")) {
                return page(action, settings);
            }
            switch (action) {
                case "init":
                    return answer(200, "初始化成功", Map.of("server_time", System.currentTimeMillis() / 1000));
                case "login":
                    return login(String.valueOf(biz.getOrDefault("username", "")), String.valueOf(biz.getOrDefault("password", "")));
                case "paypage":
                    return payPage(p);
                case "paid":
                    return paid(p);
                default:
                    break;
            }
            if (account == null) {
                return fail(401, "请先登录");
            }
            switch (action) {
                case "realname": {
                    String name = (String) biz.get("realname");
                    String idcard = (String) biz.get("idcard");
                    if (name == null || name.isEmpty() || idcard == null || idcard.length() != 18) {
                        return fail(400, "请填写正确的姓名和身份证号");
                    }
                    account.put("truename", name);
                    account.put("idcard", idcard);
                    return answer(200, "实名成功", loginData(account, token));
                }
                case "canlogin": {
                    String idcard = account.get("idcard");
                    if (idcard == null) {
                        return fail(403, "请先实名认证");
                    }
                    int age = java.time.Period.between(java.time.LocalDate.parse(idcard.substring(6, 14),
                            java.time.format.DateTimeFormatter.BASIC_ISO_DATE), java.time.LocalDate.now()).getYears();
                    long adult = (Long) settings.get("adult_age");
                    if (age < adult) {
                        return fail(402, "未满" + adult + "周岁的用户暂不能登录游戏");
                    }
                    return answer(200, "可以登录", Map.of("age", age));
                }
                case "float": {
                    Map<String, Object> menu = (Map<String, Object>) settings.get("float");
                    long red = 0;
                    for (Object item : (List<Object>) menu.get("footer")) {
                        red += ((Long) ((Map<String, Object>) item).get("redpoint")) > 0 ? 1 : 0;
                    }
                    Map<String, Object> data = new LinkedHashMap<>(menu);
                    data.put("redpoint", red);
                    data.put("username", account.get("username"));
                    return answer(200, "成功", data);
                }
                case "role": {
                    Map<String, Object> role = new LinkedHashMap<>(biz);
                    role.put("mem_id", account.get("mem_id"));
                    roles.add(role);
                    return answer(200, "上报成功", null);
                }
                case "pay": {
                    String orderId = "huo" + (100001 + orders.size());
                    Map<String, Object> order = new LinkedHashMap<>(biz);
                    order.put("mem_id", account.get("mem_id"));
                    order.put("authkey", p.get("authkey"));
                    order.put("status", 0);
                    orders.put(orderId, order);
                    return answer(200, "下单成功", Map.of("order_id", orderId, "urlParams", "order_id=" + orderId));
                }
                default:
                    return null;
            }
        }

        /** Any account name with a password; an unknown one is created unverified. */
        static String login(String username, String password) {
            if (username.isEmpty() || password.isEmpty()) {
                return fail(400, "请输入账号和密码");
            }
            Map<String, String> account = accounts.computeIfAbsent(username, k -> {
                Map<String, String> a = new java.util.concurrent.ConcurrentHashMap<>();
                a.put("mem_id", String.valueOf(10001 + accounts.size()));
                a.put("username", k);
                a.put("password", password);
                return a;
            });
            if (!account.get("password").equals(password)) {
                return fail(401, "密码错误");
            }
            String token = java.util.UUID.randomUUID().toString();
            tokens.put(token, account.get("mem_id"));
            return answer(200, "登录成功", loginData(account, token));
        }

        /** Channel orders: order_id -> the pay params, mem_id, the creating request's authkey, status (0 unpaid, 1 paid). */
        static final Map<String, Map<String, Object>> orders = new java.util.concurrent.ConcurrentHashMap<>();

        /** The order of a pay page request; only the client that created it (its authkey) may see it. */
        static Map<String, Object> order(Map<String, String> p) {
            Map<String, Object> order = orders.get(p.getOrDefault("order_id", ""));
            return order != null && order.get("authkey").equals(p.get("authkey")) ? order : null;
        }

        /** The pay page: paying goes to "paid"; cancelling tells the client's huoPay interface. */
        static String payPage(Map<String, String> p) {
            Map<String, Object> order = order(p);
            if (order == null) {
                return "<html><body>订单不存在</body></html>";
            }
            return """
                <!DOCTYPE html><html><head><meta charset="utf-8"><title>支付</title></head><body>
                <p>%s</p><p>￥%s</p>
                <button onclick="location.href='paid?order_id=%s&authkey=%s'">确认支付</button>
                <button onclick="huoPay.payFail(-2, '取消支付')">取消</button>
                </body></html>
                """.formatted(order.get("product_name"), order.get("product_price"), p.get("order_id"), p.get("authkey"));
        }

        /** The pay page's own pay action: marks the order (and the common order in ext "gameId||orderId") paid. */
        static String paid(Map<String, String> p) {
            Map<String, Object> order = order(p);
            if (order == null) {
                return "<html><body>订单不存在</body></html>";
            }
            order.put("status", 1);
            String ext = String.valueOf(order.get("ext"));
            Common.markPaid(ext.substring(ext.indexOf("||") + 2));
            return "<html><body>支付成功<script>huoPay.paySuccess('支付成功')</script></body></html>";
        }

        /** A float menu page (footer or grid url): its title. */
        @SuppressWarnings("unchecked")
        static String page(String url, Map<String, Object> settings) {
            Map<String, Object> menu = (Map<String, Object>) settings.get("float");
            List<Object> items = new ArrayList<>((List<Object>) menu.get("footer"));
            items.addAll((List<Object>) menu.get("grid"));
            for (Object o : items) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (url.equals(item.get("url"))) {
                    Object name = item.containsKey("designation") ? item.get("designation") : item.get("name");
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>" + name + "</h3></body></html>";
                }
            }
            return null;
        }

        static Map<String, Object> loginData(Map<String, String> account, String token) {
            String idcard = account.get("idcard");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mem_id", account.get("mem_id"));
            data.put("username", account.get("username"));
            data.put("cp_user_token", token);
            data.put("authenticated", idcard != null);
            data.put("truename", account.get("truename"));
            data.put("idcard", idcard);
            data.put("birthday", idcard == null ? null : idcard.substring(6, 14));
            return data;
        }
    }

    /** The game page that the H5 shell loads. */
    static class Game {
        /** Any /game/ path (GOWAN_GAME_URL, the init's weiduan.app_game_url): a page that talks to the shell's bridge. */
        static String page(Map<String, String> p) {
            return """
                <!DOCTYPE html><html><head><meta charset="utf-8"><title>game</title></head><body>
                <button onclick="call('3',{amount:600,productName:'60元宝',cpProductId:'p1',cpOrderId:'cp'+Date.now(),roleId:'r1',serverId:'1'})">充值</button>
                <button onclick="call('7',{})">退出</button><div id="log"></div>
                <script>
                var relogin = %s;
                function show(t) { var d = document.createElement('p'); d.textContent = t; document.getElementById('log').appendChild(d); }
                function call(id, data) { gowanWebview.commonNativeMethod(id, JSON.stringify(data), 'token' + id); }
                function jsBridge(r) {
                  show('callback ' + r.callback + ': ' + r.param);
                  if (r.callback == '1') call('2', {dataType: 3, roleId: 'r1', roleName: '玩家', serverId: '1', userMoney: '0', vipLevel: '0'});
                }
                show('os ' + JSON.parse(gowanWebview.getPhoneParam()).os + (relogin ? ' 重新登录' : ''));
                call('1', {});
                </script></body></html>
                """.formatted("1".equals(p.get("relogin")));
        }
    }

    /** Just enough JSON for the settings file and the answers: objects, arrays, strings, numbers, booleans, null. */
    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.space();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + j.i);
            }
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    space();
                    String k = string();
                    space();
                    expect(':');
                    m.put(k, value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') {
                    throw new IllegalArgumentException("} expected at " + i);
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') {
                    throw new IllegalArgumentException("] expected at " + i);
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            // The scan accepts any run of signs, digits, dots and exponent letters. So "+1" parses
            // as the Double 1.0 and "01" as the Long 1, though standard JSON rejects both forms.
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw new IllegalArgumentException("value expected at " + start);
            }
            return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException(c + " expected at " + (i - 1));
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    // Any other escaped character is kept as itself, so "\q" reads as "q", which
                    // standard JSON rejects. "\"", "\\" and "\/" still come out as JSON defines
                    // them.
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                String t = v.toString();
                b.append('"');
                for (int k = 0; k < t.length(); k++) {
                    char c = t.charAt(k);
                    switch (c) {
                        case '"': b.append("\\\""); break;
                        case '\\': b.append("\\\\"); break;
                        case '\n': b.append("\\n"); break;
                        case '\r': b.append("\\r"); break;
                        case '\t': b.append("\\t"); break;
                        default:
                            if (c < 0x20) {
                                b.append(String.format("\\u%04x", (int) c));
                            } else {
                                b.append(c);
                            }
                    }
                }
                b.append('"');
            }
        }
    }
}
