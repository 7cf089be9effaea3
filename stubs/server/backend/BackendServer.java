// Stand-in for the app's backend (ApiService.HOST), which can't be had here: an in-memory
// HTTP server answering every endpoint the app calls (see the class comment below).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import backend.Http.Req;
import backend.Http.Upload;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (ApiService.HOST), which can't be had here: a small working
 * replacement on the JDK's HttpServer and Gson, with all state in memory. Every endpoint the app
 * calls lives under /api/ (paths case-insensitive; query and form-urlencoded parameters merged;
 * multipart for index/uploads and person/modify) and answers HTTP 200 with {code,msg,data}, code
 * 2000 on success and 4000 with a Chinese msg on a refused request. The token travels in the
 * Authorization header (or a form field "Authorization"/"token"); an endpoint that needs a user
 * answers code 4001 "token验证错误" without a known one. auth/sendMsg stands in for the SMS gateway:
 * the code is printed as "[sms] mobile code" and kept for {@link #codeFor}. Uploaded files, the
 * customer-service images (plain generated PNGs) and the share pages are served back by GET under
 * /api/uploads/, /api/static/ and /api/share/. POST /api/desk/review is the backend's own review
 * desk (the app never calls it). Labels, the seed user and posts, hotlines and texts come from
 * seed.json beside this class.
 */
public class BackendServer {

    private static final int OK = 2000;
    private static final int FAIL = 4000;
    private static final int BAD_TOKEN = 4001;
    private static final int NO_ROUTE = 4004;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern EXT = Pattern.compile("\\.(png|jpe?g|gif|webp)$");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Random random = new SecureRandom();
    private JsonObject seed;

    private final Map<Integer, Label> labels = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    private int userIds;
    private int postIds;
    private int recordIds;
    private int noticeIds;

    private static final class Label {
        int id;
        int module;
        String name;
        boolean subscribed;
        boolean fixed;
    }

    private static final class User {
        int id;
        String mobile = "";
        String password = "";
        String openid = "";
        String nickname;
        String avatar;
        final Map<Integer, List<Integer>> myLabels = new HashMap<>();
    }

    private static final class Post {
        int id;
        int userId;
        int module;
        int cateId;
        String address;
        List<String> pic;
        String title;
        String content;
        int status;
        String reason = "";
        String time;
        int isTop;
    }

    /** A user's record on a post: type 1 comment, 2 favourite, 3 share, 4 like (person/myArticle numbering). */
    private static final class Record {
        int id;
        int type;
        int userId;
        int postId;
        int ownerId;
        int cateId;
        String content = "";
        String time;
    }

    private static final class Notice {
        int id;
        int userId;
        String content;
        String time;
    }

    private static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        loadSeed();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile (the SMS gateway stand-in), or null. */
    public synchronized String codeFor(String mobile) {
        return sent.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.base());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private synchronized void loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found beside " + BackendServer.class.getName());
            }
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("labels").entrySet()) {
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                Label l = new Label();
                l.id = o.get("id").getAsInt();
                l.module = Integer.parseInt(e.getKey());
                l.name = o.get("name").getAsString();
                l.subscribed = o.has("subscribed") && o.get("subscribed").getAsBoolean();
                l.fixed = o.has("fixed") && o.get("fixed").getAsBoolean();
                labels.put(l.id, l);
            }
        }
        for (JsonElement el : seed.getAsJsonArray("images")) {
            images.add(el.getAsString());
        }
        for (JsonElement el : seed.getAsJsonArray("users")) {
            JsonObject o = el.getAsJsonObject();
            User u = newUser(o.get("mobile").getAsString());
            u.password = o.get("password").getAsString();
            u.nickname = o.get("nickname").getAsString();
        }
        for (JsonElement el : seed.getAsJsonArray("posts")) {
            JsonObject o = el.getAsJsonObject();
            Post p = new Post();
            p.id = ++postIds;
            p.userId = byMobile(o.get("user").getAsString()).id;
            p.module = o.get("module").getAsInt();
            p.cateId = o.get("cate_id").getAsInt();
            p.address = o.get("address").getAsString();
            p.title = o.get("title").getAsString();
            p.content = o.get("content").getAsString();
            p.pic = new ArrayList<>();
            for (JsonElement pic : o.getAsJsonArray("pic")) {
                p.pic.add(url(pic.getAsString()));
            }
            p.isTop = o.has("is_top") ? o.get("is_top").getAsInt() : 0;
            p.status = 1;
            p.time = format(System.currentTimeMillis() - o.get("hours_ago").getAsLong() * 3600000L);
            posts.put(p.id, p);
        }
    }

    private String text(String key) {
        return seed.get(key).getAsString();
    }

    private List<String> texts(String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement el : seed.getAsJsonArray(key)) {
            list.add(el.getAsString());
        }
        return list;
    }

    private String url(String path) {
        return path.startsWith("http") ? path : base() + path;
    }

    // ---------------------------------------------------------------- http

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.toLowerCase(Locale.ROOT).startsWith("/api/")) {
                Http.send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = path.substring(5);
            while (rel.endsWith("/")) {
                rel = rel.substring(0, rel.length() - 1);
            }
            String route = rel.toLowerCase(Locale.ROOT);
            if (route.startsWith("uploads/") || route.startsWith("static/") || route.startsWith("share/")) {
                serve(ex, route.substring(0, route.indexOf('/')), rel.substring(route.indexOf('/') + 1));
                return;
            }
            Req r = Http.parse(ex);
            Map<String, Object> out = new LinkedHashMap<>();
            try {
                Reply reply;
                synchronized (this) {
                    reply = call(route, r);
                }
                out.put("code", OK);
                out.put("msg", reply.msg);
                out.put("data", reply.data);
            } catch (ApiError e) {
                out.put("code", e.code);
                out.put("msg", e.getMessage());
                out.put("data", null);
            }
            Http.send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            Http.send(ex, 500, "text/plain; charset=utf-8", "Server Error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex, String dir, String name) throws IOException {
        byte[] body;
        String type;
        synchronized (this) {
            if (dir.equals("uploads")) {
                body = files.get(name);
                type = Http.mime(name);
            } else if (dir.equals("static")) {
                body = images.contains(name) ? png(name) : null;
                type = "image/png";
            } else {
                body = sharePage(name);
                type = "text/html; charset=utf-8";
            }
        }
        if (body == null) {
            Http.send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            Http.send(ex, 200, type, body);
        }
    }

    private byte[] png(String name) throws IOException {
        byte[] png = files.get("static/" + name);
        if (png == null) {
            png = Http.solidPng(name.hashCode());
            files.put("static/" + name, png);
        }
        return png;
    }

    private byte[] sharePage(String id) {
        Post p;
        try {
            p = posts.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
        if (p == null || p.status != 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(Http.esc(p.title)).append("</title></head><body><h2>").append(Http.esc(p.title))
                .append("</h2><p>").append(Http.esc(users.get(p.userId).nickname)).append(" ").append(p.time)
                .append("</p><p>").append(Http.esc(p.content)).append("</p>");
        for (String pic : p.pic) {
            sb.append("<img src=\"").append(Http.esc(pic)).append("\" style=\"max-width:100%\">");
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routes

    private Reply call(String route, Req r) {
        switch (route) {
            case "auth/sendmsg": return sendMsg(r);
            case "auth/register": return register(r);
            case "auth/login": return login(r);
            case "auth/retrievepass": return retrievePass(r);
            case "auth/wechatlogin": return socialLogin("wx:", r, r.s("nickname"), r.s("avatar"));
            case "auth/qqlogin": return socialLogin("qq:", r, "", "");
            case "auth/agreement": return ok("", text("agreement"));
            case "index/label": return label(r);
            case "index/addlabel": return addLabel(r);
            case "index/dellabel": return delLabel(r);
            case "index/index": return index(r);
            case "index/search": return search(r);
            case "index/uploads": return upload(r);
            case "index/artice": return page(r);
            case "article/post": return categories(r);
            case "article/releasepage": return ok("", map("write", seed.getAsJsonObject("hints").get(String.valueOf(module(r, "module"))).getAsString()));
            case "article/release": return release(r);
            case "article/editarticle": return editArticle(r);
            case "article/detail": return detail(r);
            case "article/review": return review(r);
            case "article/comment": return comment(r);
            case "article/praise": return praise(r);
            case "person/myinfo": return myInfo(r);
            case "person/modify": return modify(r);
            case "person/verifymobile": return verifyMobile(r);
            case "person/modifymobile": return modifyMobile(r);
            case "person/myrelease": return myRelease(r);
            case "person/withdraw": return withdraw(r);
            case "person/reissue": return reissue(r);
            case "person/nopass": return ok("", own(user(r), r).reason);
            case "person/myarticle": return myArticle(r);
            case "person/clear": return clear(r);
            case "person/notice": return notice(r);
            case "person/feedback": return feedback(r);
            case "person/service": return service();
            case "person/aboutus": return ok("", text("about_us"));
            case "desk/review": return deskReview(r);
            default: throw new ApiError(NO_ROUTE, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- auth

    private Reply sendMsg(Req r) {
        String mobile = mobile(r);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("[sms] " + mobile + " " + code);
        return ok("发送成功", null);
    }

    private Reply register(Req r) {
        String mobile = mobile(r);
        String password = need(r, "password", "请输入密码");
        if (!"1".equals(r.s("is_agree"))) {
            throw fail("请阅读并同意用户协议");
        }
        if (byMobile(mobile) != null) {
            throw fail("手机号已注册");
        }
        if (!password.equals(r.s("password_confirm").trim())) {
            throw fail("两次输入的密码不一致");
        }
        checkCode(mobile, r);
        newUser(mobile).password = password;
        return ok("注册成功", null);
    }

    private Reply login(Req r) {
        String mobile = mobile(r);
        User u = byMobile(mobile);
        if ("1".equals(r.s("type"))) {
            String password = need(r, "password", "请输入密码");
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!password.equals(u.password)) {
                throw fail("密码错误");
            }
        } else if ("2".equals(r.s("type"))) {
            checkCode(mobile, r);
            if (u == null) {
                u = newUser(mobile);
            }
        } else {
            throw fail("登录方式错误");
        }
        return ok("登录成功", token(u));
    }

    private Reply retrievePass(Req r) {
        String mobile = mobile(r);
        String password = need(r, "password", "请输入新密码");
        User u = byMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!password.equals(r.s("password_confirm").trim())) {
            throw fail("两次输入的密码不一致");
        }
        checkCode(mobile, r);
        u.password = password;
        return ok("密码重置成功", null);
    }

    /** WeChat and QQ: one account per openid (QQ's access_token is not checked here). */
    private Reply socialLogin(String prefix, Req r, String nickname, String avatar) {
        String openid = prefix + need(r, "openid", "缺少openid");
        User u = null;
        for (User each : users.values()) {
            if (each.openid.equals(openid)) {
                u = each;
            }
        }
        if (u == null) {
            u = newUser("");
            u.openid = openid;
            if (!nickname.trim().isEmpty()) {
                u.nickname = nickname.trim();
            }
            if (avatar.startsWith("http")) {
                u.avatar = avatar;
            }
        }
        return ok("登录成功", token(u));
    }

    private String mobile(Req r) {
        String mobile = need(r, "mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式错误");
        }
        return mobile;
    }

    /** Checks the code last sent to this mobile; a used code is spent. */
    private void checkCode(String mobile, Req r) {
        String code = need(r, "verify_code", "请输入验证码");
        if (!code.equals(codes.get(mobile))) {
            throw fail("验证码错误");
        }
        codes.remove(mobile);
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = ++userIds;
        u.mobile = mobile;
        u.nickname = mobile.isEmpty() ? "用户" + u.id : "用户" + mobile.substring(mobile.length() - 4);
        u.avatar = url(text("default_avatar"));
        users.put(u.id, u);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private String token(User u) {
        String token = hex(16);
        tokens.put(token, u);
        return token;
    }

    private String hex(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private User optionalUser(Req r) {
        return tokens.get(r.auth);
    }

    private User user(Req r) {
        User u = tokens.get(r.auth);
        if (u == null) {
            throw new ApiError(BAD_TOKEN, "token验证错误");
        }
        return u;
    }

    // ---------------------------------------------------------------- labels, feed, search

    private Reply label(Req r) {
        int module = module(r, "module");
        User u = optionalUser(r);
        List<Integer> mine = u == null ? defaults(module) : mine(u, module);
        List<Object> my = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        for (int id : mine) {
            Label l = labels.get(id);
            my.add(map("id", l.id, "name", l.name, "is_del", l.fixed ? 1 : 0));
        }
        for (Label l : labels.values()) {
            if (l.module == module && !mine.contains(l.id)) {
                rest.add(map("id", l.id, "name", l.name));
            }
        }
        return ok("", map("my_label", my, "labels", rest));
    }

    private Reply addLabel(Req r) {
        User u = user(r);
        Label l = label(r, module(r, "module"), "标签不存在");
        List<Integer> mine = mine(u, l.module);
        if (!mine.contains(l.id)) {
            mine.add(l.id);
        }
        return ok("订阅成功", null);
    }

    private Reply delLabel(Req r) {
        User u = user(r);
        Label l = label(r, module(r, "module"), "标签不存在");
        if (l.fixed) {
            throw fail("该标签不可删除");
        }
        mine(u, l.module).remove(Integer.valueOf(l.id));
        return ok("取消订阅成功", null);
    }

    private Label label(Req r, int module, String msg) {
        Label l = labels.get(r.i("cate_id", 0));
        if (l == null || l.module != module) {
            throw fail(msg);
        }
        return l;
    }

    private List<Integer> defaults(int module) {
        List<Integer> list = new ArrayList<>();
        for (Label l : labels.values()) {
            if (l.module == module && (l.subscribed || l.fixed)) {
                list.add(l.id);
            }
        }
        return list;
    }

    private List<Integer> mine(User u, int module) {
        List<Integer> list = u.myLabels.get(module);
        if (list == null) {
            list = defaults(module);
            u.myLabels.put(module, list);
        }
        return list;
    }

    private Reply categories(Req r) {
        int module = module(r, "module");
        List<Object> list = new ArrayList<>();
        for (Label l : labels.values()) {
            if (l.module == module) {
                list.add(map("id", l.id, "name", l.name));
            }
        }
        return ok("", list);
    }

    private Reply index(Req r) {
        int module = module(r, "module");
        int cate = r.i("cate_id", 0);
        String address = city(r.s("address"));
        List<Object> items = new ArrayList<>();
        for (Post p : feed(module)) {
            if ((cate == 0 || p.cateId == cate)
                    && (address.isEmpty() || p.address.isEmpty() || city(p.address).equals(address))) {
                items.add(item(p));
            }
        }
        return ok("", map("article", page(items, r)));
    }

    private Reply search(Req r) {
        int module = module(r, "module");
        String keywords = r.s("keywords").trim();
        List<Object> items = new ArrayList<>();
        for (Post p : feed(module)) {
            if (p.title.contains(keywords) || p.content.contains(keywords)) {
                items.add(item(p));
            }
        }
        return ok("", page(items, r));
    }

    private static String city(String address) {
        String a = address.trim();
        return a.endsWith("市") ? a.substring(0, a.length() - 1) : a;
    }

    /** Published posts of a module, pinned ones first, then newest first. */
    private List<Post> feed(int module) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.module == module && p.status == 1) {
                list.add(p);
            }
        }
        Collections.sort(list, (a, b) -> a.isTop != b.isTop ? b.isTop - a.isTop : b.id - a.id);
        return list;
    }

    private Map<String, Object> item(Post p) {
        User u = users.get(p.userId);
        return map("id", p.id, "title", p.title, "content", p.content, "pic", p.pic, "cate", cate(p.cateId),
                "user_name", u.nickname, "user_avatar", u.avatar, "create_time", p.time, "is_top", p.isTop);
    }

    private List<String> cate(int cateId) {
        Label l = labels.get(cateId);
        return l == null ? new ArrayList<String>() : Collections.singletonList(l.name);
    }

    private Reply page(Req r) {
        JsonElement html = seed.getAsJsonObject("pages").get(r.s("id").trim());
        if (html == null) {
            throw fail("页面不存在");
        }
        return ok("", html.getAsString());
    }

    // ---------------------------------------------------------------- posting

    private Reply upload(Req r) {
        user(r);
        Upload f = r.files.get("pic");
        if (f == null || f.bytes.length == 0) {
            throw fail("请选择图片");
        }
        return ok("上传成功", Collections.singletonList(store(f)));
    }

    private String store(Upload f) {
        Matcher m = EXT.matcher(f.name.toLowerCase(Locale.ROOT));
        String name = hex(8) + (m.find() ? m.group() : ".png");
        files.put(name, f.bytes);
        return base() + "uploads/" + name;
    }

    private Reply release(Req r) {
        User u = user(r);
        Post p = new Post();
        p.module = module(r, "module");
        fill(p, r);
        p.id = ++postIds;
        p.userId = u.id;
        p.time = now();
        posts.put(p.id, p);
        return ok("发布成功", null);
    }

    private Reply editArticle(Req r) {
        Post p = own(user(r), r);
        fill(p, r);
        return ok("编辑成功", null);
    }

    /** Checks and copies the editable fields; the post is published (status 1). */
    private void fill(Post p, Req r) {
        Label l = label(r, p.module, "请选择分类");
        String title = need(r, "title", "请输入标题");
        String content = need(r, "content", "请输入内容");
        List<String> pic = new ArrayList<>();
        for (String s : r.s("pic").split(",")) {
            if (!s.trim().isEmpty()) {
                pic.add(s.trim());
            }
        }
        p.cateId = l.id;
        p.address = r.s("address").trim();
        p.title = title;
        p.content = content;
        p.pic = pic;
        p.status = 1;
        p.reason = "";
    }

    // ---------------------------------------------------------------- article

    private Reply detail(Req r) {
        User u = optionalUser(r);
        Post p = visible(r, u);
        Map<String, Object> d = item(p);
        Label l = labels.get(p.cateId);
        d.put("cate_id", p.cateId);
        d.put("cate_name", l == null ? "" : l.name);
        d.put("address_name", p.address);
        d.put("is_praise", u != null && find(u, 4, p.id) != null ? 1 : 0);
        d.put("is_collect", u != null && find(u, 2, p.id) != null ? 1 : 0);
        d.put("share", base() + "share/" + p.id);
        return ok("", d);
    }

    private Reply review(Req r) {
        Post p = posts.get(r.i("article_id", 0));
        if (p == null) {
            throw fail("文章不存在");
        }
        List<Object> items = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record c = records.get(i);
            if (c.type == 1 && c.postId == p.id) {
                User u = users.get(c.userId);
                items.add(map("id", c.id, "content", c.content, "create_time", c.time,
                        "user_name", u.nickname, "user_avatar", u.avatar));
            }
        }
        return ok("", map("view", items.size(), "comment", page(items, r)));
    }

    private Reply comment(Req r) {
        User u = user(r);
        Post p = visible(r, u);
        String content = need(r, "content", "请输入评论内容");
        record(1, u, p).content = content;
        if (p.userId != u.id) {
            notice(p.userId, u.nickname + "评论了您的文章《" + p.title + "》：" + content);
        }
        return ok("评论成功", null);
    }

    /** type 1 toggles a like, 2 toggles a favourite, 3 records a share. */
    private Reply praise(Req r) {
        User u = user(r);
        Post p = visible(r, u);
        String type = r.s("type").trim();
        if (type.equals("3")) {
            Record old = find(u, 3, p.id);
            records.remove(old);
            record(3, u, p);
            return ok("分享成功", null);
        }
        int kind = type.equals("1") ? 4 : type.equals("2") ? 2 : 0;
        if (kind == 0) {
            throw fail("操作类型错误");
        }
        Record old = find(u, kind, p.id);
        if (old != null) {
            records.remove(old);
            return ok(kind == 4 ? "已取消点赞" : "已取消收藏", null);
        }
        record(kind, u, p);
        return ok(kind == 4 ? "点赞成功" : "收藏成功", null);
    }

    private Post visible(Req r, User u) {
        Post p = posts.get(r.i("article_id", 0));
        if (p == null || (p.status != 1 && (u == null || u.id != p.userId))) {
            throw fail("文章不存在");
        }
        return p;
    }

    private Post own(User u, Req r) {
        Post p = posts.get(r.i("article_id", 0));
        if (p == null || p.userId != u.id) {
            throw fail("文章不存在");
        }
        return p;
    }

    private Record find(User u, int type, int postId) {
        for (Record rec : records) {
            if (rec.type == type && rec.userId == u.id && rec.postId == postId) {
                return rec;
            }
        }
        return null;
    }

    private Record record(int type, User u, Post p) {
        Record rec = new Record();
        rec.id = ++recordIds;
        rec.type = type;
        rec.userId = u.id;
        rec.postId = p.id;
        rec.ownerId = p.userId;
        rec.cateId = p.cateId;
        rec.time = now();
        records.add(rec);
        return rec;
    }

    private void notice(int userId, String content) {
        Notice n = new Notice();
        n.id = ++noticeIds;
        n.userId = userId;
        n.content = content;
        n.time = now();
        notices.add(n);
    }

    // ---------------------------------------------------------------- person

    private Reply myInfo(Req r) {
        User u = user(r);
        return ok("", map("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile));
    }

    private Reply modify(Req r) {
        User u = user(r);
        String nickname = need(r, "nickname", "请输入昵称");
        Upload image = r.files.get("image");
        if (image != null && image.bytes.length > 0) {
            u.avatar = store(image);
        }
        u.nickname = nickname;
        return ok("保存成功", null);
    }

    private Reply verifyMobile(Req r) {
        User u = user(r);
        String mobile = mobile(r);
        if (!mobile.equals(u.mobile)) {
            throw fail("手机号与当前账号不一致");
        }
        checkCode(mobile, r);
        return ok("验证成功", null);
    }

    private Reply modifyMobile(Req r) {
        User u = user(r);
        String mobile = mobile(r);
        User other = byMobile(mobile);
        if (other != null && other != u) {
            throw fail("手机号已注册");
        }
        checkCode(mobile, r);
        u.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    private Reply myRelease(Req r) {
        User u = user(r);
        int module = module(r, "type");
        List<Object> items = new ArrayList<>();
        List<Post> list = new ArrayList<>(posts.values());
        Collections.reverse(list);
        for (Post p : list) {
            if (p.userId == u.id && p.module == module) {
                items.add(map("id", p.id, "title", p.title, "content", p.content, "pic", p.pic,
                        "cate", cate(p.cateId), "status", p.status, "create_time", p.time));
            }
        }
        return ok("", page(items, r));
    }

    private Reply withdraw(Req r) {
        Post p = own(user(r), r);
        String type = r.s("type").trim();
        if (type.equals("1")) {
            p.status = 3;
            return ok("撤回成功", null);
        }
        if (type.equals("2")) {
            posts.remove(p.id);
            return ok("删除成功", null);
        }
        throw fail("操作类型错误");
    }

    private Reply reissue(Req r) {
        Post p = own(user(r), r);
        p.status = 1;
        p.reason = "";
        return ok("重新发布成功", null);
    }

    private Reply myArticle(Req r) {
        User u = user(r);
        int type = recordType(r);
        List<Object> items = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record rec = records.get(i);
            if (rec.userId != u.id || rec.type != type) {
                continue;
            }
            Post p = posts.get(rec.postId);
            User owner = users.get(rec.ownerId);
            items.add(map("id", rec.id, "article_id", rec.postId, "content", rec.content, "create_time", rec.time,
                    "article", p == null ? null : map("title", p.title, "content", p.content, "pic", p.pic),
                    "user", map("user_name", owner.nickname, "user_avatar", owner.avatar,
                            "cate", cate(p == null ? rec.cateId : p.cateId))));
        }
        return ok("", page(items, r));
    }

    private Reply clear(Req r) {
        User u = user(r);
        int type = recordType(r);
        String mode = r.s("mode").trim();
        if (!mode.equals("1") && !mode.equals("2")) {
            throw fail("操作类型错误");
        }
        Set<String> ids = new HashSet<>(Arrays.asList(r.s("ids").replace(" ", "").split(",")));
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record rec = it.next();
            if (rec.userId == u.id && rec.type == type && (mode.equals("1") || ids.contains(String.valueOf(rec.id)))) {
                it.remove();
            }
        }
        return ok(mode.equals("1") ? "清空成功" : "删除成功", null);
    }

    private int recordType(Req r) {
        int type = r.i("type", 0);
        if (type < 1 || type > 4) {
            throw fail("类型错误");
        }
        return type;
    }

    private Reply notice(Req r) {
        User u = user(r);
        List<Object> items = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.userId == u.id) {
                items.add(map("id", n.id, "content", n.content, "create_time", n.time));
            }
        }
        return ok("", map("total", items.size(), "data", items));
    }

    private Reply feedback(Req r) {
        User u = user(r);
        String content = need(r, "content", "请输入反馈内容");
        feedback.add(map("user_id", u.id, "content", content, "contact", r.s("contact"), "pic", r.s("pic"),
                "create_time", now()));
        return ok("提交成功", null);
    }

    private Reply service() {
        List<String> wechat = new ArrayList<>();
        for (String name : texts("wechat")) {
            wechat.add(url("static/" + name));
        }
        return ok("", map("mobile", texts("hotlines"), "wechat", wechat));
    }

    /** The backend's own review desk: sets a post's status (0, 1, 2) and tells the owner. */
    private Reply deskReview(Req r) {
        Post p = posts.get(r.i("article_id", 0));
        if (p == null) {
            throw fail("文章不存在");
        }
        int status = r.i("status", -1);
        if (status < 0 || status > 2) {
            throw fail("审核状态错误");
        }
        String reason = r.s("reason").trim();
        if (status == 2 && reason.isEmpty()) {
            throw fail("请输入不通过原因");
        }
        p.status = status;
        p.reason = status == 2 ? reason : "";
        if (status == 1) {
            notice(p.userId, "您的文章《" + p.title + "》已通过审核");
        } else if (status == 2) {
            notice(p.userId, "您的文章《" + p.title + "》审核未通过：" + reason);
        }
        return ok("审核已保存", null);
    }

    // ---------------------------------------------------------------- helpers

    private int module(Req r, String name) {
        int module = r.i(name, 0);
        if (module < 1 || module > 3) {
            throw fail("模块参数错误");
        }
        return module;
    }

    private static String need(Req r, String name, String msg) {
        String v = r.s(name).trim();
        if (v.isEmpty()) {
            throw fail(msg);
        }
        return v;
    }

    /** One page (1-based, limit default 10) of an already ordered list. */
    private static Map<String, Object> page(List<Object> all, Req r) {
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        int from = (int) Math.min(all.size(), (long) (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return map("total", all.size(), "per_page", limit, "current_page", page,
                "last_page", Math.max(1, (all.size() + limit - 1) / limit), "data", new ArrayList<>(all.subList(from, to)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }

    private static ApiError fail(String msg) {
        return new ApiError(FAIL, msg);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }
}
