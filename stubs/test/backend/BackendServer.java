/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on this
 * machine's loopback, at the port of ApiUrls' base address (system property "duang.api.base",
 * default http://localhost:8765/), holding its state in memory. Tests start it in-process with
 * BackendServer.start() and end it with stop(); the state fields are public for them to read
 * (smsCode(phone) gives the SMS code sent to a phone, which is also printed).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class BackendServer {

    public static final int PAGE = 10;
    /** Topics a user may publish per UTC day. */
    public static final int DAILY_TOPICS = 5;
    /** Reach of a publish or a spread, and the radius of "nearby". */
    public static final double RADIUS_KM = 10;
    /** At most this many users get a card from one publish or spread, the nearest first. */
    public static final int REACH = 10;
    static final long DAY = 24 * 3600 * 1000L;
    /** Login type of a phone sign-in (0 WeChat, 1 QQ, 2 Weibo). */
    static final int PHONE_LOGIN = 3;
    /** A reply deleted by its writer (1 = shown). */
    public static final int REPLY_DELETED = 3;

    public static class User {
        public String id, phone, thirdParty, token, uuid;
        public long time;
        public int loginType = PHONE_LOGIN;
        public String nickname = "", icon = "", sign = "", region = "", birthday = "";
        public int sex = 1, identity;
        public boolean sexCanModify = true;
        public Double lat, lon;
        public final Set<String> blocked = new HashSet<>();
        public boolean isPushed = true, allTopicReplyPush = true, acceptNear = true, acceptHot = true;
        public int countPerDay = 10;
        public long pushPausedUntil;
    }

    public static class Topic {
        public String id, userId, title, topicGroups, due;
        public long time;
        public double lat, lon;
        public boolean shareLocation = true, deleted;
        public int type;
        public List<String> photos = new ArrayList<>();
        public final Set<String> readers = new HashSet<>();
        public final Set<String> reached = new HashSet<>();
        public final List<Spread> spreads = new ArrayList<>();
        /** The farthest distance from the origin that the topic has reached. */
        public double maxKm;
    }

    public record Spread(String userId, double lat, double lon, long time) {}

    public static class Received {
        public String topicId, userId;
        public long time;
        /** Spread or passed over. */
        public boolean handled;
    }

    public static class Reply {
        public String id, topicId, userId, replyToId, content;
        public long time;
        public int position, status = 1;
        public final List<String> ups = new ArrayList<>();
    }

    public record Follow(String from, String to, long time) {}

    public static class Notice {
        public String id, toUser, fromUser, topicId, replyId;
        /** 0 reply, 1 spread, 3 like of a reply, 4 followed. */
        public int type;
        public long time;
        public boolean read;
    }

    /** A push the server would send: kind "topic" (a card) or "notice". */
    public record Push(String userId, String kind, String refId, long time) {}

    /** Feedback (topicId null) or a report of a topic. */
    public record Note(String userId, String topicId, String content, String contact, long time) {}

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final List<Received> received = new ArrayList<>();
    public final Map<String, Reply> replies = new LinkedHashMap<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Push> pushes = new ArrayList<>();
    public final List<Note> feedback = new ArrayList<>();
    public final List<Note> reports = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadSecrets = new HashMap<>();

    public final String base;
    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastTime, seq;
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** Starts a server at the port of the "duang.api.base" address. */
    public static BackendServer start() throws IOException {
        String b = System.getProperty("duang.api.base", "http://localhost:8765/");
        return new BackendServer(b.endsWith("/") ? b : b + "/");
    }

    BackendServer(String base) throws IOException {
        this.base = base;
        int port = URI.create(base).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port < 0 ? 80 : port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newSingleThreadExecutor());
        routes();
        // The service's own account, which owns the sample cards.
        User guide = newUser();
        guide.nickname = "新手引导";
        for (String title : SAMPLES) addSampleTopic(guide.id, title);
        server.start();
    }

    /** Runs the server on its own, until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println("[backend] listening at " + start().base);
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The card guide's sample cards (type 2), shown to a user who has not finished the guide, the last first. */
    public static final String[] SAMPLES = {"下滑卡片，跳过它", "上滑卡片，把它传给附近的人"};

    private void addSampleTopic(String userId, String title) {
        Topic t = new Topic();
        t.id = id("t");
        t.userId = userId;
        t.title = title;
        t.type = 2;
        t.time = now();
        topics.put(t.id, t);
    }

    // ---------------------------------------------------------------- plumbing

    interface Handler { Object handle(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int http, result;
        Fail(int http, int result, String msg) { super(msg); this.http = http; this.result = result; }
    }

    class Req {
        String method;
        String[] seg;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        User user;
        HttpExchange ex;

        User me() {
            if (user == null) throw new Fail(401, 0, "not signed in");
            return user;
        }
        String s(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
        Double d(String k) { String v = s(k); try { return v == null ? null : Double.valueOf(v); } catch (NumberFormatException e) { return null; } }
        Boolean b(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? null : Boolean.valueOf(e.getAsString()); }
        Long cursor(String k) { return parseTime(q.get(k)); }
    }

    private void route(String spec, Handler h) {
        String[] p = spec.split(" ");
        routes.add(new Object[]{p[0], p[1].split("/"), h});
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            r.seg = path.split("/");
            for (int i = 0; i < r.seg.length; i++) r.seg[i] = URLDecoder.decode(r.seg[i], StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            r.raw = ex.getRequestBody().readAllBytes();
            if (r.raw.length > 0 && !"upload".equals(r.seg[0])) {
                JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
                String token = auth.substring(7).trim();
                r.user = users.values().stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
            }
            Object result = dispatch(r);
            if (result instanceof byte[] bytes) {
                out = bytes;
                type = contentType(bytes);
            } else if (result instanceof String html) {
                out = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.http;
            JsonObject o = new JsonObject();
            o.addProperty("result", f.result);
            o.addProperty("message", f.getMessage());
            out = o.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 400;
            JsonObject o = new JsonObject();
            o.addProperty("result", 0);
            o.addProperty("message", String.valueOf(e));
            out = o.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathFound = false;
        for (Object[] route : routes) {
            String[] p = (String[]) route[1];
            boolean match = p.length == r.seg.length || (p[p.length - 1].equals("**") && r.seg.length >= p.length);
            for (int i = 0; match && i < p.length; i++) {
                match = p[i].equals("*") || p[i].equals("**") || p[i].equals(r.seg[i]);
            }
            if (match) {
                pathFound = true;
                if (route[0].equals(r.method)) return ((Handler) route[2]).handle(r);
            }
        }
        throw new Fail(pathFound ? 405 : 404, 0, "no such address");
    }

    static JsonObject ok(JsonElement message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.add("message", message);
        return o;
    }

    /** One item: message is an array holding it. */
    static JsonObject ok(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return ok((JsonElement) a);
    }

    static JsonObject refuse(String message) {
        throw new Fail(200, 2, message);
    }

    /** Strictly increasing milliseconds, so that every item has its own place for the cursors. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private String id(String prefix) {
        return prefix + Long.toHexString(System.currentTimeMillis()) + (++seq);
    }

    static String iso(long t) {
        return ISO.format(Instant.ofEpochMilli(t));
    }

    /** An ISO-8601 time, or epoch milliseconds; null for none. */
    static Long parseTime(String s) {
        if (s == null || s.isBlank() || s.equals("0")) return null;
        s = s.trim();
        if (s.matches("\\d+")) {
            long v = Long.parseLong(s);
            return v < 100000000000L ? v * 1000 : v;
        }
        return Instant.parse(s).toEpochMilli();
    }

    static JsonArray loc(double lat, double lon) {
        JsonArray a = new JsonArray();
        a.add(lon);
        a.add(lat);
        return a;
    }

    static String km(double km) {
        return Math.round(km) + "km";
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Newest first, strictly older than the cursor, one page. */
    static <T> List<T> page(List<T> items, ToLongFunction<T> time, Long before) {
        return items.stream()
                .filter(i -> before == null || time.applyAsLong(i) < before)
                .sorted(Comparator.comparingLong(time).reversed())
                .limit(PAGE).collect(Collectors.toList());
    }

    static <T> JsonArray array(List<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T i : items) a.add(f.apply(i));
        return a;
    }

    // ---------------------------------------------------------------- model

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Fail(404, 0, "no such user");
        return u;
    }

    Topic topic(String id) {
        Topic t = topics.get(id);
        if (t == null || t.deleted) throw new Fail(404, 0, "no such topic");
        return t;
    }

    Reply reply(String id) {
        Reply r = replies.get(id);
        if (r == null) throw new Fail(404, 0, "no such reply");
        return r;
    }

    boolean follows(String from, String to) {
        return follows.stream().anyMatch(f -> f.from().equals(from) && f.to().equals(to));
    }

    /** 0 none, 1 the viewer follows the user, 2 both follow each other. */
    int followStatus(User viewer, String other) {
        if (viewer == null || !follows(viewer.id, other)) return 0;
        return follows(other, viewer.id) ? 2 : 1;
    }

    List<Topic> liveTopics(Predicate<Topic> p) {
        return topics.values().stream().filter(t -> !t.deleted && p.test(t)).collect(Collectors.toList());
    }

    int canPublishToday(User u) {
        long dayStart = System.currentTimeMillis() / DAY * DAY;
        long today = topics.values().stream().filter(t -> u.id.equals(t.userId) && t.time >= dayStart).count();
        return (int) Math.max(0, DAILY_TOPICS - today);
    }

    boolean pushAllowed(User u, String kind) {
        long dayStart = System.currentTimeMillis() / DAY * DAY;
        long sent = pushes.stream().filter(p -> p.userId().equals(u.id) && p.time() >= dayStart).count();
        return u.isPushed && System.currentTimeMillis() >= u.pushPausedUntil && sent < u.countPerDay
                && (!kind.equals("reply") || u.allTopicReplyPush);
    }

    void push(User u, String kind, String refId) {
        if (pushAllowed(u, kind)) pushes.add(new Push(u.id, kind.equals("reply") ? "notice" : kind, refId, now()));
    }

    void notice(String to, User from, int type, String topicId, String replyId) {
        if (to == null || to.equals(from.id) || !users.containsKey(to)) return;
        Notice n = new Notice();
        n.id = id("n");
        n.toUser = to;
        n.fromUser = from.id;
        n.type = type;
        n.topicId = topicId;
        n.replyId = replyId;
        n.time = now();
        notices.add(n);
        push(users.get(to), type == 0 ? "reply" : "notice", n.id);
    }

    /** Hands the topic as a card to the nearest users around the point who have not had it yet. */
    List<User> deliver(Topic t, double lat, double lon, String fromUser) {
        List<User> reached = users.values().stream()
                .filter(u -> u.lat != null && !u.id.equals(t.userId) && !u.id.equals(fromUser)
                        && !t.reached.contains(u.id) && u.acceptNear && !u.blocked.contains(t.userId)
                        && distance(lat, lon, u.lat, u.lon) <= RADIUS_KM)
                .sorted(Comparator.comparingDouble(u -> distance(lat, lon, u.lat, u.lon)))
                .limit(REACH).collect(Collectors.toList());
        for (User u : reached) {
            t.reached.add(u.id);
            t.maxKm = Math.max(t.maxKm, distance(t.lat, t.lon, u.lat, u.lon));
            Received r = new Received();
            r.topicId = t.id;
            r.userId = u.id;
            r.time = now();
            received.add(r);
            push(u, "topic", t.id);
        }
        return reached;
    }

    /** A card of the user's that is still to be spread or passed. */
    boolean pending(Received x, User me) {
        Topic t = topics.get(x.topicId);
        return x.userId.equals(me.id) && !x.handled && !t.deleted && !me.blocked.contains(t.userId);
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("createdAt", iso(u.time));
        o.addProperty("loginType", u.loginType);
        List<Topic> own = liveTopics(t -> u.id.equals(t.userId));
        o.addProperty("topicCount", own.size());
        o.addProperty("canPublishCountToday", canPublishToday(u));
        o.addProperty("beSpreadedTimes", own.stream().mapToInt(t -> t.spreads.size()).sum());
        o.addProperty("followersNum", follows.stream().filter(f -> f.to().equals(u.id)).count());
        o.addProperty("followingsNum", follows.stream().filter(f -> f.from().equals(u.id)).count());
        JsonObject p = new JsonObject();
        p.addProperty("icon", u.icon);
        p.addProperty("nickname", u.nickname);
        p.addProperty("sex", u.sex);
        p.addProperty("sign", u.sign);
        p.addProperty("region", u.region);
        p.addProperty("birthday", u.birthday);
        p.addProperty("identity", u.identity);
        p.addProperty("sexCanModify", u.sexCanModify);
        o.add("profile", p);
        return o;
    }

    JsonObject topicJson(Topic t, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", t.id);
        o.addProperty("title", t.title);
        boolean grouped = t.topicGroups != null && !t.topicGroups.isEmpty();
        o.addProperty("titleWithGroupName", grouped ? "#" + t.topicGroups + "# " + t.title : t.title);
        o.addProperty("createdAt", iso(t.time));
        o.addProperty("locName", t.shareLocation && t.type != 2
                ? String.format(Locale.US, "%.3f,%.3f", t.lat, t.lon) : "");
        o.add("loc", loc(t.lat, t.lon));
        o.add("photos", array(t.photos, com.google.gson.JsonPrimitive::new));
        o.addProperty("readCount", t.readers.size());
        o.addProperty("spreadTimes", t.spreads.size());
        o.addProperty("commentCount", replies.values().stream().filter(r -> r.topicId.equals(t.id) && r.status == 1).count());
        o.addProperty("maxDistance", km(t.maxKm));
        o.addProperty("type", t.type);
        User owner = users.get(t.userId);
        if (owner != null) o.add("user", userJson(owner));
        o.addProperty("followStatus", followStatus(viewer, t.userId));
        return o;
    }

    JsonObject replyJson(Reply r, boolean withReplyTo) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", r.id);
        o.addProperty("content", r.status == 1 ? r.content : "");
        o.addProperty("createdAt", iso(r.time));
        o.addProperty("position", r.position);
        o.addProperty("status", r.status);
        o.add("ups", array(r.ups, com.google.gson.JsonPrimitive::new));
        o.addProperty("mediaType", 0);
        o.add("photos", new JsonArray());
        o.addProperty("topic", r.topicId);
        Topic t = topics.get(r.topicId);
        o.addProperty("topicOwner", t == null ? "" : t.userId);
        o.add("user", userJson(users.get(r.userId)));
        if (withReplyTo && r.replyToId != null && replies.containsKey(r.replyToId)) {
            o.add("replyTo", replyJson(replies.get(r.replyToId), false));
        }
        return o;
    }

    JsonObject noticeJson(Notice n, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("createdAt", iso(n.time));
        o.addProperty("read", n.read ? 1 : 0);
        o.add("from", userJson(users.get(n.fromUser)));
        o.addProperty("followStatus", followStatus(viewer, n.fromUser));
        if (n.topicId != null && topics.containsKey(n.topicId)) {
            JsonObject t = new JsonObject();
            t.addProperty("_id", n.topicId);
            t.add("photos", array(topics.get(n.topicId).photos, com.google.gson.JsonPrimitive::new));
            o.add("topic", t);
        }
        if (n.replyId != null) {
            Reply r = replies.get(n.replyId);
            JsonObject rj = new JsonObject();
            rj.addProperty("_id", r.id);
            rj.addProperty("content", r.status == 1 ? r.content : "");
            o.add("topicReply", rj);
        }
        return o;
    }

    JsonObject signIn(User u) {
        if (u.token == null) u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("userId", u.id);
        o.add("user", userJson(u));
        return ok(o);
    }

    User newUser() {
        User u = new User();
        u.id = id("u");
        u.time = now();
        users.put(u.id, u);
        return u;
    }

    void locate(User u, Req r) {
        Double lat = r.d("lat"), lon = r.d("lon");
        if (lat != null && lon != null) {
            u.lat = lat;
            u.lon = lon;
        }
        if (r.s("uuid") != null) u.uuid = r.s("uuid");
    }

    JsonObject settingsJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("isPushed", u.isPushed);
        o.addProperty("allTopicReplyPush", u.allTopicReplyPush);
        o.addProperty("acceptNear", u.acceptNear);
        o.addProperty("acceptHot", u.acceptHot);
        o.addProperty("countPerDay", u.countPerDay);
        o.addProperty("tempNoPush", System.currentTimeMillis() < u.pushPausedUntil);
        return o;
    }

    JsonObject topicPage(List<Topic> list, Req r) {
        User viewer = r.user;
        return ok(array(page(list, t -> t.time, r.cursor("lastTime")), t -> topicJson(t, viewer)));
    }

    byte[] thumbnail(byte[] data, String w) throws IOException {
        if (w == null) return data;
        int width = Integer.parseInt(w);
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            java.util.Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return data;
            ImageReader reader = readers.next();
            reader.setInput(in);
            BufferedImage img = reader.read(0);
            if (width <= 0 || img.getWidth() <= width) return data;
            int height = Math.max(1, img.getHeight() * width / img.getWidth());
            BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = small.createGraphics();
            g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(img, 0, 0, width, height, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, reader.getFormatName().toLowerCase(Locale.ROOT).contains("png") ? "png" : "jpg", out);
            return out.toByteArray();
        }
    }

    static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // Sign-in
        route("GET auth/code", r -> {
            String phone = r.q.get("phone");
            if (phone == null || phone.isBlank()) return refuse("no phone");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return ok(new JsonArray());
        });
        route("POST auth/login", r -> {
            String phone = r.s("phone");
            if (phone == null || phone.isEmpty()) {
                User me = r.me();
                locate(me, r);
                return signIn(me);
            }
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(r.s("authCode"))) return refuse("验证码错误");
            smsCodes.remove(phone);
            User u = users.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
            if (u == null) {
                u = newUser();
                u.phone = phone;
            }
            locate(u, r);
            return signIn(u);
        });
        route("POST auth/oauth", r -> {
            String key = r.s("type") + ":" + r.s("uid");
            User u = users.values().stream().filter(x -> key.equals(x.thirdParty)).findFirst().orElse(null);
            if (u == null) {
                // A new account, or the signed-in one bound to this sign-in: it takes its profile.
                u = r.user != null && r.user.thirdParty == null ? r.user : newUser();
                u.thirdParty = key;
                if (r.s("type") != null) u.loginType = Integer.parseInt(r.s("type"));
                if (r.s("nickname") != null && !r.s("nickname").isEmpty()) u.nickname = r.s("nickname");
                if (r.s("icon") != null && !r.s("icon").isEmpty()) u.icon = r.s("icon");
                if (r.s("sex") != null) u.sex = Integer.parseInt(r.s("sex"));
            }
            locate(u, r);
            return signIn(u);
        });
        route("GET auth/token", r -> signIn(r.me()));
        route("GET config", r -> {
            User me = r.me();
            JsonObject o = new JsonObject();
            o.addProperty("unreadCount", notices.stream().filter(n -> n.toUser.equals(me.id) && !n.read).count());
            o.addProperty("canPublishCountToday", canPublishToday(me));
            return ok(o);
        });

        // The signed-in user
        route("GET me", r -> ok(userJson(r.me())));
        route("PUT me", r -> {
            User me = r.me();
            if (r.s("nickname") != null) me.nickname = r.s("nickname");
            if (r.s("icon") != null) me.icon = r.s("icon");
            if (r.s("sign") != null) me.sign = r.s("sign");
            if (r.s("region") != null) me.region = r.s("region");
            if (r.s("birthday") != null) me.birthday = r.s("birthday");
            if (r.s("sex") != null && me.sexCanModify) {
                me.sex = Integer.parseInt(r.s("sex"));
                me.sexCanModify = false;
            }
            return ok(userJson(me));
        });
        route("GET me/push", r -> ok(settingsJson(r.me())));
        route("PUT me/push", r -> {
            User me = r.me();
            if (r.b("isPushed") != null) me.isPushed = r.b("isPushed");
            if (r.b("allTopicReplyPush") != null) me.allTopicReplyPush = r.b("allTopicReplyPush");
            if (r.b("acceptNear") != null) me.acceptNear = r.b("acceptNear");
            if (r.b("acceptHot") != null) me.acceptHot = r.b("acceptHot");
            if (r.d("countPerDay") != null) me.countPerDay = r.d("countPerDay").intValue();
            if (r.b("tempNoPush") != null) me.pushPausedUntil = r.b("tempNoPush") ? System.currentTimeMillis() + 2 * 3600 * 1000L : 0;
            return ok(settingsJson(me));
        });
        route("GET me/topics", r -> topicPage(liveTopics(t -> r.me().id.equals(t.userId)), r));
        route("GET me/spreads", r -> {
            User me = r.me();
            List<Object[]> mine = new ArrayList<>();
            for (Topic t : liveTopics(t -> true)) {
                for (Spread s : t.spreads) if (s.userId().equals(me.id)) mine.add(new Object[]{t, s.time()});
            }
            return ok(array(page(mine, x -> (Long) x[1], r.cursor("lastTime")), x -> {
                JsonObject o = new JsonObject();
                o.add("topic", topicJson((Topic) x[0], me));
                o.addProperty("createdAt", iso((Long) x[1]));
                return o;
            }));
        });
        route("GET me/received", r -> {
            User me = r.me();
            List<Received> mine = received.stream().filter(x -> pending(x, me)).collect(Collectors.toList());
            return ok(array(page(mine, x -> x.time, r.cursor("lastTime")), x -> {
                JsonObject o = new JsonObject();
                o.add("topic", topicJson(topics.get(x.topicId), me));
                o.addProperty("createdAt", iso(x.time));
                return o;
            }));
        });
        route("GET me/received/next/*", r -> {
            User me = r.me();
            String wanted = r.seg[3];
            Received hit = received.stream().filter(x -> x.userId.equals(me.id) && x.topicId.equals(wanted)
                    && !topics.get(x.topicId).deleted).findFirst().orElse(null);
            if (hit == null) {
                hit = received.stream().filter(x -> pending(x, me)).findFirst().orElse(null);
            }
            if (hit == null) return ok(new JsonArray());
            Topic t = topics.get(hit.topicId);
            t.readers.add(me.id);
            JsonObject o = topicJson(t, me);
            o.addProperty("receiveTime", iso(hit.time));
            return ok(o);
        });
        route("GET me/replies", r -> {
            User me = r.me();
            Long after = r.cursor("newestTime");
            List<Reply> onMine = replies.values().stream().filter(x -> x.status == 1 && !x.userId.equals(me.id)
                    && me.id.equals(topics.get(x.topicId).userId) && (after == null || x.time > after))
                    .collect(Collectors.toList());
            return ok(array(page(onMine, x -> x.time, r.cursor("lastTime")), x -> {
                JsonObject o = new JsonObject();
                o.addProperty("_id", x.id);
                o.addProperty("content", x.content);
                o.addProperty("topic", x.topicId);
                o.addProperty("createdAt", iso(x.time));
                return o;
            }));
        });
        route("GET me/followings/topics", r -> topicPage(liveTopics(t -> follows(r.me().id, t.userId)), r));
        route("GET me/notices/type/*", r -> {
            User me = r.me();
            int type = Integer.parseInt(r.seg[3]);
            // 0 and 1 the kinds that the app's notice list shows (replies, spreads, likes); follows
            // are listed under 4 only, else that one type.
            return notices(r, n -> n.toUser.equals(me.id)
                    && (type <= 1 ? n.type != 4 : n.type == type));
        });
        route("GET me/notices/user/*", r -> {
            r.me();
            return notices(r, n -> n.toUser.equals(r.seg[3]) && n.type != 4);
        });

        // Other users
        route("GET users/*", r -> {
            User u = user(r.seg[1]);
            JsonObject o = new JsonObject();
            o.add("user", userJson(u));
            o.addProperty("followStatus", followStatus(r.user, u.id));
            return ok(o);
        });
        route("GET users/*/topics", r -> topicPage(liveTopics(t -> r.seg[1].equals(t.userId)), r));
        route("GET users/*/followings", r -> {
            User u = user(r.seg[1]);
            List<Follow> list = follows.stream().filter(f -> f.from().equals(u.id)).collect(Collectors.toList());
            return ok(array(page(list, Follow::time, r.cursor("lastTime")), f -> {
                JsonObject o = new JsonObject();
                o.add("user", userJson(users.get(f.to())));
                o.addProperty("followStatus", followStatus(r.user, f.to()));
                o.addProperty("createdAt", iso(f.time()));
                return o;
            }));
        });
        route("GET users/*/followers", r -> {
            User u = user(r.seg[1]);
            List<Follow> list = follows.stream().filter(f -> f.to().equals(u.id)).collect(Collectors.toList());
            return ok(array(page(list, Follow::time, r.cursor("lastTime")), f -> {
                JsonObject o = new JsonObject();
                o.add("fromUser", userJson(users.get(f.from())));
                o.addProperty("followStatus", followStatus(r.user, f.from()));
                o.addProperty("createdAt", iso(f.time()));
                return o;
            }));
        });
        route("POST users/*/follow", r -> {
            User me = r.me(), u = user(r.seg[1]);
            if (u == me) return refuse("不能关注自己");
            if (!follows(me.id, u.id)) {
                follows.add(new Follow(me.id, u.id, now()));
                notice(u.id, me, 4, null, null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("followStatus", followStatus(me, u.id));
            return ok((JsonElement) o);
        });
        route("POST users/*/unfollow", r -> {
            User me = r.me(), u = user(r.seg[1]);
            follows.removeIf(f -> f.from().equals(me.id) && f.to().equals(u.id));
            JsonObject o = new JsonObject();
            o.addProperty("followStatus", followStatus(me, u.id));
            return ok((JsonElement) o);
        });
        route("POST users/*/block", r -> {
            User me = r.me(), u = user(r.seg[1]);
            me.blocked.add(u.id);
            JsonObject o = new JsonObject();
            o.addProperty("_id", u.id);
            o.addProperty("blocked", true);
            return ok(o);
        });

        // Topics
        route("POST topics", r -> {
            User me = r.me();
            String title = r.s("title");
            if (title == null || title.isBlank()) return refuse("内容不能为空");
            if (canPublishToday(me) <= 0) return refuse("今天的发布次数已用完");
            locate(me, r);
            if (me.lat == null) return refuse("没有位置");
            Topic t = new Topic();
            t.id = id("t");
            t.userId = me.id;
            t.title = title;
            t.lat = me.lat;
            t.lon = me.lon;
            t.time = now();
            t.due = r.s("due");
            t.topicGroups = r.s("topicGroups");
            if (r.b("shareLocation") != null) t.shareLocation = r.b("shareLocation");
            String photos = r.s("photos");
            if (photos != null) {
                for (String p : photos.split(",")) if (!p.isBlank()) t.photos.add(p.trim());
            }
            topics.put(t.id, t);
            List<User> reached = deliver(t, t.lat, t.lon, me.id);
            JsonObject o = topicJson(t, me);
            JsonArray to = new JsonArray();
            double max = 0, min = reached.isEmpty() ? 0 : Double.MAX_VALUE;
            for (User u : reached) {
                JsonObject x = new JsonObject();
                x.addProperty("_id", u.id);
                x.add("loc", loc(u.lat, u.lon));
                to.add(x);
                double d = distance(t.lat, t.lon, u.lat, u.lon);
                max = Math.max(max, d);
                min = Math.min(min, d);
            }
            o.add("toUsers", to);
            o.addProperty("maxDistance", km(max));
            o.addProperty("minDistance", km(min));
            JsonObject reply = ok(o);
            reply.addProperty("canPublishCountToday", canPublishToday(me));
            return reply;
        });
        route("GET topics/rank", r -> {
            int period = r.q.containsKey("period") ? Integer.parseInt(r.q.get("period")) : 0;
            long days = period == 1 ? 1 : period == 2 ? 7 : period == 3 ? 30 : 0;
            long since = days == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
            Long lastTime = r.cursor("lastTime");
            int lastSpreads = r.q.containsKey("lastSpreadTimes") && !r.q.get("lastSpreadTimes").isEmpty()
                    ? Integer.parseInt(r.q.get("lastSpreadTimes")) : Integer.MAX_VALUE;
            List<Topic> list = liveTopics(t -> t.type != 2 && t.time >= since
                    && (lastTime == null || t.spreads.size() < lastSpreads
                    || (t.spreads.size() == lastSpreads && t.time < lastTime)));
            list.sort(Comparator.comparingInt((Topic t) -> t.spreads.size()).thenComparingLong(t -> t.time).reversed());
            return ok(array(list.stream().limit(PAGE).collect(Collectors.toList()), t -> topicJson(t, r.user)));
        });
        route("GET topics/near", r -> {
            double lat = Double.parseDouble(r.q.get("lat")), lon = Double.parseDouble(r.q.get("lon"));
            JsonObject page = topicPage(liveTopics(t -> t.type != 2 && (distance(lat, lon, t.lat, t.lon) <= RADIUS_KM
                    || t.spreads.stream().anyMatch(s -> distance(lat, lon, s.lat(), s.lon()) <= RADIUS_KM))), r);
            // Each item's receiveTime is the cursor of the next page.
            for (JsonElement e : page.getAsJsonArray("message")) {
                e.getAsJsonObject().add("receiveTime", e.getAsJsonObject().get("createdAt"));
            }
            return page;
        });
        route("GET topics/type/*", r -> topicPage(liveTopics(t -> String.valueOf(t.type).equals(r.seg[2])), r));
        route("GET topics/*", r -> {
            Topic t = topic(r.seg[1]);
            if (r.user != null && !r.user.id.equals(t.userId)) t.readers.add(r.user.id);
            return ok(topicJson(t, r.user));
        });
        route("DELETE topics/*", r -> {
            User me = r.me();
            Topic t = topic(r.seg[1]);
            if (!me.id.equals(t.userId)) return refuse("只能删除自己的帖子");
            t.deleted = true;
            JsonObject o = new JsonObject();
            o.addProperty("_id", t.id);
            o.addProperty("deleted", true);
            return ok(o);
        });
        route("POST topics/*/report", r -> {
            User me = r.me();
            Topic t = topic(r.seg[1]);
            reports.add(new Note(me.id, t.id, r.s("content"), null, now()));
            return ok(new JsonArray());
        });
        route("POST topics/*/spread", r -> {
            User me = r.me();
            Topic t = topic(r.seg[1]);
            if (t.type == 2) return refuse("示例卡片不能转发");
            if (t.spreads.stream().anyMatch(s -> s.userId().equals(me.id))) return refuse("已经转发过了");
            locate(me, r);
            if (me.lat == null) return refuse("没有位置");
            received.stream().filter(x -> x.userId.equals(me.id) && x.topicId.equals(t.id)).forEach(x -> x.handled = true);
            t.spreads.add(new Spread(me.id, me.lat, me.lon, now()));
            t.maxKm = Math.max(t.maxKm, distance(t.lat, t.lon, me.lat, me.lon));
            notice(t.userId, me, 1, t.id, null);
            int reached = deliver(t, me.lat, me.lon, me.id).size();
            JsonObject o = new JsonObject();
            o.addProperty("_id", t.id);
            o.addProperty("spreadTimes", t.spreads.size());
            o.addProperty("reached", reached);
            return ok(o);
        });
        route("POST topics/*/cancel", r -> {
            User me = r.me();
            Topic t = topic(r.seg[1]);
            locate(me, r);
            received.stream().filter(x -> x.userId.equals(me.id) && x.topicId.equals(t.id)).forEach(x -> x.handled = true);
            JsonObject o = new JsonObject();
            o.addProperty("_id", t.id);
            return ok(o);
        });
        route("GET topics/*/map", r -> {
            Topic t = topic(r.seg[1]);
            JsonArray points = new JsonArray();
            JsonObject origin = new JsonObject();
            origin.addProperty("type", 0);
            origin.add("loc", loc(t.lat, t.lon));
            points.add(origin);
            for (Spread s : t.spreads) {
                JsonObject p = new JsonObject();
                p.addProperty("type", 1);
                p.add("loc", loc(s.lat(), s.lon()));
                points.add(p);
            }
            JsonObject reply = ok(points);
            reply.addProperty("distance", km(t.maxKm));
            return reply;
        });
        route("GET topics/*/replies", r -> {
            Topic t = topic(r.seg[1]);
            // In floor order, oldest first; a page goes on after the lastTime cursor, so the screens'
            // reload after a reply (loadMoreReplies from the last reply shown) brings the new one.
            Long after = r.cursor("lastTime");
            List<Reply> list = replies.values().stream()
                    .filter(x -> x.topicId.equals(t.id) && (after == null || x.time > after))
                    .sorted(Comparator.comparingLong(x -> x.time)).limit(PAGE).collect(Collectors.toList());
            return ok(array(list, x -> replyJson(x, true)));
        });
        route("POST topics/*/replies", r -> {
            User me = r.me();
            Topic t = topic(r.seg[1]);
            if (t.type == 2) return refuse("示例卡片无法评论");
            String content = r.s("content");
            if (content == null || content.isBlank()) return refuse("内容不能为空");
            Reply x = new Reply();
            x.id = id("r");
            x.topicId = t.id;
            x.userId = me.id;
            x.content = content;
            String to = r.s("replyTo");
            if (to != null && replies.containsKey(to) && replies.get(to).topicId.equals(t.id)) x.replyToId = to;
            x.position = (int) replies.values().stream().filter(y -> y.topicId.equals(t.id)).count() + 1;
            x.time = now();
            replies.put(x.id, x);
            notice(t.userId, me, 0, t.id, x.id);
            return ok(replyJson(x, true));
        });

        // Replies
        Handler deleteReply = r -> {
            User me = r.me();
            Reply x = reply(r.seg[1]);
            if (!x.userId.equals(me.id)) return refuse("只能删除自己的回复");
            x.status = REPLY_DELETED;
            JsonObject o = new JsonObject();
            o.addProperty("_id", x.id);
            o.addProperty("status", x.status);
            return ok(o);
        };
        route("PUT replies/*", deleteReply);
        route("DELETE replies/*", deleteReply);
        route("POST replies/*/up", r -> {
            User me = r.me();
            Reply x = reply(r.seg[1]);
            if (!x.ups.contains(me.id)) {
                x.ups.add(me.id);
                notice(x.userId, me, 3, x.topicId, x.id);
            }
            return ok(replyJson(x, false));
        });
        route("POST replies/*/undoUp", r -> {
            Reply x = reply(r.seg[1]);
            x.ups.remove(r.me().id);
            return ok(replyJson(x, false));
        });

        // Files: the upload token is the address the Qiniu stand-in posts the bytes to
        route("GET upload/token", r -> {
            String secret = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            uploadSecrets.put(secret, r.me().id);
            JsonObject o = new JsonObject();
            o.addProperty("uptoken", base + "upload?t=" + secret);
            return ok(o);
        });
        route("POST upload", r -> {
            if (!uploadSecrets.containsKey(r.q.get("t"))) throw new Fail(401, 0, "bad upload token");
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(r.raw);
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) hash.append(String.format("%02x", b));
            String key = r.q.get("key");
            if (key == null || key.isEmpty()) key = hash.toString();
            files.put(key, r.raw);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("hash", hash.toString());
            return o;
        });
        Handler file = r -> {
            String key = String.join("/", java.util.Arrays.copyOfRange(r.seg, 1, r.seg.length));
            byte[] data = files.get(key);
            if (data == null) throw new Fail(404, 0, "no such file");
            return thumbnail(data, r.q.get("w"));
        };
        route("GET files/**", file);
        route("GET cdn/**", file);

        // The rest
        route("GET hint", r -> {
            User me = r.me();
            long near = me.lat == null ? 0 : users.values().stream().filter(u -> u != me && u.lat != null
                    && u.acceptNear && distance(me.lat, me.lon, u.lat, u.lon) <= RADIUS_KM).count();
            JsonObject o = new JsonObject();
            o.addProperty("content", String.format("附近%d公里内有%d位用户会收到你的帖子，今天还能发%d条",
                    (int) RADIUS_KM, Math.min(near, REACH), canPublishToday(me)));
            return ok(o);
        });
        route("POST feedback", r -> {
            User me = r.me();
            if (r.s("content") == null || r.s("content").isBlank()) return refuse("内容不能为空");
            feedback.add(new Note(me.id, null, r.s("content"), r.s("contact"), now()));
            return ok(new JsonArray());
        });
        route("GET score", r -> {
            User me = r.me();
            List<Topic> mine = liveTopics(t -> me.id.equals(t.userId));
            int published = mine.size();
            int spreadOfMine = mine.stream().mapToInt(t -> t.spreads.size()).sum();
            long spreadByMe = topics.values().stream().flatMap(t -> t.spreads.stream()).filter(s -> s.userId().equals(me.id)).count();
            long replied = replies.values().stream().filter(x -> x.userId.equals(me.id) && x.status == 1).count();
            long score = published * 2L + spreadOfMine + spreadByMe + replied;
            return "<html><head><meta charset=\"utf-8\"></head><body>"
                    + "<h1>" + score + "</h1><ul>"
                    + "<li>发布 " + published + " × 2</li><li>被转发 " + spreadOfMine + "</li>"
                    + "<li>转发 " + spreadByMe + "</li><li>回复 " + replied + "</li>"
                    + "</ul></body></html>";
        });
    }

    JsonObject notices(Req r, Predicate<Notice> which) {
        User me = r.me();
        List<Notice> list = page(notices.stream().filter(which).collect(Collectors.toList()), n -> n.time, r.cursor("lastTime"));
        JsonArray a = array(list, n -> noticeJson(n, me));
        for (Notice n : list) if (n.toUser.equals(me.id)) n.read = true;
        return ok(a);
    }
}
