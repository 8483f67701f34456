// Stand-in for the app's server and the SoundCloud-like API: the shipped data (settings, groups,
// songs, drawer menu, icons) read from the data folder, and what is built from it (list zip, tones).
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Read-only data of the stand-in; loaded once when the server starts. */
final class Catalog {
    /** Extra group/song/menu fields are read from "<id>.<field>" keys of the matching file. */
    static final class Entry {
        final int id;
        final Properties p;
        final String prefix;

        Entry(int id, Properties p) {
            this.id = id;
            this.p = p;
            this.prefix = id + ".";
        }

        String str(String key) {
            String v = p.getProperty(prefix + key);
            if (v == null) throw new IllegalStateException("data: missing " + prefix + key);
            return v;
        }

        String str(String key, String def) {
            return p.getProperty(prefix + key, def);
        }

        int num(String key) {
            return Integer.parseInt(str(key).trim());
        }

        int num(String key, int def) {
            return Integer.parseInt(str(key, Integer.toString(def)).trim());
        }
    }

    final File dir;
    final Properties settings;
    final List<Entry> groups, songs, menu;
    final String updateKey;

    Catalog(File dataDir, String baseUrl) throws IOException {
        dir = dataDir;
        settings = load(new File(dataDir, "settings.properties"));
        groups = entries(new File(dataDir, "groups.properties"));
        songs = entries(new File(dataDir, "songs.properties"));
        menu = entries(new File(dataDir, "menu.properties"));
        // The list changes when the groups/songs files change, or when the server moves (its URLs are in the list).
        updateKey = sha256Hex(Files.readAllBytes(new File(dataDir, "groups.properties").toPath()),
                Files.readAllBytes(new File(dataDir, "songs.properties").toPath()),
                baseUrl.getBytes(StandardCharsets.UTF_8)).substring(0, 16);
        for (Entry s : songs) {
            if (group(s.num("group")) == null) throw new IllegalStateException("data: song " + s.id + " has an unknown group");
        }
    }

    String setting(String key) {
        String v = settings.getProperty(key);
        if (v == null) throw new IllegalStateException("data: missing setting " + key);
        return v.trim();
    }

    int settingInt(String key) {
        return Integer.parseInt(setting(key));
    }

    List<String> clientIds() {
        List<String> ids = new ArrayList<>();
        for (String k : new String[]{"client_id1", "client_id2"}) if (!setting(k).isEmpty()) ids.add(setting(k));
        return ids;
    }

    Entry group(int id) {
        for (Entry g : groups) if (g.id == id) return g;
        return null;
    }

    Entry song(int id) {
        for (Entry s : songs) if (s.id == id) return s;
        return null;
    }

    Entry songByLink(String link) {
        for (Entry s : songs) if (s.str("link").equals(link)) return s;
        return null;
    }

    Entry songByLyricsId(int lyricsId) {
        for (Entry s : songs) if (s.num("lyrics_id", 0) == lyricsId && lyricsId != 0) return s;
        return null;
    }

    Entry menuBySeq(int seq) {
        for (Entry m : menu) if (m.num("seq") == seq) return m;
        return null;
    }

    /** Secret token the resolve answer hands out for a song, and that its stream resource requires. */
    String secretToken(Entry song) {
        return "st-" + sha256Hex(("token:" + song.id + ":" + song.str("link")).getBytes(StandardCharsets.UTF_8)).substring(0, 20);
    }

    /** The list file's JSON: the keys SplashActivity.ListInitTask reads; links are Base64(reverse(link)). */
    String listJson(String baseUrl) {
        List<Object> grp = Json.list(), spc = Json.list(), list = Json.list();
        for (Entry g : groups) {
            grp.add(Json.obj().put("min", g.num("min", 0)).put("max", g.num("max", 0)).put("id", g.id)
                    .put("name", g.str("name")).put("skey", g.str("skey")).put("mtype", g.num("mtype", 1))
                    .put("smode", g.num("smode", 1)).put("grp_img", baseUrl + "/app/images/" + g.str("icon")));
        }
        // Ranking entries: every song ordered by score, highest first.
        List<Entry> ranked = new ArrayList<>(songs);
        ranked.sort(Comparator.comparingInt((Entry s) -> -s.num("score")).thenComparingInt(s -> s.id));
        for (int i = 0; i < ranked.size(); i++) {
            Entry s = ranked.get(i);
            spc.add(Json.obj().put("id", i + 1).put("ad", s.id).put("ld", s.num("ld", s.id)).put("st", 1).put("rk", i + 1));
        }
        for (Entry s : songs) {
            String reversed = new StringBuilder(s.str("link")).reverse().toString();
            list.add(Json.obj().put("min", s.num("min", 0)).put("max", s.num("max", 0)).put("id", s.id)
                    .put("grp", s.num("group")).put("ld", s.num("ld", s.id))
                    .put("icon", baseUrl + "/app/images/" + s.str("icon")).put("title", s.str("title"))
                    .put("mtype", s.num("mtype", 1)).put("ptype", s.num("ptype", 1)).put("pmode", s.num("pmode", 1))
                    .put("stype", s.num("stype", 1))
                    .put("link", Base64.getEncoder().encodeToString(reversed.getBytes(StandardCharsets.UTF_8)))
                    .put("time", s.str("time")).put("score", s.num("score")).put("cmode", s.num("cmode", 0))
                    .put("ckey", s.str("ckey", "")).put("lyrics_id", s.num("lyrics_id", 0)));
        }
        return Json.obj().put("ukey", updateKey).put("grp", grp).put("spc", spc).put("list", list).toString();
    }

    byte[] listZip(String baseUrl) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("list.json"));
            zip.write(listJson(baseUrl).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Tone frequency of a song: a semitone step per id, from 220 Hz over two octaves. */
    static double toneHz(int songId) {
        return 220.0 * Math.pow(2.0, Math.floorMod(songId, 24) / 12.0);
    }

    /** A mono 16-bit PCM WAV of the song's tone, millis long, with short fades so it does not click. */
    static byte[] toneWav(int songId, int sampleRate, int millis) {
        int n = (int) ((long) sampleRate * millis / 1000), fade = sampleRate / 50, dataLen = n * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        double hz = toneHz(songId);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) fade);
            b.putShort((short) Math.round(Math.sin(2 * Math.PI * hz * i / sampleRate) * env * 12000));
        }
        return b.array();
    }

    static String sha256Hex(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) md.update(p);
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest()) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Properties load(File f) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** A file with "ids=1,2,3" plus "<id>.<field>=value" lines, in the order of ids. */
    private static List<Entry> entries(File f) throws IOException {
        Properties p = load(f);
        List<Entry> out = new ArrayList<>();
        for (String id : p.getProperty("ids", "").split(",")) {
            if (!id.isBlank()) out.add(new Entry(Integer.parseInt(id.trim()), p));
        }
        return out;
    }
}
