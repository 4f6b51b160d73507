/*
 * Registers the handlers for coupons, the yibei ledger and the time bank, each worked out per
 * request from Db's tables. A claim checks the caller, the coupon, its expiry, its stock, the
 * per-day limit and then the price against the yibei balance or the time bank. It then lowers
 * lasts, hands out the next seeded code or a random one, records the claim and charges a yibei out
 * row or a consumes row. Converting time needs at least 60 minutes a point and no more than the
 * unconverted time. For example, 2 points sent with 120 minutes fail when the time bank is 300 and
 * 200 are already converted, since only 100 remain.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's backend: welfare coupons bought with volunteer time (minutes) or, when
 * the coupon's coupontype is "1", with yibei points; the yibei ledger (intype "1" in, "0" out;
 * trantype 0 time converted at 60 minutes a point, 1..5 share rewards, -1 spent on a coupon); and
 * the time bank (time earned at activities, less time spent on coupons).
 */
final class Welfare extends Db {
    private static final Random RANDOM = new Random();

    static void routes() {
        on(r -> page(coupons(rows("coupons")), r), "coupon/getcouponslist");
        on(r -> {
            JsonObject c = one("coupons", "couponid", r.p("id"));
            return c == null ? JsonNull.INSTANCE : coupons(List.of(c)).get(0);
        }, "coupon/getcouponinfo");
        on(Welfare::claim, "coupon/getcoupon");
        on(Welfare::myCoupons, "coupon/getmycouponslist");
        on(Welfare::myNumbers, "coupon/getmycouponnumbers");

        on(Welfare::addYibei, "yibei/addyibei");
        on(r -> {
            String id = r.p("userid");
            return user(id) == null ? JsonNull.INSTANCE : obj("ybid", id, "currentsumyibei", String.valueOf(balance(id)),
                    "totalyibei", String.valueOf(balance(id)), "timebank", String.valueOf(timebank(id)),
                    "totaltimesum", String.valueOf(converted(id)));
        }, "yibei/getyibeiinfobyperson");
        on(r -> {
            List<JsonObject> l = newest(where("yibei", "userid", r.p("userid")), "adddate");
            String in = String.valueOf(sum(where("yibei", "userid", r.p("userid"), "intype", "1"), "yibei"));
            String out = String.valueOf(sum(where("yibei", "userid", r.p("userid"), "intype", "0"), "yibei"));
            l.replaceAll(o -> {
                JsonObject c = o.deepCopy();
                c.addProperty("insum", in);
                c.addProperty("outsum", out);
                return c;
            });
            return page(l, r);
        }, "yibei/getyibeidetail");
        on(r -> {
            JsonArray a = new JsonArray();
            for (String t : new String[] {"1", "2", "3", "4"}) {
                a.add(obj("trantype", t, "count", String.valueOf(where("yibei", "userid", r.me(), "trantype", t).size())));
            }
            return a;
        }, "yibei/getactioncountbyorg");

        on(r -> page(newest(where("timehistory", "userid", r.p("userid")), "adddate"), r), "act/gettimehistory");
        on(r -> page(newest(where("consumes", "userid", r.p("userid")), "adddate"), r), "user/getoneselfconsumelist");
        on(r -> obj("gettime", sum(where("timehistory", "userid", r.p("userid")), "thetime"),
                "costtime", sum(where("consumes", "userid", r.p("userid")), "thetime")), "user/getcosttimesumbyperson");
    }

