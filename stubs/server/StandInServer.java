// Stand-in for the app's own server (/app/*.php, list zip, images, APK), the ad server's click and
// statistics scripts (/ads/*.php) and for the SoundCloud-like API (/sc/resolve, /sc/media/...,
// /sc/audio/...). Loopback only, JDK only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every call the app makes, from its data folder, and records what it is told in its
 * state folder. Text codec as the app's ComEncrypt: Base64 of UTF-8; list links Base64(reverse).
 */
public final class StandInServer {
    static final String WIDGET_PREFIX = "https://api-widget.soundcloud.com/";
    /** Transcoding presets offered by resolve: name -> sample rate of the WAV served for it. */
    static final Map<String, Integer> PRESETS = new LinkedHashMap<>();

    static {
        PRESETS.put("wav_8k", 8000);
        PRESETS.put("wav_22k", 22050);
    }

    private final int requestedPort;
    private final File dataDir, stateDir;
    private HttpServer http;
    private ExecutorService pool;
    private Catalog data;
    private Records records;
    private String base;
    private final AtomicInteger clickIds = new AtomicInteger();

    public StandInServer(int port, File dataDir, File stateDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.stateDir = stateDir;
    }

    public synchronized void start() throws IOException {
        if (http != null) return;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new Catalog(dataDir, base);
        records = new Records(stateDir);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    /** e.g. http://127.0.0.1:18080 (no trailing slash: the app's showa.server host). */
    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        File stateDir = new File(args.length > 2 ? args[2] : "target/server-state");
        StandInServer s = new StandInServer(port, dataDir, stateDir);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stand-in server on " + s.baseUrl() + " (data " + dataDir + ", state " + stateDir + ")");
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/app/") && path.endsWith(".php")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "application/json", Json.obj().put("error", "POST only").toString());
                    return;
                }
                Form f = Form.read(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
                php(ex, path.substring("/app/".length()), f);
            } else if (path.startsWith("/ads/") && method.equals("POST")) {
                ads(ex, path.substring("/ads/".length()), Form.read(null, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody()));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                get(ex, path, Form.read(ex.getRequestURI().getRawQuery(), null, ex.getRequestBody()));
            } else {
                notFound(ex);
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", Json.obj().put("error", String.valueOf(e)).toString());
        } finally {
            ex.close();
        }
    }

    private void php(HttpExchange ex, String script, Form f) throws IOException {
        if (!dec(f.get("app_key")).equals(data.setting("app_key"))) {
            json(ex, 403, Json.obj().put("res_code", 9).put("res_msg", "unknown app_key").toString());
            return;
        }
        String userKey = dec(f.get("user_key"));
        switch (script) {
            case "app_run.php": json(ex, 200, appRun(f, userKey)); break;
            case "get_list.php": json(ex, 200, getList(f)); break;
            case "drawer_menu.php": json(ex, 200, drawerMenu()); break;
            case "drawer_hit.php": {
                int seq = Integer.parseInt(f.get("seq").trim());
                records.append("drawer_hits.tsv", Integer.toString(seq), userKey, f.get("version"));
                json(ex, 200, result(data.menuBySeq(seq) != null ? 0 : 1, data.menuBySeq(seq) != null ? "" : "unknown seq"));
                break;
            }
            case "get_sc_client.php": {
                String ids = Json.obj().put("client_id1", data.setting("client_id1")).put("client_id2", data.setting("client_id2")).toString();
                json(ex, 200, Json.obj().put("res_code", 0).put("data", enc(ids)).toString());
                break;
            }
            case "hit_sc_client.php": {
                String id = dec(f.get("client_id"));
                records.append("sc_client_hits.tsv", id, userKey, f.get("os"), f.get("version"));
                json(ex, 200, result(0, ""));
                break;
            }
            case "heartbeat.php": {
                boolean known = records.knownUser(userKey);
                records.append("heartbeats.tsv", userKey, f.get("version"), known ? "0" : "1");
                json(ex, 200, result(known ? 0 : 1, known ? "" : "unknown user_key"));
                break;
            }
            case "app_hit.php": {
                int n = records.countHit(f.get("id").trim(), f.get("type").trim());
                json(ex, 200, Json.obj().put("res_code", 0).put("res_msg", "").put("count", n).toString());
                break;
            }
            case "get_lynics.php": json(ex, 200, lyrics(f)); break;
            case "set_qna.php": json(ex, 200, setQna(f)); break;
            case "get_qna_list.php": json(ex, 200, qnaList(f)); break;
            case "get_qna_detail.php": json(ex, 200, qnaDetail(f)); break;
            case "reg_fcm.php": {
                records.append("fcm.tsv", userKey, f.get("version"), f.get("token"), f.raw);
                json(ex, 200, result(0, ""));
                break;
            }
            default: notFound(ex);
        }
    }

    /** The ad server (the ad library's NetRetrofit): click reports get a new click id; statistics hits are recorded. */
    private void ads(HttpExchange ex, String script, Form f) throws IOException {
        if (!f.get("app_key").equals(data.setting("app_key"))) {
            json(ex, 403, result(9, "unknown app_key"));
        } else if (script.equals("ad_click.php")) {
            int clickId = clickIds.incrementAndGet();
            records.append("ad_clicks.tsv", Integer.toString(clickId), f.get("ads_key"), f.get("ad_seq"), f.get("click_seq"), f.get("user_key"));
            json(ex, 200, Json.obj().put("res_code", 0).put("click_id", clickId).toString());
        } else if (script.equals("ad_hit.php")) {
            records.append("ad_hits.tsv", f.get("ad_seq"), f.get("ad_type"), f.get("ad_flag"), f.get("ad_position"), f.get("user_key"));
            json(ex, 200, result(0, ""));
        } else {
            notFound(ex);
        }
    }

    private void get(HttpExchange ex, String path, Form q) throws IOException {
        Matcher m;
        if ((m = Pattern.compile("/app/list/([0-9a-f]+)\\.zip").matcher(path)).matches() && m.group(1).equals(data.updateKey)) {
            send(ex, 200, "application/zip", data.listZip(base));
        } else if ((m = Pattern.compile("/app/images/([A-Za-z0-9_.-]+\\.png)").matcher(path)).matches()) {
            file(ex, new File(new File(dataDir, "icons"), m.group(1)), "image/png");
        } else if (path.equals("/app/apk/showa.apk")) {
            file(ex, new File(dataDir, "apk/showa.apk"), "application/vnd.android.package-archive");
        } else if ((m = Pattern.compile("/app/qna_img/(\\d+)/(img[123]\\.(jpg|png|gif|webp))").matcher(path)).matches()) {
            file(ex, records.qnaImage(Integer.parseInt(m.group(1)), m.group(2)), "image/" + m.group(3).replace("jpg", "jpeg"));
        } else if (path.equals("/sc/resolve")) {
            resolve(ex, q);
        } else if ((m = Pattern.compile("/sc/media/(\\d+)/([a-z0-9_]+)/stream/progressive").matcher(path)).matches()) {
            stream(ex, q, Integer.parseInt(m.group(1)), m.group(2));
        } else if ((m = Pattern.compile("/sc/audio/(\\d+)/([a-z0-9_]+)\\.wav").matcher(path)).matches()
                && data.song(Integer.parseInt(m.group(1))) != null && PRESETS.containsKey(m.group(2))) {
            send(ex, 200, "audio/wav", Catalog.toneWav(Integer.parseInt(m.group(1)), PRESETS.get(m.group(2)), data.settingInt("tone_millis")));
        } else {
            notFound(ex);
        }
    }

    // ------------------------------------------------------------------ the app's server

    private String appRun(Form f, String userKey) throws IOException {
        // A notice in the settings (a service stop, say) is what the sign-in answers instead.
        if (!data.setting("run_notice").isEmpty()) {
            return Json.obj().put("res_code", 2).put("res_msg", data.setting("run_notice")).toString();
        }
        String key = records.knownUser(userKey) ? userKey : records.issueUserKey(dec(f.get("user_id")));
        int updateType = data.settingInt("update_type");
        String market = updateType == 2 ? base + "/app/apk/showa.apk" : data.setting("market_url");
        Json o = Json.obj().put("res_code", 0).put("res_msg", "").put("user_key", enc(key));
        for (String k : new String[]{"app_ver_code", "min_ver_code", "pop_ver_code", "allup", "group", "review",
                "hit_send", "utype", "dpmode", "rmode", "sp_pitv", "sp_sptype", "ad_runtime"}) {
            o.put(k, data.settingInt(k));
        }
        o.put("update_type", updateType).put("app_ver_name", data.setting("app_ver_name")).put("market_url", market);
        o.put("val1", data.setting("val1")).put("doz", data.setting("doz")).put("sp_type", data.setting("sp_type"));
        for (String k : new String[]{"sp_am_id", "sp_am_ban1", "sp_am_ban2", "sp_am_pop1", "sp_am_pop2", "sp_am_pop3",
                "sp_am_nat1", "sp_am_nat2", "sp_am_nat3", "sp_ba_gkey1", "sp_bpo_gkey1", "sp_an_pop1", "sp_an_pop2"}) {
            o.put(k, enc(data.setting(k)));
        }
        return o.toString();
    }

    private String getList(Form f) {
        boolean same = f.get("update_key").equals(data.updateKey);
        return Json.obj().put("res_code", 0).put("res_msg", "").put("update", same ? 0 : 1)
                .put("list_url", same ? "" : base + "/app/list/" + data.updateKey + ".zip").toString();
    }

    private String drawerMenu() {
        List<Object> items = new ArrayList<>();
        for (Catalog.Entry m : data.menu) {
            String pkg = m.str("package_name", "");
            items.add(Json.obj().put("res_code", 0).put("res_msg", "").put("menu_name", m.str("menu_name"))
                    .put("icon_url", enc(base + "/app/images/" + m.str("icon"))).put("act", m.num("act"))
                    .put("click_link", m.str("click_link")).put("package_name", pkg.isEmpty() ? null : pkg)
                    .put("seq", m.num("seq")).put("sort_key", m.num("sort_key")).put("menu_id", m.num("menu_id")));
        }
        return Json.array(items);
    }

    private String lyrics(Form f) {
        int id;
        try {
            id = Integer.parseInt(dec(f.get("ly_id")).trim());
        } catch (NumberFormatException e) {
            id = 0;
        }
        Catalog.Entry s = data.songByLyricsId(id);
        String text = s == null ? "" : s.str("lyrics", "");
        return Json.obj().put("res_code", s == null ? 1 : 0).put("res_msg", s == null ? "no lyrics" : "")
                .put("title", s == null ? "" : s.str("title"))
                .put("singer", s == null ? "" : data.group(s.num("group")).str("name"))
                .put("lyrics1", text).put("lyrics2", "").put("lyrics3", "").toString();
    }

    private String setQna(Form f) throws IOException {
        String userId = dec(f.get("user_id")), title = f.get("title").trim(), contents = f.get("contents").trim();
        if (userId.isEmpty() || title.isEmpty() || contents.isEmpty()) return result(1, "user_id, title and contents are required");
        if (f.files.size() > 3) return result(2, "at most 3 images");
        List<String> exts = new ArrayList<>();
        List<byte[]> images = new ArrayList<>();
        for (Form.Upload u : f.files) {
            String ext = imageType(u.data);
            if (!u.field.equals("photo_url[]") || ext == null || u.data.length > 4 * 1024 * 1024) {
                return result(2, "photo_url[] must be an image of at most 4 MB");
            }
            exts.add(ext);
            images.add(u.data);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user_id", userId);
        fields.put("user_key", dec(f.get("user_key")));
        for (String k : new String[]{"version", "bd_name", "lang", "country", "os_ver", "model", "man"}) fields.put(k, f.get(k));
        fields.put("title", title);
        fields.put("contents", contents);
        int idx = records.addQna(fields, exts, images);
        return Json.obj().put("res_code", 0).put("res_msg", "").put("qna_idx", idx).toString();
    }

    private String qnaList(Form f) throws IOException {
        String userId = dec(f.get("user_id"));
        List<Object> rows = new ArrayList<>();
        for (Properties p : records.allQna().descendingMap().values()) {
            if (!p.getProperty("user_id").equals(userId)) continue;
            rows.add(Json.obj().put("qna_idx", Integer.parseInt(p.getProperty("qna_idx"))).put("wr_time", p.getProperty("wr_time"))
                    .put("bd_name", p.getProperty("bd_name", "")).put("wr_no", Integer.parseInt(p.getProperty("wr_no")))
                    .put("title", p.getProperty("title")).put("reply", p.getProperty("reply", "3")));
        }
        return Json.obj().put("res_code", 0).put("res_msg", "")
                .put("list", Json.obj().put("total", rows.size()).put("list", rows)).toString();
    }

    private String qnaDetail(Form f) throws IOException {
        int idx = Integer.parseInt(f.get("qna_idx").trim());
        Properties p = records.allQna().get(idx);
        boolean found = p != null && p.getProperty("user_id").equals(dec(f.get("user_id")));
        if (!found) p = new Properties();
        Json o = Json.obj().put("res_code", found ? 0 : 1).put("res_msg", found ? "" : "no such inquiry")
                .put("bd_name", p.getProperty("bd_name", "")).put("wr_time", p.getProperty("wr_time", ""))
                .put("title", p.getProperty("title", "")).put("contents", p.getProperty("contents", ""));
        for (int i = 1; i <= 3; i++) {
            String img = p.getProperty("img" + i, "");
            String url = img.isEmpty() ? "" : base + "/app/qna_img/" + idx + "/" + img;
            o.put("img_url" + i + "_resize", url).put("img_url" + i + "_orgin", url);
        }
        return o.put("reply", p.getProperty("reply", "")).put("reply_contents", p.getProperty("reply_contents", "")).toString();
    }

    // ------------------------------------------------------------------ the SoundCloud-like API

    private void resolve(HttpExchange ex, Form q) throws IOException {
        if (!data.clientIds().contains(q.get("client_id"))) {
            json(ex, 401, Json.obj().put("error", "invalid client_id").toString());
            return;
        }
        Catalog.Entry s = data.songByLink(q.get("url"));
        if (s == null) {
            json(ex, 404, Json.obj().put("error", "no track at that url").toString());
            return;
        }
        String token = data.secretToken(s);
        List<Object> transcodings = new ArrayList<>();
        for (String preset : PRESETS.keySet()) {
            // Each transcoding here is a progressive WAV at one of the PRESETS sample rates, while
            // SoundCloud's own resolve lists its transcodings as MP3 or Opus streams, both
            // progressive and HLS.
            transcodings.add(Json.obj()
                    .put("url", WIDGET_PREFIX + "media/" + s.id + "/" + preset + "/stream/progressive?track=" + s.id)
                    .put("preset", preset).put("duration", data.settingInt("tone_millis")).put("snipped", false)
                    .put("format", Json.obj().put("protocol", "progressive").put("mime_type", "audio/wav"))
                    .put("quality", preset.equals("wav_8k") ? "sq" : "hq"));
        }
        // The track object holds only kind, id, title, permalink_url, duration, secret_token and
        // media, while SoundCloud's own resolve answer for a track also carries fields such as
        // user, artwork_url and created_at.
        json(ex, 200, Json.obj().put("kind", "track").put("id", s.id).put("title", s.str("title"))
                .put("permalink_url", s.str("link")).put("duration", data.settingInt("tone_millis"))
                .put("secret_token", token).put("media", Json.obj().put("transcodings", transcodings)).toString());
    }

    private void stream(HttpExchange ex, Form q, int songId, String preset) throws IOException {
        Catalog.Entry s = data.song(songId);
        if (!data.clientIds().contains(q.get("client_id"))) {
            json(ex, 401, Json.obj().put("error", "invalid client_id").toString());
        } else if (s == null || !PRESETS.containsKey(preset)) {
            notFound(ex);
        } else if (!q.get("secret_token").equals(data.secretToken(s))) {
            json(ex, 403, Json.obj().put("error", "bad secret_token").toString());
        } else {
            json(ex, 200, Json.obj().put("url", base + "/sc/audio/" + s.id + "/" + preset + ".wav").toString());
        }
    }

    // ------------------------------------------------------------------ helpers

    static String enc(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String dec(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String result(int code, String msg) {
        return Json.obj().put("res_code", code).put("res_msg", msg).toString();
    }

    /** File extension for the image's magic bytes, or null when it is not an image. */
    private static String imageType(byte[] d) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "jpg";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        if (d.length > 12 && d[0] == 'R' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "webp";
        return null;
    }

    private void file(HttpExchange ex, File f, String type) throws IOException {
        if (f.isFile()) send(ex, 200, type, Files.readAllBytes(f.toPath()));
        else notFound(ex);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        json(ex, 404, Json.obj().put("error", "not found").toString());
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
