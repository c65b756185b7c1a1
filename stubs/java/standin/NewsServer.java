/*
 * Stand-in news server: a plain stand-in for the app's backend, which is not rebuilt. JDK HttpServer,
 * no framework. It serves the seed data of stubs/data (or -Dstandin.data) and keeps what the app
 * sends during its run; every list, page, search and count is computed from those two.
 * The app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort), so the request
 * URI is absolute and only its path is used; the hosts are ignored.
 *
 * Paths and the parameters the app sends (DemandUtils, DemandUtilsOther); query string, urlencoded
 * body and multipart/form-data are all read:
 *   /MobileNewsList.do             page, type (100..107 = channel 1..8: 头条 新闻 新品 技术 市场 财经 访谈 评测)
 *   /MobileNewsDetail.do           DetailID (userid, productType ignored)          -> HTML
 *   /MobileNewsCommentDetail.do    DetailID                                         -> HTML
 *   /MobileSenimarDetail.do        id (productType ignored)                         -> HTML
 *   /MobileInfoQuery.do            type ("1" news, "2" seminar), detailId, userId
 *   /MobileFavourite.do            remove: favId | list: productType, userId | add: detailId, userId, type ("1"/"2")
 *   /MobileCommentPing.do          detailId, userId, content, parentId ("" = not a reply)
 *   /MobileMyComment.do            page, userId, isTag: "false" = the comments this user wrote (LoginHasActivity,
 *                                  CommentsActivity tab top2); "true" = replies other users wrote to this user's
 *                                  comments (CommentsActivity tab top1, its default)
 *   /commessage/NewsComPing.html   commentId
 *   /MobileLoginOrReg.do           userName, password
 *   /MobileFeedback.do             productType, content, imgPath, email
 *   /MobileFileUploadInterface.do  multipart, file part "file"
 *   /MobileHotSearchWordsSelect.do type
 *   /MobileSearch.do               page, keyword
 *   /MobileSeminarsListSelect.do   productType, type (200 latest, 201 history), history
 *   /MobileSeminarsAdSelect.do     productType
 *   /MobileVersionCheck.do         version
 *   /MobileDownApk.do              platform
 *   /MobileLogAdd.do               logType, status, userId, deviceId
 *   GET /mobile/downapk/<any>.apk  the file stubs/data/app.apk
 *   GET /Upload/feedback/<name>    a file uploaded in this run
 *   GET any <name>.png / .jpg      stubs/data/images/<name> (Upload/Adservice/*, the seed's image URLs)
 * The app sends the user's email (its login name) as userId; users, comments and favourites are keyed by it.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class NewsServer {
    static final String NEWS_PAGE = "http://www.newsportal.example/MobileNewsDetail.do?DetailID=";
    static final String SEMINAR_PAGE = "http://www.news-portal.example/MobileSenimarDetail.do?id=";
    static final String UPLOAD_URL = "http://www.news.example/Upload/feedback/";
    private static final int PAGE_SIZE = 20;
    private static final String[] CHANNELS = {"头条", "新闻", "新品", "技术", "市场", "财经", "访谈", "评测"};

    private final File dataDir;
    private HttpServer http;
    private ExecutorService pool;

    // seed data
    private final Map<Integer, List<JSONObject>> channels = new LinkedHashMap<>();
    private final Map<String, JSONObject> news = new LinkedHashMap<>(); // id -> item (with "channel")
    private final Map<String, JSONObject> seminars = new LinkedHashMap<>();
    private final JSONArray history, slogans, advertorials, ads, hotWords;

    // what the app sent in this run
    private final List<Map<String, String>> comments = new ArrayList<>();
    private final List<Map<String, String>> favourites = new ArrayList<>();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<Map<String, String>> apkDownloads = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Set<String> praised = new HashSet<>();
    private String version = "12";
    private int nextCommentId = 1, nextFavId = 1;

    private NewsServer(File dataDir) {
        this.dataDir = dataDir;
        JSONObject byChannel = (JSONObject) load("news.json");
        for (int ch = 1; ch <= CHANNELS.length; ch++) {
            List<JSONObject> items = new ArrayList<>();
            JSONArray arr = byChannel.getJSONArray(String.valueOf(ch));
            for (int i = 0; arr != null && i < arr.size(); i++) {
                JSONObject n = arr.getJSONObject(i);
                n.put("channel", ch);
                items.add(n);
                news.put(n.getString("id"), n);
            }
            channels.put(ch, items);
        }
        JSONObject sem = (JSONObject) load("seminars.json");
        for (Object o : sem.getJSONArray("latest")) {
            seminars.put(((JSONObject) o).getString("seminarid"), (JSONObject) o);
        }
        history = sem.getJSONArray("history");
        slogans = (JSONArray) load("slogans.json");
        advertorials = (JSONArray) load("advertorials.json");
        ads = (JSONArray) load("ads.json");
        hotWords = (JSONArray) load("hotwords.json");
        for (Object o : (JSONArray) load("comments.json")) {
            Map<String, String> c = new LinkedHashMap<>();
            ((JSONObject) o).forEach((k, v) -> c.put(k, String.valueOf(v)));
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, Integer.parseInt(c.get("commentID")) + 1);
        }
    }

    private Object load(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            return JSON.parse(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + name, e);
        }
    }

    // ---- lifecycle ----

    /** starts a server with fresh state from the seed; port 0 = a free port */
    public static NewsServer start(int port) {
        NewsServer s = new NewsServer(new File(System.getProperty("standin.data", "stubs/data")));
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("NewsServer on port " + s.port());
        new CountDownLatch(1).await(); // 直到进程被结束
    }

    // ---- settings and what the app sent, for tests ----

    /** the version MobileVersionCheck.do reports; null makes it answer {"code":"0","info":""} (the app reads both keys) */
    public synchronized void setVersion(String v) {
        version = v;
    }

    public synchronized List<Map<String, String>> logs() {
        return copy(logs);
    }

    public synchronized List<Map<String, String>> feedbacks() {
        return copy(feedbacks);
    }

    public synchronized List<Map<String, String>> apkDownloads() {
        return copy(apkDownloads);
    }

    /** seed and posted comments, oldest first */
    public synchronized List<Map<String, String>> comments() {
        return copy(comments);
    }

    public synchronized List<Map<String, String>> favourites() {
        return copy(favourites);
    }

    public synchronized List<Map<String, String>> users() {
        return copy(users);
    }

    /** uploaded files by the name served under /Upload/feedback/ */
    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            out.add(new LinkedHashMap<>(m));
        }
        return out;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                reply = dispatch(Req.read(ex));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Reply dispatch(Req r) {
        switch (r.path) {
            case "/MobileNewsList.do": return newsList(r);
            case "/MobileNewsDetail.do": return newsPage(r);
            case "/MobileNewsCommentDetail.do": return commentPage(r);
            case "/MobileSenimarDetail.do": return seminarPage(r);
            case "/MobileInfoQuery.do": return infoQuery(r);
            case "/MobileFavourite.do": return favourite(r);
            case "/MobileCommentPing.do": return commentPing(r);
            case "/MobileMyComment.do": return myComments(r);
            case "/commessage/NewsComPing.html": return praise(r);
            case "/MobileLoginOrReg.do": return login(r);
            case "/MobileFeedback.do": feedbacks.add(new LinkedHashMap<>(r.params)); return json(obj("code", "1"));
            case "/MobileFileUploadInterface.do": return upload(r);
            case "/MobileHotSearchWordsSelect.do": return hotWords();
            case "/MobileSearch.do": return search(r);
            case "/MobileSeminarsListSelect.do": return seminarList(r);
            case "/MobileSeminarsAdSelect.do": return json(ads);
            case "/MobileVersionCheck.do": return json(version == null ? obj("code", "0", "info", "") : obj("code", "1", "info", version));
            case "/MobileDownApk.do": apkDownloads.add(new LinkedHashMap<>(r.params)); return json(obj("code", "1"));
            case "/MobileLogAdd.do": logs.add(new LinkedHashMap<>(r.params)); return json(obj("code", "1"));
            default: return staticFile(r.path);
        }
    }

    // ---- news ----

    private Reply newsList(Req r) {
        int page = Math.max(1, r.getInt("page", 1));
        List<JSONObject> items = channels.getOrDefault(r.getInt("type", 0) - 99, new ArrayList<>());
        JSONArray rows = new JSONArray();
        for (JSONObject n : page(items, page)) {
            rows.add(obj("detailid", n.getString("id"), "subtitle", n.getString("title"), "summery", n.getString("summary"),
                    "htmlpath", NEWS_PAGE + n.getString("id"), "ToApp", "1",
                    "ToAppToutiao", n.getIntValue("channel") == 1 ? "1" : "0", "ToAppTop", n.getString("top"),
                    "ToAppJinghua", n.getString("best"), "img", n.getString("img")));
        }
        JSONObject o = new JSONObject(true);
        o.put("adlist", page == 1 ? slogans : new JSONArray());
        o.put("ruanwenlist", page == 1 ? advertorials : new JSONArray());
        o.put("newslist", rows);
        return json(o);
    }

    private Reply newsPage(Req r) {
        JSONObject n = news.get(r.get("DetailID"));
        if (n == null) {
            return new Reply(404, HTML, utf8(Pages.notFound()));
        }
        List<Map<String, String>> all = commentsOf(n.getString("id"));
        return html(Pages.news(n, CHANNELS[n.getIntValue("channel") - 1], all.subList(0, Math.min(5, all.size())),
                all.size(), commentsById()));
    }

    private Reply commentPage(Req r) {
        JSONObject n = news.get(r.get("DetailID"));
        if (n == null) {
            return new Reply(404, HTML, utf8(Pages.notFound()));
        }
        return html(Pages.comments(n, commentsOf(n.getString("id")), commentsById()));
    }

    private Reply seminarPage(Req r) {
        JSONObject s = seminars.get(r.get("id"));
        return s == null ? new Reply(404, HTML, utf8(Pages.notFound())) : html(Pages.seminar(s));
    }

    private Reply infoQuery(Req r) {
        String id = r.get("detailId");
        boolean seminar = "2".equals(r.get("type"));
        JSONObject item = seminar ? seminars.get(id) : news.get(id);
        if (item == null) {
            return json(obj("code", "0"));
        }
        return json(obj("commentCount", String.valueOf(commentsOf(id).size()),
                "storeId", favId(r.get("userId"), id, seminar ? "2" : "1"),
                "Summery", item.getString(seminar ? "intro" : "summary"),
                "SubTitle", item.getString(seminar ? "seminarName" : "title"),
                "picturemiddlepath", item.getString(seminar ? "imagePath" : "img"),
                "HtmlPath", (seminar ? SEMINAR_PAGE : NEWS_PAGE) + id));
    }

    private Reply search(Req r) {
        String kw = r.get("keyword").trim().toLowerCase();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject n : news.values()) {
            if (!kw.isEmpty() && n.getString("title").toLowerCase().contains(kw)) {
                hits.add(n);
            }
        }
        hits.sort((a, b) -> b.getString("time").compareTo(a.getString("time"))); // 新的在前
        JSONArray rows = new JSONArray();
        for (JSONObject n : page(hits, Math.max(1, r.getInt("page", 1)))) {
            rows.add(obj("title", n.getString("title"), "detailid", n.getString("id"), "summery", n.getString("summary"),
                    "htmlpath", NEWS_PAGE + n.getString("id"), "addtime", n.getString("time"), "imgurl", n.getString("img")));
        }
        JSONObject result = new JSONObject(true);
        result.put("listnews", rows);
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("result", result);
        return json(o);
    }

    private Reply hotWords() {
        JSONArray rows = new JSONArray();
        for (Object w : hotWords) {
            rows.add(obj("content", String.valueOf(w)));
        }
        return json(rows);
    }

    // ---- seminars ----

    private Reply seminarList(Req r) {
        JSONArray rows = new JSONArray();
        if (r.getInt("type", 0) == 200) {
            for (JSONObject s : seminars.values()) {
                rows.add(obj("seminarid", s.getString("seminarid"), "seminarName", s.getString("seminarName"),
                        "tableaddress", SEMINAR_PAGE + s.getString("seminarid"), "imagePath", s.getString("imagePath"),
                        "seminarTime", s.getString("seminarTime")));
            }
        } else if (r.getInt("type", 0) == 201) {
            for (Object o : history) { // 往期: news items of the seed
                JSONObject h = (JSONObject) o;
                JSONObject n = news.get(h.getString("detailId"));
                rows.add(obj("detailId", n.getString("id"), "subTitle", n.getString("title"),
                        "htmlpath", NEWS_PAGE + n.getString("id"), "imagePath", h.getString("imagePath"),
                        "addTime", n.getString("time")));
            }
        }
        return rows.isEmpty() ? text("NoData") : json(rows);
    }

    // ---- favourites ----

    private Reply favourite(Req r) {
        if (r.has("favId")) { // 取消收藏
            boolean removed = favourites.removeIf(f -> f.get("mfid").equals(r.get("favId")));
            return json(obj("resultCode", removed ? "OK" : "FAIL"));
        }
        if (r.has("productType")) { // 收藏列表, newest first
            JSONArray rows = new JSONArray();
            for (int i = favourites.size() - 1; i >= 0; i--) {
                Map<String, String> f = favourites.get(i);
                if (!f.get("userId").equals(r.get("userId"))) {
                    continue;
                }
                String id = f.get("detailId");
                boolean seminar = "2".equals(f.get("type"));
                JSONObject item = seminar ? seminars.get(id) : news.get(id);
                rows.add(obj("mfid", f.get("mfid"), "HtmlPath", (seminar ? SEMINAR_PAGE : NEWS_PAGE) + id,
                        "Summery", item.getString(seminar ? "intro" : "summary"),
                        "Title", item.getString(seminar ? "seminarName" : "title"),
                        "commentCount", String.valueOf(commentsOf(id).size()), "detailid", id, "newstype", f.get("type")));
            }
            return rows.isEmpty() ? text("NoData") : json(rows);
        }
        // 添加收藏
        String id = r.get("detailId"), type = "2".equals(r.get("type")) ? "2" : "1";
        if (!("2".equals(type) ? seminars : news).containsKey(id)) {
            return json(obj("resultCode", "FAIL"));
        }
        String existing = favId(r.get("userId"), id, type);
        if (!existing.isEmpty()) {
            return json(obj("resultCode", "OK", "id", existing));
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("mfid", String.valueOf(nextFavId++));
        f.put("userId", r.get("userId"));
        f.put("detailId", id);
        f.put("type", type);
        favourites.add(f);
        return json(obj("resultCode", "OK", "id", f.get("mfid")));
    }

    private String favId(String userId, String detailId, String type) {
        for (Map<String, String> f : favourites) {
            if (f.get("userId").equals(userId) && f.get("detailId").equals(detailId) && f.get("type").equals(type)) {
                return f.get("mfid");
            }
        }
        return "";
    }

    // ---- comments ----

    private Reply commentPing(Req r) {
        String id = r.get("detailId"), parentId = r.get("parentId");
        if (!news.containsKey(id) || r.get("content").trim().isEmpty()) {
            return text("false");
        }
        if (!parentId.isEmpty()) { // 回复: the parent must be a comment of the same item
            Map<String, String> parent = commentsById().get(parentId);
            if (parent == null || !parent.get("detailId").equals(id)) {
                return text("false");
            }
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("commentID", String.valueOf(nextCommentId++));
        c.put("detailId", id);
        c.put("userId", r.get("userId"));
        c.put("content", r.get("content"));
        c.put("parentId", parentId);
        c.put("fromClient", "Android");
        c.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.put("praise", "0");
        comments.add(c);
        return text("true");
    }

    /** isTag "false": the user's own comments; "true": other users' replies to the user's comments */
    private Reply myComments(Req r) {
        String user = r.get("userId");
        boolean replies = "true".equals(r.get("isTag"));
        Map<String, Map<String, String>> byId = commentsById();
        JSONArray rows = new JSONArray();
        List<JSONObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, String> c = comments.get(i);
            Map<String, String> parent = byId.get(c.get("parentId"));
            String article = news.get(c.get("detailId")).getString("title");
            if (!replies && c.get("userId").equals(user)) {
                found.add(commentRow(c, article, article));
            } else if (replies && parent != null && parent.get("userId").equals(user) && !c.get("userId").equals(user)) {
                found.add(commentRow(c, "回复：" + parent.get("content"), article));
            }
        }
        rows.addAll(page(found, Math.max(1, r.getInt("page", 1))));
        return rows.isEmpty() ? text("NoData") : json(rows);
    }

    private static JSONObject commentRow(Map<String, String> c, String title, String subTitle) {
        return obj("commentID", c.get("commentID"), "content", c.get("content"), "userID", c.get("userId"),
                "title", title, "subTitle", subTitle, "fromClient", c.get("fromClient"), "detailID", c.get("detailId"));
    }

    /** 点赞: once per comment in a run */
    private Reply praise(Req r) {
        Map<String, String> c = commentsById().get(r.get("commentId"));
        if (c == null) {
            return text("notFound");
        }
        if (!praised.add(c.get("commentID"))) {
            return text("hasVoted");
        }
        c.put("praise", String.valueOf(Integer.parseInt(c.get("praise")) + 1));
        return text("support" + c.get("praise"));
    }

    /** the item's comments, newest first */
    private List<Map<String, String>> commentsOf(String detailId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).get("detailId").equals(detailId)) {
                out.add(comments.get(i));
            }
        }
        return out;
    }

    private Map<String, Map<String, String>> commentsById() {
        Map<String, Map<String, String>> m = new LinkedHashMap<>();
        for (Map<String, String> c : comments) {
            m.put(c.get("commentID"), c);
        }
        return m;
    }

    // ---- users, uploads, files ----

    /** an unknown user is registered; a known one must give the same password */
    private Reply login(Req r) {
        String name = r.get("userName"), pwd = r.get("password");
        if (name.trim().isEmpty() || pwd.isEmpty()) {
            return json(obj("code", "0"));
        }
        Map<String, String> u = null;
        for (Map<String, String> x : users) {
            if (x.get("userName").equals(name)) {
                u = x;
            }
        }
        if (u == null) {
            u = new LinkedHashMap<>();
            u.put("userName", name);
            u.put("password", pwd);
            u.put("userid", String.valueOf(10001 + users.size()));
            users.add(u);
        } else if (!u.get("password").equals(pwd)) {
            return json(obj("code", "0"));
        }
        return json(obj("code", "1", "userid", u.get("userid"), "email", name));
    }

    private Reply upload(Req r) {
        byte[] data = r.files.get("file");
        if (data == null) {
            return json(obj("code", "0"));
        }
        String orig = r.fileNames.get("file");
        String ext = orig.lastIndexOf('.') >= 0 ? orig.substring(orig.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : ".jpg";
        String name = "fb" + (uploads.size() + 1) + ext;
        uploads.put(name, data);
        return json(obj("code", "1", "imgpath", UPLOAD_URL + name));
    }

    private Reply staticFile(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/mobile/downapk/") && name.endsWith(".apk")) {
            return file(new File(dataDir, "app.apk"), "application/vnd.android.package-archive");
        }
        if (path.startsWith("/Upload/feedback/") && uploads.containsKey(name)) {
            return new Reply(200, mime(name), uploads.get(name));
        }
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return file(new File(dataDir, "images/" + name), mime(name));
        }
        return new Reply(404, HTML, utf8(Pages.notFound()));
    }

    private static Reply file(File f, String type) {
        try {
            return new Reply(200, type, Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return new Reply(404, HTML, utf8(Pages.notFound()));
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    // ---- helpers ----

    private static final String HTML = "text/html; charset=UTF-8";

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json; charset=UTF-8", utf8(JSON.toJSONString(o)));
    }

    private static Reply text(String s) {
        return new Reply(200, "text/plain; charset=UTF-8", utf8(s));
    }

    private static Reply html(String s) {
        return new Reply(200, HTML, utf8(s));
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** an ordered JSON object of string pairs */
    private static JSONObject obj(String... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
