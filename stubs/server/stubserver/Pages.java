/*
 * Answers every request that is neither an /m.php/ route nor a /stub/ control. It picks a handler
 * by host and path. For the app's own pages, it takes the numeric id from the path with the ID
 * pattern and builds plain HTML from the in-memory state. An unknown page or id gives null, which
 * Backend.serve turns into a 404.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend and for the outside services the app calls: images (an upload,
 * else a small placeholder), the web pages the app shows or shares (org, activity invite, news,
 * finance, honours, steps), built from the state; reverse geocoding (JSONP, the nearest seeded city),
 * the weather forecast and the air-quality service, from the seeded cities.
 */
final class Pages extends Db {
    private static final Pattern ID = Pattern.compile(
            "^/(user/org|act/invite|news/[a-z]+|financialdisclosure/lists/userid|user/certificatelist/.*currentuserid|user/certificate/id|marketing/getmarketingdetail/marketid|marketing/myachievement/userid)[/=a-z]*?(\\d+)");
    private static byte[] placeholder;

    static Object serve(Req r, String p) throws IOException {
        if (r.host.equals("api.map.baidu.com") || p.startsWith("/geocoder/")) {
            return geocode(r);
        } else if (p.contains("aqi") || r.host.contains("aqi")) {
            return air(r);
        } else if (p.contains("weather") || r.host.contains("weather")) {
            return weather(r, p);
        } else if (p.matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
            return FILES.containsKey(r.path) ? FILES.get(r.path) : placeholder();
        } else if (p.endsWith(".apk")) {
            return apk();
        } else if (p.equals("/news/index")) {
            return news(r);
        }
        Matcher m = ID.matcher(p);
        if (!m.find()) {
            // an outside web page the app opens (m.kuaidi100.com, weibo.com, ...)
            boolean outside = !r.host.endsWith(".example") && !r.host.equals("localhost") && !r.host.startsWith("127.");
            return outside ? html(r.host, "<p>" + esc(r.path) + "</p>") : null;
        }
        String id = m.group(2);
        switch (m.group(1).replaceAll("/.*", "")) {
        case "user":
            if (m.group(1).equals("user/certificate/id")) {
                return certificate(one("timehistory", "timehistoryid", id));
            }
            return m.group(1).equals("user/org") ? org(user(id)) : honours(user(id));
        case "act":
            return act(one("acts", "actid", id), p);
        case "news":
            JsonObject n = one("news", "newsid", id);
            return n == null ? null : html(s(n, "title"), img(s(n, "pic")) + s(n, "content"));
        case "financialdisclosure":
            return finance(user(id));
        default:
            if (m.group(1).contains("myachievement")) {
                return achievements(user(id));
            }
            JsonObject c = one("markets", "marketID", id);
            return c == null ? null : html(s(c, "marketname"), img(s(c, "orglogo")) + s(c, "descriptions"));
        }
    }

    /** The app's package as published: a zip that names the current version. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            JsonObject v = state().getAsJsonObject("version");
            zip.write((s(v, "versioncode") + " " + s(v, "versionname")).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    static boolean isImage(byte[] b) {
        return b.length > 3 && (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 || b[0] == (byte) 0x89 && b[1] == 'P'
                || b[0] == 'G' && b[1] == 'I' || b[0] == 'B' && b[1] == 'M');
    }

    private static byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                img.setRGB(i % 48, i / 48, 0x9E9E9E);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String img(String path) {
        return path.isEmpty() ? "" : "<img src=\"" + esc(path) + "\">";
    }

    private static String date(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(num(seconds) * 1000));
    }

    private static Object org(JsonObject org) {
        if (!isOrg(org)) {
            return null;
        }
        StringBuilder b = new StringBuilder(img(s(org, "face")) + "<p>" + esc(s(org, "profile")) + "</p><p>志愿者："
                + where("relations", "orguserid", s(org, "userid"), "status1", "1").size() + "</p><ul>");
        for (JsonObject a : where("acts", "userid", s(org, "userid"))) {
            b.append("<li>").append(esc(s(a, "title"))).append(' ').append(date(s(a, "starttime"))).append("</li>");
        }
        return html(s(org, "orgname"), b + "</ul>");
    }

    /** The activity page; with /uid/N the invitation of user N, whose view it counts. */
    private static Object act(JsonObject a, String p) {
        if (a == null) {
            return null;
        }
        JsonObject row = Acts.row(a, "", false);
        StringBuilder b = new StringBuilder(img(s(a, "pic")) + "<p>" + date(s(a, "starttime")) + " - " + date(s(a, "endtime"))
                + "</p><p>" + esc(s(a, "address")) + "</p><p>报名：" + s(row, "joincount") + "/" + s(a, "needmembers")
                + "</p><p>留言：" + where("actbooks", "actid", s(a, "actid")).size() + "</p>" + s(a, "content"));
        Matcher uid = Pattern.compile("/uid/(\\d+)").matcher(p);
        JsonObject invite = uid.find() ? one("invites", "actid", s(a, "actid"), "userid", uid.group(1)) : null;
        if (invite != null) {
            invite.addProperty("viewtimes", String.valueOf(n(invite, "viewtimes") + 1));
            invite.addProperty("lastviewtime", String.valueOf(now()));
            b.append("<blockquote>").append(esc(s(user(s(invite, "userid")), "truename"))).append("：")
                    .append(esc(s(invite, "invitemsg"))).append("</blockquote>");
        }
        if (p.contains("/hidemenu/1")) {
            b.append("<p><a href=\"javascript:YIBridge.joinActivities()\">报名人员</a> "
                    + "<a href=\"javascript:YIBridge.putMessage()\">留言</a> "
                    + "<a href=\"javascript:YIBridge.showAllInvitors()\">爱心传播者</a></p>");
        }
        return html(s(a, "title"), b.toString());
    }

