// Stand-in for the app's server and the SoundCloud-like API: reads query strings, url-encoded
// forms and multipart/form-data bodies (JDK only).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The text fields and uploaded files of one request. */
final class Form {
    /** One uploaded file part. */
    static final class Upload {
        final String field, fileName, contentType;
        final byte[] data;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final int MAX_BODY = 20 * 1024 * 1024;

    final Map<String, String> fields = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();
    String raw = "";

    String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return fields.containsKey(name);
    }

    static Form read(String rawQuery, String contentType, InputStream body) throws IOException {
        Form f = new Form();
        if (rawQuery != null) f.addUrlEncoded(rawQuery);
        byte[] bytes = readAll(body);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (!m.find()) throw new IOException("multipart without boundary");
            f.addMultipart(bytes, m.group(1));
        } else if (bytes.length > 0) {
            f.raw = new String(bytes, StandardCharsets.UTF_8);
            f.addUrlEncoded(f.raw);
        }
        return f;
    }

    private void addUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new IOException("multipart boundary not found");
        while (true) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return; // closing delimiter
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) throw new IOException("bad multipart part");
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) throw new IOException("unterminated multipart part");
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = param(head, "name"), fileName = param(head, "filename");
            Matcher ctm = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
            String type = ctm.find() ? ctm.group(1) : "";
            if (fileName != null) files.add(new Upload(name, fileName, type, data));
            else if (name != null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw new IOException("request body too large");
        }
        return out.toByteArray();
    }
}
