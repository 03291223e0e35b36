// Stand-in for the app's API server (its real hosts can't be reached here): a small HTTP server on
// 127.0.0.1 that serves the paths of ApiImpUtil under /api/, with the methods and parameters the
// app sends (GET query, POST form), and answers JSON in the shape the app's beans read: status 1 on
// success, message, data. It keeps its own small data and does the work for real: it pages lists,
// stores what is posted, checks what it is sent. It also serves the H5 pages it names in
// system/urlList and the files it hands out. Started in-process by the tests and the launcher, or
// alone: java ... standin.ApiStandIn [port]
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiStandIn {

    /** One API path: answers the request's parameters with an object written as JSON. */
    public interface Route {
        Object answer(Map<String, String> params);
    }

    private static ApiStandIn running;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Gson gson = new Gson();
    private volatile boolean down;
    private volatile boolean cutOff;

    final NoticeApi notices = new NoticeApi();
    final UpdateApi update = new UpdateApi();
    final StudyApi study = new StudyApi();
    final AuthApi auth = new AuthApi();

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        reset();
    }

    /** The server of this process, started on a free port the first time. */
    public static synchronized ApiStandIn get() throws IOException {
        if (running == null) {
            running = new ApiStandIn(0);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        running = new ApiStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in at " + running.apiUrl());
    }

    /** Puts the data back as it was at start and serves again. */
    public synchronized void reset() {
        routes.clear();
        files.clear();
        down = false;
        cutOff = false;
        routes.put("system/urlList", params -> ok(pages()));
        notices.register(this);
        update.register(this);
        study.register(this);
        auth.register(this);
        files.put("images/share.png", SHARE_IMAGE);
    }

    /** While down, every request is answered 503, as by a server that is out of service. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** While cut off, every connection is closed unanswered, as when the network drops. */
    public void setCutOff(boolean cutOff) {
        this.cutOff = cutOff;
    }

    public String siteUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return siteUrl() + "api/";
    }

    public NoticeApi notices() {
        return notices;
    }

    public UpdateApi update() {
        return update;
    }

    public StudyApi study() {
        return study;
    }

    synchronized void route(String path, Route route) {
        routes.put(path, route);
    }

    synchronized void file(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The H5 pages, by the names the app looks for. */
    private List<Map<String, Object>> pages() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] pages = {{"首页", "index"}, {"消息", "message"}, {"学习", "study"},
                {"我的", "mine"}, {"搜索", "search"}, {"登录", "login"}};
        for (String[] page : pages) {
            list.add(map("name", page[0], "url", siteUrl() + "h5/" + page[1] + ".html"));
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (cutOff) {
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Route route;
            byte[] file;
            synchronized (this) {
                route = path.startsWith("api/") ? routes.get(path.substring(4)) : null;
                file = files.get(path);
            }
            if (down) {
                send(exchange, 503, "text/plain", "out of service".getBytes(StandardCharsets.UTF_8));
            } else if (route != null) {
                Object answer;
                synchronized (this) {
                    answer = route.answer(params);
                }
                send(exchange, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                send(exchange, 200, "application/octet-stream", file);
            } else if (path.startsWith("h5/")) {
                String html = "<html><body><h1>" + path + "</h1></body></html>";
                send(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = map("status", 1, "message", "成功");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> fail(String message) {
        return map("status", 0, "message", message);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The pageNum asked for, or 0 when it is not a number. */
    static int pageNum(Map<String, String> params) {
        try {
            return Integer.parseInt(params.get("pageNum"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A 2x2 blue PNG, the image the share links point at. */
    private static final byte[] SHARE_IMAGE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mMIqf3wH4QZYAwAXioLAcwaYvAAAAAASUVORK5CYII=");
}
