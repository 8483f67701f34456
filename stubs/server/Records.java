// Stand-in for the app's server and the SoundCloud-like API: everything the stand-in records,
// kept as plain files in the state folder given at start (never in the shipped data folder).
package server;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Files: users.tsv (issued user keys), heartbeats.tsv, app_hits.properties (counts per id/type),
 * drawer_hits.tsv, sc_client_hits.tsv, fcm.tsv, ad_clicks.tsv, ad_hits.tsv, and qna/N/ (qna.properties
 * plus imgK.ext).
 * Lines of the .tsv files start with the time of the event.
 */
final class Records {
    private final File dir, qnaDir;
    private final Map<String, String> users = new HashMap<>(); // user key -> device id
    private final SecureRandom random = new SecureRandom();

    Records(File stateDir) throws IOException {
        dir = stateDir;
        qnaDir = new File(stateDir, "qna");
        Files.createDirectories(qnaDir.toPath());
        File f = new File(dir, "users.tsv");
        if (f.exists()) {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] c = line.split("\t", -1);
                if (c.length >= 3) users.put(c[1], c[2]);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized boolean knownUser(String key) {
        return !key.isEmpty() && users.containsKey(key);
    }

    synchronized String issueUserKey(String deviceId) throws IOException {
        String key;
        do {
            key = String.format("SU%012x", random.nextLong() & 0xffffffffffffL);
        } while (users.containsKey(key));
        users.put(key, deviceId);
        append("users.tsv", key, clean(deviceId));
        return key;
    }

    synchronized void append(String file, String... columns) throws IOException {
        StringBuilder sb = new StringBuilder(now());
        for (String c : columns) sb.append('\t').append(clean(c));
        sb.append('\n');
        Files.write(new File(dir, file).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** Adds one hit for id/type and returns the new count. */
    synchronized int countHit(String id, String type) throws IOException {
        File f = new File(dir, "app_hits.properties");
        Properties p = f.exists() ? Catalog.load(f) : new Properties();
        String key = id + "/" + type;
        int n = Integer.parseInt(p.getProperty(key, "0")) + 1;
        p.setProperty(key, Integer.toString(n));
        try (Writer w = Files.newBufferedWriter(f.toPath(), StandardCharsets.UTF_8)) {
            p.store(w, "app_hit.php counts, key = id/type");
        }
        return n;
    }

    /** Stores an inquiry with its images (file extension and bytes each, at most 3) and returns its qna_idx. */
    synchronized int addQna(Map<String, String> fields, List<String> imageExts, List<byte[]> images) throws IOException {
        int idx = 1, userCount = 0;
        for (Map.Entry<Integer, Properties> e : allQna().entrySet()) {
            idx = Math.max(idx, e.getKey() + 1);
            if (e.getValue().getProperty("user_id").equals(fields.get("user_id"))) userCount++;
        }
        File d = new File(qnaDir, Integer.toString(idx));
        Files.createDirectories(d.toPath());
        Properties p = new Properties();
        p.putAll(fields);
        p.setProperty("qna_idx", Integer.toString(idx));
        p.setProperty("wr_no", Integer.toString(userCount + 1));
        p.setProperty("wr_time", now());
        p.setProperty("reply", "3");
        p.setProperty("reply_contents", "");
        for (int i = 0; i < images.size(); i++) {
            String name = "img" + (i + 1) + "." + imageExts.get(i);
            Files.write(new File(d, name).toPath(), images.get(i));
            p.setProperty("img" + (i + 1), name);
        }
        try (Writer w = Files.newBufferedWriter(new File(d, "qna.properties").toPath(), StandardCharsets.UTF_8)) {
            p.store(w, "set_qna.php; reply 1 = answered, 2 = other, 3 = unanswered");
        }
        return idx;
    }

    /** All stored inquiries by qna_idx, read from disk each time (so a reply can be written into the file). */
    synchronized TreeMap<Integer, Properties> allQna() throws IOException {
        TreeMap<Integer, Properties> out = new TreeMap<>();
        File[] dirs = qnaDir.listFiles(File::isDirectory);
        if (dirs == null) return out;
        for (File d : dirs) {
            File f = new File(d, "qna.properties");
            if (d.getName().matches("\\d+") && f.exists()) out.put(Integer.parseInt(d.getName()), Catalog.load(f));
        }
        return out;
    }

    File qnaImage(int idx, String name) {
        return new File(new File(qnaDir, Integer.toString(idx)), name);
    }


    private static String clean(String s) {
        return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }
}
