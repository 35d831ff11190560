/*
 * Stand-in for the app's backend server (api/ConstantUrl.baseUrl), which can't be had here.
 * It answers every call of the app's Retrofit interfaces (LoginApiService, HomeApiService,
 * MessageApiService, BlogService, FileUploadService, DownloadService) and the kefu picture
 * (ConstantUrl.kefu), computing each answer from the request, from what earlier requests
 * stored, and from the small data files in stubs/server-data (test class path /server-data/).
 */
package com.alrenor.abroad58.backend;

import com.alrenor.abroad58.api.ConstantUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] COUNT_NAMES = {"workCount", "lifeCount", "joinCount", "rentCount",
            "eduCount", "footTackOutCount", "immStudyCount", "oldCount", "carCount", "houseCount",
            "friendCount"};
    /** Blog message type of reset_blog_msg_count that stands for comments on the user's blogs. */
    private static final int MSG_TYPE_COMMENT = 1;

    /** Kept so that MockWebServer's per-request INFO lines stay off the test output. */
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    /** The HTTP method each API path takes; other paths are pictures, files or unknown. */
    private static final Map<String, String> METHODS = new HashMap<>();

    static {
        for (String p : new String[]{"/index/get_def_city", "/index/banner_pic", "/index/recomment",
                "/weather/get_location_weather", "/weather/get_city_weather", "/city/version",
                "/myIndex/my_publish_count", "/register/check_email", "/message/new_msg_status",
                "/message/my_blog_msg_count", "/message/sys_msg", "/message/reset_blog_msg_count"}) {
            METHODS.put(p, "GET");
        }
        for (String p : new String[]{"/login/email_pwd_login", "/register/reg", "/login/reset_pwd",
                "/login/check_token", "/register/reg_send_email_code", "/my_setting/fp_check_code",
                "/login/wechat_login", "/blog/blog_common", "/sys/img_upload", "/sys/img_upload_arr"}) {
            METHODS.put(p, "POST");
        }
        QUIET.setLevel(Level.WARNING);
    }

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private String root;

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> mailedCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    private final String defaultCityId;
    private final JsonArray versions;
    private final List<JsonObject> cities = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> recommends = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final byte[] kefuJpeg;

    /** A user account: the seeded ones, the registered ones and the WeChat ones. */
    private static final class Account {
        int userId;
        String email = "";
        String password;
        String nickname = "";
        String headUrl = "";
        String mobile = "";
        String signature = "";
        String weixin = "";
        int sex;
        String jpushId = "";
        String city = "";
        int registerPlatform;
        String token;
        final Map<String, Integer> publishCounts = new HashMap<>();
        final List<Integer> blogIds = new ArrayList<>();
        /** Send time of the newest system message the user has been shown. */
        long sysReadUpTo;
        /** Sequence number of the last comment on the user's blogs counted before a reset. */
        int blogSeenSeq;
    }

    /** A stored blog comment. */
    public static final class Comment {
        private final int seq;
        private final int blogId;
        private final int userId;
        private final String content;
        private final long time;

        Comment(int seq, int blogId, int userId, String content, long time) {
            this.seq = seq;
            this.blogId = blogId;
            this.userId = userId;
            this.content = content;
            this.time = time;
        }

        public int getBlogId() {
            return blogId;
        }

        public int getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }

    /** A stored uploaded file. */
    public static final class Upload {
        private final String name;
        private final String publishType;
        private final String contentType;
        private final byte[] bytes;
        private final int userId;
        private final String url;

        Upload(String name, String publishType, String contentType, byte[] bytes,
               int userId, String url) {
            this.name = name;
            this.publishType = publishType;
            this.contentType = contentType;
            this.bytes = bytes;
            this.userId = userId;
            this.url = url;
        }

        /** The file name the client gave. */
        public String getName() {
            return name;
        }

        public String getPublishType() {
            return publishType;
        }

        public byte[] getBytes() {
            return bytes.clone();
        }

        /** The uploader's user id (img_upload_arr), or 0 for img_upload, which sends no token. */
        public int getUserId() {
            return userId;
        }

        public String getUrl() {
            return url;
        }
    }

    private BackendServer() {
        for (JsonElement e : load("accounts.json").getAsJsonArray()) {
            accounts.add(account(e.getAsJsonObject()));
        }
        JsonObject cityData = load("cities.json").getAsJsonObject();
        defaultCityId = cityData.get("defaultCityId").getAsString();
        versions = cityData.getAsJsonArray("versions");
        addAll(cities, cityData.getAsJsonArray("cities"));
        addAll(banners, load("banners.json").getAsJsonArray());
        addAll(recommends, load("recommend.json").getAsJsonArray());
        addAll(messages, load("messages.json").getAsJsonArray());
        recommends.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTime").getAsLong()).reversed());
        messages.sort(Comparator.comparingLong((JsonObject o) -> o.get("sendTime").getAsLong()).reversed());
        kefuJpeg = picture("jpg", 258, 258, 0x1AAD19);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (BackendServer.this) {
                    return answer(request);
                }
            }
        });
    }

    // ---- public API for tests and the start command ----

    /**
     * Starts a new server on localhost at a free port and points ConstantUrl.baseUrl at its root
     * and ConstantUrl.kefu at its /kefu_img.jpeg.
     */
    public static BackendServer start() {
        BackendServer s = new BackendServer();
        try {
            s.server.start(InetAddress.getByName("localhost"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.root = s.server.url("/").toString();
        ConstantUrl.baseUrl = s.root;
        ConstantUrl.kefu = s.root + "kefu_img.jpeg";
        return s;
    }

    /** Runs the server until the process is stopped, printing its root URL. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::shutdown));
        System.out.println("backend stand-in at " + s.url(""));
        new CountDownLatch(1).await();
    }

    /** The absolute URL of path on this server (path with or without a leading "/"). */
    public String url(String path) {
        return root + (path.startsWith("/") ? path.substring(1) : path);
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last code mailed to email by reg_send_email_code, or null. */
    public synchronized String mailedCode(String email) {
        return mailedCodes.get(norm(email));
    }

    /** The current token of the account with this email, or null when not logged in. */
    public synchronized String tokenOf(String email) {
        Account a = byEmail(email);
        return a == null ? null : a.token;
    }

    /** The current token of the account with this user id, or null. */
    public synchronized String tokenOfUser(int userId) {
        Account a = byUserId(userId);
        return a == null ? null : a.token;
    }

    public synchronized List<Comment> comments() {
        return Collections.unmodifiableList(new ArrayList<>(comments));
    }

    public synchronized List<Upload> uploads() {
        return Collections.unmodifiableList(new ArrayList<>(uploads));
    }

    /** Every request received so far, in order, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    // ---- dispatch ----

    private MockResponse answer(RecordedRequest request) {
        requests.add(request.getMethod() + " " + request.getPath());
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String method = METHODS.get(path);
        if (method != null && !method.equals(request.getMethod())) {
            return new MockResponse().setResponseCode(405);
        }
        byte[] body = request.getBody().readByteArray();
        Map<String, String> form = form(request.getHeader("Content-Type"), body);
        String token = request.getHeader("X-Access-Token");
        switch (path) {
            case "/index/get_def_city":
                return json(defCity());
            case "/index/banner_pic":
                return json(banner(intParam(url, "banner_type", 0), str(url.queryParameter("city")),
                        intParam(url, "pageCurrent", 0), intParam(url, "pageSize", 10)));
            case "/index/recomment":
                return json(recomment(str(url.queryParameter("city")), intParam(url, "pageCurrent", 0),
                        intParam(url, "pageSize", 10)));
            case "/weather/get_city_weather":
                return json(cityWeather(str(url.queryParameter("cityId"))));
            case "/weather/get_location_weather":
                return json(locationWeather(url.queryParameter("lat"), url.queryParameter("lon")));
            case "/city/version":
                return json(versions);
            case "/myIndex/my_publish_count":
                return json(publishCount(token, url.queryParameter("userId")));
            case "/register/check_email":
                return json(reply("1", "成功", byEmail(url.queryParameter("email")) != null));
            case "/register/reg_send_email_code":
                return json(sendCode(form.get("email")));
            case "/my_setting/fp_check_code":
                return json(reply("1", "成功", codeMatches(form.get("email"), form.get("verCode"))));
            case "/register/reg":
                return json(register(form));
            case "/login/email_pwd_login":
                return json(login(form.get("username"), form.get("password")));
            case "/login/reset_pwd":
                return json(resetPwd(form.get("email"), form.get("passowrd"), form.get("verCode")));
            case "/login/check_token":
                return json(reply("1", "成功", byToken(token) != null));
            case "/login/wechat_login":
                return json(wechatLogin(form.get("code")));
            case "/message/sys_msg":
                return json(sysMsg(token, url.queryParameter("userId"), intParam(url, "pageCurrent", 0),
                        intParam(url, "pageSize", 20)));
            case "/message/new_msg_status":
                return json(newMsgStatus(token, url.queryParameter("userId")));
            case "/message/my_blog_msg_count":
                return json(blogMsgCount(token, url.queryParameter("userId")));
            case "/message/reset_blog_msg_count":
                return json(resetBlogMsgCount(token, url.queryParameter("userId"),
                        intParam(url, "msg_type", -1)));
            case "/blog/blog_common":
                return json(comment(token, form.get("id"), form.get("content")));
            case "/sys/img_upload":
                return json(upload(null, request.getHeader("Content-Type"), body, false));
            case "/sys/img_upload_arr":
                return json(upload(token, request.getHeader("Content-Type"), body, true));
            case "/kefu_img.jpeg":
                return bytes("image/jpeg", kefuJpeg);
            default:
                break;
        }
        if ("GET".equals(request.getMethod())) {
            if (path.startsWith("/city/download/")) {
                JsonArray file = cityFile(path.substring("/city/download/".length()));
                if (file != null) {
                    return json(file);
                }
            } else if (path.startsWith("/pic/")) {
                return servePicture(path.substring("/pic/".length()));
            } else if (path.startsWith("/upload/")) {
                return serveUpload(path.substring("/upload/".length()));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    // ---- home ----

    private Map<String, Object> defCity() {
        JsonObject c = city(defaultCityId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cityId", defaultCityId);
        data.put("cityCn", c == null ? "" : c.get("city").getAsString());
        return reply("1", "成功", data);
    }

    /** The type's banners for the city, else the type's banners for all cities, one page. */
    private Map<String, Object> banner(int type, String city, int page, int size) {
        List<Map<String, Object>> forCity = new ArrayList<>();
        List<Map<String, Object>> forAll = new ArrayList<>();
        for (JsonObject b : banners) {
            if (b.get("bannerType").getAsInt() != type) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("picUrl", abs(b.get("picUrl").getAsString()));
            item.put("jumpUrl", b.get("jumpUrl").getAsString());
            String cityId = b.get("cityId").getAsString();
            if (cityId.isEmpty()) {
                forAll.add(item);
            } else if (cityId.equals(city)) {
                forCity.add(item);
            }
        }
        return reply("1", "成功", page(forCity.isEmpty() ? forAll : forCity, page, size));
    }

    private Map<String, Object> recomment(String city, int page, int size) {
        List<Map<String, Object>> items = new ArrayList<>();
        JsonObject c = city(city);
        for (JsonObject r : recommends) {
            if (!r.get("cityId").getAsString().equals(city)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.get("id").getAsInt());
            item.put("title", r.get("title").getAsString());
            item.put("jumpUrl", r.get("jumpUrl").getAsString());
            item.put("shareDescNote", r.get("shareDescNote").getAsString());
            item.put("picUrl", abs(r.get("picUrl").getAsString()));
            item.put("publishType", r.get("publishType").getAsString());
            item.put("city", c == null ? "" : c.get("city").getAsString());
            item.put("money", r.get("money").getAsString());
            item.put("publishTime", r.get("publishTime").getAsString());
            item.put("publishSourceVo", r.get("publishSourceVo"));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page(items, page, size));
        return reply("1", "成功", data);
    }

    private Map<String, Object> cityWeather(String cityId) {
        JsonObject c = city(cityId);
        return c == null ? reply("0", "城市不存在", null) : reply("1", "成功", weather(c));
    }

    /** The weather of the known city nearest to lat, lon (great-circle distance). */
    private Map<String, Object> locationWeather(String lat, String lon) {
        double la;
        double lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lon);
        } catch (NullPointerException | NumberFormatException e) {
            return reply("0", "经纬度错误", null);
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            double d = distance(la, lo, c.get("lat").getAsDouble(), c.get("lon").getAsDouble());
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return reply("1", "成功", weather(nearest));
    }

    private Map<String, Object> weather(JsonObject c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("location", c.get("city").getAsString());
        data.put("cid", c.get("id").getAsString());
        data.put("tmp", c.get("tmp").getAsString());
        data.put("condTxt", c.get("condTxt").getAsString());
        data.put("icon", abs("pic/weather_" + c.get("cond").getAsString() + ".png"));
        return data;
    }

    /**
     * The city file of a type: america and china as [{index, citys:[{city, id}]}] by index letter,
     * abroad as [{name, areas:[{index, citys}]}] by country, then index letter.
     */
    private JsonArray cityFile(String type) {
        if (type.equals("america") || type.equals("china")) {
            return groupByIndex(citiesOf(type));
        }
        if (!type.equals("abroad")) {
            return null;
        }
        Map<String, List<JsonObject>> byCountry = new LinkedHashMap<>();
        for (JsonObject c : citiesOf(type)) {
            byCountry.computeIfAbsent(c.get("country").getAsString(), k -> new ArrayList<>()).add(c);
        }
        JsonArray file = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byCountry.entrySet()) {
            JsonObject country = new JsonObject();
            country.addProperty("name", e.getKey());
            country.add("areas", groupByIndex(e.getValue()));
            file.add(country);
        }
        return file;
    }

    private JsonArray groupByIndex(List<JsonObject> list) {
        Map<String, JsonArray> byIndex = new TreeMap<>();
        for (JsonObject c : list) {
            JsonObject entry = new JsonObject();
            entry.addProperty("city", c.get("city").getAsString());
            entry.addProperty("id", c.get("id").getAsString());
            byIndex.computeIfAbsent(c.get("index").getAsString(), k -> new JsonArray()).add(entry);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byIndex.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("index", e.getKey());
            group.add("citys", e.getValue());
            groups.add(group);
        }
        return groups;
    }

    private List<JsonObject> citiesOf(String file) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cities) {
            if (c.get("file").getAsString().equals(file)) {
                list.add(c);
            }
        }
        return list;
    }

    private Map<String, Object> publishCount(String token, String userId) {
        Account a = signedIn(token, userId);
        if (a == null) {
            return reply("0", "请登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : COUNT_NAMES) {
            data.put(name, a.publishCounts.getOrDefault(name, 0));
        }
        return reply("1", "成功", data);
    }

    // ---- accounts ----

    private Map<String, Object> sendCode(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return reply("0", "邮箱格式不正确", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        mailedCodes.put(norm(email), code);
        return reply("1", "验证码已发送", null);
    }

    private boolean codeMatches(String email, String code) {
        String mailed = mailedCodes.get(norm(email));
        return mailed != null && mailed.equals(code);
    }

    private Map<String, Object> register(Map<String, String> form) {
        String email = norm(form.get("email"));
        if (!codeMatches(email, form.get("verCode"))) {
            return reply("1", "验证码错误", "1");
        }
        if (byEmail(email) != null) {
            return reply("1", "邮箱已被注册", "2");
        }
        Account a = new Account();
        a.userId = nextUserId();
        a.email = email;
        a.password = str(form.get("passowrd"));
        a.nickname = email.substring(0, email.indexOf('@'));
        a.headUrl = "pic/avatar_default.png";
        a.jpushId = str(form.get("jpushId"));
        a.city = str(form.get("city"));
        a.registerPlatform = parseInt(form.get("registerPlatform"), 0);
        accounts.add(a);
        mailedCodes.remove(email);
        return reply("1", "注册成功", "succ");
    }

    private Map<String, Object> login(String username, String password) {
        Account a = byEmail(username);
        if (a == null || a.password == null) {
            return reply("0", "账号不存在", null);
        }
        if (!a.password.equals(password)) {
            return reply("0", "密码错误", null);
        }
        return loggedIn(a);
    }

    private Map<String, Object> resetPwd(String email, String password, String code) {
        if (!codeMatches(email, code)) {
            return reply("1", "验证码错误", "1");
        }
        Account a = byEmail(email);
        if (a == null) {
            return reply("1", "账号不存在", "2");
        }
        a.password = str(password);
        a.token = null;
        mailedCodes.remove(norm(email));
        return reply("1", "密码重置成功", "succ");
    }

    /** The same code always gives the same WeChat user, made on first use. */
    private Map<String, Object> wechatLogin(String code) {
        if (code == null || code.isEmpty()) {
            return reply("0", "微信授权失败", null);
        }
        String openId = "o" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(sha256("wx:" + code)).substring(0, 27);
        Account a = null;
        for (Account x : accounts) {
            if (openId.equals(x.weixin)) {
                a = x;
            }
        }
        if (a == null) {
            a = new Account();
            a.userId = nextUserId();
            a.weixin = openId;
            a.nickname = "微信用户" + openId.substring(openId.length() - 4);
            a.headUrl = "pic/avatar_default.png";
            a.jpushId = hex(sha256(openId)).substring(0, 32);
            accounts.add(a);
        }
        return loggedIn(a);
    }

    /** Gives the account a new current token and answers with its profile. */
    private Map<String, Object> loggedIn(Account a) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        a.token = hex(t);
        Map<String, Object> data = profile(a);
        data.put("token", a.token);
        return reply("1", "登录成功", data);
    }

    private Map<String, Object> profile(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", "0");
        m.put("email", a.email);
        m.put("headUrl", abs(a.headUrl));
        m.put("mobile", a.mobile);
        m.put("nickname", a.nickname);
        m.put("signature", a.signature);
        m.put("weixin", a.weixin);
        m.put("sex", a.sex);
        m.put("userId", a.userId);
        m.put("jpushId", a.jpushId);
        return m;
    }

    // ---- messages and blog ----

    private Map<String, Object> sysMsg(String token, String userId, int page, int size) {
        Account a = signedIn(token, userId);
        if (a == null) {
            return reply("0", "请登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("userId").getAsInt() == a.userId) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("sendTime", m.get("sendTime").getAsLong());
                item.put("titile", m.get("titile").getAsString());
                item.put("msgContent", m.get("msgContent").getAsString());
                list.add(item);
            }
        }
        List<Map<String, Object>> shown = page(list, page, size);
        for (Map<String, Object> item : shown) {
            a.sysReadUpTo = Math.max(a.sysReadUpTo, (Long) item.get("sendTime"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", shown);
        return reply("1", "成功", data);
    }

    /** Unread system messages (newer than the newest one shown) and new comments on the user's blogs. */
    private Map<String, Object> newMsgStatus(String token, String userId) {
        Account a = signedIn(token, userId);
        if (a == null) {
            return reply("0", "请登录", null);
        }
        int sysCount = 0;
        long sysLast = 0;
        for (JsonObject m : messages) {
            if (m.get("userId").getAsInt() == a.userId) {
                long time = m.get("sendTime").getAsLong();
                sysLast = Math.max(sysLast, time);
                if (time > a.sysReadUpTo) {
                    sysCount++;
                }
            }
        }
        List<Comment> newComments = newComments(a);
        long blogLast = 0;
        for (Comment c : commentsOn(a)) {
            blogLast = Math.max(blogLast, c.time);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sysMsgCount", sysCount);
        data.put("blogMsgCount", newComments.size());
        data.put("moneyMsgCount", 0);
        data.put("sysLastMsgDate", sysLast);
        data.put("blogLastMsgDate", blogLast);
        data.put("moneyLastMsgDate", 0);
        return reply("1", "成功", data);
    }

    private Map<String, Object> blogMsgCount(String token, String userId) {
        Account a = signedIn(token, userId);
        if (a == null) {
            return reply("0", "请登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commentCount", newComments(a).size());
        return reply("1", "成功", data);
    }

    private Map<String, Object> resetBlogMsgCount(String token, String userId, int msgType) {
        Account a = signedIn(token, userId);
        if (a == null) {
            return reply("0", "请登录", null);
        }
        if (msgType != MSG_TYPE_COMMENT) {
            return reply("0", "消息类型错误", null);
        }
        for (Comment c : commentsOn(a)) {
            a.blogSeenSeq = Math.max(a.blogSeenSeq, c.seq);
        }
        return reply("1", "成功", null);
    }

    private List<Comment> commentsOn(Account a) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (a.blogIds.contains(c.blogId) && c.userId != a.userId) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Comment> newComments(Account a) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : commentsOn(a)) {
            if (c.seq > a.blogSeenSeq) {
                list.add(c);
            }
        }
        return list;
    }

    private Map<String, Object> comment(String token, String blogId, String content) {
        Account a = byToken(token);
        if (a == null) {
            return reply("0", "请登录", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return reply("0", "评论内容不能为空", null);
        }
        comments.add(new Comment(comments.size() + 1, parseInt(blogId, 0), a.userId, content,
                System.currentTimeMillis()));
        return reply("1", "评论成功", null);
    }

    // ---- uploads and files ----

    /** Stores each file part; several=false takes one file (img_upload), true several (img_upload_arr). */
    private Map<String, Object> upload(String token, String contentType, byte[] body, boolean several) {
        int userId = 0;
        if (several) {
            Account a = byToken(token);
            if (a == null) {
                return reply("0", "请登录", null);
            }
            userId = a.userId;
        }
        List<Multipart.Part> parts = Multipart.parse(contentType, body);
        String publishType = "";
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part p : parts) {
            if (p.fileName != null) {
                files.add(p);
            } else if (p.name.equals("publishType")) {
                publishType = p.text();
            }
        }
        if (files.isEmpty() || (!several && files.size() > 1)) {
            return reply("0", "请选择一张图片", null);
        }
        List<String> urls = new ArrayList<>();
        for (Multipart.Part f : files) {
            String name = f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String url = abs("upload/" + (uploads.size() + 1) + "/" + (name.isEmpty() ? "file" : name));
            uploads.add(new Upload(f.fileName, publishType, f.contentType, f.body, userId, url));
            urls.add(url);
        }
        if (several) {
            return reply("1", "上传成功", urls);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", urls.get(0));
        return reply("1", "上传成功", data);
    }

    private MockResponse serveUpload(String rest) {
        int slash = rest.indexOf('/');
        int index = parseInt(slash < 0 ? rest : rest.substring(0, slash), 0) - 1;
        if (index < 0 || index >= uploads.size() || !abs("upload/" + rest).equals(uploads.get(index).url)) {
            return new MockResponse().setResponseCode(404);
        }
        Upload u = uploads.get(index);
        String type = u.contentType;
        if (type == null || !type.contains("/") || type.startsWith("multipart/")) {
            type = imageType(u.name);
        }
        return bytes(type, u.bytes);
    }

    /** A plain picture made on first request, its colour taken from its name. */
    private MockResponse servePicture(String name) {
        String type = imageType(name);
        if (!name.matches("[A-Za-z0-9_.-]+") || type.equals("application/octet-stream")) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] data = pictures.computeIfAbsent(name, n -> picture(type.equals("image/png") ? "png" : "jpg",
                n.startsWith("banner") ? 360 : 120, 120, n.hashCode() & 0xFFFFFF));
        return bytes(type, data);
    }

    // ---- helpers ----

    private static Map<String, Object> reply(String status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    private static MockResponse bytes(String type, byte[] data) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(data));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 0 || size <= 0) {
            return new ArrayList<>();
        }
        long from = (long) page * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** The signed-in account whose current token this is, when it is the account userId names. */
    private Account signedIn(String token, String userId) {
        Account a = byToken(token);
        return a != null && String.valueOf(a.userId).equals(userId) ? a : null;
    }

    private Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    private Account byEmail(String email) {
        String e = norm(email);
        if (e.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (e.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    private Account byUserId(int userId) {
        for (Account a : accounts) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    private int nextUserId() {
        int max = 10000;
        for (Account a : accounts) {
            max = Math.max(max, a.userId);
        }
        return max + 1;
    }

    private JsonObject city(String id) {
        for (JsonObject c : cities) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A path of this server ("pic/...") made absolute; full URLs and "" stay as they are. */
    private String abs(String value) {
        return value.isEmpty() || value.startsWith("http") ? value : root + value;
    }

    private static Account account(JsonObject o) {
        Account a = new Account();
        a.userId = o.get("userId").getAsInt();
        a.email = norm(o.get("email").getAsString());
        a.password = o.get("password").getAsString();
        a.nickname = o.get("nickname").getAsString();
        a.headUrl = o.get("headUrl").getAsString();
        a.mobile = o.get("mobile").getAsString();
        a.signature = o.get("signature").getAsString();
        a.weixin = o.get("weixin").getAsString();
        a.sex = o.get("sex").getAsInt();
        a.jpushId = o.get("jpushId").getAsString();
        a.city = o.get("city").getAsString();
        for (JsonElement id : o.getAsJsonArray("blogIds")) {
            a.blogIds.add(id.getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("publishCounts").entrySet()) {
            a.publishCounts.put(e.getKey(), e.getValue().getAsInt());
        }
        return a;
    }

    private static JsonElement load(String file) {
        InputStream in = BackendServer.class.getResourceAsStream("/server-data/" + file);
        if (in == null) {
            throw new IllegalStateException("missing /server-data/" + file + " on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) {
            to.add(e.getAsJsonObject());
        }
    }

    private static Map<String, String> form(String contentType, byte[] body) {
        Map<String, String> form = new HashMap<>();
        if (contentType == null || !contentType.startsWith("application/x-www-form-urlencoded")) {
            return form;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static int intParam(HttpUrl url, String name, int fallback) {
        return parseInt(url.queryParameter(name), fallback);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String norm(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static String imageType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static byte[] picture(String format, int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Distance in kilometres between two points (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
