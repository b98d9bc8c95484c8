/*
 * Stand-in for the shop's server (also its sign-in service), which can't be had here. It answers the
 * app's actions on /xicha_ios.php, /app_ios.php and /api.php, and serves the images under /img/,
 * from the data in stubs/host/shop.json and stubs/host/img/, on loopback at a free port. Codes,
 * tokens and new users live in memory while it runs.
 */
package com.velvotia.lone.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request is counted as open and its path and query logged under the object's lock, then
 * closed in finally, so quietFor tells callers when the app is waiting on nothing. The answer is
 * chosen by path plus the action parameter, so play_wd sent to /api.php matches no case and gets a
 * 404. Answers carry status "1" or "0" as strings, except get_user_money's numbers. A play_wd code
 * is four digits, kept per phone until one matching xc_user_reg consumes it. That call finds the
 * user by phone, or adds one whose userid is one past the largest and at least 1001. It then
 * overwrites the user's token with 32 new hex characters, so gettoken no longer accepts the old
 * token. Image requests keep only the path's file name, so /img/a/b.png reads img/b.png.
 */
public class ShopServer {

    private static final Path HOME = Paths.get("stubs", "host");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int open;
    private long lastAnswer = System.currentTimeMillis();

    public ShopServer() throws IOException {
        data = new Gson().fromJson(Files.readString(HOME.resolve("shop.json")), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The origin to give the app's HTTP setting, such as http://127.0.0.1:40123. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Path and query of each request so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The last code sent to a phone by play_wd: what the user reads in the SMS. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** True when no request is open and none has ended within the last millis. */
    public synchronized boolean quietFor(long millis) {
        return open == 0 && System.currentTimeMillis() - lastAnswer >= millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            open++;
            requests.add(exchange.getRequestURI().toString());
        }
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Path file = HOME.resolve("img").resolve(Paths.get(path).getFileName());
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, query(exchange.getRequestURI().getRawQuery()));
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "unknown action".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            synchronized (this) {
                open--;
                lastAnswer = System.currentTimeMillis();
            }
        }
    }

    private JsonObject answer(String path, Map<String, String> q) {
        String action = path + "?" + q.get("action");
        String phone = q.getOrDefault("phone", "");
        switch (action) {
            case "/xicha_ios.php?play_wd": {
                if (!phone.matches("1\\d{10}")) {
                    return error("手机号格式不正确");
                }
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                JsonObject sms = ok();
                sms.addProperty("code", code);
                sms.addProperty("content", "您的验证码是" + code);
                sms.addProperty("stamp", String.valueOf(System.currentTimeMillis() / 1000));
                return sms;
            }
            case "/xicha_ios.php?xc_user_reg": {
                String code = codes.get(phone);
                if (code == null || !code.equals(q.get("code"))) {
                    return error("验证码错误");
                }
                codes.remove(phone);
                JsonObject user = find("phone", phone);
                if (user == null) {
                    user = newUser(phone);
                }
                user.addProperty("token", hex(16));
                JsonObject reg = ok();
                reg.addProperty("token", user.get("token").getAsString());
                reg.addProperty("phone", phone);
                reg.addProperty("logtime", String.valueOf(System.currentTimeMillis() / 1000));
                reg.addProperty("set_pay_pwd", "0");
                return reg;
            }
            case "/xicha_ios.php?gettoken": {
                JsonObject user = find("token", q.get("token"));
                if (user == null) {
                    return error("token无效");
                }
                JsonObject token = ok();
                for (String key : new String[]{"userid", "phone", "user_money", "headimg"}) {
                    token.add(key, user.get(key));
                }
                return token;
            }
            case "/xicha_ios.php?get_user_money": {
                JsonObject user = find("userid", q.get("user_id"));
                if (user == null) {
                    JsonObject error = error("用户不存在");
                    error.addProperty("status", 0);
                    return error;
                }
                JsonObject money = new JsonObject();
                money.addProperty("status", 1);
                money.addProperty("user_id", user.get("userid").getAsString());
                for (String key : new String[]{"phone", "user_money", "freeze_money", "income", "red_packet_nums"}) {
                    money.add(key, user.get(key));
                }
                return money;
            }
            case "/xicha_ios.php?get_address":
                return list(q.get("user_id"), "addresses", "address");
            case "/app_ios.php?get_all_order":
                return list(q.get("user_id"), "orders", "order");
            case "/app_ios.php?get_home_act": {
                JsonObject home = ok();
                home.add("act", data.get("act"));
                return home;
            }
            case "/api.php?get_userinfo": {
                JsonObject user = find("userid", q.get("user_id"));
                if (user == null || !user.get("phone").getAsString().equals(phone)) {
                    return error("用户不存在");
                }
                JsonObject info = ok();
                for (String key : new String[]{"headimg", "sex", "linkman", "birthday", "phone", "email"}) {
                    info.add(key, user.get(key));
                }
                info.add("headimgurl", user.get("headimg"));
                return info;
            }
            default:
                return null;
        }
    }

    private JsonObject list(String userid, String key, String name) {
        JsonObject user = find("userid", userid);
        if (user == null) {
            return error("用户不存在");
        }
        JsonObject answer = ok();
        answer.add(name, user.get(key));
        return answer;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (value != null && user.has(key) && value.equals(user.get(key).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUser(String phone) {
        JsonArray users = data.getAsJsonArray("users");
        int id = 1001;
        for (JsonElement user : users) {
            id = Math.max(id, user.getAsJsonObject().get("userid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(id));
        user.addProperty("phone", phone);
        for (String key : new String[]{"linkman", "sex", "birthday", "email", "headimg"}) {
            user.addProperty(key, "");
        }
        for (String key : new String[]{"user_money", "freeze_money", "income"}) {
            user.addProperty(key, "0.00");
        }
        user.addProperty("red_packet_nums", "0");
        user.add("addresses", new JsonArray());
        user.add("orders", new JsonArray());
        users.add(user);
        return user;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", "成功");
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", message);
        return answer;
    }

    private String hex(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            text.append(String.format("%02x", random.nextInt(256)));
        }
        return text.toString();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
