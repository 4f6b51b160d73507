package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Stands in for the app's backend: its in-memory state and the helpers every area of the
 * stand-in uses. The state is loaded from seed.json on first use (and again after a reset); each
 * table is a JSON array of objects whose values are strings. A seed value "@+N" / "@-N" is a time
 * N seconds from the moment of loading, and seeded passwords are stored as md5, as the app sends
 * them.
 */
abstract class Db {
    static final Gson GSON = new Gson();
    static final Object LOCK = new Object();
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final File SEED = new File("stubs/server/stubserver/seed.json");
    static JsonObject db;

    interface Route {
        Object handle(Req r) throws Exception;
    }

    static void on(Route r, String... paths) {
        for (String p : paths) {
            ROUTES.put(p.toLowerCase(), r);
        }
    }

    /** The state, loaded from the seed file when there is none. Callers hold LOCK. */
    static JsonObject state() {
        if (db == null) {
            try {
                JsonObject seed = JsonParser.parseString(
                        new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                db = (JsonObject) resolve(seed, now());
                for (JsonObject u : rows("users")) {
                    u.addProperty("pwd", md5(s(u, "pwd")));
                    if (!s(u, "pwdtimebank").isEmpty()) {
                        u.addProperty("pwdtimebank", md5(s(u, "pwdtimebank")));
                    }
                }
                FILES.clear();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend: cannot read " + SEED.getAbsolutePath(), e);
            }
        }
        return db;
    }

    private static JsonElement resolve(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolve(en.getValue(), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("@[+-]\\d+")) {
            return new JsonPrimitive(String.valueOf(now + Long.parseLong(e.getAsString().substring(1).replace("+", ""))));
        }
        return e;
    }

    /** Unix seconds of the wall clock, as the app's DateUtils (Calendar, Date) reads it, also inside Robolectric. */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(JsonObject o, String k) {
        return num(s(o, k));
    }

    static long num(String v) {
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonArray list(String t) {
        JsonArray a = state().getAsJsonArray(t);
        if (a == null) {
            db.add(t, a = new JsonArray());
        }
        return a;
    }

    static List<JsonObject> rows(String t) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : list(t)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** The rows of table t whose keys hold the given values (key, value, key, value...). */
    static List<JsonObject> where(String t, String... kv) {
        List<JsonObject> l = rows(t);
        l.removeIf(o -> {
            for (int i = 0; i < kv.length; i += 2) {
                if (!s(o, kv[i]).equals(kv[i + 1])) {
                    return true;
                }
            }
            return false;
        });
        return l;
    }

    static JsonObject one(String t, String... kv) {
        List<JsonObject> l = where(t, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonObject user(String id) {
        return id.isEmpty() ? null : one("users", "userid", id);
    }

    static boolean isOrg(JsonObject u) {
        return u != null && "0".equals(s(u, "usertype"));
    }

    /** Adds a row; idKey, when given, gets the next free number of that column. */
    static JsonObject insert(String t, String idKey, Object... kv) {
        JsonObject o = obj(kv);
        for (Entry<String, JsonElement> e : o.entrySet()) {
            e.setValue(new JsonPrimitive(e.getValue().getAsString()));
        }
        if (idKey != null) {
            long max = 0;
            for (JsonObject r : rows(t)) {
                max = Math.max(max, n(r, idKey));
            }
            o.addProperty(idKey, String.valueOf(max + 1));
        }
        list(t).add(o);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    static JsonObject status(Object v) {
        return obj("status", v);
    }

    static JsonObject count(Object v) {
        return obj("count", v);
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }

    /** Page pnum (from 1) of psize rows, 20 when not given. */
    static JsonArray page(List<JsonObject> l, Req r) {
        int size = Math.max(1, r.i("psize", 20));
        int from = (Math.max(1, r.i("pnum", 1)) - 1) * size;
        return arr(from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size)));
    }

    /** Sorts by the time key, newest first; of two rows with one time, the later added comes first. */
    static List<JsonObject> newest(List<JsonObject> l, String k) {
        Collections.reverse(l);
        l.sort(Comparator.comparingLong(o -> -n(o, k)));
        return l;
    }

    static long sum(List<JsonObject> l, String k) {
        long t = 0;
        for (JsonObject o : l) {
            t += n(o, k);
        }
        return t;
    }

    /** Minutes of volunteer time: earned at activities, less what coupons cost. */
    static long timebank(String userId) {
        return sum(where("timehistory", "userid", userId), "thetime") - sum(where("consumes", "userid", userId), "thetime");
    }

    /** The org that publishes the app named by packagename (the first org for an unknown app). */
    static JsonObject creator(Req r) {
        JsonObject apps = state().getAsJsonObject("apps");
        JsonObject org = user(apps.has(r.p("packagename")) ? apps.get(r.p("packagename")).getAsString() : "");
        return org != null ? org : one("users", "usertype", "0");
    }

    /** The org a request acts for: the caller's org, else the org that publishes the app. */
    static JsonObject orgOf(Req r) {
        JsonObject me = user(r.me());
        JsonObject org = isOrg(me) ? me : me == null ? null : user(s(me, "orgid"));
        return org != null ? org : creator(r);
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 255));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
