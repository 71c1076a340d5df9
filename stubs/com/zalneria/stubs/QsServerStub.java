/*
 * Stand-in for the SDK's own HTTP server, a sign-in and billing service that is not rebuilt here.
 * It keeps its data in memory and answers each path that the SDK's requests use, in the SDK's
 * reply form {"code":0,"msg":"...","data":...}; code 1 is a refusal.
 *
 * Start: java stubs/com/zalneria/stubs/QsServerStub.java [login_status] [pay_way] [port]
 * (defaults 1, 1 and 18931, the port that assets/QsSdkConfigs.json names).
 */
package com.zalneria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QsServerStub {
    public static final int PORT = 18931;
    /** The server config's login_status and the pay way that /order/payway answers. */
    public volatile int loginStatus;
    public volatile int payWay;
    /** What the SDK reported: role reports and child logins, as their parameters. */
    public final List<Map<String, String>> roleReports = new ArrayList<>();
    public final List<Map<String, String>> childLogins = new ArrayList<>();

    private final HttpServer server;
    private final Map<String, Map<String, String>> users = new HashMap<>();   // username -> user
    private final Map<String, Map<String, String>> tokens = new HashMap<>();  // token -> user
    private final Map<String, List<Map<String, String>>> children = new HashMap<>(); // user_id -> children
    private final Map<String, Map<String, String>> orders = new HashMap<>();  // pay_order_number -> order
    private int nextId = 1000;

    public QsServerStub(int port, int loginStatus, int payWay) throws IOException {
        this.loginStatus = loginStatus;
        this.payWay = payWay;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int loginStatus = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        int payWay = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        int port = args.length > 2 ? Integer.parseInt(args[2]) : PORT;
        new QsServerStub(port, loginStatus, payWay);
        System.out.println("SDK server stand-in on http://localhost:" + port + ", login_status " + loginStatus + ", pay_way " + payWay);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = params((query == null ? "" : query) + "&" + body);
        String reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/sdk/init":
                reply = ok("{\"config_resource\":{\"login_status\":" + loginStatus + "}}");
                break;
            case "/user/login":
                reply = login(p.get("username"), p.get("password"));
                break;
            case "/child/list":
                reply = ok(list(children.getOrDefault(p.get("pid"), new ArrayList<>())));
                break;
            case "/child/add":
                reply = addChild(p.get("pid"), p.get("nickname"));
                break;
            case "/child/login":
                reply = childLogin(p);
                break;
            case "/order/payway":
                reply = ok("{\"pay_way\":" + payWay + "}");
                break;
            case "/order/create":
                reply = createOrder(p);
                break;
            case "/role/report":
                roleReports.add(p);
                reply = ok("null");
                break;
            case "/pay/index":
                Map<String, String> order = orders.get(p.get("pay_order_number"));
                send(exchange, order == null ? 404 : 200, "text/html", order == null ? page("No such order")
                        : page("Order " + p.get("pay_order_number") + ": " + order.get("props_name") + ", price "
                        + order.get("price") + ". Status: unpaid"));
                return;
            case "/user/center":
                Map<String, String> user = tokens.get(p.get("token"));
                send(exchange, user == null ? 403 : 200, "text/html",
                        page(user == null ? "Not logged in" : "User center of " + user.get("username")));
                return;
            default:
                send(exchange, 404, "text/plain", "no such path");
                return;
        }
        send(exchange, 200, "application/json", reply);
    }

    /** An account is made by its first login; a wrong password is refused. */
    private String login(String username, String password) {
        if (isEmpty(username) || isEmpty(password)) {
            return refuse("username and password are required");
        }
        Map<String, String> user = users.get(username);
        if (user == null) {
            user = new HashMap<>();
            user.put("user_id", String.valueOf(nextId++));
            user.put("username", username);
            user.put("password", password);
            users.put(username, user);
        } else if (!user.get("password").equals(password)) {
            return refuse("wrong password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return ok(object(user, "token", token));
    }

    private String addChild(String pid, String nickname) {
        if (isEmpty(nickname)) {
            return refuse("nickname is required");
        }
        List<Map<String, String>> list = children.computeIfAbsent(pid, k -> new ArrayList<>());
        Map<String, String> child = new HashMap<>();
        child.put("user_child_id", String.valueOf(nextId++));
        child.put("username", pid + "_" + (list.size() + 1));
        child.put("nickname", nickname);
        list.add(child);
        return ok(object(child));
    }

    /** The token must be the one of the child's parent; the child gets a token of its own. */
    private String childLogin(Map<String, String> p) {
        Map<String, String> parent = tokens.get(p.get("token"));
        if (parent != null) {
            for (Map<String, String> child : children.getOrDefault(parent.get("user_id"), new ArrayList<>())) {
                if (child.get("user_child_id").equals(p.get("user_child_id"))) {
                    childLogins.add(p);
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, child);
                    return ok(object(child, "token", token));
                }
            }
        }
        return refuse("not a child account of this login");
    }

    private String createOrder(Map<String, String> p) {
        if (isEmpty(p.get("product_id")) || isEmpty(p.get("price"))) {
            return refuse("product_id and price are required");
        }
        String number = "QS" + System.currentTimeMillis() + (nextId++);
        orders.put(number, p);
        return ok("{\"pay_order_number\":" + quote(number) + "}");
    }

    private static Map<String, String> params(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":" + data + "}";
    }

    private static String refuse(String msg) {
        return "{\"code\":1,\"msg\":" + quote(msg) + "}";
    }

    /** A JSON object of the map's entries, leaving the password out. */
    private static String object(Map<String, String> map, String... overrides) {
        Map<String, String> fields = new HashMap<>(map);
        fields.remove("password");
        for (int i = 0; i < overrides.length; i += 2) {
            fields.put(overrides[i], overrides[i + 1]);
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return json.append('}').toString();
    }

    private static String list(List<Map<String, String>> items) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> item : items) {
            json.append(json.length() > 1 ? "," : "").append(object(item));
        }
        return json.append(']').toString();
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            q.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return q.append('"').toString();
    }

    private static String page(String text) {
        return "<html><body><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
