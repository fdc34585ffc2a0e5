/*
 * Stand-in for the sign-in / anti-addiction server (protocol: JSON over HTTP POST to "/", see README.md).
 * Run: java stubs/server/AntiServer.java <port> <game id> <adult|minor|unverified> <anti mode> <minutes left>
 * Tests: AntiServer.start(port, gameId, kind, antiMode, minutesLeft) (port 0 = a free one), port(), stop().
 * It holds one player given at start (kind, anti mode, minutes left) and the token of the last login;
 * every answer is computed from that state. GET /anti serves a small verify page.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AntiServer {
    private static final String UID = "10001";
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>实名认证</title></head><body>"
            + "<h3>实名认证</h3><form id=\"f\"><p>姓名 <input id=\"name\"></p><p>身份证号 <input id=\"idcard\"></p>"
            + "<button type=\"submit\">提交</button> <button type=\"button\" id=\"close\">关闭</button></form>"
            + "<script>\n"
            + "var q = new URLSearchParams(location.search);\n"
            + "document.getElementById('close').onclick = function () { AntiBridge.onClosed(); };\n"
            + "document.getElementById('f').onsubmit = function (e) {\n"
            + "  e.preventDefault();\n"
            + "  fetch('/', {method: 'POST', headers: {'Content-Type': 'application/json'}, body: JSON.stringify({\n"
            + "    c: 'authgame', a: 'verify', v: '1546', app_id: q.get('gameId'), uid: q.get('uid'),\n"
            + "    type: parseInt(q.get('type')), user_token: q.get('token')})})\n"
            + "  .then(function (r) { return r.json(); })\n"
            + "  .then(function (j) { if (j.code == 100) AntiBridge.onSucceeded(j.code, j.msg);"
            + " else AntiBridge.onFailed(j.code, j.msg); })\n"
            + "  .catch(function (err) { AntiBridge.onFailed(-1, String(err)); });\n"
            + "};\n</script></body></html>";

    private final HttpServer server;
    private final String gameId;
    private final int antiMode;
    private String kind;
    private int minutesLeft;
    private String token;

    public AntiServer(int port, String gameId, String kind, int antiMode, int minutesLeft) throws IOException {
        this.gameId = gameId;
        this.kind = kind;
        this.antiMode = antiMode;
        this.minutesLeft = minutesLeft;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AntiServer start(int port, String gameId, String kind, int antiMode, int minutesLeft)
            throws IOException {
        return new AntiServer(port, gameId, kind, antiMode, minutesLeft);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/anti")) {
            send(ex, "text/html; charset=utf-8", PAGE);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        send(ex, "application/json; charset=utf-8", answer(parse(body)));
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Map<String, String> req) {
        String a = String.valueOf(req.get("a"));
        if (a.equals("init")) {
            return gameId.equals(req.get("app_id")) ? reply(100, "ok", null) : reply(1000, "game id error", null);
        }
        if (a.equals("login")) {
            if (!gameId.equals(req.get("app_id"))) {
                return reply(1000, "game id error", null);
            }
            token = UUID.randomUUID().toString().replace("-", "");
            return reply(100, "ok", "{\"uid\":\"" + UID + "\",\"type\":1,\"token\":\"" + token
                    + "\",\"idcard_status\":" + (kind.equals("unverified") ? 0 : 1) + ",\"anti_mode\":" + antiMode + "}");
        }
        boolean known = a.equals("heartbeat") || a.equals("check") || a.equals("checkAlive") || a.equals("verify");
        if (!known) {
            return reply(1000, "unknown action", null);
        }
        if (token == null || !token.equals(req.get("user_token"))) {
            return reply(2002, "token error", null);
        }
        switch (a) {
            case "heartbeat":
                if (kind.equals("minor") && minutesLeft > 0) {
                    minutesLeft--;
                }
                return reply(100, "ok", null);
            case "check":
                if (kind.equals("adult")) {
                    return reply(100, "ok", null);
                }
                if (kind.equals("unverified")) {
                    return reply(3001, "need verify", null);
                }
                return minutesLeft > 0
                        ? reply(102, "ok", tips(minutesLeft * 60, "您是未成年人，今日剩余游戏时间" + minutesLeft + "分钟。"))
                        : reply(2001, "time over", tips(0, "您今日的游戏时间已用完，请注意休息。"));
            case "checkAlive":
                if (!("alive-" + token).equals(req.get("alive_key"))) {
                    return reply(1000, "alive key error", null);
                }
                return kind.equals("adult") || minutesLeft > 0
                        ? reply(100, "ok", "{\"alive\":true}") : reply(5001, "not alive", null);
            default: // verify
                kind = "adult";
                return reply(100, "ok", null);
        }
    }

    private String tips(int countDown, String tip) {
        return "{\"interval\":60,\"count_down\":" + countDown + ",\"items\":[{\"tip_type\":1,\"display_type\":2,"
                + "\"tip\":\"" + tip + "\",\"link\":{\"text\":\"实名认证\",\"url\":\"http://127.0.0.1:" + port()
                + "/anti\"},\"alive_key\":\"alive-" + token + "\"}]}";
    }

    private static String reply(int code, String msg, String result) {
        StringBuilder sb = new StringBuilder("{\"code\":").append(code).append(",\"msg\":\"").append(msg).append('"');
        if (result != null) {
            sb.append(",\"result\":").append(result);
        }
        return sb.append('}').toString();
    }

    /** Reads a flat JSON object: keys to string values (numbers and literals as their text). */
    private static Map<String, String> parse(String s) {
        Map<String, String> map = new HashMap<>();
        int[] i = {s.indexOf('{') + 1};
        while (i[0] > 0 && i[0] < s.length()) {
            skip(s, i);
            if (s.charAt(i[0]) != '"') {
                break;
            }
            String key = string(s, i);
            skip(s, i);
            i[0]++; // ':'
            skip(s, i);
            String value;
            if (s.charAt(i[0]) == '"') {
                value = string(s, i);
            } else {
                int start = i[0];
                while (",} \t\r\n".indexOf(s.charAt(i[0])) < 0) {
                    i[0]++;
                }
                value = s.substring(start, i[0]);
            }
            map.put(key, value);
            skip(s, i);
            i[0]++; // ',' or '}'
        }
        return map;
    }

    private static void skip(String s, int[] i) {
        while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) {
            i[0]++;
        }
    }

    private static String string(String s, int[] i) {
        StringBuilder sb = new StringBuilder();
        for (i[0]++; s.charAt(i[0]) != '"'; i[0]++) {
            char c = s.charAt(i[0]);
            if (c == '\\') {
                c = s.charAt(++i[0]);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i[0] + 1, i[0] + 5), 16);
                    i[0] += 4;
                } else if ("nrtbf".indexOf(c) >= 0) {
                    c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                }
            }
            sb.append(c);
        }
        i[0]++;
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        AntiServer s = start(Integer.parseInt(args[0]), args[1], args[2], Integer.parseInt(args[3]),
                Integer.parseInt(args[4]));
        System.out.println("AntiServer listening on 127.0.0.1:" + s.port());
    }
}