    private static Object news(Req r) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject n : newest(rows("news"), "adddate")) {
            b.append("<li><a href=\"/news/detail/id/").append(s(n, "newsid")).append(".html\">").append(esc(s(n, "title")))
                    .append("</a></li>");
        }
        return html(s(orgOf(r), "orgname") + " 新闻", b + "</ul>");
    }

    private static Object finance(JsonObject org) {
        if (!isOrg(org)) {
            return null;
        }
        StringBuilder b = new StringBuilder("<table><tr><th>日期</th><th>内容</th><th>收入</th><th>支出</th><th>结余</th></tr>");
        for (JsonObject f : newest(where("finance", "uid", s(org, "userid")), "fdate")) {
            b.append("<tr><td>").append(date(s(f, "fdate"))).append("</td><td>").append(esc(s(f, "contents")))
                    .append("</td><td>").append(s(f, "income")).append("</td><td>").append(s(f, "expenditure"))
                    .append("</td><td>").append(s(f, "surplus")).append("</td></tr>");
        }
        return html(s(org, "orgname") + " 财务公开", b + "</table>");
    }

    /** The honours page: the activities the user signed in to, each a link to its certificate. */
    private static Object honours(JsonObject u) {
        if (u == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject t : newest(where("timehistory", "userid", s(u, "userid")), "adddate")) {
            b.append("<li><a href=\"/user/certificate/id/").append(s(t, "timehistoryid")).append(".html\">")
                    .append(esc(s(t, "title"))).append("</a> ").append(n(t, "thetime") / 60).append("小时</li>");
        }
        return html(s(u, "truename") + " 的荣誉证书", b + "</ul>");
    }

    /** One activity's certificate: the volunteer, the activity and its hours. */
    private static Object certificate(JsonObject t) {
        if (t == null) {
            return null;
        }
        return html("荣誉证书", "<p>" + esc(s(user(s(t, "userid")), "truename")) + " 参加了 " + esc(s(t, "title")) + "，公益时间 "
                + n(t, "thetime") / 60 + "小时。</p>");
    }

    /** The user's steps page: the campaigns joined and the steps given to each. */
    private static Object achievements(JsonObject u) {
        if (u == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject j : where("marketjoins", "uid", s(u, "userid"))) {
            b.append("<li>").append(esc(s(one("markets", "marketID", s(j, "marketid")), "marketname"))).append(' ')
                    .append(sum(where("donations", "marketid", s(j, "marketid"), "uid", s(u, "userid")), "stepnumber")).append("步</li>");
        }
        return html(s(u, "truename") + " 的公益成就", b + "</ul>");
    }

    private static JsonObject city(String key) {
        for (JsonElement e : state().getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!key.isEmpty() && (key.equals(s(c, "code")) || s(c, "name").startsWith(key.replaceAll("市$", "")))) {
                return c;
            }
        }
        return null;
    }

    /** Baidu-style reverse geocoding, location=lat,lng: the nearest seeded city. */
    private static Object geocode(Req r) {
        String cb = r.p("callback").isEmpty() ? "renderReverse" : r.p("callback");
        String[] ll = r.p("location").split(",");
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        try {
            for (JsonElement e : state().getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.pow(Double.parseDouble(ll[0]) - c.get("lat").getAsDouble(), 2)
                        + Math.pow(Double.parseDouble(ll[1]) - c.get("lng").getAsDouble(), 2);
                if (d < bestD) {
                    bestD = d;
                    best = c;
                }
            }
        } catch (RuntimeException e) {
            return cb + "(" + obj("status", 2, "message", "Parameter Invalid") + ")";
        }
        // The answer names only the seeded city nearest by squared degree distance, with street,
        // street number and direction left empty, whereas Baidu's reverse geocoder resolves the
        // exact point to a street-level address.
        JsonObject place = obj("province", s(best, "province"), "city", s(best, "name"), "district", s(best, "district"),
                "country", "中国", "street", "", "street_number", "", "direction", "", "country_code", 0);
        return cb + "&&" + cb + "(" + obj("status", 0, "result", obj("formatted_address",
                s(best, "province") + s(best, "name") + s(best, "district"), "business", "", "addressComponent", place)) + ")";
    }

    /** The forecast of a city, by code (areaid and the like, or a number in the path) or name. */
    private static Object weather(Req r, String p) {
        String key = "";
        for (String k : new String[] {"areaid", "citycode", "cityid", "code", "city", "cityname"}) {
            key = key.isEmpty() ? r.p(k) : key;
        }
        Matcher m = Pattern.compile("(\\d{6,})").matcher(p);
        JsonObject c = city(key.isEmpty() && m.find() ? m.group(1) : key);
        List<JsonObject> days = new ArrayList<>();
        if (c != null) {
            days.add(obj("fa", s(c, "fa"), "fb", s(c, "fb"), "fc", s(c, "fc"), "fd", s(c, "fd")));
        }
        return obj("c", obj("c1", s(c, "code"), "c3", s(c, "name")), "f", obj("f1", arr(days),
                "f0", new SimpleDateFormat("yyyyMMddHHmm").format(new Date(now() * 1000))));
    }

    /** The air quality of a city by name (city=...). */
    private static Object air(Req r) {
        JsonObject c = city(r.p("city").isEmpty() ? r.p("cityname") : r.p("city"));
        if (c == null) {
            return obj("errNum", -1, "retMsg", "city not found", "retData", new JsonObject());
        }
        return obj("errNum", 0, "retMsg", "success", "retData", obj("city", s(c, "name"),
                "time", date(String.valueOf(now())), "aqi", s(c, "aqi"), "level", s(c, "level")));
    }
}
