package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend. Every http://www.*.example/m.php/... URL of the app, under its
 * several host names, is this one server on 127.0.0.1 port 80 (stubs/hosts maps the names here
 * through -Djdk.net.hosts.file); it also serves the socket push server (PushServer), images, the
 * web pages the app shows, and the outside services the app calls (Pages). Each answer is
 * computed from the in-memory state (Db, seeded from seed.json) and the request. Test code only:
 * the tests and the start command call {@link #start()}.
 *
 * The static methods below reach the running server over HTTP, so they work from any class
 * loader (a Robolectric sandbox or not).
 */
public final class Backend extends Db {
    private static HttpServer http;
    static PushServer push;

    static {
        Accounts.routes();
        Acts.routes();
        Welfare.routes();
        Steps.routes();
    }

    private Backend() {
    }

    /** The address stubs/hosts gives the backend's host names (127.0.0.1 as committed). */
    static InetAddress address() {
        try {
            return InetAddress.getByName("www.volunteer.example");
        } catch (IOException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    /** Starts the server and the push server once; later calls, or a server already up, do nothing. */
    public static synchronized void start() {
        if (http != null || "pong".equals(control("ping"))) {
            return;
        }
        try {
            push = new PushServer();
            HttpServer s = HttpServer.create(new InetSocketAddress(Backend.address(), 80), 50);
            s.createContext("/", Backend::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            // the server's dispatcher thread takes the daemon flag of the thread that starts it
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            http = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in backend: cannot listen on port 80", e);
        }
    }

    /** Runs the stand-in on its own, until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in backend on http://" + address().getHostAddress() + ":80, push server on port " + push.port());
        Thread.currentThread().join();
    }

    /** Drops every change: the next request starts again from seed.json. */
    public static void reset() {
        control("reset");
    }

    /** The text of the last SMS sent to that phone through /m.php/common/sendsmsmessage/, or null. */
    public static String lastSms(String phone) {
        return control("sms", "phone", phone);
    }

    /** Pushes "title#body" from fromId to the user over the socket; false when the user is not connected. */
    public static boolean push(String userId, String fromId, String title, String body) {
        return "1".equals(control("push", "userid", userId, "from", fromId, "title", title, "body", body));
    }

    /** Sends the user's connection the "-10" kick and closes it; false when the user is not connected. */
    public static boolean kick(String userId) {
        return "1".equals(control("kick", "userid", userId));
    }

    /** Publishes an app version, as its publisher would: common/checkversion offers it and its package downloads. */
    public static void release(String versioncode, String versionname, String level) {
        control("release", "versioncode", versioncode, "versionname", versionname, "level", level);
    }

    /** A table of the state as a JSON array (users, joins, sms, feedback, steps, ...). */
    public static String table(String name) {
        return control("table", "name", name);
    }

    /** Adds a row to a table of the state: a copy of its row number "copy" with the other values set. */
    public static String add(String table, String copy, String... keyValues) {
        String[] kv = new String[keyValues.length + 4];
        System.arraycopy(new String[] {"table", table, "copy", copy}, 0, kv, 0, 4);
        System.arraycopy(keyValues, 0, kv, 4, keyValues.length);
        return control("add", kv);
    }

    /** Posts a form to /m.php/path as the app does; the body of a 200 answer, else null. */
    public static String post(String path, String... keyValues) {
        start();
        return call("/m.php/" + path, keyValues);
    }

    private static String control(String what, String... keyValues) {
        return call("/stub/" + what, keyValues);
    }

    private static String call(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http", Backend.address().getHostAddress(), 80, path)
                    .openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void serve(HttpExchange x) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(x);
            Object res;
            synchronized (LOCK) {
                state();
                res = dispatch(r);
            }
            if (res == null) {
                code = 404;
                out = new byte[0];
            } else if (res instanceof byte[]) {
                type = "image/png";
                out = (byte[]) res;
            } else {
                String text = res instanceof JsonElement || res instanceof String ? res.toString() : GSON.toJson(res);
                if (text.startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private static Object dispatch(Req r) throws Exception {
        String p = r.path.toLowerCase();
        if (p.startsWith("/m.php/")) {
            Route route = ROUTES.get(p.substring(7).replaceAll("/+$", ""));
            return route == null ? null : route.handle(r);
        }
        if (!p.startsWith("/stub/")) {
            return Pages.serve(r, p);
        }
        switch (p.substring(6)) {
        case "ping":
            return "pong";
        case "reset":
            db = null;
            return "1";
        case "sms":
            List<JsonObject> sent = where("sms", "phone", r.p("phone"));
            return sent.isEmpty() ? null : s(sent.get(sent.size() - 1), "message");
        case "push":
            return push.push(r.p("userid"), r.p("from"), r.p("title") + "#" + r.p("body")) ? "1" : "0";
        case "kick":
            return push.kick(r.p("userid")) ? "1" : "0";
        case "release":
            for (String k : new String[] {"versioncode", "versionname", "level"}) {
                state().getAsJsonObject("version").addProperty(k, r.p(k));
            }
            return "1";
        case "table":
            return list(r.p("name"));
        case "add":
            JsonObject row = rows(r.p("table")).get(r.i("copy", 0)).deepCopy();
            r.params.forEach((k, v) -> row.addProperty(k, v));
            row.remove("table");
            row.remove("copy");
            list(r.p("table")).add(row);
            return "1";
        default:
            return null;
        }
    }
}
