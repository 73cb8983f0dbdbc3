/*
 * Serves the app's API and media from memory on a local port. start() sets the base URL and loads
 * seed.json into linked products, courses, chapters, users, comments and graded homework, then
 * handles requests on daemon threads. exchange() sends /img/, /media/ and /page/ paths to
 * generated bytes and all other paths to answer(). answer() strips the service prefix, routes the
 * rest by prefix through api() to one handler group, and wraps the result or a Fail in a
 * code/msg/data JSON envelope with "{base}" replaced by the base URL. Handlers touch the shared
 * state only under the object's lock, one request at a time.
 */
package com.lordenor.geilitongxue.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's own server, which can't be had: the lordenor-member, -cms, -product,
 * -order and -marketing services that common/http/BaseRetrofitApi calls, the update check of
 * UnStorageUtils.getRequestUpdateEnvironmentUrl(), and the images and media files its answers
 * point at (tiny bytes made at start). Test code: state lives in memory, seeded from
 * stubs/server/seed.json; every answer is computed from the requests and that state. The login
 * token travels in the request header "token". The app is pointed at it with the system property
 * lordenor.server = url(). Payments stay unpaid until a test calls confirmPayment. A friend opening
 * a chapter's share page claims one of its free listens (receiveNum).
 */
public class StubServer {
    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random mRandom = new Random();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private String mBase;
    /** The seed as loaded; a test may change it (e.g. "appVersion") before the app asks. */
    public JsonObject data;

    private final Map<Integer, Product> mProducts = new LinkedHashMap<>();
    private final Map<Integer, Course> mCourses = new LinkedHashMap<>();
    private final Map<Integer, Chapter> mChapters = new LinkedHashMap<>();
    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final Map<String, Code> mCodes = new HashMap<>();
    private final Map<String, String> mLastCodes = new HashMap<>();
    private final List<Comment> mComments = new ArrayList<>();
    private final List<Msg> mMessages = new ArrayList<>();
    private final Map<Integer, Task> mTasks = new LinkedHashMap<>();
    private final List<Order> mOrders = new ArrayList<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private int mNextId = 100001;

