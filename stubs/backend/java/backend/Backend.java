/*
 * Stand-in for the app's own server, the one the Retrofit interfaces in com.galdarix.dcmsdk.api
 * call. It runs an OkHttp MockWebServer on 127.0.0.1 at a port picked at start and answers only
 * the endpoints those interfaces name, in the app's ApiResponse envelope (code "1000" on success,
 * otherwise an ApiErrorBean code and message). Enterprises, departments, users, partner chains,
 * groups, schedules, apps and settings live in memory, seeded from backend/seed.json beside this
 * class; requests change that state and later requests read it back. Its people and groups are
 * registered with the IM service (Im).
 *
 * Sign-in is a plain stand-in: GET /api/auth/v1/code issues a random six-digit code for a known
 * phone (tests read it with codeFor), login accepts only that code and hands out a token, and every
 * other request must carry that token in the "token" header.
 *
 * Usage: String url = new Backend().start(); System.setProperty("dcm.server", url);
 */
package backend;

import com.galdarix.dcmsdk.data.model.ApiErrorBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The endpoints reached before sign-in (the login screen checks for updates too). */
    static final Set<String> OPEN = Set.of("GET /api/auth/v1/code", "POST /api/auth/v1/login", "POST /api/auth/v1/idm-login",
            "GET /api/config/update/v1/check");

    /** One endpoint: returns the envelope's data or throws {@link Fail}. */
    interface Route {
        Object handle(Req r);
    }

    /** An error answer: the envelope carries this ApiErrorBean code. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(ApiErrorBean e) {
            this(e, e.getMessage());
        }

        Fail(ApiErrorBean e, String message) {
            super(message);
            code = e.getCode();
        }
    }

    /** A request as the routes read it: query and path parameters, JSON body, signed-in user. */
    static final class Req {
        HttpUrl url;
        JsonObject body;
        JsonObject me;
        String tail;
        String token;

        String q(String name) {
            return url.queryParameter(name);
        }

        long n(String name) {
            String v = q(name);
            if (v == null || v.isEmpty()) throw new Fail(ApiErrorBean.BAD_PARAM);
            return Long.parseLong(v);
        }

        long id() {
            return Long.parseLong(tail);
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Map<Long, JsonObject> enterprises = new LinkedHashMap<>();
    final Map<Long, JsonObject> departments = new LinkedHashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, JsonObject> chains = new LinkedHashMap<>();
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Map<Long, JsonObject> schedules = new LinkedHashMap<>();
    final JsonObject seed;
    final Random random = new Random();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> qrLogins = new HashMap<>();
    final Map<String, JsonObject> openCodes = new HashMap<>();
    final Map<Long, JsonObject> files = new LinkedHashMap<>();
    final JsonArray feedback = new JsonArray();
    final JsonArray events = new JsonArray();
    long seq = 1000;
    final Im im = new Im(this);
    private MockWebServer server;

    public Backend() {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        index(enterprises, "enterprises");
        index(departments, "departments");
        index(users, "users");
        index(chains, "chains");
        index(groups, "groups");
        index(schedules, "schedules");
        for (JsonObject u : users.values()) {
            long id = n(u, "id");
            putIfAbsent(u, "accid", "u" + id);
            putIfAbsent(u, "name", s(u, "username"));
            putIfAbsent(u, "headImg", "");
            putIfAbsent(u, "email", "u" + id + "@mail.example");
            putIfAbsent(u, "staffType", "正式");
            putIfAbsent(u, "officeLocation", "");
            u.addProperty("imToken", UUID.randomUUID().toString().replace("-", ""));
            u.addProperty("status", 1);
        }
        for (JsonObject u : users.values()) im.user(u);
        for (JsonObject a : list(seed.getAsJsonArray("assistants"))) im.assistant(a);
        register();
        new Directory(this).register();
        new Groups(this).register();
        new Schedules(this).register();
    }

    private void index(Map<Long, JsonObject> map, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) map.put(n(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, for the "dcm.server" setting. */
    public String start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The code last issued to this phone, as the SMS would have brought it; null if none. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Signs the first account of this phone in without a code, for tests that start signed in. */
    public synchronized String signIn(String phone) {
        JsonObject u = accounts(phone).stream().findFirst().orElseThrow(() -> new Fail(ApiErrorBean.USER_NOT_REGISTER));
        String token = UUID.randomUUID().toString();
        tokens.put(token, n(u, "id"));
        return token;
    }

    /** The tracked events received so far under this name, oldest first. */
    public synchronized List<JsonObject> events(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : events) {
            if (name.equals(s(e.getAsJsonObject(), "event"))) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** A PC asks to log in by QR code: returns the text its QR code shows. */
    public synchronized String newQrLogin() {
        String id = UUID.randomUUID().toString();
        qrLogins.put(id, obj("state", 0));
        return "http://login.example/qr?code=dcm://login/code&id=" + id;
    }

    /** 0 waiting, 1 scanned, 2 confirmed by the phone; -1 unknown. */
    public synchronized int qrState(String scanText) {
        JsonObject qr = qrLogins.get(HttpUrl.get(scanText).queryParameter("id"));
        return qr == null ? -1 : (int) n(qr, "state");
    }

    void on(String key, Route route) {
        routes.put(key, route);
    }

    synchronized MockResponse answer(RecordedRequest rr) {
        Req r = new Req();
        r.url = rr.getRequestUrl();
        String path = r.url.encodedPath();
        String text = rr.getBody().readUtf8();
        r.body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        if (path.equals("/createEvent")) {
            // TrackingApi's own host, rewritten onto this server; its answer has no envelope
            events.add(r.body);
            return json(obj("status", 200, "msg", "success"));
        }
        if (path.startsWith("/emoji/") || path.startsWith("/apps/")) {
            // the pictures the IM config's emoji addresses and the apps' icons name, from backend/emoji/
            // and backend/apps/ beside this class
            try (java.io.InputStream in = Backend.class.getResourceAsStream(path.substring(1))) {
                return in == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().readFrom(in));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        String key = rr.getMethod() + " " + path;
        Route route = routes.get(key);
        if (route == null) {
            int slash = path.lastIndexOf('/');
            key = rr.getMethod() + " " + path.substring(0, slash + 1) + "{}";
            r.tail = path.substring(slash + 1);
            route = routes.get(key);
        }
        if (route == null) return new MockResponse().setResponseCode(404);
        JsonObject env = new JsonObject();
        try {
            r.token = rr.getHeader("token");
            Long uid = r.token == null ? null : tokens.get(r.token);
            r.me = uid == null ? null : users.get(uid);
            if (!OPEN.contains(key) && (r.me == null || n(r.me, "status") != 1)) {
                throw new Fail(ApiErrorBean.NEED_TOKEN);
            }
            Object data = route.handle(r);
            env.addProperty("code", ApiErrorBean.SUCCESS.getCode());
            env.addProperty("success", true);
            env.addProperty("message", ApiErrorBean.SUCCESS.getMessage());
            env.add("data", GSON.toJsonTree(data));
        } catch (RuntimeException e) {
            // a Fail carries its own code; anything else came from a request the server can't read
            Fail f = e instanceof Fail ? (Fail) e : new Fail(ApiErrorBean.BAD_PARAM);
            env.addProperty("code", f.code);
            env.addProperty("success", false);
            env.addProperty("message", f.getMessage());
            env.add("data", null);
        }
        env.addProperty("reqNo", UUID.randomUUID().toString());
        return json(env);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    static long n(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : 0;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!has(o, k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (has(o, k)) for (JsonElement e : o.getAsJsonArray(k)) if (!e.isJsonNull()) out.add(e.getAsLong());
        return out;
    }

    static void putIfAbsent(JsonObject o, String k, String v) {
        if (!has(o, k)) o.addProperty(k, v);
    }

    static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)));
    }

    /** The page that pageNum (from 1) and pageSize ask for; all of it when they are absent. */
    static <T> List<T> page(List<T> all, Req r) {
        String num = r.q("pageNum"), size = r.q("pageSize");
        if (size == null || num == null) return all;
        int n = Math.max(1, Integer.parseInt(num)), z = Math.max(1, Integer.parseInt(size));
        return all.subList(Math.min(all.size(), (n - 1) * z), Math.min(all.size(), n * z));
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    /** Where objects are read by their key: the bucket's public address in the "dcm.oss" setting, else /oss/ on this server. */
    String storage() {
        return System.getProperty("dcm.oss", server.url("/oss/").toString());
    }

    // ---------------------------------------------------------------- people, shared by the handlers

    JsonObject user(long id) {
        JsonObject u = users.get(id);
        if (u == null || n(u, "status") != 1) throw new Fail(ApiErrorBean.USER_NOT_EXISTS);
        return u;
    }

    JsonObject dept(long id) {
        JsonObject d = departments.get(id);
        if (d == null) throw new Fail(ApiErrorBean.BAD_PARAM);
        return d;
    }

    List<JsonObject> activeUsers(Predicate<JsonObject> p) {
        return users.values().stream().filter(u -> n(u, "status") == 1 && p.test(u)).collect(Collectors.toList());
    }

    List<JsonObject> accounts(String phone) {
        return activeUsers(u -> phone != null && phone.equals(s(u, "mobile")));
    }

    /** Staff of a department, with or without the departments under it. */
    List<JsonObject> staff(long deptId, boolean subtree) {
        return activeUsers(u -> n(u, "deptId") == deptId || (subtree && below(n(u, "deptId"), deptId)));
    }

    boolean below(long deptId, long ancestor) {
        for (JsonObject d = departments.get(deptId); d != null; d = departments.get(n(d, "parentId"))) {
            if (n(d, "parentId") == ancestor) return true;
        }
        return false;
    }

    /** The departments from the enterprise's root down to this one. */
    List<JsonObject> deptPath(long deptId) {
        List<JsonObject> path = new ArrayList<>();
        for (JsonObject d = departments.get(deptId); d != null; d = departments.get(n(d, "parentId"))) path.add(0, d);
        return path;
    }

    JsonObject node(JsonObject d) {
        return obj("id", n(d, "id"), "orgName", s(d, "orgName"), "staffCount", staff(n(d, "id"), true).size());
    }

    /** OrgBean: the user's department with its path. */
    JsonObject orgBean(JsonObject u) {
        List<JsonObject> path = deptPath(n(u, "deptId"));
        return obj("id", n(u, "deptId"),
                "orgUrlName", path.stream().map(d -> s(d, "orgName")).collect(Collectors.joining("/")),
                "orgUrlNodes", path.stream().map(this::node).collect(Collectors.toList()));
    }

    /** UserBean */
    static JsonObject userBean(JsonObject u) {
        return obj("id", n(u, "id"), "name", s(u, "name"), "username", s(u, "username"), "headImg", s(u, "headImg"),
                "imToken", s(u, "imToken"), "accid", s(u, "accid"), "mobile", s(u, "mobile"), "email", s(u, "email"));
    }

    /** NoteAndUserMixBean for a user. */
    JsonObject mixUser(JsonObject u) {
        JsonObject o = userBean(u);
        o.add("orgList", GSON.toJsonTree(List.of(obj("orgUrlName", s(orgBean(u), "orgUrlName")))));
        o.addProperty("isLeader", n(dept(n(u, "deptId")), "leaderId") == n(u, "id"));
        return o;
    }

    /** MemberBean */
    static JsonObject memberBean(JsonObject u, long roleLevel) {
        return obj("accid", s(u, "accid"), "enUserId", n(u, "id"), "headImg", s(u, "headImg"), "name", s(u, "name"),
                "username", s(u, "username"), "roleLevel", roleLevel);
    }

    // ---------------------------------------------------------------- sign-in, config, apps, files, profile

    private JsonObject login(String phone) {
        List<JsonObject> list = accounts(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, n(list.get(0), "id"));
        long now = System.currentTimeMillis();
        JsonObject res = obj("id", n(list.get(0), "id"), "createTime", now, "updateTime", now, "token", token,
                "lastCompanyId", n(list.get(0), "id"));
        JsonArray ens = new JsonArray();
        for (JsonObject u : list) {
            JsonObject e = enterprises.get(n(u, "enId"));
            ens.add(obj("id", n(u, "id"), "name", s(u, "name"), "username", s(u, "username"), "enId", n(u, "enId"),
                    "headImg", s(u, "headImg"), "ename", s(e, "ename"), "imToken", s(u, "imToken"), "accid", s(u, "accid"),
                    "mobile", s(u, "mobile"), "email", s(u, "email"), "sign", "", "birth", "", "gender", n(u, "gender"),
                    "logo", s(e, "logo")));
        }
        res.add("enterpriseList", ens);
        return res;
    }

    private JsonObject qr(Req r) {
        JsonObject qr = qrLogins.get(s(r.body, "requestId"));
        if (qr == null) throw new Fail(ApiErrorBean.QRCODE_NOT_EXISTS);
        if (n(qr, "state") == 2) throw new Fail(ApiErrorBean.QRCODE_SCANNED);
        qr.addProperty("deviceId", s(r.body, "deviceId"));
        qr.addProperty("userId", n(r.me, "id"));
        return qr;
    }

    private JsonObject navBean(JsonObject app, boolean launch) {
        String picture = server.url("/apps/" + s(app, "id") + ".png").toString();
        return obj("vcType", n(app, "vcType"), "launch", launch, "name", s(app, "name"), "logo", picture,
                "mobileUrl", has(app, "mobileUrl") ? s(app, "mobileUrl") : "", "icon", picture,
                "canRemove", app.get("canRemove").getAsBoolean(), "type", n(app, "type"), "id", s(app, "id"));
    }

    private JsonObject app(String id) {
        for (JsonObject a : list(seed.getAsJsonArray("apps"))) if (a.get("id").getAsString().equals(id)) return a;
        throw new Fail(ApiErrorBean.BAD_PARAM);
    }

    private JsonObject nav(JsonObject me) {
        if (!has(me, "nav")) me.add("nav", seed.get("nav").deepCopy());
        return me.getAsJsonObject("nav");
    }

    private List<JsonObject> navBeans(JsonArray picks) {
        return list(picks).stream().map(p -> navBean(app(s(p, "id")), has(p, "launch") && p.get("launch").getAsBoolean()))
                .collect(Collectors.toList());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    JsonObject headRecord(JsonObject me) {
        if (!has(me, "headRecord")) {
            me.add("headRecord", obj("color", seed.getAsJsonArray("avatarColors").get(0).getAsString(), "createTime", null,
                    "headImg", s(me, "headImg"), "id", n(me, "id"), "name", s(me, "name"), "type", 1, "userId", n(me, "id"),
                    "word", s(me, "name")));
        }
        return me.getAsJsonObject("headRecord");
    }

    private void register() {
        on("GET /api/auth/v1/code", r -> {
            String phone = r.q("phone");
            if (phone == null || phone.isEmpty()) throw new Fail(ApiErrorBean.PHONE_NOT_EMPTY);
            if (!phone.matches("\\d{6,15}")) throw new Fail(ApiErrorBean.PHONE_INVALID);
            if (accounts(phone).isEmpty()) throw new Fail(ApiErrorBean.USER_NOT_REGISTER);
            codes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
            return true;
        });
        on("POST /api/auth/v1/login", r -> {
            String phone = s(r.body, "phone");
            if (phone == null || phone.isEmpty()) throw new Fail(ApiErrorBean.PHONE_NOT_EMPTY);
            if (accounts(phone).isEmpty()) throw new Fail(ApiErrorBean.USER_NOT_REGISTER);
            String code = codes.get(phone);
            if (code == null) throw new Fail(ApiErrorBean.VERIFICATION_CODE_EXPIRED);
            if (!code.equals(s(r.body, "verificationCode"))) throw new Fail(ApiErrorBean.VERIFICATION_CODE_ERROR);
            codes.remove(phone);
            return login(phone);
        });
        on("POST /api/auth/v1/idm-login", r -> {
            List<JsonObject> found = activeUsers(u -> has(u, "jobNumber") && s(u, "jobNumber").equals(s(r.body, "jobNumber")));
            if (found.isEmpty()) throw new Fail(ApiErrorBean.USER_NOT_EXISTS);
            if (!s(found.get(0), "password").equals(s(r.body, "password"))) throw new Fail(ApiErrorBean.BAD_PARAM, "工号或密码错误");
            return login(s(found.get(0), "mobile"));
        });
        on("POST /api/auth/v1/logout", r -> tokens.remove(r.token) != null);
        on("PUT /api/auth/v1/qrCode/status", r -> {
            qr(r).addProperty("state", 1);
            return true;
        });
        on("POST /api/auth/v1/confirmLogin", r -> {
            qr(r).addProperty("state", 2);
            return true;
        });
        on("GET /api/im/config/v1/config", r -> {
            JsonObject config = seed.getAsJsonObject("imConfig").deepCopy();
            for (JsonObject e : list(config.getAsJsonObject("emoji").getAsJsonArray("emojis"))) {
                e.addProperty("url", server.url("/emoji/" + s(e, "file")).toString());
            }
            return config;
        });
        on("GET /api/config/home/v1/switch", r -> seed.get("homeSwitch"));
        on("GET /api/app/v1/customApp", r -> {
            JsonObject nav = nav(r.me);
            return obj("version", n(nav, "version"), "nav", navBeans(nav.getAsJsonArray("nav")),
                    "more", "true".equals(r.q("hasMore")) ? navBeans(nav.getAsJsonArray("more")) : List.of());
        });
        on("PUT /api/app/v1/customApp", r -> {
            JsonObject nav = nav(r.me);
            if (n(r.body, "version") != n(nav, "version")) throw new Fail(ApiErrorBean.BAD_PARAM, "导航配置已更新，请刷新后重试");
            navBeans(arr(r.body, "nav"));
            navBeans(arr(r.body, "more"));
            r.me.add("nav", obj("version", n(nav, "version") + 1, "nav", r.body.get("nav"), "more", r.body.get("more")));
            return true;
        });
        on("POST /api/app/v1/appByLetter", r -> {
            Map<String, List<JsonObject>> byLetter = new java.util.TreeMap<>();
            for (JsonObject a : list(seed.getAsJsonArray("apps"))) {
                if (contains(s(a, "name"), s(r.body, "name"))) byLetter.computeIfAbsent(s(a, "letter"), k -> new ArrayList<>()).add(navBean(a, false));
            }
            return byLetter.entrySet().stream().map(e -> obj("name", e.getKey(), "apps", e.getValue())).collect(Collectors.toList());
        });
        on("GET /api/config/update/v1/check", r -> {
            JsonObject update = seed.getAsJsonObject("update");
            return compareVersions(s(update, "version"), r.q("compatible")) > 0 ? update : null;
        });
        on("GET /api/auth/authorization/v1/code", r -> {
            if (!seed.getAsJsonArray("authApps").contains(GSON.toJsonTree(r.q("appId")))) throw new Fail(ApiErrorBean.BAD_PARAM);
            String code = UUID.randomUUID().toString().replace("-", "");
            openCodes.put(code, obj("appId", r.q("appId"), "userId", n(r.me, "id")));
            return obj("code", code);
        });
        on("GET /api/file/getName", r -> {
            String name = r.q("fileName");
            if (name == null || name.isEmpty()) throw new Fail(ApiErrorBean.BAD_PARAM);
            long id = ++seq;
            // the app reads the file id before the first '/' and the file's name after the last
            String path = id + "/message/" + format("yyyyMMdd", System.currentTimeMillis()) + "/" + name;
            JsonObject file = obj("id", id, "fileName", name, "path", path);
            for (String q : r.url.queryParameterNames()) if (!file.has(q)) file.addProperty(q, r.q(q));
            files.put(id, file);
            return obj("id", id, "fileName", name, "path", path);
        });
        on("POST /api/oss/preview", r -> {
            String name = s(r.body, "objectName");
            if (name == null || name.isEmpty()) throw new Fail(ApiErrorBean.BAD_PARAM);
            // the object's address names its key in its path
            HttpUrl address = HttpUrl.parse(name);
            if (address != null) name = address.encodedPath().substring(1);
            long expires = System.currentTimeMillis() / 1000 + 3600;
            return storage() + name + "?Expires=" + expires + "&Signature=" + Integer.toHexString((name + expires + r.token).hashCode());
        });
        on("GET /api/oss/stsToken", r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return obj("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""),
                    "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                    "expiration", iso.format(new Date(System.currentTimeMillis() + 3_600_000)),
                    "securityToken", UUID.randomUUID().toString());
        });
        on("GET /api/enUser/headImgRecord", r -> obj("colors", seed.get("avatarColors"), "headImgDTOs", List.of(headRecord(r.me))));
        on("PUT /api/enUser/headImgRecord", r -> {
            JsonObject rec = headRecord(r.me);
            for (String k : new String[]{"color", "headImg", "type", "word"}) if (r.body.has(k)) rec.add(k, r.body.get(k));
            rec.addProperty("createTime", System.currentTimeMillis());
            if (has(rec, "headImg") && !s(rec, "headImg").isEmpty()) r.me.addProperty("headImg", s(rec, "headImg"));
            im.user(r.me);
            return true;
        });
        on("POST /api/feedback/create", r -> {
            if (s(r.body, "content") == null || s(r.body, "content").trim().isEmpty()) throw new Fail(ApiErrorBean.BAD_PARAM);
            JsonObject item = r.body.deepCopy();
            item.addProperty("userId", n(r.me, "id"));
            item.addProperty("createTime", System.currentTimeMillis());
            feedback.add(item);
            return obj("any", String.valueOf(feedback.size()));
        });
        on("POST /api/enUser/logoffEnUser", r -> {
            r.me.addProperty("status", 0);
            tokens.values().removeIf(id -> id == n(r.me, "id"));
            return obj("any", "");
        });
    }
}
