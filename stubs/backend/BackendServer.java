// Stand-in for the app's backend: catalogue, sign-in, members, play, VIP orders and exchange codes, all in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final JsonObject catalogue;
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Billing billing = new Billing();
    private final HttpServer server;
    private final Map<String, Member> byAccount = new HashMap<>();
    private final Map<String, Member> byToken = new HashMap<>();
    private final Map<String, Integer> codes = new HashMap<>();
    private int orderSeq;

    private static class Member {
        final int id;
        int remain = 30;
        long playSince;
        LocalDate vipUntil;
        JsonObject queue;
        final List<JsonObject> history = new ArrayList<>(), orders = new ArrayList<>(), exchanges = new ArrayList<>();

        Member(int id) {
            this.id = id;
        }
    }

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : catalogue.getAsJsonArray("games")) games.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void reset() {
        byAccount.clear();
        byToken.clear();
        codes.clear();
        orderSeq = 0;
    }

    public synchronized void addExchangeCode(String code, int days) {
        codes.put(code, days);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject res = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Object data;
            synchronized (this) {
                data = answer(ex.getRequestURI().getPath(), body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                        ex.getRequestHeaders().getFirst("token"));
            }
            res.addProperty("code", 0);
            res.addProperty("msg", "成功");
            res.add("data", GSON.toJsonTree(data));
        } catch (RuntimeException e) {
            res.addProperty("code", 1);
            res.addProperty("msg", e instanceof Fail ? e.getMessage() : "请求有误");
            res.add("data", JsonNull.INSTANCE);
        }
        byte[] out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, JsonObject b, String token) {
        switch (path) {
            case "/category/list": return catalogue.get("categories");
            case "/banner/list": return catalogue.get("banners");
            case "/vip/plans": return catalogue.get("plans");
            case "/game/all": return find(g -> true);
            case "/game/detail": return game(num(b, "id"));
            case "/game/listByCategory": {
                List<JsonObject> all = find(g -> num(g, "categoryId") == num(b, "categoryId"));
                int size = Math.max(1, b.has("size") ? num(b, "size") : 50), from = Math.min(all.size(), Math.max(0, num(b, "page") - 1) * size);
                return obj("totalCount", all.size(), "list", all.subList(from, Math.min(all.size(), from + size)));
            }
            case "/game/search": {
                String k = str(b, "keyword").trim();
                if (k.isEmpty()) throw new Fail("请输入关键字");
                return find(g -> str(g, "gameName").contains(k));
            }
            case "/game/newList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : catalogue.getAsJsonArray("newGames")) list.add(brief(game(id.getAsInt())));
                return list;
            }
            case "/member/login": {
                String a = str(b, "account").trim();
                if (a.isEmpty() || str(b, "password").isEmpty()) throw new Fail("账号和密码不能为空");
                Member m = byAccount.computeIfAbsent(a, k -> new Member(1001 + byAccount.size()));
                String t = UUID.randomUUID().toString().replace("-", "");
                byToken.put(t, m);
                return obj("memberId", m.id, "token", t);
            }
        }
        Member m = byToken.get(token);
        if (m == null) throw new Fail("请先登录");
        switch (path) {
            case "/member/info": {
                settle(m);
                boolean vip = m.vipUntil != null && !m.vipUntil.isBefore(LocalDate.now());
                return obj("memberId", m.id, "cloudGameVipStatus", vip ? 1 : 0,
                        "cloudGameVipExpireTime", m.vipUntil == null ? "" : m.vipUntil.toString(), "cloudGameRemainTime", m.remain);
            }
            case "/game/token": {
                play(m, game(num(b, "gameId")));
                return obj("userid", String.valueOf(m.id), "token", UUID.randomUUID().toString());
            }
            case "/game/hmToken": {
                String p = str(b, "hmPackage");
                play(m, games.values().stream().filter(g -> !p.isEmpty() && p.equals(str(g, "hmPackage"))).findFirst()
                        .orElseThrow(() -> new Fail("游戏不存在")));
                return UUID.randomUUID().toString();
            }
            case "/member/remainTime": settle(m); return m.remain;
            case "/game/exit": settle(m); m.playSince = 0; return true;
            case "/game/exitQueue": m.queue = null; return true;
            case "/game/queue": return m.queue;
            case "/game/history": return m.history;
            case "/order/list": return m.orders;
            case "/exchange/list": return m.exchanges;
            case "/vip/order": {
                for (JsonElement e : catalogue.getAsJsonArray("plans")) {
                    JsonObject p = e.getAsJsonObject();
                    if (num(p, "id") != num(b, "planId")) continue;
                    JsonObject o = obj("orderNo", String.format("VIP%06d", ++orderSeq), "planName", str(p, "name"), "price", str(p, "price"), "paid", false);
                    m.orders.add(0, o);
                    return o.deepCopy();
                }
                throw new Fail("套餐不存在");
            }
            case "/vip/pay": {
                JsonObject o = m.orders.stream().filter(x -> str(x, "orderNo").equals(str(b, "orderNo"))).findFirst()
                        .orElseThrow(() -> new Fail("订单不存在"));
                boolean paid = billing.pay(str(o, "orderNo"));
                o.addProperty("paid", paid);
                return obj("orderNo", str(o, "orderNo"), "paid", paid);
            }
            case "/exchange/code": {
                String code = str(b, "code").trim();
                Integer days = codes.remove(code);
                if (days == null) throw new Fail("兑换码无效");
                LocalDate today = LocalDate.now();
                m.vipUntil = (m.vipUntil == null || m.vipUntil.isBefore(today) ? today : m.vipUntil).plusDays(days);
                m.exchanges.add(0, obj("code", code, "days", days, "time", LocalDateTime.now().format(TIME)));
                return true;
            }
        }
        throw new Fail("接口不存在");
    }

    private void play(Member m, JsonObject g) {
        settle(m);
        if (m.playSince == 0) m.playSince = System.currentTimeMillis();
        int id = num(g, "id");
        m.history.removeIf(h -> num(h, "gameId") == id);
        m.history.add(0, obj("gameId", id, "gameName", g.get("gameName"), "time", LocalDateTime.now().format(TIME)));
        m.queue = obj("id", id, "defaultStart", num(g, "defaultStart"));
    }

    /** Takes the whole minutes played since the last settling off the remaining minutes. */
    private static void settle(Member m) {
        if (m.playSince == 0) return;
        long minutes = (System.currentTimeMillis() - m.playSince) / 60000;
        m.remain = (int) Math.max(0, m.remain - minutes);
        m.playSince += minutes * 60000;
    }

    private JsonObject game(int id) {
        JsonObject g = games.get(id);
        if (g == null) throw new Fail("游戏不存在");
        return g;
    }

    private List<JsonObject> find(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games.values()) if (test.test(g)) list.add(brief(g));
        return list;
    }

    private static JsonObject brief(JsonObject g) {
        return obj("id", g.get("id"), "mainImg", g.get("mainImg"), "gameName", g.get("gameName"));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