    static class Product { int productId, productType, isFree, categoryId, newin, hot, courseStatus = 1; double price, costPrice;
        String productName, courseTagName, productIntroduction; List<Integer> courses; }
    static class Course { int courseId, courseType, totalCatalogue; String courseName, lecturerName, lecturerIntroduction, courseIntroduction;
        List<Group> groups; transient Product product; transient List<Chapter> chapters = new ArrayList<>(); }
    static class Group { int id; String name; List<Chapter> chapters; }
    static class Chapter { int id, playTime, isTry; String name, notes, updateTime; List<Subject> subjects = new ArrayList<>();
        transient Course course; transient Group group; transient int listId; }
    static class Subject { int subjectId, type, subjectScore; String subject, optionAnswer = "", referenceAnswer; List<String> options = new ArrayList<>(); }
    static class User { int userId; String mobile, mobileArea, userPass, nickName, userPic, token; int cartType;
        final Map<Integer, Long> owned = new LinkedHashMap<>(); // productId -> opening time
        final Map<Integer, int[]> progress = new HashMap<>(); // chapterId -> {position s, percent, rated}
        final Map<Integer, Integer> lastChapter = new HashMap<>(); // courseId -> chapterId
        final Map<Integer, Long> studied = new HashMap<>(); // courseId -> last study time
        final Map<Integer, long[]> history = new HashMap<>(); // courseId -> {row id, time}
        final Map<String, Integer> daily = new HashMap<>(); // yyyy-MM-dd -> seconds
        final Map<Integer, Task> tasks = new HashMap<>(); // chapterId -> homework
        final Map<Integer, Integer> shares = new HashMap<>(); // chapterId -> friends who claimed
        int sharesReported;
        final List<Coupon> coupons = new ArrayList<>();
        final List<JsonObject> classes = new ArrayList<>(); }
    static class Code { String code; long expire; boolean verified; }
    static class Coupon { String no; JsonObject t; int state; } // state 0 unused, 1 used, 2 frozen
    static class Task { int id, status, scoreStatus, draftSubject; User user; Chapter ch; boolean handedIn; double total; long time;
        String comment = "", draft; final Map<Integer, String> answers = new LinkedHashMap<>(); }
    static class Comment { int id, courseId, recommend; User user; String message; long time; boolean deleted;
        final List<Reply> replies = new ArrayList<>(); final List<User> praisers = new ArrayList<>(); }
    static class Reply { int id, parentId; Comment comment; User user, parentUser; String content; long time; }
    static class Msg { User to; Map<String, Object> json; }
    static class Order { String no, channel = ""; User user; int type, status; List<Object[]> items; Coupon coupon;
        double productAmount, orderAmount, couponAmount, payAmount; long created, modified, expire; boolean deleted; }
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this("9999", msg); }
    }

    /** Loads the seed and listens on 127.0.0.1 at a free port. */
    public synchronized void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        seed(new String(Files.readAllBytes(new File(System.getProperty("basedir", "."), "stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        mExecutor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::exchange);
        mServer.start();
    }

    /** Base URL, ending in "/": the value for the system property lordenor.server. */
    public String url() { return mBase; }

    public synchronized void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code "sent" to this mobile number, or null. */
    public synchronized String smsCode(String mobile) { return mLastCodes.get(mobile); }

    /** The successful shares that the user's app reported (shareSucceed). */
    public synchronized int sharesReported(String mobile) { return find("86", mobile).sharesReported; }

    /** What the payment provider's callback would do: the unpaid order becomes paid. */
    public synchronized void confirmPayment(String orderNo) {
        Order o = order(null, orderNo);
        if (o.status != 0) throw new IllegalStateException("order " + orderNo + " is not unpaid");
        o.status = 1;
        o.modified = now();
        if (o.coupon != null) o.coupon.state = 1;
        List<String> names = new ArrayList<>();
        for (Object[] it : o.items) {
            Product p = (Product) it[0];
            names.add(p.productName);
            if (o.type != 1) continue;
            o.user.owned.put(p.productId, now());
            for (JsonElement c : data.getAsJsonArray("classes")) {
                if (c.getAsJsonObject().get("productId").getAsInt() == p.productId) o.user.classes.add(c.getAsJsonObject());
            }
        }
        msg(o.user, 4, ((Product) o.items.get(0)[0]).productId, 0, null, "购买成功", String.join("、", names));
    }

    // ---- seed ----

    private void seed(String json) {
        data = new JsonParser().parse(json).getAsJsonObject();
        for (Product p : list("products", Product.class)) mProducts.put(p.productId, p);
        for (Course c : list("courses", Course.class)) {
            mCourses.put(c.courseId, c);
            for (Group g : c.groups) {
                for (Chapter ch : g.chapters) {
                    ch.course = c;
                    ch.group = g;
                    c.chapters.add(ch);
                    ch.listId = c.chapters.size();
                    mChapters.put(ch.id, ch);
                }
            }
        }
        for (Product p : mProducts.values()) {
            if (p.productType != 1) for (int id : p.courses) mCourses.get(id).product = p;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser("86", o.get("mobile").getAsString(), o.get("nickName").getAsString());
            if (o.has("userPass")) u.userPass = o.get("userPass").getAsString();
            if (o.has("history")) for (JsonElement h : o.getAsJsonArray("history")) { // courses listened to some days ago
                JsonObject x = h.getAsJsonObject();
                u.history.put(x.get("courseId").getAsInt(), new long[]{mNextId++, now() - x.get("daysAgo").getAsInt() * DAY});
            }
        }
        long t = now() - DAY;
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = comment(o.get("courseId").getAsInt(), userByMobile(o), o.get("message").getAsString(), t += MINUTE);
            if (o.has("recommend")) c.recommend = o.get("recommend").getAsInt();
            if (o.has("replies")) for (JsonElement r : o.getAsJsonArray("replies")) {
                reply(c, userByMobile(r.getAsJsonObject()), c.user, 0, r.getAsJsonObject().get("content").getAsString(), t += MINUTE);
            }
        }
        for (JsonElement e : data.getAsJsonArray("excellent")) {
            JsonObject o = e.getAsJsonObject();
            Task task = task(userByMobile(o), mChapters.get(o.get("chapterId").getAsInt()));
            List<String> answers = mGson.fromJson(o.get("answers"), new TypeToken<List<String>>() {}.getType());
            for (int i = 0; i < answers.size(); i++) task.answers.put(task.ch.subjects.get(i).subjectId, answers.get(i));
            handIn(task);
            task.scoreStatus = o.get("scoreStatus").getAsInt();
            task.status = 3 + task.scoreStatus;
            if (o.has("comment")) task.comment = o.get("comment").getAsString();
            msg(task.user, 3, task.ch.id, 0, null, "作业批改", "您的作业《" + task.ch.name + "》已批改");
            msg(task.user, 10, task.id, task.ch.course.courseId, null, "精选作业", "您的作业《" + task.ch.name + "》被选为精选作业");
        }
    }

    private <T> List<T> list(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(mGson.fromJson(e, type));
        return out;
    }

    private User userByMobile(JsonObject o) { return find("86", o.get("mobile").getAsString()); }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=utf-8";
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = readAll(in);
            if (path.startsWith("/img/") || path.startsWith("/media/") || path.startsWith("/page/")) {
                if (path.equals("/page/share.html")) claim(new Req(ex, body));
                out = file(path);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
            } else {
                out = answer(path, ex, body).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A friend opening a chapter's share link claims one of the sharer's five free listens. */
    private synchronized void claim(Req r) {
        int chapter = r.i("catalogue", -1);
        for (User u : mUsers) {
            Integer n = u.shares.get(chapter);
            if (u.userId == r.i("user", -1) && n != null && n < 5) u.shares.put(chapter, n + 1);
        }
    }

    private synchronized String answer(String path, HttpExchange ex, byte[] body) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Req r = new Req(ex, body);
            Object result = path.endsWith("/system/checkUpdateJY") ? data.get("appVersion")
                    : api(path.replaceFirst("^/?lordenor-\\w+/api/(lordenor/)?", ""), r);
            env.put("code", "0000");
            env.put("msg", "操作成功");
            env.put("data", result);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", "9999");
            env.put("msg", "请求参数有误");
        }
        return mGson.toJson(env).replace("{base}", mBase);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: query parameters and a JSON body; numbers may come as strings. */
    static class Req {
        final Map<String, String> q = new HashMap<>();
        final JsonObject b;
        final byte[] raw;
        final String token, contentType;

        Req(HttpExchange ex, byte[] body) throws IOException {
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            raw = body;
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonElement e = contentType.contains("json") && body.length > 0 ? new JsonParser().parse(new String(body, StandardCharsets.UTF_8)) : null;
            b = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            token = ex.getRequestHeaders().getFirst("token");
        }

        String s(String k) {
            if (q.containsKey(k)) return q.get(k);
            JsonElement e = b.get(k);
            return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        int i(String k, int def) {
            String v = s(k);
            return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(msg);
            return v.trim();
        }
    }

    // ---- API ----

    private Object api(String key, Req r) {
        if (key.startsWith("passport/") && !key.endsWith("modifyPassword")) return passport(key, r);
        switch (key) {
            case "rule/getRuleList": return m("ruleList", data.get("rules"));
            case "aboutus/protocolContent": return m("protocolContent", data.get("protocol"));
            case "aboutus/info": return data.get("aboutUs");
            case "customer/info": return m("customerList", data.get("customers"));
        }
        User u = mTokens.get(r.token);
        if (u == null) throw new Fail("4003", "登录已失效，请重新登录");
        if (!r.token.equals(u.token)) throw new Fail("4004", "您的账号在其他设备登录");
        if (key.startsWith("index/")) return index(key, u, r);
        if (key.startsWith("product/") || key.startsWith("course/") && !key.contains("essage")) return course(key, u, r);
        if (key.startsWith("course/")) return comments(key, u, r);
        if (key.startsWith("user-task/") || key.startsWith("subject/")) return homework(key, u, r);
        if (key.startsWith("last-listen-record/")) return study(key, u, r);
        if (key.startsWith("orders/") || key.startsWith("pay/") || key.startsWith("coupon/")) return orders(key, u, r);
        return personal(key, u, r);
    }

    private Object passport(String key, Req r) {
        String mobile = r.need("mobile", "请输入手机号"), area = r.s("mobileArea") == null ? "86" : r.s("mobileArea");
        User u = find(area, mobile);
        switch (key) {
            case "passport/getVerificationCode": {
                int use = r.i("useType", 1);
                if (use == 2 && u == null) throw new Fail("该手机号尚未注册");
                Code c = new Code();
                StringBuilder sb = new StringBuilder();
                for (int i = data.get("smsCodeLength").getAsInt(); i > 0; i--) sb.append(mRandom.nextInt(10));
                c.code = sb.toString();
                c.expire = now() + 5 * MINUTE;
                mCodes.put(use + ":" + area + ":" + mobile, c);
                mLastCodes.put(mobile, c.code);
                System.out.println("StubServer: SMS code " + c.code + " for +" + area + " " + mobile);
                return null;
            }
            case "passport/verificationCode":
                code(r.i("useType", 2) + ":" + area + ":" + mobile, r.s("verifyCode")).verified = true;
                return null;
            case "passport/userLoginByMobile":
                mCodes.remove("1:" + area + ":" + mobile, code("1:" + area + ":" + mobile, r.s("verifyCode")));
                return login(u != null ? u : newUser(area, mobile, null));
            case "passport/userLogin":
                if (u == null) throw new Fail("该手机号尚未注册");
                if (u.userPass == null || !u.userPass.equalsIgnoreCase(r.s("userPass"))) throw new Fail("密码错误");
                return login(u);
            case "passport/resetPassword":
                for (Map.Entry<String, Code> e : mCodes.entrySet()) {
                    if (e.getKey().startsWith("2:") && e.getKey().endsWith(":" + mobile) && e.getValue().verified
                            && e.getValue().code.equals(r.s("verifyCode")) && e.getValue().expire > now()) {
                        String pass = r.need("userPass", "输入的密码不能为空");
                        if (!pass.equals(r.s("confirmUserPass"))) throw new Fail("两次输入的密码不一致");
                        find(e.getKey().split(":")[1], mobile).userPass = pass;
                        mCodes.remove(e.getKey());
                        return null;
                    }
                }
                throw new Fail("验证码已失效，请重新获取");
        }
        throw new Fail("接口不存在");
    }

    private Code code(String key, String given) {
        Code c = mCodes.get(key);
        if (c == null || !c.code.equals(given)) throw new Fail("验证码错误");
        if (c.expire < now()) throw new Fail("验证码已过期，请重新获取");
        return c;
    }

    private User find(String area, String mobile) {
        for (User u : mUsers) if (u.mobile.equals(mobile) && u.mobileArea.equals(area)) return u;
        return null;
    }

    private User newUser(String area, String mobile, String nickName) {
        User u = new User();
        u.userId = mNextId++;
        u.mobile = mobile;
        u.mobileArea = area;
        u.nickName = nickName != null ? nickName : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.userPic = mBase + "img/avatar" + u.userId + ".png";
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            Coupon c = new Coupon();
            c.t = e.getAsJsonObject();
            c.no = c.t.get("id").getAsString() + "-" + u.userId;
            u.coupons.add(c);
        }
        mUsers.add(u);
        msg(u, 5, 0, 0, null, "优惠券到账", "您有" + u.coupons.size() + "张优惠券已到账，快去使用吧");
        return u;
    }

    private Object login(User u) {
        u.token = "tk" + UUID.randomUUID().toString().replace("-", "");
        mTokens.put(u.token, u);
        return m("token", u.token, "lordenorUser", m("userId", u.userId, "nickName", u.nickName, "mobile", u.mobile,
                "userPic", u.userPic, "laiaiNumber", "la" + u.userId, "mobileArea", u.mobileArea));
    }

    private Object personal(String key, User u, Req r) {
        switch (key) {
            case "banner/list": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    if (e.getAsJsonObject().get("categoryId").getAsInt() == r.i("categoryId", 1)) list.add(e);
                }
                return m("bannerList", list);
            }
            case "passport/modifyPassword": {
                if (u.userPass == null || !u.userPass.equalsIgnoreCase(r.s("oldUserPass"))) throw new Fail("原密码错误");
                String pass = r.need("newUserPass", "输入的密码不能为空");
                if (!pass.equals(r.s("confirmNewUserPass"))) throw new Fail("两次密码输入不一致");
                u.userPass = pass;
                return null;
            }
            case "user/get-my-info": {
                int unread = 0, coupons = 0;
                for (Msg m : mMessages) if (m.to == u && (int) m.json.get("isRead") == 0) unread++;
                for (Coupon c : u.coupons) if (couponTab(c) == 0) coupons++;
                return m("totalMessgin", unread, "totalCoupon", coupons, "totalPoint", 0, "totalLearnCard", 0, "totalCredit", 0, "classesName", "", "qrNo", "");
            }
            case "user/updateNickName": {
                String nick = r.need("nickName", "昵称不能为空");
                if (nick.length() > 20) throw new Fail("昵称长度不能超过20位");
                u.nickName = nick;
                return null;
            }
            case "user/uploadPic": {
                String s = new String(r.raw, StandardCharsets.ISO_8859_1);
                String boundary = "\r\n--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
                int start = s.indexOf("\r\n\r\n") + 4, end = s.indexOf(boundary, start);
                if (start < 4 || end < 0) throw new Fail("图片上传失败");
                String path = "/img/upload" + u.userId + "-" + mUploads.size() + ".png";
                mUploads.put(path, s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
                u.userPic = mBase + path.substring(1);
                return m("userPic", u.userPic);
            }
            case "message/getMessageList": {
                List<Object> list = new ArrayList<>();
                for (Msg m : mMessages) if (m.to == u) list.add(0, m.json);
                return page(list, r, "messageNotificationList");
            }
            case "message/saveMessageRead":
                for (Msg m : mMessages) {
                    if (m.to == u && (int) m.json.get("id") == r.i("id", -1)) {
                        m.json.put("isRead", 1);
                        return null;
                    }
                }
                throw new Fail("消息不存在");
            case "classes/getUserClassesList": {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : u.classes) list.add(classInfo(u, c));
                return page(list, r, "userClassesList");
            }
            case "classes/getUserClassesInfoVo":
                for (JsonObject c : u.classes) if (c.get("productId").getAsInt() == r.i("productId", -1)) return classInfo(u, c);
                return m("id", 0);
            case "catalogueShare/add": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                Integer n = u.shares.get(ch.id);
                u.shares.put(ch.id, n == null ? 0 : n);
                return m("catalogueCourseId", ch.id, "catalogueName", ch.name, "receiveNum", u.shares.get(ch.id),
                        "geiLiCatalogueShareUrl", mBase + "page/share.html?catalogue=" + ch.id + "&user=" + u.userId,
                        "sharePic", pic("course", ch.course.courseId), "shareDescription", "我在学《" + ch.course.courseName + "》，送你一节免费课");
            }
            case "catalogueShare/shareSucceed":
                u.sharesReported++;
                return null;
            case "marketing/getMarkeingInfoByProductId":
                for (JsonElement e : data.getAsJsonArray("marketing")) {
                    JsonObject o = e.getAsJsonObject();
                    long left = (parse(o.get("endTime").getAsString()) - now()) / 1000;
                    if (o.get("productId").getAsInt() == r.i("productId", -1) && left > 0) {
                        return m("isShow", true, "courseTagName", o.get("courseTagName"), "remainingSeconds", left,
                                "marketingInfo", o.get("marketingInfo"), "endTime", o.get("endTime"));
                    }
                }
                return m("isShow", false);
        }
        throw new Fail("接口不存在");
    }

    private Object classInfo(User u, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("studentId", "GL" + u.userId);
        return o;
    }

    // ---- catalogue ----

    private Object index(String key, User u, Req r) {
        List<Object> list = new ArrayList<>();
        switch (key) {
            case "index/indexBlockVoList": {
                for (Product p : listed()) if (p.newin == 1) list.add(card(u, p));
                List<Object> blocks = new ArrayList<>();
                blocks.add(m("mark", "newin", "name", "新课上架", "total", list.size(), "productCategoryId", 0, "dataMap", list));
                List<Chapter> updated = updated();
                List<Object> rows = new ArrayList<>();
                for (Chapter ch : updated.subList(0, Math.min(8, updated.size()))) {
                    Map<String, Object> row = chapter(u, ch);
                    row.put("mark", "updated");
                    row.put("updateTime", ch.updateTime);
                    row.put("headPortrait", pic("lecturer", ch.course.courseId));
                    row.put("playStatus", status(u, ch) == 2 ? 0 : 1);
                    rows.add(row);
                }
                blocks.add(m("mark", "updated", "name", "最近更新", "total", updated.size(), "productCategoryId", 0, "dataMap", rows));
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.has("isPublic")) continue;
                    List<Object> cards = category(u, c.get("id").getAsInt());
                    blocks.add(m("mark", "productlist", "name", c.get("categoryName"), "total", cards.size(),
                            "productCategoryId", c.get("id"), "dataMap", cards.subList(0, Math.min(3, cards.size()))));
                }
                return m("indexBlockVoList", blocks);
            }
            case "index/indexRecentUpdatesCourseMore": {
                Map<Course, List<Object>> byCourse = new LinkedHashMap<>();
                for (Chapter ch : updated()) {
                    if (!byCourse.containsKey(ch.course)) byCourse.put(ch.course, new ArrayList<>());
                    byCourse.get(ch.course).add(m("courseCatalogueId", ch.id, "catalogueName", ch.name, "courseId", ch.course.courseId,
                            "playStatus", status(u, ch) == 2 ? 0 : 1, "isTry", ch.isTry));
                }
                for (Map.Entry<Course, List<Object>> e : byCourse.entrySet()) {
                    Course c = e.getKey();
                    list.add(m("courseId", c.courseId, "courseName", c.courseName, "coursePic", pic("course", c.courseId), "courseType", c.courseType,
                            "lecturerName", c.lecturerName, "recentUpdateCatalogueVoList", e.getValue()));
                }
                return page(list, r, "CourseRecentUpdateVo");
            }
            case "index/publicProductCategoryList": {
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.has("isPublic")) continue;
                    List<Object> cards = category(u, c.get("id").getAsInt());
                    list.add(m("id", c.get("id"), "categoryName", c.get("categoryName"), "total", cards.size(), "list", cards.subList(0, Math.min(3, cards.size()))));
                }
                return m("productCategoryVoList", list);
            }
            case "index/publicIndexProductVoPageList":
            case "index/indexProductVoPageList":
                return page(category(u, r.i("productCategoryId", -1)), r, "list");
            case "index/productList": {
                int type = r.i("type", 2);
                for (Product p : listed()) {
                    if (type == 1 ? p.productType == 1 : type == 2 ? p.hot == 1 : p.isFree == 0) list.add(card(u, p));
                }
                return page(list, r, "list");
            }
            case "index/productSearchPageList": {
                String kw = r.s("keywords") == null ? "" : r.s("keywords").trim().toLowerCase();
                for (Product p : listed()) {
                    StringBuilder text = new StringBuilder(p.productName);
                    for (int id : p.courses) text.append(' ').append(mCourses.get(id).courseName).append(' ').append(mCourses.get(id).lecturerName);
                    if (!kw.isEmpty() && text.toString().toLowerCase().contains(kw)) list.add(card(u, p));
                }
                return page(list, r, "list");
            }
        }
        throw new Fail("接口不存在");
    }

    /** Chapters that carry an update time, newest first. */
    private List<Chapter> updated() {
        List<Chapter> list = new ArrayList<>();
        for (Chapter ch : mChapters.values()) if (ch.updateTime != null) list.add(ch);
        list.sort((a, b) -> b.updateTime.compareTo(a.updateTime));
        return list;
    }

    private List<Object> category(User u, int id) {
        List<Object> list = new ArrayList<>();
        for (Product p : listed()) if (p.categoryId == id) list.add(card(u, p));
        return list;
    }

    /** The products that the lists show: those whose cards the app opens (IntentUtils.courseDetail opens productType 1 and 2). */
    private List<Product> listed() {
        List<Product> list = new ArrayList<>();
        for (Product p : mProducts.values()) if (p.productType == 1 || p.productType == 2) list.add(p);
        return list;
    }

    private Map<String, Object> card(User u, Product p) {
        Course c = mCourses.get(p.courses.get(0));
        int tries = 0;
        for (int id : p.courses) for (Chapter ch : mCourses.get(id).chapters) tries += ch.isTry;
        String category = "";
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == p.categoryId) category = e.getAsJsonObject().get("categoryName").getAsString();
        }
        return m("productId", p.productId, "productType", p.productType, "productName", p.productName, "productPic", pic("product", p.productId),
                "courseId", c.courseId, "courseType", c.courseType, "lecturerName", c.lecturerName, "courseCount", p.courses.size(),
                "updateCatalogue", "已更新" + c.chapters.size() + "节", "isFree", p.isFree, "paySatus", owns(u, p) ? 1 : 0,
                "tryStatus", tries > 0 ? 1 : 0, "price", p.price, "costPrice", p.costPrice, "courseTagName", p.courseTagName,
                "productCategoryId", p.categoryId, "categoryNames", category);
    }

    private boolean owns(User u, Product p) {
        if (u.owned.containsKey(p.productId)) return true;
        if (p.productType == 1) return false;
        for (int id : p.courses) if (!ownsCourse(u, mCourses.get(id))) return false;
        return true;
    }

    private boolean ownsCourse(User u, Course c) {
        for (int id : u.owned.keySet()) if (mProducts.get(id).courses.contains(c.courseId)) return true;
        return false;
    }

    private boolean access(User u, Course c) { return c.product.isFree == 0 || ownsCourse(u, c); }

    /** catalogueStatus: 0 free, 1 paid trial, 2 paid locked, 3 paid and bought. */
    private int status(User u, Chapter ch) {
        return ch.course.product.isFree == 0 ? 0 : ownsCourse(u, ch.course) ? 3 : ch.isTry == 1 ? 1 : 2;
    }

    private Chapter chapter(int id) {
        Chapter ch = mChapters.get(id);
        if (ch == null) throw new Fail("课件不存在");
        return ch;
    }

    private Course course(Req r) {
        Course c = mCourses.get(r.i("courseId", -1));
        Product p = mProducts.get(r.i("productId", -1));
        if (c == null && p != null) c = mCourses.get(p.courses.get(0));
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    private Map<String, Object> chapter(User u, Chapter ch) {
        Course c = ch.course;
        Product p = c.product;
        int st = status(u, ch);
        int[] pr = u.progress.get(ch.id);
        Task t = u.tasks.get(ch.id);
        int taskStatus = ch.subjects.isEmpty() ? 0 : !access(u, c) ? 4 : t == null || !t.handedIn ? 1 : t.status == 2 ? 2 : 3;
        String media = mBase + "media/" + ch.id;
        List<Object> videos = new ArrayList<>();
        if (c.courseType != 1 && st != 2) {
            videos.add(m("typeName", "标清", "videoUrl", media + (st == 1 ? "_try.mp4" : "_sd.mp4"), "videoSize", mb(ch.playTime * 0.05)));
            if (st != 1) videos.add(m("typeName", "高清", "videoUrl", media + "_hd.mp4", "videoSize", mb(ch.playTime * 0.1)));
        }
        return m("courseCatalogueId", ch.id, "catalogueName", ch.name, "listId", ch.listId, "playTime", ch.playTime, "isTry", ch.isTry,
                "isFree", p.isFree, "catalogueStatus", st, "courseId", c.courseId, "courseName", c.courseName, "courseType", c.courseType,
                "coursePic", pic("course", c.courseId), "lecturerName", c.lecturerName, "productId", p.productId, "productType", p.productType,
                "productName", p.productName, "lastListenTime", pr == null ? 0 : pr[0], "isHearOut", pr != null && pr[1] >= 100 ? 1 : 0,
                "catalogueListenProgress", pr == null ? "" : pr[1] >= 100 ? "已完成" : "完成" + pr[1] + "%", "isEvaluate", pr != null && pr[2] == 1,
                "taskStatus", taskStatus, "score", taskStatus == 3 ? num(t.total) + "分" : "",
                "isDraft", t != null && !t.handedIn && (t.draft != null || !t.answers.isEmpty()),
                "playAddress", st == 2 ? "" : c.courseType == 1 ? media + ".mp3" : media + (st == 1 ? "_try.mp4" : "_sd.mp4"),
                "tryAddress", st == 1 && c.courseType != 1 ? media + "_try.mp4" : "", "size", mb(ch.playTime * 0.016), "playAddressVoList", videos);
    }

    private List<Object> groups(User u, Course c) {
        List<Object> list = new ArrayList<>();
        for (Group g : c.groups) {
            List<Object> chapters = new ArrayList<>();
            for (Chapter ch : g.chapters) chapters.add(chapter(u, ch));
            list.add(m("parentCatalogueId", g.id, "parentCatalogueName", g.name, "courseCatalogueChildrenList", chapters));
        }
        return list;
    }

    /** The product and course fields that the detail, player, catalogue and download screens read. */
    private Map<String, Object> head(User u, Course c) {
        Product p = c.product;
        return m("productId", p.productId, "productType", p.productType, "productName", p.productName, "productPic", pic("product", p.productId),
                "courseId", c.courseId, "courseName", c.courseName, "courseType", c.courseType, "coursePic", pic("course", c.courseId),
                "courseBanner", pic("course", c.courseId), "lecturerName", c.lecturerName, "headPortrait", pic("lecturer", c.courseId),
                "lecturerIntroduction", c.lecturerIntroduction, "courseIntroduction", c.courseIntroduction, "isFree", p.isFree,
                "isPayProduct", ownsCourse(u, c), "courseStatus", p.courseStatus, "price", p.price, "costPrice", p.costPrice,
                "updateCatalogue", String.valueOf(c.chapters.size()), "totalCatalogue", Math.max(c.totalCatalogue, c.chapters.size()),
                "geiLiProductShareUrl", mBase + "page/share.html?product=" + p.productId, "shareCoursePic", pic("course", c.courseId),
                "shareDescription", "我在学《" + c.courseName + "》，一起来听吧", "courseCatalogueChildrenCount", c.chapters.size());
    }

    /** The user's last chapter of the course, else the first (trial) one. */
    private Map<String, Object> last(User u, Course c, boolean player) {
        Integer id = u.lastChapter.get(c.courseId);
        boolean access = access(u, c);
        Chapter ch = id == null ? null : mChapters.get(id);
        for (Chapter x : c.chapters) if (ch == null && (access || x.isTry == 1)) ch = x;
        if (ch == null && !c.chapters.isEmpty()) ch = c.chapters.get(0);
        if (ch == null) return m("isListen", false, "isTryListen", false);
        Map<String, Object> m = chapter(u, ch);
        m.put("isListen", id != null || player && access);
        m.put("isTryListen", !access && ch.isTry == 1);
        m.put("parentId", ch.group.id);
        m.put("userId", u.userId);
        return m;
    }

    private Map<String, Object> excellent(Course c) {
        List<Object> list = new ArrayList<>(), pics = new ArrayList<>();
        for (Task t : excellentTasks(c.courseId)) {
            list.add(m("nickName", t.user.nickName, "userPic", t.user.userPic, "courseId", c.courseId, "userTaskId", t.id));
            pics.add(t.user.userPic);
        }
        return m("total", list.size(), "excellentUserDataVoList", list, "userPicList", pics);
    }

    private List<Task> excellentTasks(int courseId) {
        List<Task> list = new ArrayList<>();
        for (Task t : mTasks.values()) if (t.scoreStatus > 0 && t.ch.course.courseId == courseId) list.add(0, t);
        return list;
    }

    private Object course(String key, User u, Req r) {
        switch (key) {
            case "product/product-detail": {
                Product p = mProducts.get(r.i("productId", -1));
                Map<String, Object> bundle = new HashMap<>(); // a bundle's own fields go over its first course's: either screen finds what it reads
                if (p != null && p.productType == 1 && r.s("courseId") == null) {
                    List<Object> terms = new ArrayList<>();
                    for (int id : p.courses) {
                        Course c = mCourses.get(id);
                        terms.add(m("courseId", id, "productId", c.product.productId, "courseName", c.courseName, "coursePic", pic("course", id),
                                "lecturerName", c.lecturerName, "courseType", c.courseType, "updateCatalogue", "已更新" + c.chapters.size() + "节"));
                    }
                    bundle = m("productId", p.productId, "productType", 1, "productName", p.productName, "productPic", pic("product", p.productId),
                            "productIntroduction", p.productIntroduction, "price", p.price, "costPrice", p.costPrice, "isFree", p.isFree,
                            "isPayProduct", owns(u, p), "courseStatus", p.courseStatus, "isShowExcellent", false,
                            "geiLiProductShareUrl", mBase + "page/share.html?product=" + p.productId, "termSharePic", pic("product", p.productId),
                            "termShareDescription", "一起来学《" + p.productName + "》", "termCourseList", terms);
                }
                Course c = course(r);
                Map<String, Object> m = head(u, c);
                m.put("topExcellentUserTaskVo", excellent(c));
                m.put("isShowExcellent", !excellentTasks(c.courseId).isEmpty());
                m.put("courseLastListenRecordVo", last(u, c, false));
                m.put("courseCatalogueParentList", groups(u, c));
                m.putAll(bundle);
                return m("courseDetail", m);
            }
            case "product/productDetailIntroduce": {
                Course c = course(r);
                Map<String, Object> m = head(u, c);
                m.put("topExcellentUserTaskVo", excellent(c));
                m.put("isShowExcellent", !excellentTasks(c.courseId).isEmpty());
                return m("productIntroduceVo", m);
            }
            case "product/productDetailCatalogueItem": {
                Course c = course(r);
                List<Object> parents = new ArrayList<>();
                for (Group g : c.groups) parents.add(m("parentCatalogueId", g.id, "parentCatalogueName", g.name));
                return m("catalogueItemVo", m("updateCatalogue", String.valueOf(c.chapters.size()), "totalCatalogue", Math.max(c.totalCatalogue, c.chapters.size()),
                        "courseLastListenRecordVo", last(u, c, true), "catalogueParentItemVoList", parents));
            }
            case "product/productDetailCatalogueItemByParentId": {
                Course c = course(r);
                int parent = r.i("parentId", r.i("parentCatalogueId", -1));
                List<Object> list = new ArrayList<>();
                for (Chapter ch : c.chapters) if (parent == -1 || ch.group.id == parent) list.add(chapter(u, ch));
                return m("courseCatalogueChildrenList", list);
            }
            case "product/productDetailVideoPlayerInfo": {
                Course c = course(r);
                Map<String, Object> m = head(u, c);
                m.put("courseLastListenRecordVo", last(u, c, true));
                return m("videoPlayerInfoVo", m);
            }
            case "product/findCourseCatalogueChildrenVoNextAndPreList": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                List<Chapter> all = ch.course.chapters;
                int i = all.indexOf(ch);
                return m("currentCourseCatalogueChildrenVo", chapter(u, ch),
                        "nextCourseCatalogueChildrenVo", i + 1 < all.size() ? chapter(u, all.get(i + 1)) : null,
                        "preCourseCatalogueChildrenVo", i > 0 ? chapter(u, all.get(i - 1)) : null);
            }
            case "course/catalogueInfo": {
                Chapter ch = mChapters.get(r.i("courseCatalogueId", -1));
                if (ch == null) return m("catalogueInfoVo", m("notes", "", "courseware", "", "notesPercent", "", "isTry", 0, "isShowAll", 0));
                String img = "<p><img src=\"" + mBase + "img/ppt" + ch.id + "-";
                return m("catalogueInfoVo", m("notes", access(u, ch.course) ? ch.notes : "",
                        "notesPercent", ch.notes.substring(0, ch.notes.indexOf("</p>") + 4), "isTry", ch.isTry, "isShowAll", 0,
                        "courseware", access(u, ch.course) || ch.isTry == 1 ? img + "1.png\"/></p>" + img + "2.png\"/></p>" : ""));
            }
            case "course/catalogue-detail": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                return m("courseCatalogueDetail", m("productCourseLecturerInfoVo", head(u, ch.course), "courseCatalogueParentList", groups(u, ch.course)));
            }
            case "course/courseDownload": {
                Course c = course(r);
                List<Object> list = new ArrayList<>();
                for (Chapter ch : c.chapters) list.add(chapter(u, ch));
                Map<String, Object> m = head(u, c);
                m.put("sharpness", c.courseType == 1 ? new ArrayList<>() : Arrays.asList("标清", "高清"));
                return m("downloadCourseVo", m, "courseCatalogueChildrenPageInfo", page(list, r, "list"));
            }
            case "course/catalogueListen/save": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                int[] pr = u.progress.get(ch.id);
                if (pr == null) u.progress.put(ch.id, pr = new int[3]);
                pr[0] = Math.max(0, r.i("lastTime", 0));
                pr[1] = Math.min(100, Math.max(pr[1], r.i("percent", 1)));
                int course = ch.course.courseId;
                u.lastChapter.put(course, ch.id);
                u.studied.put(course, now());
                long[] h = u.history.get(course);
                u.history.put(course, new long[]{h == null ? mNextId++ : h[0], now()});
                String today = day(now());
                Integer sum = u.daily.get(today);
                u.daily.put(today, (sum == null ? 0 : sum) + Math.max(0, r.i("thisListenTime", 0)));
                return null;
            }
            case "course/catalogueEvaluate/save": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                int star = r.i("star", 0);
                if (star < 1 || star > 5) throw new Fail("请选择评分");
                int[] pr = u.progress.get(ch.id);
                if (pr == null) u.progress.put(ch.id, pr = new int[3]);
                pr[2] = 1;
                return null;
            }
        }
        throw new Fail("接口不存在");
    }

    // ---- comments ----

    private Comment comment(int courseId, User user, String message, long time) {
        Comment c = new Comment();
        c.id = mNextId++;
        c.courseId = courseId;
        c.user = user;
        c.message = message;
        c.time = time;
        mComments.add(c);
        return c;
    }

    private Reply reply(Comment c, User user, User parentUser, int parentId, String content, long time) {
        Reply r = new Reply();
        r.id = mNextId++;
        r.comment = c;
        r.user = user;
        r.parentUser = parentUser;
        r.parentId = parentId;
        r.content = content;
        r.time = time;
        c.replies.add(0, r);
        return r;
    }

    private Comment liveComment(int id) {
        for (Comment c : mComments) if (c.id == id && !c.deleted) return c;
        return null;
    }

    private Map<String, Object> commentJson(User u, Comment c) {
        return m("courseMessageId", c.id, "userId", c.user.userId, "userPic", c.user.userPic, "nickName", c.user.nickName, "message", c.message,
                "praiseStatus", c.praisers.contains(u), "praiseCount", c.praisers.size(), "gmtCreate", fmt(c.time), "isRecommend", c.recommend,
                "replyCount", c.replies.size());
    }

    private Map<String, Object> replyJson(Reply r) {
        return m("id", r.id, "courseMessageId", r.comment.id, "userId", r.user.userId, "parentId", r.parentId, "nickName", r.user.nickName,
                "replyContent", r.content, "userPic", r.user.userPic, "parentUserId", r.parentUser.userId, "parentNickName", r.parentUser.nickName,
                "gmtCreate", fmt(r.time));
    }

    private Object comments(String key, User u, Req r) {
        Comment c = liveComment(r.i("courseMessageId", -1));
        switch (key) {
            case "course/getCourseMessageList": {
                List<Comment> found = new ArrayList<>();
                for (Comment x : mComments) if (!x.deleted && x.courseId == r.i("courseId", -1)) found.add(x);
                found.sort(Comparator.comparingInt((Comment x) -> -x.recommend).thenComparingLong(x -> -x.time));
                List<Object> list = new ArrayList<>();
                for (Comment x : found) {
                    Map<String, Object> m = commentJson(u, x);
                    List<Object> replies = new ArrayList<>();
                    for (Reply y : x.replies) replies.add(replyJson(y));
                    m.put("courseMessageReplyList", replies);
                    list.add(m);
                }
                return page(list, r, "courseMessageList");
            }
            case "course/course-message/save": {
                String message = r.need("message", "留言不能为空");
                if (!mCourses.containsKey(r.i("courseId", -1))) throw new Fail("课程不存在");
                comment(r.i("courseId", -1), u, message, now());
                return null;
            }
            case "course/course-message-reply/save": {
                if (c == null) return m("state", 2, "serviceMessage", "该留言已删除");
                String content = r.need("replyContent", "回复不能为空");
                User parent = c.user;
                for (User x : mUsers) if (x.userId == r.i("parentUserId", -1)) parent = x;
                reply(c, u, parent, r.i("parentId", 0), content, now());
                if (parent != u) msg(parent, 2, c.id, c.courseId, u, "留言回复", content);
                return m("state", 1, "serviceMessage", "回复成功");
            }
            case "course/course-message-praise/save":
                if (c == null) throw new Fail("该留言已删除");
                if (!c.praisers.contains(u)) {
                    c.praisers.add(u);
                    if (c.user != u) msg(c.user, 1, c.id, c.courseId, u, "留言点赞", c.message);
                }
                return null;
            case "course/course-message-praise/page": {
                List<Object> list = new ArrayList<>();
                if (c != null) for (User x : c.praisers) list.add(0, m("praiseUserId", x.userId, "nickName", x.nickName, "userPic", x.userPic));
                return page(list, r, "list");
            }
            case "course/course-message/detail": {
                List<Object> replies = new ArrayList<>(), praises = new ArrayList<>();
                if (c == null) return m("state", 2, "serviceMessage", "该留言已删除", "replyPageInfo", page(replies, r, "list"), "courseMessagePraiseVoList", praises);
                for (Reply y : c.replies) replies.add(replyJson(y));
                for (User x : c.praisers) praises.add(m("praiseUserId", x.userId, "nickName", x.nickName, "userPic", x.userPic));
                return m("state", 1, "serviceMessage", "", "courseMessageVo", commentJson(u, c), "replyPageInfo", page(replies, r, "list"),
                        "courseMessagePraiseVoList", praises);
            }
            case "course/deleteCourseMessage":
                if (c == null) throw new Fail("该留言已删除");
                if (c.user != u) throw new Fail("只能删除自己的留言");
                c.deleted = true;
                return null;
            case "course/deleteCourseMessageReply":
                for (Comment x : mComments) {
                    for (Reply y : x.replies) {
                        if (y.id != r.i("courseMessageReplyId", -1)) continue;
                        if (y.user != u) throw new Fail("只能删除自己的回复");
                        x.replies.remove(y);
                        return null;
                    }
                }
                throw new Fail("该回复已删除");
        }
        throw new Fail("接口不存在");
    }

    private void msg(User to, int type, int dataId, int secondId, User from, String title, String content) {
        Msg m = new Msg();
        m.to = to;
        m.json = m("id", mNextId++, "type", type, "typeDataId", dataId, "typeDataSecondId", secondId, "isRead", 0, "addTime", fmt(now()),
                "sendNickName", from == null ? "" : from.nickName,
                "userPic", from == null ? "" : from.userPic, "messageTitle", title, "messageContent", content);
        mMessages.add(m);
    }

    // ---- homework ----

    private Task task(User u, Chapter ch) {
        Task t = u.tasks.get(ch.id);
        if (t == null) {
            t = new Task();
            t.id = mNextId++;
            t.user = u;
            t.ch = ch;
            t.time = now();
            u.tasks.put(ch.id, t);
            mTasks.put(t.id, t);
        }
        return t;
    }

    private void handIn(Task t) {
        int wrong = 0;
        boolean subjective = false;
        t.total = 0;
        for (Subject s : t.ch.subjects) {
            if (s.type == 3) subjective = true;
            else if (norm(s.optionAnswer).equals(norm(t.answers.get(s.subjectId)))) t.total += s.subjectScore;
            else wrong++;
        }
        t.handedIn = true;
        t.status = subjective ? 2 : 3;
        t.comment = subjective ? "" : wrong == 0 ? "全部正确，真棒！" : "答错" + wrong + "题，再接再厉！";
    }

    private static String norm(String answer) {
        if (answer == null) return "";
        String[] parts = answer.replace(" ", "").split(",");
        Arrays.sort(parts);
        return String.join(",", parts);
    }

    private List<Object> subjects(Chapter ch) {
        List<Object> list = new ArrayList<>();
        for (Subject s : ch.subjects) {
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < s.options.size(); i++) {
                String name = String.valueOf((char) ('A' + i));
                options.add(m("optionName", name, "optionContent", s.options.get(i),
                        "isAnswer", Arrays.asList(s.optionAnswer.split(",")).contains(name) ? 1 : 0));
            }
            list.add(m("subjectId", s.subjectId, "type", s.type, "subject", s.subject, "optionAnswer", s.optionAnswer, "referenceAnswer", s.referenceAnswer,
                    "subjectScore", s.subjectScore, "subjectOptionList", options));
        }
        return list;
    }

    private Object homework(String key, User u, Req r) {
        switch (key) {
            case "subject/catalogue-subject/list": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                Task t = u.tasks.get(ch.id);
                List<Object> answers = new ArrayList<>();
                Object draft = null;
                if (t != null) {
                    for (Subject s : ch.subjects) if (t.answers.containsKey(s.subjectId)) answers.add(m("subjectId", s.subjectId, "answer", t.answers.get(s.subjectId)));
                    if (t.draft != null) draft = m("subjectId", t.draftSubject, "answer", t.draft);
                }
                return m("subjectVoList", subjects(ch), "userSubjectAnswerVoList", answers, "draftUserSubjectAnswerVo", draft);
            }
            case "user-task/save": {
                Chapter ch = chapter(r.i("courseCatalogueId", -1));
                Subject s = null;
                for (Subject x : ch.subjects) if (x.subjectId == r.i("subjectId", -1)) s = x;
                if (s == null) throw new Fail("题目不存在");
                if (!access(u, ch.course)) throw new Fail("暂时没有权限，请购买后重试");
                Task t = task(u, ch);
                if (t.handedIn) throw new Fail("作业已提交，不能修改");
                t.answers.put(s.subjectId, r.need("answer", "请填写答案"));
                t.draft = null;
                t.time = now();
                if (r.i("isHandIn", 0) == 1) handIn(t);
                return m("comment", t.comment);
            }
            case "user-task/draft": {
                Task t = task(u, chapter(r.i("courseCatalogueId", -1)));
                String answer = r.s("answer");
                t.draft = answer == null || answer.isEmpty() ? null : answer;
                t.draftSubject = r.i("subjectId", -1);
                t.time = now();
                return null;
            }
            case "user-task/delete-all":
                for (Task t : u.tasks.values()) mTasks.remove(t.id);
                u.tasks.clear();
                return null;
            case "user-task/findUserTaskByUserId": {
                List<Task> tasks = new ArrayList<>(u.tasks.values());
                tasks.sort(Comparator.comparingLong(t -> -t.time));
                List<Object> list = new ArrayList<>();
                for (Task t : tasks) {
                    if (!t.handedIn && t.draft == null && t.answers.isEmpty()) continue;
                    list.add(m("status", t.handedIn ? t.status : 1, "showScore", num(t.total), "courseName", t.ch.course.courseName,
                            "catalogueName", t.ch.name, "addTime", fmt(t.time), "courseCatalogueId", t.ch.id,
                            "productType", t.ch.course.product.productType, "productId", t.ch.course.product.productId));
                }
                return page(list, r, "list");
            }
            case "user-task/findUserTaskDetailByCourseCatalogueId": {
                Task t = u.tasks.get(r.i("courseCatalogueId", -1));
                if (t == null) throw new Fail("暂无作业记录");
                List<Object> answers = new ArrayList<>();
                for (Subject s : t.ch.subjects) {
                    answers.add(m("answer", String.valueOf(t.answers.getOrDefault(s.subjectId, ""))));
                }
                Course c = t.ch.course;
                return m("status", t.handedIn ? t.status : 1, "subjectList", subjects(t.ch), "userSubjectList", answers,
                        "userTask", m("courseCatalogueId", t.ch.id, "courseName", c.courseName, "lecturerName", c.lecturerName, "catalogueName", t.ch.name,
                                "gmtModified", fmt(t.time), "isScore", t.handedIn && t.status != 2 ? 1 : 0, "showScore", num(t.total), "comment", t.comment));
            }
            case "user-task/excellent-task-page": {
                List<Object> list = new ArrayList<>();
                for (Task t : excellentTasks(r.i("courseId", -1))) {
                    String answer = t.answers.isEmpty() ? "" : t.answers.values().iterator().next();
                    for (Subject s : t.ch.subjects) if (s.type == 3 && t.answers.containsKey(s.subjectId)) answer = t.answers.get(s.subjectId);
                    list.add(m("userTaskId", t.id, "courseId", t.ch.course.courseId, "courseCatalogueId", t.ch.id, "userPic", t.user.userPic,
                            "nickName", t.user.nickName, "gmtModified", fmt(t.time), "catalogueName", t.ch.name, "answer", answer, "scoreStatus", t.scoreStatus));
                }
                return page(list, r, "list");
            }
            case "user-task/excellentTaskDetail": {
                Task t = mTasks.get(r.i("userTaskId", -1));
                if (t == null || t.scoreStatus == 0) throw new Fail("作业不存在");
                List<Object> answers = new ArrayList<>();
                for (Subject s : t.ch.subjects) answers.add(m("subject", s.subject, "answer", String.valueOf(t.answers.getOrDefault(s.subjectId, ""))));
                return m("excellentUserTaskDetailVo", m("nickName", t.user.nickName, "userPic", t.user.userPic,
                        "gmtModified", fmt(t.time), "catalogueName", t.ch.name, "courseCatalogueId", t.ch.id, "courseId", t.ch.course.courseId,
                        "courseType", t.ch.course.courseType, "productId", t.ch.course.product.productId, "canListen", status(u, t.ch) != 2,
                        "userSubjectList", answers));
            }
        }
        throw new Fail("接口不存在");
    }

    // ---- study records ----

    private Map<String, Object> studyRow(User u, Course c, long id) {
        Integer last = u.lastChapter.get(c.courseId);
        Chapter ch = last != null ? mChapters.get(last) : c.chapters.get(0);
        int done = 0;
        for (Chapter x : c.chapters) if (u.progress.containsKey(x.id) && u.progress.get(x.id)[1] >= 100) done++;
        int[] pr = u.progress.get(ch.id);
        return m("id", id, "courseId", c.courseId, "courseType", c.courseType, "courseName", c.courseName, "coursePic", pic("course", c.courseId),
                "lecturerName", c.lecturerName, "courseCatalogueId", ch.id, "catalogueName", ch.name, "lastListenTime", pr == null ? 0 : pr[0],
                "lastSum", done, "courseCatalogueSum", c.chapters.size(), "courseCatalogueProgress", done * 100 / c.chapters.size());
    }

    private Object study(String key, User u, Req r) {
        long today = parse(day(now()) + " 00:00:00"), week = today - 6 * DAY;
        List<Object> list = new ArrayList<>();
        switch (key) {
            case "last-listen-record/getUserListenRecordToDay":
            case "last-listen-record/getRecentlySevenDay":
            case "last-listen-record/getHistoryLaistListenRecordList": {
                List<Map.Entry<Integer, long[]>> rows = new ArrayList<>(u.history.entrySet());
                rows.sort(Comparator.comparingLong(e -> -e.getValue()[1]));
                for (Map.Entry<Integer, long[]> e : rows) {
                    long t = e.getValue()[1];
                    if (key.endsWith("ToDay") ? t >= today : key.endsWith("SevenDay") ? t >= week && t < today : t < week) {
                        list.add(studyRow(u, mCourses.get(e.getKey()), e.getValue()[0]));
                    }
                }
                return key.endsWith("List") ? page(list, r, "laistListenRecordList") : m("total", list.size(), "laistListenRecordList", list);
            }
            case "last-listen-record/deleteLaistListenRecord":
                for (JsonElement id : r.b.has("lastListenRecordIds") ? r.b.getAsJsonArray("lastListenRecordIds") : new JsonArray()) {
                    u.history.values().removeIf(h -> h[0] == (long) id.getAsDouble());
                }
                return null;
            case "last-listen-record/getListenHomeInfo": {
                int week7 = 0;
                for (int i = 0; i < 7; i++) week7 += seconds(u, today - i * DAY);
                return m("listenHomeIn", m("toDayLongTime", seconds(u, today), "weekLongTime", week7, "ranking", 1));
            }
            case "last-listen-record/getListenRecordDateList":
                for (int i = 0; i < 7; i++) list.add(m("listenDate", day(today - i * DAY), "longTime", String.valueOf(seconds(u, today - i * DAY))));
                return m("listenRecordDateList", list);
            case "last-listen-record/getListenRecordList": {
                Map<Integer, Long> open = new LinkedHashMap<>();
                for (Map.Entry<Integer, Long> e : u.owned.entrySet()) for (int id : mProducts.get(e.getKey()).courses) open.putIfAbsent(id, e.getValue());
                for (Map.Entry<Integer, Long> e : u.studied.entrySet()) open.putIfAbsent(e.getKey(), e.getValue());
                List<Integer> ids = new ArrayList<>(open.keySet());
                boolean recent = r.i("orderByType", 1) == 2;
                ids.sort(Comparator.comparingLong(id -> -(recent && u.studied.containsKey(id) ? u.studied.get(id) + 1000 * DAY : open.get(id))));
                for (int id : ids) list.add(studyRow(u, mCourses.get(id), id));
                return page(list, r, "lastListenRecordList");
            }
        }
        throw new Fail("接口不存在");
    }

    private int seconds(User u, long time) {
        Integer s = u.daily.get(day(time));
        return s == null ? 0 : s;
    }

    // ---- orders and coupons ----

    /** Coupon tab: 0 unused, 2 frozen, 1 used, 99 expired. */
    private int couponTab(Coupon c) {
        return c.state == 0 && day(now()).compareTo(c.t.get("expireDate").getAsString()) > 0 ? 99 : c.state;
    }

    private double discount(Coupon c, double amount) {
        if (c == null || couponTab(c) != 0 || amount < c.t.get("conditions").getAsDouble()) return 0;
        double d = c.t.get("disciunts").getAsDouble();
        return round(c.t.get("disciuntsType").getAsInt() == 1 ? d : amount * (1 - d));
    }

    private List<Object[]> items(JsonElement list) {
        List<Object[]> items = new ArrayList<>();
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Product p = mProducts.get((int) o.get("productId").getAsDouble());
            if (p == null) throw new Fail("商品不存在");
            items.add(new Object[]{p, o.has("quantity") ? (int) o.get("quantity").getAsDouble() : 1});
        }
        if (items.isEmpty()) throw new Fail("请选择商品");
        return items;
    }

    /** {order amount, original amount, quantity} of the items. */
    private static double[] sums(List<Object[]> items) {
        double[] sums = new double[3];
        for (Object[] it : items) {
            Product p = (Product) it[0];
            int n = (Integer) it[1];
            sums[0] = round(sums[0] + p.price * n);
            sums[1] = round(sums[1] + Math.max(p.costPrice, p.price) * n);
            sums[2] += n;
        }
        return sums;
    }

    private Order order(User u, String no) {
        for (Order o : mOrders) {
            if (o.no.equals(no) && (u == null || o.user == u) && !o.deleted) {
                if (o.status == 0 && o.expire < now()) cancel(o);
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private void cancel(Order o) {
        o.status = 2;
        o.modified = Math.min(now(), o.expire);
        if (o.coupon != null) o.coupon.state = 0;
    }

    private Map<String, Object> orderJson(Order o) {
        List<Object> products = new ArrayList<>();
        for (Object[] it : o.items) {
            Product p = (Product) it[0];
            products.add(m("productId", p.productId, "productName", p.productName, "productPic", pic("product", p.productId),
                    "price", p.price, "quantity", it[1], "productType", p.productType));
        }
        return m("orderNo", o.no, "orderStatus", o.status, "orderType", o.type, "channel", o.channel, "productAmount", o.productAmount,
                "orderAmount", o.orderAmount, "payAmount", o.payAmount, "couponNo", o.coupon == null ? "" : o.coupon.no,
                "expireTime", fmt(o.expire), "gmtCreate", fmt(o.created), "gmtModified", o.modified == 0 ? "" : fmt(o.modified), "orderProductList", products);
    }

    private Object orders(String key, User u, Req r) {
        List<Object> list = new ArrayList<>();
        switch (key) {
            case "orders/updateShoppingCart": {
                List<Object[]> items = items(r.b.get("buyProductVoList"));
                u.cartType = r.i("orderType", 1);
                double[] sums = sums(items);
                double amount = sums[0], best = 0;
                for (Object[] it : items) {
                    Product p = (Product) it[0];
                    list.add(m("productId", p.productId, "productName", p.productName, "productPic", pic("product", p.productId), "price", p.price,
                            "costPrice", p.costPrice, "quantity", it[1], "isMainCourse", true));
                }
                String bestNo = "";
                List<Object> coupons = new ArrayList<>();
                for (Coupon c : u.coupons) {
                    if (couponTab(c) != 0) continue;
                    double d = discount(c, amount);
                    if (d > best) {
                        best = d;
                        bestNo = c.no;
                    }
                    coupons.add(d > 0 ? 0 : coupons.size(), m("couponNo", c.no, "couponName", c.t.get("couponName"), "conditionsType", 1,
                            "conditions", c.t.get("conditions"), "disciuntsType", c.t.get("disciuntsType"), "disciunts", c.t.get("disciunts"),
                            "orderDisciunts", d, "validTime", c.t.get("validTime"), "couponScope", c.t.get("couponScope"), "useState", d > 0 ? 1 : 0, "isSelect", false));
                }
                return m("orderType", u.cartType, "productQuantity", (int) sums[2], "shoppingCartProductVoList", list, "productAmount", sums[1],
                        "orderAmount", amount, "couponNo", bestNo, "couponDisciunts", best, "payAmount", round(Math.max(0, amount - best)), "userCouponVoList", coupons);
            }
            case "orders/product/unified": {
                Order o = new Order();
                o.items = items(r.b.get("buyProductVoList"));
                o.type = u.cartType == 0 ? 1 : u.cartType;
                for (Object[] it : o.items) if (o.type == 1 && owns(u, (Product) it[0])) return m("orderNo", "", "isBoughtProduct", true, "expireTime", "");
                double[] sums = sums(o.items);
                o.orderAmount = sums[0];
                o.productAmount = sums[1];
                String couponNo = r.s("couponNo");
                if (couponNo != null && !couponNo.isEmpty()) {
                    for (Coupon c : u.coupons) if (c.no.equals(couponNo)) o.coupon = c;
                    o.couponAmount = discount(o.coupon, o.orderAmount);
                    if (o.couponAmount == 0) throw new Fail("优惠券不可用");
                    o.coupon.state = 2;
                }
                o.payAmount = round(Math.max(0, o.orderAmount - o.couponAmount));
                o.user = u;
                o.created = now();
                o.expire = o.created + 30 * MINUTE;
                o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + mNextId++;
                mOrders.add(0, o);
                return m("orderNo", o.no, "isBoughtProduct", false, "expireTime", fmt(o.expire));
            }
            case "pay/order": {
                Order o = order(u, r.s("orderNo"));
                if (o.status != 0) throw new Fail(o.status == 1 ? "订单已支付" : "订单已取消，请重新下单");
                o.channel = r.need("channel", "请选择支付方式");
                Product p = (Product) o.items.get(0)[0];
                Map<String, Object> credential = m("object", "credential");
                credential.put(o.channel.startsWith("wx") ? "wx" : "alipay", o.channel.startsWith("wx")
                        ? m("appId", "wx_stub", "partnerId", "stub", "prepayId", "wx" + o.no, "nonceStr", UUID.randomUUID().toString().substring(0, 8),
                        "timeStamp", String.valueOf(now() / 1000), "packageValue", "Sign=WXPay", "sign", "stub")
                        : m("orderInfo", "out_trade_no=" + o.no + "&total_amount=" + o.payAmount));
                return m("charge", m("id", "ch_" + o.no, "object", "charge", "created", (int) (o.created / 1000), "livemode", false, "paid", false,
                        "app", "app_stub", "channel", o.channel, "orderNo", o.no, "amount", (int) Math.round(o.payAmount * 100), "currency", "cny",
                        "subject", p.productName, "body", p.productName, "timeExpire", (int) (o.expire / 1000), "credential", credential));
            }
            case "orders/getUserOrderList": {
                int status = r.i("orderStatus", -1);
                for (Order o : new ArrayList<>(mOrders)) {
                    if (o.user != u || o.deleted) continue;
                    order(u, o.no);
                    if (status == -1 || o.status == status) list.add(orderJson(o));
                }
                return page(list, r, "orderList");
            }
            case "orders/getUserOrderInfo": {
                Order o = order(u, r.s("orderNo"));
                return m("couponAmount", o.couponAmount, "marketingCampaignAmount", 0, "orderInfo", orderJson(o));
            }
            case "orders/cancellationOrder": {
                Order o = order(u, r.s("orderNo"));
                if (o.status == 1) throw new Fail("订单已支付，无法取消");
                if (o.status == 0) cancel(o);
                return null;
            }
            case "orders/deleteOrder": {
                Order o = order(u, r.s("orderNo"));
                if (o.status != 2) throw new Fail("该订单不能删除");
                o.deleted = true;
                return null;
            }
            case "coupon/get-coupon-list":
                for (Coupon c : u.coupons) {
                    if (couponTab(c) != r.i("status", 0)) continue;
                    list.add(m("couponNo", c.no, "couponName", c.t.get("couponName"), "conditions", num(c.t.get("conditions").getAsDouble()),
                            "disciuntsType", c.t.get("disciuntsType"), "disciunts", c.t.get("disciunts"), "validTime", c.t.get("validTime"), "couponScope", c.t.get("couponScope")));
                }
                return page(list, r, "userCouponList");
        }
        throw new Fail("接口不存在");
    }

    // ---- helpers ----

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> page(List<?> all, Req r, String key) {
        int size = Math.max(1, r.i("pageSize", 20)), from = Math.max(0, (r.i("current", 1) - 1) * size);
        return m("total", all.size(), key, new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    private String pic(String kind, int id) { return mBase + "img/" + kind + id + ".png"; }

    private static long now() { return System.currentTimeMillis(); }

    private static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    private static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }

    private static double mb(double v) { return Math.round(v * 10) / 10.0; }

    /** 85.0 -> "85", 85.5 -> "85.5". */
    private static String num(double v) { return v == (long) v ? String.valueOf((long) v) : String.valueOf(v); }

    // ---- files: images, audio, video, pages ----

    private synchronized byte[] file(String path) throws IOException {
        if (mUploads.containsKey(path)) return mUploads.get(path);
        if (path.endsWith(".png")) return png(0x404040 + (path.hashCode() & 0x7f7f7f));
        if (path.endsWith(".html")) return ("<html><body><h3>给栗同学</h3><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (path.endsWith(".mp3")) {
            for (int i = 0; i < 20; i++) { // MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono: silence
                out.write(new byte[]{(byte) 0xff, (byte) 0xfb, (byte) 0x90, (byte) 0xc4});
                out.write(new byte[413]);
            }
        } else { // an MP4 file type box and an empty media data box; also the update's "APK"
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
            out.write(new byte[]{0, 0, 4, 8, 'm', 'd', 'a', 't'});
            out.write(new byte[1024]);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG in one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