    /** Coupons as listed: without their codes. */
    private static List<JsonObject> coupons(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : l) {
            JsonObject o = c.deepCopy();
            o.remove("codes");
            out.add(o);
        }
        return out;
    }

    private static long balance(String userId) {
        return sum(where("yibei", "userid", userId, "intype", "1"), "yibei") - sum(where("yibei", "userid", userId, "intype", "0"), "yibei");
    }

    /** Minutes of volunteer time already turned into yibei. */
    private static long converted(String userId) {
        return sum(where("yibei", "userid", userId, "trantype", "0"), "timesum");
    }

    private static JsonObject holder(Req r, String key) {
        return r.p(key).isEmpty() ? null : one("users", "userrelationid", r.p(key));
    }

    private static Object claim(Req r) {
        JsonObject c = one("coupons", "couponid", r.p("id"));
        JsonObject u = holder(r, "userrelationid");
        if (r.p("id").isEmpty() || u == null) {
            return status(-6);
        } else if (c == null) {
            return status(-3);
        } else if (n(c, "limittime") > 0 && now() > n(c, "limittime")) {
            return status(-1);
        } else if (n(c, "lasts") <= 0) {
            return status(-2);
        }
        String uid = s(u, "userid");
        long today = where("claims", "userid", uid, "couponid", s(c, "couponid")).stream()
                .filter(o -> Math.floorDiv(n(o, "gettime"), 86400) == Math.floorDiv(now(), 86400)).count();
        if (n(c, "limits") > 0 && today >= n(c, "limits")) {
            return status(0);
        }
        double price;
        try {
            price = Double.parseDouble(s(c, "price"));
        } catch (NumberFormatException e) {
            return status(-5);
        }
        boolean yibei = r.p("yibeitype").equals("1");
        if (price > (yibei ? balance(uid) : timebank(uid))) {
            return status(-4);
        }
        c.addProperty("lasts", String.valueOf(n(c, "lasts") - 1));
        JsonArray codes = c.getAsJsonArray("codes");
        JsonObject code = codes != null && codes.size() > 0 ? codes.remove(0).getAsJsonObject()
                : obj("number", s(c, "couponid") + String.format("%08d", RANDOM.nextInt(100000000)),
                        "pwd", String.format("%06d", RANDOM.nextInt(1000000)));
        insert("claims", "claimid", "couponid", s(c, "couponid"), "userid", uid, "gettime", now(),
                "number", s(code, "number"), "pwd", s(code, "pwd"));
        if (yibei) {
            insert("yibei", "ybid", "userid", uid, "adddate", now(), "yibei", Math.round(price), "intype", "0",
                    "trantype", "-1", "timesum", "0");
        } else {
            insert("consumes", "timehistoryid", "userid", uid, "infoid", s(c, "couponid"), "title", s(c, "title"),
                    "pic", s(c, "pic"), "thetime", Math.round(price), "price", s(c, "price"),
                    "limittime", s(c, "limittime"), "adddate", now());
        }
        return status(1);
    }

    private static Object myCoupons(Req r) {
        JsonObject u = holder(r, "relationid");
        List<JsonObject> claims = u == null ? new ArrayList<>() : newest(where("claims", "userid", s(u, "userid")), "gettime");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject cl : claims) {
            JsonObject c = one("coupons", "couponid", s(cl, "couponid"));
            JsonObject row = rows.computeIfAbsent(s(cl, "couponid"), k -> obj("couponid", k, "pic", s(c, "pic"),
                    "title", s(c, "title"), "price", s(c, "price"), "denomination", s(c, "denomination"),
                    "limittime", s(c, "limittime"), "gettime", s(cl, "gettime"), "counts", "0"));
            row.addProperty("counts", String.valueOf(n(row, "counts") + 1));
            row.addProperty("mycounts", String.valueOf(claims.size()));
        }
        return page(new ArrayList<>(rows.values()), r);
    }

    private static Object myNumbers(Req r) {
        JsonObject u = holder(r, "relationid");
        JsonObject c = one("coupons", "couponid", r.p("couponid"));
        if (u == null || c == null) {
            return JsonNull.INSTANCE;
        }
        List<JsonObject> codes = newest(where("claims", "userid", s(u, "userid"), "couponid", r.p("couponid")), "gettime");
        codes.replaceAll(o -> obj("number", s(o, "number"), "pwd", s(o, "pwd"), "gettime", s(o, "gettime")));
        return obj("cost", String.valueOf(sum(where("consumes", "userid", s(u, "userid"), "infoid", r.p("couponid")), "thetime")),
                "coupon_data", obj("title", s(c, "title"), "pic", s(c, "pic"), "denomination", s(c, "denomination"),
                        "price", s(c, "price"), "limittime", s(c, "limittime")),
                "numbers_data", page(codes, r));
    }

    /** Time (trantype 0) is converted at 60 minutes a point, within the time not yet converted. */
    private static Object addYibei(Req r) {
        String uid = r.p("userid");
        long points = num(r.p("yibei"));
        long minutes = num(r.p("timesum"));
        if (user(uid) == null || points <= 0 || r.p("trantype").isEmpty()) {
            return status("0");
        }
        if (r.p("trantype").equals("0") && (minutes < points * 60 || minutes > timebank(uid) - converted(uid))) {
            return status("0");
        }
        insert("yibei", "ybid", "userid", uid, "adddate", now(), "yibei", points, "intype", "1",
                "trantype", r.p("trantype"), "timesum", minutes);
        return status("1");
    }
}
