/*
 * Parses one HttpExchange into the host without its port, the raw path, the caller's address, the
 * parameters and the uploaded files. A parameter keeps its first value, so a query value wins over
 * a body value of the same name. Multipart bodies are read as ISO-8859-1, so file bytes pass
 * through unchanged.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: one request to it, with the query and form parameters (a
 * url-encoded POST body as util/HttpUtils sends it, or a multipart upload) and uploaded files.
 */
final class Req {
    private static final Pattern NAME = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\"");
    final String host;
    final String path;
    final String remote;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange x) throws IOException {
        host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
        path = x.getRequestURI().getRawPath();
        remote = x.getRemoteAddress().getAddress().getHostAddress();
        form(x.getRequestURI().getRawQuery());
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = x.getRequestBody().readAllBytes();
        if (type.startsWith("multipart/")) {
            multipart(body, "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String data = part.substring(split + 4);
            byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                files.put(m.group(1), bytes);
            } else {
                params.putIfAbsent(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The parameter, or "" when it was not sent. */
    String p(String k) {
        String v = params.get(k);
        return v == null ? "" : v;
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(p(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in user, as util/HttpUtils names it in every request ("0" when signed out). */
    String me() {
        return p("currentuserid");
    }
}
