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

    /** Starts once per JVM; a second call (or a port already served) keeps the running one. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        loadConfig();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @SuppressWarnings("unchecked")
    public static void loadConfig() throws IOException {
        Path file = Paths.get(System.getProperty("standin.config", "stubs/server/server-config.json"));
        config = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> params = params(ex);
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (path.startsWith("/common/") || path.contains("/common/")) {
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

    /** The common server's API (/common/<action>). */
    static class Common {
        static String handle(String action, Map<String, String> p) {
            switch (action) {
                default:
                    return null;
            }
        }
    }

    /** The channel SDK's API (/huo/<action>). */
    static class Channel {
        static String handle(String action, Map<String, String> p) {
            switch (action) {
                default:
                    return null;
            }
        }
    }

    /** The game page that the H5 shell loads. */
    static class Game {
        static String page(Map<String, String> p) {
            return "<html><body>game</body></html>";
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
