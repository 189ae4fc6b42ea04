// Stand-in for the app's REST backend (https://203.0.113.10:9095 and https://203.0.113.1:9095), which can't be had here.
// It serves every path the app calls from an in-memory store, and the requests read and change that store. The store is
// seeded from stubs/server/seed.json, relative to the working directory, or from the file that -Dstubserver.seed names.
// It binds to 127.0.0.1 only. Every answer is {success, status ("200" or an error code), msg, obj}. Paged lists answer
// obj {current, size, pages, total, records} for the pager asked ({pager:{current,size}} or a flat {current,size}).
// Uploaded files are kept in memory. The upload answers the server-relative url "/files/<name>", because the app
// puts its own server address in front of the path. GET /files/<name> serves the file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private record Req(HttpExchange ex, String path, Map<String, String> query, JsonObject body, byte[] raw) {
        String q(String key) {
            return query.getOrDefault(key, "");
        }

        String b(String key) {
            return str(body.get(key));
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>(), sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject db;
    private HttpServer server;
    private int seq = 1000;

    private StubServer(JsonObject seed) {
        db = seed;
        if (db.has("files")) {
            db.getAsJsonObject("files").entrySet().forEach(e -> files.put(e.getKey(), Base64.getDecoder().decode(str(e.getValue()))));
        }
        // account
        routes.put("/smartparking/patrolmen/patrolmenLogin", this::login);
        routes.put("/message/phoneMessage/sendPhoneVerifyCode", this::sendCode);
        routes.put("/member/home/registByPhone", this::register);
        routes.put("/member/home/forgetPassword", this::resetPassword);
        routes.put("/member/home/ajaxLeave", r -> {
            sessions.remove(token(r));
            return ok("退出成功", null);
        });
        routes.put("/member/user/*", this::userInfo);
        routes.put("/member/user/importHead", this::upload);
        routes.put("/member/itUser/upload", this::upload);
        listing("/member/user/list", "users", "", StubServer::userView);
        // parking lot and spaces
        routes.put("/smartparking/patrolmen/getPatrolmenLot", this::lot);
        routes.put("/smartparking/patrolmen/orderspace", r -> move(r, "OPEN", "ORDER", "预订"));
        routes.put("/smartparking/patrolmen/cancleorder", r -> move(r, "ORDER", "OPEN", "取消预订"));
        routes.put("/smartparking/patrolmen/checkSpace", this::checkSpace);
        routes.put("/smartparking/patrolmen/getPatrols", this::patrols);
        // attendance
        routes.put("/smartparking/attendance/add", this::clock);
        routes.put("/smartparking/attendance/getCurClock", r -> ok("查询成功", today(r.b("patrolmenid"), false)));
        routes.put("/smartparking/attendance/listing", this::clockList);
        routes.put("/anbao/signin/listing", this::clockList);
        // inspections, patrol orders, alarms, records
        routes.put("/smartparking/inspectionrecord", r -> ok("提交成功", add("inspections", flat(r.body))));
        listing("/smartparking/inspectionrecord/listing", "inspections", "inspectionid", x -> x);
        routes.put("/smartparking/auxrecord", this::auxRecord);
        listing("/smartparking/jmetapatrolparkinglist/listing", "patrolorders", "patrolmenid ~license", x -> x);
        listing("/smartparking/jmetaabnormal/listing", "alarms", "pstatus patrolman", x -> x);
        routes.put("/smartparking/abnormal/update/*", this::handleAlarm);
        listing("/smartparking/jmetaparkinginfor/listing", "carrecords", "parkingid ~license", x -> x);
        listing("/smartparking/jmetaparkingmanage/listing", "payments", "~license", x -> x);
        listing("/smartparking/jmetaapprevenue/listing", "revenue", "parkingCode", x -> x);
        listing("/smartparking/systemmessage/listing", "messages", "userid", x -> x);
        // payment
        routes.put("/smartparking/wxpay/doAppPay", this::pay);
        routes.put("/smartparking/wxpay/checkOrderStatus", this::payStatus);
        // notices, report relations, task hours
        routes.put("/anbao/notifymsg/getInfos", this::notices);
        routes.put("/anbao/notifymsg/readUpdate", this::readNotice);
        listing("/anbao/workreportrel/list", "relations", "reportrel userid partyid", x -> x);
        routes.put("/anbao/workreportrel/getLowers", r -> {
            List<String> ids = List.of(r.q("ids").split(","));
            return ok("查询成功", page(all("users").filter(u -> ids.contains(str(u.get("id")))).map(StubServer::userView), r.body));
        });
        routes.put("/anbao/workreportrel/addRelations", r -> relate(r, r.q("reportrel"), r.q("partyids"), true));
        routes.put("/anbao/workreportrel/deleteLeader", r -> relate(r, r.q("reportrel"), r.q("partyid"), false));
        routes.put("/user/setLowerLv", r -> relate(r, "03", r.q("ids"), true));
        routes.put("/user/delLeader", r -> relate(r, "03", r.q("ids"), false));
        listing("/anbao/taskhourinfo/list", "taskhours", "taskname executor projectno", x -> x);
    }

    public static StubServer start(int port) throws IOException {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        StubServer s = new StubServer(JsonParser.parseString(Files.readString(Path.of(seed))).getAsJsonObject());
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    // The last verification code sent to this number (there is no SMS here), or null.
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stub server: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 9095).url());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            URI uri = ex.getRequestURI();
            // The app sends some paths with a double slash ("//user/delLeader"), which URI reads as an authority.
            String path = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getPath().replaceAll("/+", "/");
            byte[] raw = ex.getRequestBody().readAllBytes();
            byte[] file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            Handler h = routes.get(path);
            if (h == null) {
                h = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            if (file != null) {
                out = file;
                String guess = URLConnection.guessContentTypeFromName(path);
                type = guess == null ? "application/octet-stream" : guess;
            } else if (h == null) {
                code = 404;
                out = err("404", "接口不存在: " + path).toString().getBytes(UTF_8);
            } else {
                Map<String, String> query = new HashMap<>();
                String rq = uri.getRawQuery();
                for (String kv : rq == null ? new String[0] : rq.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        query.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                    }
                }
                JsonObject body = new JsonObject();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (raw.length > 0 && (ct == null || !ct.startsWith("multipart/"))) {
                    JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
                    body = e.isJsonObject() ? e.getAsJsonObject() : body;
                }
                out = h.handle(new Req(ex, path, query, body, raw)).toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = err("500", String.valueOf(e)).toString().getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // ---- store helpers ----

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(String msg, JsonElement obj) {
        JsonObject o = err("200", msg);
        o.addProperty("success", true);
        o.add("obj", obj);
        return o;
    }

    private static JsonObject err(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private static Stream<JsonObject> objs(JsonObject o, String key) {
        return o.getAsJsonArray(key).asList().stream().map(JsonElement::getAsJsonObject);
    }

    private Stream<JsonObject> all(String name) {
        list(name);
        return objs(db, name);
    }

    private JsonObject find(String name, String key, String value) {
        return all(name).filter(x -> value.equals(str(x.get(key)))).findFirst().orElse(null);
    }

    private JsonObject user(String id) {
        return find("users", "id", id);
    }

    private JsonObject add(String name, JsonObject rec) {
        rec.addProperty("id", String.valueOf(++seq));
        rec.addProperty("createTime", LocalDateTime.now().format(TIME));
        list(name).asList().add(0, rec);
        return rec;
    }

    // The body's fields as strings (ids and amounts are kept as strings).
    private static JsonObject flat(JsonObject body) {
        JsonObject o = new JsonObject();
        body.entrySet().forEach(e -> o.addProperty(e.getKey(), str(e.getValue())));
        return o;
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        return v;
    }

    private static int num(JsonObject o, String key, int def) {
        String s = str(o.get(key));
        return s.isEmpty() ? def : (int) Double.parseDouble(s);
    }

    // One page of recs for the request's pager, sorted by its sortProps [{key, value: ascending?}] if any.
    private static JsonObject page(Stream<JsonObject> stream, JsonObject body) {
        JsonObject p = body.get("pager") instanceof JsonObject pager ? pager : body;
        int current = Math.max(1, num(p, "current", 1)), size = Math.max(1, num(p, "size", 10));
        List<JsonObject> recs = stream.collect(Collectors.toCollection(ArrayList::new));
        if (p.get("sortProps") instanceof JsonArray sorts) {
            for (int i = sorts.size() - 1; i >= 0; i--) {
                JsonObject s = sorts.get(i).getAsJsonObject();
                Comparator<JsonObject> c = Comparator.comparing(x -> str(x.get(str(s.get("key")))));
                recs.sort("true".equals(str(s.get("value"))) ? c : c.reversed());
            }
        }
        JsonArray records = new JsonArray();
        recs.stream().skip((long) (current - 1) * size).limit(size).forEach(records::add);
        JsonObject o = new JsonObject();
        o.addProperty("current", current);
        o.addProperty("size", size);
        o.addProperty("pages", Math.max(1, (recs.size() + size - 1) / size));
        o.addProperty("total", recs.size());
        o.add("records", records);
        return o;
    }

    // The filter values: the query parameters and the body's entity.
    private static Map<String, String> params(Req r) {
        Map<String, String> m = new HashMap<>(r.query);
        if (r.body.get("entity") instanceof JsonObject entity) {
            entity.entrySet().forEach(e -> m.put(e.getKey(), str(e.getValue())));
        }
        return m;
    }

    // filters: space-separated keys; a key matches when its value is empty or equal, "~key" when the value is contained.
    private static boolean matches(JsonObject x, Map<String, String> p, String filters) {
        for (String f : filters.split(" ")) {
            boolean like = f.startsWith("~");
            String key = like ? f.substring(1) : f, v = p.getOrDefault(key, ""), have = str(x.get(key));
            if (!v.isEmpty() && !(like ? have.contains(v) : have.equals(v))) {
                return false;
            }
        }
        return true;
    }

    private void listing(String path, String name, String filters, UnaryOperator<JsonObject> view) {
        routes.put(path, r -> {
            Map<String, String> p = params(r);
            return ok("查询成功", page(all(name).filter(x -> matches(x, p, filters)).map(view), r.body));
        });
    }

    private String token(Req r) {
        String cookie = r.ex.getRequestHeaders().getFirst("Cookie");
        for (String kv : cookie == null ? new String[0] : cookie.split(";\\s*")) {
            if (kv.startsWith("SESSION=")) {
                return kv.substring(8);
            }
        }
        return "";
    }

    // ---- account ----

    private JsonObject login(Req r) {
        String name = r.b("name"), password = r.b("passWord");
        JsonObject u = all("users").filter(x -> !name.isEmpty() && (name.equals(str(x.get("name"))) || name.equals(str(x.get("mobile"))))
                && password.equals(str(x.get("password")))).findFirst().orElse(null);
        if (u == null) {
            return err("401", "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, str(u.get("id")));
        r.ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/; HttpOnly");
        JsonObject o = new JsonObject();
        o.add("userid", u.get("id"));
        o.add("name", u.get("name"));
        o.add("trueName", u.get("trueName"));
        return ok("登录成功", o);
    }

    private JsonObject sendCode(Req r) {
        String mobile = r.b("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return err("400", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stub server: verification code for " + mobile + " is " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject register(Req r) {
        String mobile = r.b("mobile");
        if (!r.b("verifyCode").equals(codes.get(mobile))) {
            return err("400", "验证码错误");
        }
        if (find("users", "mobile", mobile) != null) {
            return err("400", "该手机号已注册");
        }
        codes.remove(mobile);
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(++seq));
        for (String k : "name trueName mobile".split(" ")) {
            u.addProperty(k, mobile);
        }
        for (String k : "nickName groupName sex hobby headUrl leaderId parkingid schedule post".split(" ")) {
            u.addProperty(k, "");
        }
        u.addProperty("password", r.b("password"));
        u.addProperty("roleName", "巡检员");
        list("users").add(u);
        return ok("注册成功", userView(u));
    }

    private JsonObject resetPassword(Req r) {
        String mobile = r.b("mobile");
        if (!r.b("verifyCode").equals(codes.get(mobile))) {
            return err("400", "验证码错误");
        }
        JsonObject u = find("users", "mobile", mobile);
        if (u == null) {
            return err("404", "该手机号未注册");
        }
        codes.remove(mobile);
        u.addProperty("password", r.b("password"));
        return ok("密码已修改", null);
    }

    // POST reads the user, PUT changes the fields sent.
    private JsonObject userInfo(Req r) {
        JsonObject u = user(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (u == null) {
            return err("404", "用户不存在");
        }
        if (!"PUT".equals(r.ex.getRequestMethod())) {
            return ok("查询成功", userView(u));
        }
        r.body.entrySet().stream().filter(e -> !Set.of("id", "password").contains(e.getKey()))
                .forEach(e -> u.addProperty(e.getKey(), str(e.getValue())));
        return ok("修改成功", userView(u));
    }

    private JsonObject upload(Req r) {
        String ct = r.ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "");
            for (String part : new String(r.raw, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (m.find()) {
                    String fileName = new String(m.group(1).getBytes(ISO_8859_1), UTF_8);
                    int dot = fileName.lastIndexOf('.');
                    String name = ++seq + (dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
                    files.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
                    JsonObject o = new JsonObject();
                    o.addProperty("url", "/files/" + name);
                    o.addProperty("name", fileName);
                    return ok("上传成功", o);
                }
            }
        }
        return err("400", "没有上传文件");
    }

    // ---- parking lot and spaces ----

    private Stream<JsonObject> spaces(JsonObject lot) {
        return objs(lot, "lights").flatMap(l -> objs(l, "cameras")).flatMap(c -> objs(c, "spaces"));
    }

    private JsonObject lot(Req r) {
        JsonObject u = user(r.q("id"));
        JsonObject lot = u == null ? null : find("lots", "parkingid", str(u.get("parkingid")));
        if (lot == null) {
            return err("404", u == null ? "巡检员不存在" : "未分配停车场");
        }
        JsonObject o = new JsonObject();
        for (String k : "parkingid parkingCode parkingname parkingaddr".split(" ")) {
            o.add(k, lot.get(k));
        }
        o.add("schedule", u.get("schedule"));
        o.addProperty("all", spaces(lot).count());
        o.addProperty("free", spaces(lot).filter(s -> "OPEN".equals(str(s.get("pstatus")))).count());
        JsonArray lights = new JsonArray();
        objs(lot, "lights").forEach(l -> {
            JsonObject x = new JsonObject();
            x.add("lightname", l.get("lightname"));
            x.add("lightcode", l.get("lightcode"));
            JsonArray list = new JsonArray();
            objs(l, "cameras").flatMap(c -> objs(c, "spaces")).forEach(list::add);
            x.add("spaceList", list);
            lights.add(x);
        });
        o.add("lightlist", lights);
        return ok("查询成功", o);
    }

    // Moves all the listed spaces (id=a,b,) from one state to the other, or none if one of them is not in the first.
    private JsonObject move(Req r, String from, String to, String what) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : r.q("id").split(",")) {
            JsonObject s = all("lots").flatMap(this::spaces).filter(x -> id.equals(str(x.get("id")))).findFirst().orElse(null);
            if (s == null || !from.equals(str(s.get("pstatus")))) {
                if (!id.isEmpty()) {
                    return err("400", "车位" + (s == null ? id : str(s.get("spacenumber"))) + "不能" + what);
                }
            } else {
                list.add(s);
            }
        }
        if (list.isEmpty()) {
            return err("400", "请选择要操作的车位");
        }
        list.forEach(s -> s.addProperty("pstatus", to));
        return ok(what + "成功" + list.size() + "个车位", null);
    }

    private JsonObject checkSpace(Req r) {
        JsonObject lot = find("lots", "parkingCode", r.q("parkingCode"));
        if (lot == null) {
            return err("404", "停车场不存在");
        }
        JsonArray out = new JsonArray();
        objs(lot, "lights").forEach(l -> {
            JsonObject light = new JsonObject();
            light.add("lightname", l.get("lightname"));
            light.add("lightcode", l.get("lightcode"));
            JsonArray cams = new JsonArray();
            objs(l, "cameras").forEach(c -> {
                JsonObject cam = new JsonObject();
                cam.add("cameranumber", c.get("cameranumber"));
                cam.add("cameracode", c.get("cameracode"));
                JsonArray sp = new JsonArray();
                objs(c, "spaces").forEach(s -> {
                    JsonObject x = new JsonObject();
                    x.add("spaceCode", s.get("spacenumber"));
                    x.add("pstatus", s.get("pstatus"));
                    sp.add(x);
                });
                cam.add("child", sp);
                cams.add(cam);
            });
            light.add("child", cams);
            out.add(light);
        });
        return ok("查询成功", out);
    }

    // The patrolmen whose leader is the user.
    private JsonObject patrols(Req r) {
        String id = r.q("id");
        if (user(id) == null) {
            return err("404", "巡检员不存在");
        }
        JsonArray out = new JsonArray();
        all("users").filter(u -> id.equals(str(u.get("leaderId")))).forEach(u -> {
            JsonObject lot = find("lots", "parkingid", str(u.get("parkingid")));
            JsonObject x = new JsonObject();
            x.add("pname", u.get("trueName"));
            x.add("post", u.get("post"));
            x.add("ptel", u.get("mobile"));
            x.addProperty("street", lot == null ? "" : str(lot.get("street")));
            x.addProperty("parkingname", lot == null ? "" : str(lot.get("parkingname")));
            out.add(x);
        });
        return ok("查询成功", out);
    }

    // ---- attendance ----

    // Today's record of the patrolman (blank fields when not clocked), added to the store if create.
    private JsonObject today(String id, boolean create) {
        String date = LocalDate.now().toString();
        JsonObject a = all("attendance").filter(x -> id.equals(str(x.get("patrolmenid"))) && date.equals(str(x.get("clockdate"))))
                .findFirst().orElse(null);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("patrolmenid", id);
            a.addProperty("clockdate", date);
            for (String k : "atworktime arworkaddr offworktime offworkaddr".split(" ")) {
                a.addProperty(k, "");
            }
            if (create) {
                list("attendance").add(a);
            }
        }
        return a;
    }

    // The first clock of the day is the clock-in; every later one sets the clock-out.
    private JsonObject clock(Req r) {
        if (user(r.b("patrolmenid")) == null) {
            return err("404", "巡检员不存在");
        }
        JsonObject a = today(r.b("patrolmenid"), true);
        boolean in = str(a.get("atworktime")).isEmpty();
        a.addProperty(in ? "atworktime" : "offworktime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        a.addProperty(in ? "arworkaddr" : "offworkaddr", r.b("arworkaddr"));
        return ok(in ? "上班打卡成功" : "下班打卡成功", a);
    }

    // A month's days; the month and the user may come under any of the usual keys.
    private JsonObject clockList(Req r) {
        Map<String, String> p = params(r);
        String month = Stream.of("clockdate", "month", "yearMonth", "date", "signdate").map(k -> p.getOrDefault(k, ""))
                .filter(v -> !v.isEmpty()).findFirst().orElse("");
        String id = Stream.of("patrolmenid", "userid", "userId", "patrolman", "id").map(k -> p.getOrDefault(k, ""))
                .filter(v -> !v.isEmpty()).findFirst().orElse("");
        return ok("查询成功", page(all("attendance").filter(a -> str(a.get("clockdate")).startsWith(month)
                && (id.isEmpty() || id.equals(str(a.get("patrolmenid")))))
                .sorted(Comparator.comparing(a -> str(a.get("clockdate")))), r.body));
    }

    // ---- inspections, patrol orders, alarms ----

    // A patrol parking order; its space becomes occupied.
    private JsonObject auxRecord(Req r) {
        JsonObject o = flat(r.body);
        o.addProperty("patrolmenid", r.b("patrolman"));
        o.addProperty("endtime", "");
        o.addProperty("parkingtime", "");
        all("lots").flatMap(this::spaces).filter(s -> r.b("spaceCode").equals(str(s.get("spacenumber"))))
                .forEach(s -> s.addProperty("pstatus", "OCC"));
        return ok("创建成功", add("patrolorders", o));
    }

    private JsonObject handleAlarm(Req r) {
        JsonObject a = find("alarms", "id", r.path.substring(r.path.lastIndexOf('/') + 1));
        if (a == null) {
            return err("404", "报警不存在");
        }
        flat(r.body).entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        a.addProperty("handletime", LocalDateTime.now().format(TIME));
        return ok("处理成功", a);
    }

    // ---- payment (no payment service here: orders stay unpaid) ----

    private JsonObject pay(Req r) throws Exception {
        if (r.b("orderId").isEmpty()) {
            return err("400", "订单号不能为空");
        }
        JsonObject wx = db.getAsJsonObject("wxpay");
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        Map<String, String> p = new TreeMap<>();
        p.put("appid", str(wx.get("appid")));
        p.put("partnerid", str(wx.get("partnerid")));
        // The prepay id is made up here from the current time in hex and the first four nonce
        // bytes, unlike WeChat Pay, where the prepay id comes back from the merchant's unified
        // order request to WeChat.
        p.put("prepayid", "wx" + Long.toHexString(System.currentTimeMillis()) + HexFormat.of().formatHex(nonce, 0, 4));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", HexFormat.of().formatHex(nonce));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign here is the uppercase MD5 of the sorted key=value pairs alone, unlike WeChat
        // Pay's MD5 APP-payment signature, which appends "&key=" and the merchant API key to that
        // string before hashing.
        String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        p.put("sign", HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8))));
        JsonObject order = flat(r.body);
        order.addProperty("prepayid", p.get("prepayid"));
        order.addProperty("tradeState", "NOTPAY");
        add("payorders", order);
        JsonObject o = new JsonObject();
        p.forEach(o::addProperty);
        return ok("下单成功", o);
    }

    private JsonObject payStatus(Req r) {
        JsonObject order = find("payorders", "orderId", r.q("orderId"));
        if (order == null) {
            return err("404", "订单不存在");
        }
        JsonObject o = new JsonObject();
        o.add("orderId", order.get("orderId"));
        o.add("tradeState", order.get("tradeState"));
        o.addProperty("paid", false);
        return ok("未支付", o);
    }

    // ---- notices and report relations ----

    // companyid is "1" when the user (readlist) has read the notice.
    private JsonObject notices(Req r) {
        Map<String, String> p = params(r);
        JsonPrimitive me = new JsonPrimitive(p.getOrDefault("readlist", ""));
        return ok("查询成功", page(all("notices").filter(n -> matches(n, p, "columnid docstatus")).map(n -> {
            JsonObject x = n.deepCopy();
            x.addProperty("companyid", x.remove("readlist").getAsJsonArray().contains(me) ? "1" : "0");
            return x;
        }), r.body));
    }

    private JsonObject readNotice(Req r) {
        JsonObject n = find("notices", "id", r.b("id"));
        if (n == null) {
            return err("404", "通知不存在");
        }
        JsonPrimitive me = new JsonPrimitive(r.b("readlist"));
        if (!n.getAsJsonArray("readlist").contains(me)) {
            n.getAsJsonArray("readlist").add(me);
        }
        return ok("已读", null);
    }

    private static boolean related(JsonObject x, String me, String id, String rel) {
        return (me.isEmpty() || me.equals(str(x.get("userid")))) && id.equals(str(x.get("partyid"))) && rel.equals(str(x.get("reportrel")));
    }

    // Adds or removes relations of kind rel from the user (query userid, else the session's) to each of ids.
    // For "03" (subordinates) the subordinate's leaderId follows.
    private JsonObject relate(Req r, String rel, String ids, boolean add) {
        String me = r.q("userid").isEmpty() ? sessions.getOrDefault(token(r), "") : r.q("userid");
        if (add && me.isEmpty()) {
            return err("401", "请先登录");
        }
        int n = 0;
        for (String id : ids.split(",")) {
            JsonObject u = user(id);
            if (add && u != null && all("relations").noneMatch(x -> related(x, me, id, rel))) {
                JsonObject x = new JsonObject();
                x.addProperty("userid", me);
                x.addProperty("partyid", id);
                x.addProperty("reportrel", rel);
                list("relations").add(x);
                n++;
            }
            if (!add && list("relations").asList().removeIf(x -> related(x.getAsJsonObject(), me, id, rel))) {
                n++;
            }
            if (u != null && "03".equals(rel) && (add || me.isEmpty() || me.equals(str(u.get("leaderId"))))) {
                u.addProperty("leaderId", add ? me : "");
            }
        }
        return n > 0 ? ok(add ? "添加成功" : "删除成功", null) : err("400", add ? "没有可添加的人员" : "关系不存在");
    }
}
