// Stand-in for the app's backend (syjs-sc-gateway/client/..., /h5/, /oss/), for tests and manual runs; in-memory, seeded from stub-seed.json.
// Start: java -cp <classes>:gson-2.10.1.jar stubs.server.StubServer [port]   (default 18080; tests: new StubServer().start(0))
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String API = "/syjs-sc-gateway/client/";
    enum A { PRE, PUB, AUTH }
    interface H { JsonObject run(Ctx c) throws Exception; }
    record Route(A auth, boolean form, H h) {}
    record Tok(String uid, long exp) {}
    static final class Ctx {
        JsonObject b = new JsonObject(), u; HttpExchange ex; byte[] raw;
        String s(String... k) { return S(b, k); }
        int n(String k) { return N(b, k); }
    }

    // bean field defaults (S string, I int, B boolean, L list), so Gson never leaves a Kotlin non-null field null
    static final String GOODS = "S applyBy applyName applyTime auditBy auditDesc auditName auditTime briefIntroduction channelSort cityId cityName code createBy createName createTime deliveryAddress description endTime isTopTime marketCommodityFormats mchId mchName name noticeForUse parentFormatRules price priceVipQuan priceVip productId provinceId provinceName realNameMark recSort remainingInventory rightDateVo saleAfter showImg showImg1 showImg2 showImg3 showImg4 showImg5 showVideo specialInfo startTime typeValue updateBy updateName updateTime useGovernmentCoupons useMerchantCoupons viceName smallImg plusPriceVip plusPriceVipQuan showVipPrice|I buyLimit comSort delFlag deliveryType id isAnnualUser isMember isMemberUser isRefund isTopHome isTopRec limitNum limitType publishState qrcodeOrigin saleNum showMark status type imgH imgW layoutW|L marketFlags",
        SCENIC = "S address areaId areaName attention auditBy auditName auditReason auditTime bookingDescription cityId cityName contactMobile contactName contentYdzc contentZbpt contentZfxm createBy createName createTime description gradeType gradeTypeName introduction labelIds latitude longitude name openTime picUrl picUrls pid price provinceId provinceName resType resTypeName scenicNo updateBy updateName updateTime resUseTypeText|I auditStatus bookFlag delFlag id productCount qrcodeFlag status|L resNotices",
        CONTENT = "S auditBy auditReason auditStatus bookFlag channel commodityId commodityInfoDto contentType createBy createTime description endDate linkUrl picUrl publishLocation relativeId relativeName resId resName richText showType sortOrder startDate subTitle tenantId title updateTime|I delFlag id publishStatus",
        ICON = "S appletAddress createBy createName createTime image name outsideAddress pageAddress tenantId typeValue updateTime iosAddress channelType androidAddress jumpUrl|I delFlag id modeOfJump status type",
        BANNER = "S picUrl linkUrl title|I id",
        CARDLIST = "S attention cardNo checkFlag cityName commodityName commodityPic commodityType endDate faceUrl giveFlag openTime ownHeadUrl ownIdCard ownUserName productName qrCodeId resAddress resAttention resName resPicUrl commodityFormat|I rightId rightStatus renewalFlag",
        QR = "S attention beforeCheck beforeGive briefIntroduction cardNo checkFlag cityName endDate faceUrl giveFlag openTime orderId ownHeadUrl ownUserRelation productName qr_code resAddress resAttention resName resPicUrl startDate|I cardStatus id rightId rightStatus",
        BIND = "S cardNo endDate faceUrl ownHeadUrl ownMobile ownUserName ownUserRelation productName qrCode startDate productType orderCode|I id productId rightId rightStatus renewalFlag|B isCheck isReplenishInfo checked",
        BINDINFO = "S code ownHeadUrl ownIdCard ownMobile ownName ownUserName productName renewalMsg|I renewalFlag rightId rightStatus|B checked",
        OTHER = "S cardNo createTime faceUrl ownUserName ownUserRelation tenantId userId userName|I cardStatus cardType faceId id rightId",
        ACT = "S cardEndTime cardFaceUrl code createTime expiredTime name orderId|I orderCodeId payType productId status",
        COUPON = "S couponName createBy createTime endDate limitNum memo remarks startDate tenantId updateBy updateTime useEndDate useStartDate name|I STATUS amountMoney couponUserRelId id isReceive provideNum receiveLimit receiveStatus receveNum status takeEffect type useStatus validDays|B check tipCheck",
        CARD = "S description name showImg|I formatId id linePrice price type|B check|L cardShowList reslist",
        SHOW = "S desTitle describution detail icon name url|I sort|B check",
        LOCRES = "S createBy createName createTime imgUrl introduction tenantId|I delFlag id location status";

    final JsonObject db;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> sms = new ConcurrentHashMap<>();
    final Map<String, Tok> tokens = new HashMap<>(), refresh = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random rnd = new Random();
    public volatile long tokenTtlMillis = 30L * 24 * 3600 * 1000;
    HttpServer server;
    int port, seq = 900000;

    public StubServer() throws IOException { this(readSeed()); }

    public StubServer(String seedJson) {
        Matcher m = Pattern.compile("@D([+-]\\d+)@").matcher(seedJson);
        db = JsonParser.parseString(m.replaceAll(r -> day(Integer.parseInt(r.group(1))))).getAsJsonObject();
        routes();
    }

    static String readSeed() throws IOException {
        String p = System.getProperty("stub.seed");
        if (p != null) return Files.readString(Path.of(p));
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8);
        }
        return Files.readString(Path.of("stubs/server/resources/stub-seed.json"));
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer();
        int p = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StubServer listening on http://127.0.0.1:" + p + "/ (URL_BASE; URL_H5 = /h5/, OSS_URL = /oss/)");
    }

    public int start(int p) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
        server.createContext("/", this::handle);
        server.start();
        return port = server.getAddress().getPort();
    }

    public void stop() { if (server != null) server.stop(0); }

    // test hooks
    public String lastSmsCode(String mobile) { return sms.get(mobile); }
    public synchronized void expireAllTokens() { tokens.replaceAll((k, t) -> new Tok(t.uid, 0)); refresh.replaceAll((k, t) -> new Tok(t.uid, 0)); }
    public synchronized void deregister(String mobile) { JsonObject u = find("users", "mobile", mobile); if (u != null) logOff(u); }
    public synchronized void setVersion(String version, String status) { JsonObject v = db.getAsJsonObject("version"); v.addProperty("version", version); v.addProperty("status", status); v.addProperty("file", "syjs-" + version + ".apk"); }
    // test hook: the payment provider's notice that the order was paid (nothing else pays an order that costs money)
    public synchronized void pay(String orderNo) { JsonObject o = find("orders", "payId", orderNo); if (o != null && N(o, "status") == 0) paid(o); }
    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }
    // test hook: the live record of the user with this mobile (null if none), to read or set a field
    public synchronized JsonObject user(String mobile) { return find("users", "mobile", mobile); }

    // ---- HTTP plumbing
    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) api(ex, path.substring(API.length()));
            else if (path.startsWith("/h5")) h5(ex, path.substring(3).replaceAll("/+", "/"));
            else if (path.startsWith("/oss/")) send(ex, 200, "image/png", png(path));
            else if (path.startsWith("/files/") && files.containsKey(path.substring(7)))
                send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", files.get(path.substring(7)));
            else if (path.startsWith("/download/")) send(ex, 200, "application/vnd.android.package-archive", apk(path));
            else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    void api(HttpExchange ex, String p) throws IOException {
        Route r = routes.get(p);
        Ctx c = new Ctx();
        c.ex = ex;
        c.raw = ex.getRequestBody().readAllBytes();
        JsonObject w;
        if (r == null) w = fail(404, "接口不存在: " + p);
        else {
            String q = ex.getRequestURI().getRawQuery(), body = new String(c.raw, UTF_8).trim();
            if (q != null) for (String kv : q.split("&")) { String[] a = kv.split("=", 2); c.b.addProperty(dec(a[0]), a.length > 1 ? dec(a[1]) : ""); }
            if (body.startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    c.b.add(r.form ? dec(e.getKey()) : e.getKey(), r.form && e.getValue().isJsonPrimitive() ? new JsonPrimitive(dec(e.getValue().getAsString())) : e.getValue()));
            String t = ex.getRequestHeaders().getFirst("Token");
            c.u = userOf(t);
            if (r.auth == A.AUTH && (t == null || t.isBlank())) w = fail(403, "请先登录");
            else if (r.auth == A.AUTH && c.u == null) w = UNAUTH;
            else try { w = r.h.run(c); } catch (Exception e) { e.printStackTrace(); w = fail(500, "服务器内部错误: " + e); }
        }
        String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port);
        send(ex, w == UNAUTH ? 401 : r == null ? 404 : 200, "application/json;charset=utf-8", G.toJson(w).replace("@BASE@", "http://" + host + "/").getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        ex.close();
    }

    void h5(HttpExchange ex, String sub) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) { String[] a = kv.split("=", 2); q.put(dec(a[0]), a.length > 1 ? dec(a[1]) : ""); }
        String extra = "";
        JsonObject o = sub.equals("/cashier") ? find("orders", "payId", q.get("orderNo")) : null;
        if (o != null) extra = "<p id=\"result\">待支付 " + N(o, "amount") + "</p>";
        String t = sub.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1><p>"
                + String.valueOf(raw == null ? "" : dec(raw)).replace("<", "&lt;") + "</p>" + extra + "</body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(UTF_8));
    }

    /**
     * Any key gets a 64×64 PNG filled with one colour derived from the path's hash, so an /oss/
     * path that was never uploaded still answers 200 with an image; object storage serves the
     * stored file and reports an error for an unknown key.
     */
    static byte[] png(String key) throws IOException {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (key.hashCode() & 0x7F7F7F) + 0x404040;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(im, "png", bos);
        return bos.toByteArray();
    }

    /**
     * The download is 4096 bytes: a zip local-header signature, the requested name, then filler.
     * It is not an installable Android package, although it is served with the APK content type.
     */
    static byte[] apk(String name) {
        byte[] b = new byte[4096], h = ("PK\3\4stub-apk " + name + "\n").getBytes(UTF_8);
        for (int i = 0; i < b.length; i++) b[i] = i < h.length ? h[i] : (byte) (i * 31);
        return b;
    }

    // ---- JSON and misc helpers
    static final JsonObject UNAUTH = fail(401, "登录已过期，请重新登录");
    static JsonObject ok(Object data) { return obj("code", 200, "message", "成功", "data", data); }
    static JsonObject fail(int code, String msg) { return obj("code", code, "message", msg, "data", null); }
    static boolean isOk(JsonObject w) { return N(w, "code") == 200; }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static String S(JsonObject o, String... ks) {
        for (String k : ks) { JsonElement e = o == null ? null : o.get(k); if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        return null;
    }
    static int N(JsonObject o, String k) { try { String v = S(o, k); return v == null || v.isBlank() ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
    static boolean B(JsonObject o, String k) { return "true".equals(S(o, k)); }
    static boolean blank(String... v) { return Arrays.stream(v).anyMatch(x -> x == null || x.isBlank()); }
    static String nz(String s) { return s == null ? "" : s; }
    static String dec(String s) { try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; } }
    static String day(int off) { return LocalDate.now().plusDays(off).toString(); }
    static String plus(String date, int days) { return LocalDate.parse(date).plusDays(days).toString(); }
    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static JsonObject fill(JsonObject src, String spec) {
        JsonObject o = src.deepCopy();
        for (String part : spec.split("\\|")) {
            String[] w = part.trim().split("\\s+");
            for (int i = 1; i < w.length; i++) if (!o.has(w[i]) || o.get(w[i]).isJsonNull())
                switch (w[0]) { case "S" -> o.addProperty(w[i], ""); case "I" -> o.addProperty(w[i], 0); case "B" -> o.addProperty(w[i], false); default -> o.add(w[i], new JsonArray()); }
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }
    static JsonArray arr(Stream<JsonObject> s, String spec) { return arr(s.map(o -> fill(o, spec)).toList()); }
    static JsonObject page(List<JsonObject> all, int cur, int size) {
        cur = Math.max(1, cur); size = size <= 0 ? 10 : size;
        List<JsonObject> sub = all.subList(Math.min(all.size(), (cur - 1) * size), Math.min(all.size(), cur * size));
        return obj("current", cur, "pages", (all.size() + size - 1) / size, "records", arr(sub), "size", size, "total", all.size());
    }

    List<JsonObject> L(String k) { List<JsonObject> l = new ArrayList<>(); db.getAsJsonArray(k).forEach(e -> l.add(e.getAsJsonObject())); return l; }
    JsonObject find(String k, String field, Object v) { return v == null ? null : L(k).stream().filter(o -> String.valueOf(v).equals(S(o, field))).findFirst().orElse(null); }
    JsonObject add(String k, JsonObject o) { db.getAsJsonArray(k).add(o); return o; }
    int next() { return ++seq; }
    String digits(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(rnd.nextInt(10)); return b.toString(); }
    String hex(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16))); return b.toString(); }
    static String md5(String s) throws Exception { return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)))); }
    static boolean inArr(JsonObject o, String k, Object v) { JsonArray a = o.getAsJsonArray(k); return a != null && a.contains(G.toJsonTree(v)); }

    // ---- users, tokens, SMS
    JsonObject userOf(String token) {
        Tok t = token == null ? null : tokens.get(token);
        JsonObject u = t == null || t.exp < System.currentTimeMillis() ? null : find("users", "id", t.uid);
        return u == null || B(u, "deregistered") ? null : u;
    }

    JsonObject newUser(String mobile) {
        return add("users", obj("id", String.valueOf(next()), "mobile", mobile, "nickName", "用户" + mobile.substring(7), "headUrl", "", "birth", "", "realName", "",
                "idCard", "", "realFlag", 0, "vipUser", 2, "logins", 0, "collect", 0, "faceNeedModify", false, "sxyAuthFlag", 0, "sxyAgree", 0,
                "sxyUnAuthTimes", 0, "read", new JsonArray(), "deleted", new JsonArray()));
    }

    JsonObject issue(JsonObject u, boolean first) {
        String t = "T" + hex(32), rt = "R" + hex(32);
        long now = System.currentTimeMillis();
        tokens.put(t, new Tok(S(u, "id"), now + tokenTtlMillis));
        refresh.put(rt, new Tok(S(u, "id"), now + 4 * tokenTtlMillis));
        return obj("token", t, "refreshToken", rt, "first", first);
    }

    JsonObject login(JsonObject u) { int n = N(u, "logins"); u.addProperty("logins", n + 1); return ok(issue(u, n == 0)); }

    void logOff(JsonObject u) {
        u.addProperty("deregistered", true);
        tokens.values().removeIf(t -> t.uid.equals(S(u, "id")));
        refresh.values().removeIf(t -> t.uid.equals(S(u, "id")));
    }

    /**
     * The code is never delivered to the phone. It is kept in sms, where lastSmsCode reads it
     * back, and printed to standard output instead of being sent as a text message.
     */
    JsonObject sendSms(Ctx c, boolean needFlag) {
        String m = c.s("mobile");
        if (needFlag && blank(c.ex.getRequestHeaders().getFirst("SENDFLAG"))) return fail(500, "非法请求，请升级到最新版本");
        if (m == null || !m.matches("1\\d{10}")) return fail(500, "请输入正确的手机号");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(m, code);
        System.out.println("SMS " + m + " " + code);
        return ok(null);
    }

    boolean codeOk(String mobile, String code) { return mobile != null && code != null && code.equals(sms.get(mobile)) && sms.remove(mobile) != null; }
    static final JsonObject BAD_CODE = fail(500, "验证码错误或已失效");

    // ---- rights (cards), products, coupons, orders
    List<JsonObject> rights(JsonObject u) { return L("rights").stream().filter(r -> inArr(r, "users", S(u, "id"))).toList(); }
    JsonObject right(JsonObject u, String field, Object v) { return v == null ? null : rights(u).stream().filter(r -> String.valueOf(v).equals(S(r, field))).findFirst().orElse(null); }
    static int status(JsonObject r) { int st = N(r, "rightStatus"); return st == 1 && nz(S(r, "endDate")).compareTo(day(0)) < 0 ? 7 : st; }

    JsonObject view(JsonObject r) {
        JsonObject v = r.deepCopy(), p = find("products", "id", S(r, "productId"));
        v.remove("users");
        int st = status(r);
        v.addProperty("rightStatus", st);
        v.addProperty("id", N(r, "rightId"));
        v.addProperty("qrCode", S(r, "qrCodeId"));
        v.addProperty("faceUrl", S(r, "ownHeadUrl"));
        v.addProperty("ownName", S(r, "ownUserName"));
        v.addProperty("commodityName", S(r, "productName"));
        v.addProperty("commodityPic", p == null ? "" : S(p, "showImg"));
        v.addProperty("commodityFormat", "年卡");
        v.addProperty("renewalMsg", "<p>" + S(r, "ownUserName") + "的" + S(r, "productName") + (st == 7 ? "已于" + S(r, "endDate") + "到期" : "有效期至" + S(r, "endDate")) + "，激活后延长一年</p>");
        return v;
    }

    JsonObject result(JsonObject r, String payId) { return ok(obj("orderRealAmount", 0, "payId", payId, "payOrderType", 1, "rightId", N(r, "rightId"), "startDate", S(r, "startDate"), "endDate", S(r, "endDate"))); }

    JsonObject activate(Ctx c, JsonObject u, int productId, String code) {
        JsonObject p = find("products", "id", productId);
        int days = p == null ? 365 : Math.max(1, N(p, "cardDays"));
        if (c.n("rightId") > 0) {
            JsonObject r = right(u, "rightId", c.n("rightId"));
            if (r == null) return fail(500, "未找到要激活的权益");
            boolean active = status(r) == 1;
            if (!active) r.addProperty("startDate", day(0));
            r.addProperty("endDate", plus(active ? S(r, "endDate") : day(-1), days));
            r.addProperty("rightStatus", 1);
            r.addProperty("renewalFlag", c.n("renewalFlag"));
            return result(r, code);
        }
        String name = c.s("ownName", "redeemOwnName", "ownUserName"), idc = c.s("ownIdCard", "idCard"), mob = c.s("ownMobile", "phoneNumber");
        if (blank(name, idc, mob)) return fail(500, "请填写完整的持卡人信息");
        if (L("rights").stream().anyMatch(r -> idc.equals(S(r, "ownIdCard")) && N(r, "productId") == productId && status(r) == 1))
            return fail(500, "该证件已有有效的" + (p == null ? "年卡" : S(p, "name")) + "，请选择续期");
        int id = next();
        JsonObject r = add("rights", obj("rightId", id, "users", arr(List.of(new JsonPrimitive(S(u, "id"))) ), "productId", productId,
                "productName", p == null ? "年卡" : S(p, "name"), "productType", "1", "cardNo", "SY" + digits(10), "qrCodeId", "QR" + id,
                "ownUserName", name, "ownIdCard", idc, "ownMobile", mob, "ownUserRelation", mob.equals(S(u, "mobile")) ? "本人" : "家人",
                "ownHeadUrl", nz(c.s("ownHeadUrl", "faceUrl")), "startDate", day(0), "endDate", day(days - 1), "rightStatus", 1, "renewalFlag", 0,
                "isReplenishInfo", false, "orderCode", code));
        notify(u, "年卡激活成功", name + "的" + S(r, "productName") + "已激活，有效期至" + S(r, "endDate"));
        return result(r, code);
    }

    JsonObject tpl(Object id) { return find("coupons", "id", id); }
    boolean applies(JsonObject t, int commodityId) { return inArr(t, "commodityIds", commodityId); }
    List<JsonObject> myCoupons(JsonObject u) { return u == null ? List.of() : L("userCoupons").stream().filter(x -> S(u, "id").equals(S(x, "userId"))).toList(); }

    void grant(JsonObject u, JsonObject t) {
        int days = Math.max(1, N(t, "validDays"));
        add("userCoupons", obj("couponUserRelId", next(), "userId", S(u, "id"), "couponId", N(t, "id"), "status", 0, "useStartDate", day(0), "useEndDate", day(days)));
    }

    JsonObject couponOut(JsonObject uc) {
        JsonObject t = tpl(S(uc, "couponId")), o = t.deepCopy();
        o.remove("commodityIds");
        for (String k : List.of("couponUserRelId", "useStartDate", "useEndDate")) o.add(k, uc.get(k));
        o.addProperty("STATUS", N(uc, "status"));
        o.addProperty("useStatus", N(uc, "status"));
        o.addProperty("name", S(t, "couponName"));
        return fill(o, COUPON);
    }

    void paid(JsonObject o) {
        o.addProperty("status", 1);
        o.addProperty("payTime", now());
        JsonObject p = find("products", "id", S(o, "productId")), u = find("users", "id", S(o, "userId"));
        for (int i = 0; N(p, "type") == 1 && i < N(o, "quantity"); i++) // only year cards (type 1) await activation; the VIP (860) does not
            add("activations", obj("code", "JH" + digits(10), "userId", S(o, "userId"), "orderId", S(o, "payId"), "orderCodeId", next(), "productId", N(p, "id"),
                    "name", S(p, "name"), "cardFaceUrl", S(p, "showImg"), "createTime", now(), "expiredTime", day(90), "cardEndTime", day(90 + N(p, "cardDays")), "status", 0, "payType", 0));
        notify(u, "支付成功", "您购买的" + S(p, "name") + "×" + N(o, "quantity") + "已支付，请在“年卡激活”中激活");
    }

    void notify(JsonObject u, String title, String body) {
        if (u != null) add("notices", obj("id", next(), "userId", S(u, "id"), "title", title, "body", body, "createTime", now(), "openType", "URL", "url", "@BASE@h5/myOrder", "type", "1", "pushType", "1"));
    }

    List<JsonObject> notices(JsonObject u) {
        return L("notices").stream().filter(n -> (S(n, "userId") == null || S(n, "userId").equals(S(u, "id"))) && !inArr(u, "deleted", N(n, "id")))
                .sorted(Comparator.comparingInt(n -> -N(n, "id"))).map(n -> { JsonObject v = n.deepCopy(); v.addProperty("readFlag", inArr(u, "read", N(n, "id")) ? 1 : 0); return v; }).toList();
    }

    JsonObject mark(JsonObject u, String list, int id) {
        if (notices(u).stream().noneMatch(n -> N(n, "id") == id)) return fail(500, "消息不存在");
        if (!inArr(u, list, id)) u.getAsJsonArray(list).add(id);
        return ok(null);
    }

    JsonObject redeem(String code) { return L("redeemCodes").stream().filter(r -> S(r, "code").equalsIgnoreCase(nz(code).trim())).findFirst().orElse(null); }
    static String redeemErr(JsonObject rc) { return rc == null ? "兑换码不存在" : B(rc, "used") ? "兑换码已被使用" : S(rc, "expiredTime").compareTo(day(0)) < 0 ? "兑换码已过期" : null; }

    static byte[][] filePart(byte[] raw) {
        int eol = indexOf(raw, "\r\n".getBytes(UTF_8), 0);
        if (eol <= 0) return null;
        byte[] delim = ("\r\n" + new String(raw, 0, eol, UTF_8)).getBytes(UTF_8);
        for (int pos = eol + 2; ; ) {
            int he = indexOf(raw, "\r\n\r\n".getBytes(UTF_8), pos), end = he < 0 ? -1 : indexOf(raw, delim, he + 4);
            if (end < 0) return null;
            String head = new String(raw, pos, he - pos, UTF_8);
            if (head.contains("name=\"file\"")) {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                return new byte[][]{(m.find() ? m.group(1) : "upload.jpg").getBytes(UTF_8), Arrays.copyOfRange(raw, he + 4, end)};
            }
            pos = end + delim.length + 2;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) { for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer; return i; }
        return -1;
    }

    static int cmpVer(String a, String b) {
        String[] x = nz(a).split("\\."), y = nz(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- route table
    void r(String p, A a, H h) { routes.put(p, new Route(a, false, h)); }
    void f(String p, A a, H h) { routes.put(p, new Route(a, true, h)); }

    void routes() {
        // login, SMS, tokens, account
        r("login/sendSmsCode", A.PRE, c -> sendSms(c, true));
        r("login/bindSendSmsCode", A.PRE, c -> sendSms(c, true));
        r("userFegin/sendBindCardSmsCode", A.AUTH, c -> sendSms(c, false));
        r("login/loginBySmsCode", A.PRE, c -> {
            String m = c.s("mobile", "phone");
            if (!codeOk(m, c.s("code", "verificationCode"))) return BAD_CODE;
            JsonObject u = find("users", "mobile", m);
            if (u != null && B(u, "deregistered")) return fail(405, "该账户已注销");
            return login(u == null ? newUser(m) : u);
        });
        r("login/register", A.PRE, c -> {
            String m = c.s("mobile", "phoneNumber");
            if (!codeOk(m, c.s("code", "verificationCode"))) return BAD_CODE;
            JsonObject u = find("users", "mobile", m);
            if (u != null && B(u, "deregistered")) { db.getAsJsonArray("users").remove(u); u = null; }
            return login(u == null ? newUser(m) : u);
        });
        f("login/wxAppAuthorize", A.PRE, c -> {
            JsonObject u = find("users", "openId", c.s("openId"));
            return u == null || B(u, "deregistered") ? fail(402, "该微信尚未绑定手机号") : login(u);
        });
        r("login/bindMobile", A.PRE, c -> {
            String m = c.s("mobile", "phone"), oid = c.s("openId");
            if (blank(oid)) return fail(500, "缺少微信授权信息");
            if (!codeOk(m, c.s("code", "verificationCode"))) return BAD_CODE;
            JsonObject u = find("users", "mobile", m), other = find("users", "openId", oid);
            if (u != null && B(u, "deregistered")) return fail(405, "该账户已注销，请先重新注册");
            if (u != null && !blank(S(u, "openId")) && !oid.equals(S(u, "openId"))) return fail(500, "该手机号已绑定其他微信");
            if (other != null && other != u) return fail(500, "该微信已绑定其他手机号");
            if (u == null) u = newUser(m);
            u.addProperty("openId", oid);
            return login(u);
        });
        r("login/refreshToken", A.PRE, c -> {
            Tok t = refresh.remove(nz(c.s("refreshToken")));
            JsonObject u = t == null || t.exp < System.currentTimeMillis() ? null : find("users", "id", t.uid);
            if (u == null || B(u, "deregistered")) return UNAUTH;
            return ok(issue(u, false));
        });
        r("login/getUserLoginStatus", A.PUB, c -> ok(userOf(Optional.ofNullable(c.s("token")).orElse(c.ex.getRequestHeaders().getFirst("Token"))) != null ? "true" : "false"));
        r("login/loginOut", A.AUTH, c -> {
            tokens.remove(c.ex.getRequestHeaders().getFirst("Token"));
            refresh.values().removeIf(t -> t.uid.equals(S(c.u, "id")));
            return ok(null);
        });
        r("login/logOff", A.AUTH, c -> { logOff(c.u); return ok(null); });
        f("login/deleteAppAuthorize", A.AUTH, c -> {
            if (blank(S(c.u, "openId"))) return fail(500, "当前账号未绑定微信");
            c.u.remove("openId");
            return ok(null);
        });
        r("login/getLoginUserDetail", A.AUTH, c -> {
            JsonObject a = obj("loginName", S(c.u, "mobile"));
            for (String k : "birth headUrl id idCard mobile nickName realFlag realName".split(" ")) a.add(k, c.u.get(k));
            a.addProperty("idCard", nz(S(c.u, "idCard")));
            return ok(a);
        });
        r("userInfo/updateUserInfoById", A.AUTH, c -> {
            String nick = c.s("nickName"), birth = nz(c.s("birth"));
            if (blank(nick)) return fail(500, "昵称不能为空");
            if (nick.trim().length() > 10) return fail(500, "昵称不能超过10个字");
            if (!birth.isEmpty() && !birth.matches("\\d{8}")) return fail(500, "生日格式不正确");
            c.u.addProperty("nickName", nick.trim());
            c.u.addProperty("birth", birth);
            if (!blank(c.s("headUrl"))) c.u.addProperty("headUrl", c.s("headUrl"));
            return ok(null);
        });
        r("login/realNameAuth", A.AUTH, c -> {
            String name = c.s("name"), idc = nz(c.s("idcard", "idCard")).trim();
            if (blank(name)) return fail(500, "请输入姓名");
            if (!idc.matches("\\d{17}[\\dXx]")) return fail(500, "身份证号格式不正确");
            c.u.addProperty("realName", name.trim());
            c.u.addProperty("idCard", idc.toUpperCase());
            c.u.addProperty("realFlag", 1);
            return ok(obj("isSign", 0, "isPartner", 0));
        });
        f("login/getUserRightDetail", A.AUTH, c -> {
            List<JsonObject> rs = rights(c.u);
            boolean act = rs.stream().anyMatch(x -> status(x) == 1), exp = rs.stream().anyMatch(x -> status(x) == 7);
            String end = rs.stream().map(x -> S(x, "endDate")).max(String::compareTo).orElse("");
            return ok(obj("endDate", end, "vipUser", Math.max(1, N(c.u, "vipUser")), "yearUser", act ? 1 : exp ? 3 : 2, "renewalFlag", act ? 1 : exp ? 2 : 0));
        });
        r("login/bindDevice", A.AUTH, c -> { c.u.addProperty("deviceId", c.s("deviceId")); return ok(null); });
        r("face/pendingModify/status", A.AUTH, c -> ok(obj("needModify", B(c.u, "faceNeedModify"))));
        r("appSysVersion/versionUpdate", A.PUB, c -> {
            JsonObject v = db.getAsJsonObject("version");
            boolean newer = cmpVer(S(v, "version"), c.s("version")) > 0;
            return ok(obj("status", newer ? S(v, "status") : "0", "uploadUrl", newer ? "@BASE@download/" + S(v, "file") : "", "des", newer ? S(v, "des") : "已经是最新版本"));
        });
        r("file/upload/card", A.AUTH, c -> {
            byte[][] part = filePart(c.raw);
            if (part == null || part[1].length == 0) return fail(500, "未收到上传文件");
            String fn = new String(part[0], UTF_8), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
            String name = next() + ext.replaceAll("[^.a-z0-9]", "");
            files.put(name, part[1]);
            return ok(obj("filePath", "@BASE@files/" + name, "fullFilePath", "@BASE@files/" + name));
        });
        // message centre
        r("userInfo/getPushMessagePage", A.AUTH, c -> {
            List<JsonObject> l = notices(c.u);
            return ok(obj("pageData", page(l, c.n("page"), c.n("rows") > 0 ? c.n("rows") : 20), "unReadFlag", l.stream().anyMatch(n -> N(n, "readFlag") == 0)));
        });
        r("userInfo/getPushMessageNum", A.AUTH, c -> ok(notices(c.u).stream().filter(n -> N(n, "readFlag") == 0).count()));
        f("userInfo/readMessage", A.AUTH, c -> mark(c.u, "read", c.n("id")));
        f("userInfo/delMessage", A.AUTH, c -> mark(c.u, "deleted", c.n("id")));
        // home feed and tourism content
        f("baseAdvertisePoweron/selectAdvertisePoweronList", A.PUB, c -> ok(arr(L("poweron").stream(), BANNER)));
        r("baseAdvertise/selectAdvertiseInfoList", A.PUB, c -> ok(arr(L("adverts").stream().filter(a -> S(a, "location").equals(c.s("location"))), BANNER)));
        r("baseBanner/listPage", A.PUB, c -> ok(page(L("banners").stream().filter(b -> N(b, "publishLocation") == c.n("publishLocation")).map(b -> fill(b, BANNER)).toList(), 1, 100)));
        r("homeFlag/selectHomeFlagByChannelType", A.PUB, c -> ok(arr(L("icons").stream().filter(i -> N(i, "floorId") == c.n("floorId")), ICON)));
        r("homeFlag/listPageMarketFlag", A.PUB, c -> ok(new JsonArray()));
        f("baseSkin/selectSkinInfo", A.PUB, c -> ok(arr(L("skins"))));
        r("baseContent/listPage", A.PUB, c -> ok(page(L("contents").stream().filter(x -> S(x, "contentType").equals(c.s("contentType"))).map(x -> fill(x, CONTENT)).toList(), c.n("current"), c.n("size"))));
        r("commodityInfo/listPageCommodityInfoBySpecialInfo", A.PUB, c -> ok(page(L("goods").stream()
                .filter(g -> blank(c.s("flagId")) || c.s("flagId").equals(S(g, "flagId"))).map(g -> fill(g, GOODS)).toList(), c.n("current"), c.n("size"))));
        r("resourceFegin/resInfoTJ", A.PUB, c -> ok(page(L("scenics").stream().map(x -> fill(x, SCENIC)).toList(), c.n("current"), c.n("size"))));
        f("resourceFegin/getAndroidResImgsByLocation", A.PUB, c -> ok(arr(L("scenics").stream(), SCENIC)));
        f("resourceFegin/selectResListImgsByLocation", A.PUB, c -> {
            List<JsonObject> l = L("locationRes").stream().filter(x -> S(x, "location").equals(c.s("location"))).toList();
            JsonObject p = find("products", "id", c.s("location"));
            if (l.isEmpty() && p != null) l = List.of(obj("id", N(p, "id"), "location", N(p, "id"), "imgUrl", S(p, "showImg"), "introduction", "<p>" + S(p, "description") + "</p>"));
            return ok(arr(l.stream(), LOCRES));
        });
        r("commodityInfo/getvipCommunityInfo", A.AUTH, c -> ok(db.get("vipCommunity")));
        // year cards and coupons
        r("commodityInfo/queryCardInfoList", A.PUB, c -> {
            JsonArray ids = c.b.has("ids") && c.b.get("ids").isJsonArray() ? c.b.getAsJsonArray("ids") : null;
            return ok(arr(L("products").stream().filter(p -> ids == null || ids.isEmpty() || ids.contains(p.get("id"))).map(p -> {
                JsonObject o = fill(p, CARD);
                o.add("cardShowList", arr(objectsOf(o.getAsJsonArray("cardShowList")).stream(), SHOW));
                return o;
            }).toList()));
        });
        r("couponInfo/couponListByCommodityId", A.PUB, c -> ok(arr(L("coupons").stream().filter(t -> B(t, "claim") && applies(t, c.n("commodityId"))).map(t -> {
            JsonObject o = t.deepCopy();
            int mine = (int) myCoupons(c.u).stream().filter(x -> N(x, "couponId") == N(t, "id")).count();
            o.remove("commodityIds");
            o.addProperty("receiveStatus", mine > 0 ? 1 : 0);
            o.addProperty("isReceive", mine > 0 ? 1 : 0);
            o.addProperty("status", 1);
            return fill(o, COUPON);
        }).toList())));
        r("couponInfo/receiveByCommodity", A.AUTH, c -> {
            JsonObject t = tpl(c.s("couponId", "commodityId"));
            if (t == null || !B(t, "claim")) return fail(500, "优惠券不存在");
            if (myCoupons(c.u).stream().filter(x -> N(x, "couponId") == N(t, "id")).count() >= Math.max(1, N(t, "receiveLimit"))) return fail(500, "您已领取过该优惠券");
            if (N(t, "receveNum") >= N(t, "provideNum")) return fail(500, "优惠券已抢光");
            t.addProperty("receveNum", N(t, "receveNum") + 1);
            grant(c.u, t);
            return ok(null);
        });
        r("couponInfo/queryCouponInfosByUserId", A.PUB, c -> ok(arr(myCoupons(c.u).stream()
                .filter(x -> N(x, "status") == c.n("status") && (c.n("status") != 0 || S(x, "useEndDate").compareTo(day(0)) >= 0))
                .filter(x -> c.n("commodityId") == 0 || applies(tpl(S(x, "couponId")), c.n("commodityId"))).map(this::couponOut).toList())));
        r("couponInfo/commodityListByCouponId", A.AUTH, c -> {
            JsonObject t = tpl(c.s("couponId"));
            if (t == null) return fail(500, "优惠券不存在");
            String rel = myCoupons(c.u).stream().filter(x -> N(x, "couponId") == N(t, "id")).map(x -> S(x, "couponUserRelId")).findFirst().orElse("");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("commodityIds")) {
                JsonObject p = find("products", "id", e.getAsInt()), g = find("goods", "id", e.getAsInt()), x = p != null ? p : g;
                if (x != null) l.add(obj("STATUS", 0, "amountMoney", N(t, "amountMoney"), "id", N(x, "id"), "type", p != null ? 1 : N(g, "type"), "couponUserRelId", rel, "name", S(x, "name"), "check", false, "tipCheck", false));
            }
            return ok(arr(l));
        });
        r("couponInfo/bindCodesToUser", A.AUTH, c -> {
            List<JsonObject> cs = new ArrayList<>();
            for (String code : nz(c.s("codes")).trim().split("[,，\\s]+")) {
                JsonObject cc = L("couponCodes").stream().filter(x -> S(x, "code").equalsIgnoreCase(code)).findFirst().orElse(null);
                if (code.isEmpty() || cc == null) return fail(500, "券码不存在");
                if (B(cc, "used")) return fail(500, "券码已被使用");
                cs.add(cc);
            }
            for (JsonObject cc : cs) { cc.addProperty("used", true); cc.addProperty("usedBy", S(c.u, "id")); grant(c.u, tpl(S(cc, "couponId"))); }
            return ok(null);
        });
        // orders and payment
        r("order/add", A.AUTH, c -> {
            JsonObject pr = c.b.has("product") && c.b.get("product").isJsonObject() ? c.b.getAsJsonObject("product") : new JsonObject();
            int pid = N(pr, "productId"), qty = Math.max(1, N(pr, "quantity"));
            JsonObject p = find("products", "id", pid);
            if (p == null) return fail(500, "商品不存在或已下架");
            if (N(pr, "formatId") != 0 && N(pr, "formatId") != N(p, "formatId")) return fail(500, "商品规格不存在");
            if (qty > 10) return fail(500, "单次最多购买10张");
            int limit = N(p, "limitPerUser"), had = L("orders").stream().filter(o -> S(c.u, "id").equals(S(o, "userId")) && N(o, "productId") == pid).mapToInt(o -> N(o, "quantity")).sum();
            if (limit > 0 && had + qty > limit) return fail(518, "该年卡每人限购" + limit + "张" + (had > 0 ? "，您已购买" + had + "张" : ""));
            List<JsonObject> used = new ArrayList<>();
            if (c.b.has("couponList") && c.b.get("couponList").isJsonArray()) for (JsonElement e : c.b.getAsJsonArray("couponList")) {
                if (!e.isJsonObject() || N(e.getAsJsonObject(), "couponUserId") == 0) continue;
                int rel = N(e.getAsJsonObject(), "couponUserId");
                JsonObject uc = myCoupons(c.u).stream().filter(x -> N(x, "couponUserRelId") == rel && N(x, "status") == 0).findFirst().orElse(null);
                if (uc == null || S(uc, "useEndDate").compareTo(day(0)) < 0) return fail(500, "优惠券不可用");
                if (!applies(tpl(S(uc, "couponId")), pid)) return fail(500, "优惠券不适用于该商品");
                if (!used.contains(uc)) used.add(uc);
            }
            if (used.size() > qty) return fail(500, "每张年卡最多使用一张优惠券");
            int total = Math.max(0, N(p, "price") * qty - used.stream().mapToInt(x -> N(tpl(S(x, "couponId")), "amountMoney")).sum());
            used.forEach(x -> x.addProperty("status", 1));
            JsonObject o = add("orders", obj("payId", "PO" + digits(12), "userId", S(c.u, "id"), "productId", pid, "formatId", N(p, "formatId"), "quantity", qty,
                    "amount", total, "status", 0, "createTime", now(), "coupons", arr(used.stream().map(x -> x.get("couponUserRelId")).toList())));
            if (total == 0) paid(o);
            return ok(obj("orderRealAmount", total, "payId", S(o, "payId"), "payOrderType", 1, "rightId", null, "startDate", day(0), "endDate", day(N(p, "cardDays"))));
        });
        f("order/getOrderPayTypesNew", A.AUTH, c -> {
            JsonObject o = find("orders", "payId", c.s("orderId"));
            if (o == null || !S(c.u, "id").equals(S(o, "userId"))) return fail(500, "订单不存在");
            return N(o, "status") != 0 ? fail(500, "订单已支付") : ok(obj("payTypes", db.get("payTypes")));
        });
        // No payment provider is contacted. The prepay id, nonce and order ids are random, and the
        // 1002 sign is an MD5 computed here from the seeded wxPay values. The app gets a
        // well-formed reply, but no payment made through it changes the order's status.
        r("order/pay", A.AUTH, c -> {
            JsonObject o = find("orders", "payId", c.s("orderNo")), wx = db.getAsJsonObject("wxPay");
            if (o == null || !S(c.u, "id").equals(S(o, "userId"))) return fail(500, "订单不存在");
            if (N(o, "status") != 0) return fail(500, "订单已支付，请勿重复支付");
            String type = nz(c.s("requestSourceType")), nonce = hex(32), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "", attach = "", sign = "", trade;
            switch (type) {
                case "1002" -> {
                    prepay = "wx" + digits(20); trade = "APP";
                    sign = md5("appid=" + S(wx, "appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + S(wx, "partnerId") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + S(wx, "key"));
                }
                case "8004" -> { attach = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + digits(7); trade = "UPPAY"; }
                case "7005" -> { attach = "@BASE@h5/cashier?orderNo=" + S(o, "payId") + "&price=" + N(o, "amount"); trade = "H5"; }
                default -> { return fail(500, "不支持的支付方式"); }
            }
            return ok(obj("attach", attach, "backage", "Sign=WXPay", "extend", null, "nonceStr", nonce, "orderNo", S(o, "payId"), "payOrderId", "PAY" + digits(16),
                    "prepayId", prepay, "sign", sign, "signType", "MD5", "timeStamp", ts, "totalFee", String.valueOf(N(o, "amount")), "tradeType", trade,
                    "wxAppId", S(wx, "appId"), "wxPartnerId", S(wx, "partnerId")));
        });
        // redeem codes, activation, renewal
        r("order/redeemCheck", A.AUTH, c -> {
            JsonObject rc = redeem(c.s("redeemCode"));
            if (redeemErr(rc) != null) return fail(500, redeemErr(rc));
            return ok(obj("cardEndTime", day(N(find("products", "id", S(rc, "productId")), "cardDays")), "expiredTime", S(rc, "expiredTime")));
        });
        r("order/redeemExchange", A.AUTH, c -> {
            JsonObject rc = redeem(c.s("redeemCode"));
            if (redeemErr(rc) != null) return fail(500, redeemErr(rc));
            JsonObject w = activate(c, c.u, N(rc, "productId"), S(rc, "code"));
            if (isOk(w)) { rc.addProperty("used", true); rc.addProperty("usedBy", S(c.u, "id")); }
            return w;
        });
        r("cardActivity/listPage", A.AUTH, c -> ok(page(L("activations").stream().filter(a -> S(c.u, "id").equals(S(a, "userId")) && N(a, "status") == 0).map(a -> fill(a, ACT)).toList(), c.n("current"), c.n("size") > 0 ? c.n("size") : 100)));
        r("cardActivity/card", A.AUTH, c -> {
            String code = c.s("code", "redeemCode");
            JsonObject a = L("activations").stream().filter(x -> S(x, "code").equals(code) && S(c.u, "id").equals(S(x, "userId")) && N(x, "status") == 0).findFirst().orElse(null);
            JsonObject rc = a == null && redeemErr(redeem(code)) == null ? redeem(code) : null;
            if (a == null && rc == null) return fail(500, "激活码无效或已使用");
            if (a != null && S(a, "expiredTime").compareTo(day(0)) < 0) return fail(500, "该年卡已超过激活期限");
            JsonObject w = activate(c, c.u, N(a != null ? a : rc, "productId"), code);
            if (isOk(w) && a != null) a.addProperty("status", 1);
            if (isOk(w) && rc != null) { rc.addProperty("used", true); rc.addProperty("usedBy", S(c.u, "id")); }
            return w;
        });
        f("right/selectRenewalRight", A.AUTH, c -> ok(arr(rights(c.u).stream().filter(x -> status(x) == 1 || status(x) == 7) // renewalFlag 1: the app lets only such rows be picked
                .map(x -> { JsonObject v = view(x); v.addProperty("renewalFlag", 1); return v; }), BINDINFO)));
        r("cardActivity/updateOrderCodeInfo", A.AUTH, c -> {
            JsonObject x = right(c.u, "orderCode", c.s("orderCode"));
            if (x == null) return fail(500, "订单不存在");
            if (blank(c.s("ownHeadUrl"), c.s("ownIdCard"), c.s("ownMobile"), c.s("ownName"))) return fail(500, "请填写完整信息");
            x.addProperty("ownHeadUrl", c.s("ownHeadUrl"));
            x.addProperty("ownIdCard", c.s("ownIdCard"));
            x.addProperty("ownMobile", c.s("ownMobile"));
            x.addProperty("ownUserName", c.s("ownName"));
            x.addProperty("isReplenishInfo", false);
            if (N(x, "rightStatus") == 8) x.addProperty("rightStatus", 1);
            return result(x, c.s("orderCode"));
        });
        f("order/checkUserWhite", A.AUTH, c -> {
            if (blank(c.s("ownIdCard"), c.s("ownName"))) return fail(500, "请填写姓名和证件号码");
            return ok(db.getAsJsonArray("whitelist").contains(new JsonPrimitive(c.s("ownIdCard").trim().toUpperCase())));
        });
        // holders, QR codes, card lists
        r("userRightUsed/getAllUserBindCardInfo", A.AUTH, c -> ok(arr(rights(c.u).stream().map(this::view), BIND)));
        r("userRightUsed/onBindCard", A.AUTH, c -> {
            String idc = c.s("idCard"), name = c.s("ownUserName"), m = c.s("mobile");
            if (blank(idc, name, m, c.s("code"))) return fail(500, "请填写完整信息");
            JsonObject x = L("rights").stream().filter(r -> idc.trim().equalsIgnoreCase(S(r, "ownIdCard")) && name.trim().equals(S(r, "ownUserName")) && status(r) == 1).findFirst().orElse(null);
            if (x == null) return fail(500, "未查询到该持卡人的有效年卡");
            if (!m.equals(S(x, "ownMobile"))) return fail(500, "手机号与持卡人预留手机号不一致");
            if (inArr(x, "users", S(c.u, "id"))) return fail(500, "该持卡人已添加");
            if (!codeOk(m, c.s("code"))) return BAD_CODE;
            x.getAsJsonArray("users").add(S(c.u, "id"));
            return result(x, null);
        });
        r("userRightUsed/userBindRightDelete", A.AUTH, c -> {
            JsonObject x = right(c.u, "rightId", c.n("rightId"));
            if (x == null) return fail(500, "持卡人不存在");
            x.getAsJsonArray("users").remove(new JsonPrimitive(S(c.u, "id")));
            return ok(null);
        });
        r("userRightUsed/onEntityBindCard", A.AUTH, c -> {
            JsonObject x = right(c.u, "cardNo", c.s("cardNo")), e = find("entityCards", "entityCardNo", nz(c.s("entityCardNo")).trim());
            if (x == null) return fail(500, "电子卡不存在");
            if (e == null) return fail(500, "实体卡号不存在");
            if (e.has("rightId")) return fail(500, "该实体卡已被绑定");
            e.addProperty("rightId", N(x, "rightId"));
            e.addProperty("userId", S(c.u, "id"));
            e.addProperty("createTime", now());
            return ok(null);
        });
        r("userRightUsed/getOtherCardInfo", A.AUTH, c -> {
            JsonObject x = right(c.u, "rightId", c.n("rightId"));
            return ok(arr(L("entityCards").stream().filter(e -> x != null && N(e, "rightId") == N(x, "rightId")).map(e -> obj("cardNo", S(e, "entityCardNo"), "cardStatus", 1, "cardType", 2,
                    "createTime", S(e, "createTime"), "id", N(x, "rightId"), "rightId", N(x, "rightId"), "ownUserName", S(x, "ownUserName"), "ownUserRelation", S(x, "ownUserRelation"),
                    "faceUrl", S(x, "ownHeadUrl"), "userId", S(c.u, "id"), "userName", S(c.u, "nickName"))), OTHER));
        });
        r("userRightUsed/loadQrCode", A.AUTH, c -> {
            String q = c.s("qrCodeId", "messageId");
            JsonObject x = Stream.of("qrCodeId", "rightId", "cardNo").map(k -> right(c.u, k, q)).filter(Objects::nonNull).findFirst()
                    .or(() -> L("tickets").stream().filter(t -> S(c.u, "id").equals(S(t, "userId")) && (nz(q).equals(S(t, "qrCodeId")) || nz(q).equals(S(t, "cardNo")))).findFirst()).orElse(null);
            if (x == null) return fail(500, "未找到该卡券");
            JsonObject v = x.has("users") ? view(x) : x.deepCopy();
            v.addProperty("qr_code", "SYJS" + N(x, "rightId") + System.currentTimeMillis() + digits(6));
            v.addProperty("cardStatus", status(x));
            v.addProperty("id", N(x, "rightId"));
            return ok(arr(Stream.of(v), QR));
        });
        r("userRightUsed/rightUsedInfo", A.AUTH, c -> {
            JsonObject x = right(c.u, "rightId", c.n("rightId")), p = x == null ? null : find("products", "id", S(x, "productId"));
            return ok(arr(p == null ? List.<JsonObject>of() : objectsOf(p.getAsJsonArray("cardShowList")).stream().map(s -> obj("content", 0, "icon", S(s, "icon"), "rightName", S(s, "name"))).toList()));
        });
        r("userInfo/selectCardInfoByUserId", A.AUTH, c -> ok(arr(rights(c.u).stream().map(this::view), CARDLIST)));
        r("userInfo/selectTicketInfoByUserId", A.AUTH, c -> ok(arr(L("tickets").stream().filter(t -> S(c.u, "id").equals(S(t, "userId"))), CARDLIST)));
        r("userInfo/selectCardInfoSummaryAppUpdate", A.AUTH, c -> ok(obj("assetsNumber", L("tickets").stream().filter(t -> S(c.u, "id").equals(S(t, "userId"))).count(),
                "cardNumber", rights(c.u).size(), "traceNumber", 0, "couponNumber", myCoupons(c.u).stream().filter(x -> N(x, "status") == 0).count(), "collectNumber", N(c.u, "collect"))));
        // Suxinyou SSO and misc
        r("sxyAuth/getAuthInfo", A.AUTH, c -> ok(obj("agree", N(c.u, "sxyAgree"), "authFlag", N(c.u, "sxyAuthFlag"), "nextEjectTime", day(0), "unAuthTimes", N(c.u, "sxyUnAuthTimes"), "token", null)));
        r("sxyAuth/saveAuthRecord", A.AUTH, c -> { c.u.addProperty("sxyAuthFlag", c.b.has("authFlag") ? c.n("authFlag") : c.n("agree")); return ok(null); });
        r("sxyAuth/collectAgreeRecord", A.AUTH, c -> {
            c.u.addProperty("sxyAgree", c.n("agree"));
            if (c.n("agree") == 0) c.u.addProperty("sxyUnAuthTimes", N(c.u, "sxyUnAuthTimes") + 1);
            return ok(null);
        });
        r("sxyAuth/getSxyToken", A.AUTH, c -> N(c.u, "sxyAuthFlag") != 1 ? fail(500, "请先授权苏心游获取您的信息")
                : ok(obj("agree", N(c.u, "sxyAgree"), "authFlag", 1, "nextEjectTime", null, "unAuthTimes", N(c.u, "sxyUnAuthTimes"), "token", "SXY" + hex(24))));
        r("salePartner/checkPersonPartner", A.AUTH, c -> ok(obj("isSign", 0, "isPartner", 0)));
        r("saleProtocol/checkReSignSaleProtocol", A.AUTH, c -> ok(obj("isSign", 0, "isPartner", 0)));
    }

    static List<JsonObject> objectsOf(JsonArray a) { List<JsonObject> l = new ArrayList<>(); if (a != null) a.forEach(e -> l.add(e.getAsJsonObject())); return l; }
}
