/*
 * Answers the app's account, organisation, friend, common-service, feedback, news and
 * finance-disclosure requests by reading and changing rows of the shared state with the helpers it
 * inherits from Db. routes() binds each handler to its path; a handler gets the request r, reads
 * parameters with r.p and the caller with r.me, and returns the JSON answer. Users and
 * organisations share the users table, organisations having usertype "0". A user's orgid names
 * their current organisation, and a relations row holds their application to it: status1 "2"
 * pending, "1" accepted. User answers are built by profile on a copy, so computed fields never
 * land in the stored row.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the app's backend: accounts, organisations and membership, friends, the common
 * services (SMS, versions, keys, categories, home pictures, push server address, error reports),
 * feedback, news and finance disclosure.
 */
final class Accounts extends Db {
    /**
     * The only fields saveProfile may overwrite; phone, passwords and face go through their own
     * routes, which have their own checks.
     */
    private static final String[] PROFILE = {"truename", "sex", "province", "city", "area", "cardnumber"};

    static void routes() {
        // A wrong phone or password gives a null user, which signIn answers with status 0.
        on(r -> signIn(one("users", "phone", r.p("phone"), "pwd", r.p("pwd"))), "user/login");
        // An empty user_code is refused without a lookup. Registered users get a non-empty code,
        // so a blank one cannot sign in.
        on(r -> signIn(r.p("user_code").isEmpty() ? null : one("users", "user_code", r.p("user_code"))), "user/quicklogin");
        on(Accounts::register, "user/reg");
        // An empty phone answers userid 0 without looking anything up.
        on(r -> obj("userid", (Number) (r.p("phone").isEmpty() ? 0 : num(s(one("users", "phone", r.p("phone")), "userid")))),
                "user/checkregister");
        on(Accounts::memberInfo, "user/getmemberinfo");
        // orgId answers "0" for an unknown user or an empty orgid.
        on(r -> obj("userid", orgId(user(r.p("userid")))), "user/getpeoplesorg");
        on(r -> obj("userid", s(creator(r), "userid")), "user/getappcreatoruid");
        // Counts only the members the org has accepted (status1 "1"); pending applications are
        // left out.
        on(r -> count(String.valueOf(members(r.p("userid")).size())), "user/getmemberscount");
        on(r -> page(profiles(members(r.p("userid"))), r), "user/getmembers");
        on(r -> page(profiles(friends(r.p("userid"))), r), "user/getmyfriends");
        on(Accounts::makeFriends, "user/makefriends");
        on(Accounts::relation, "user/myorgrelation");
        on(Accounts::applyToOrg, "user/addtoorg");
        on(Accounts::changeOrg, "user/changemyorg");
        on(r -> page(orgs(), r), "user/getallorg");
        on(Accounts::changePhone, "user/editel");
        on(Accounts::changePassword, "user/editpwd");
        on(Accounts::saveProfile, "user/saveuserinfo");
        on(Accounts::saveTimebankPassword, "user/saveuserinfo1");
        on(Accounts::saveFace, "user/saveface");

        on(Accounts::sendSms, "common/sendsmsmessage");
        on(r -> {
            insert("errors", null, "content", r.p("content"), "userid", r.me(), "adddate", now());
            return status(1);
        }, "common/errorrec");
        on(r -> {
            // The stored version is copied, so the caller's packagename never sticks to the state
            // seen by later requests.
            JsonObject v = state().getAsJsonObject("version").deepCopy();
            v.addProperty("packagename", r.p("packagename"));
            return v;
        }, "common/checkversion");
        on(r -> state().get("keys"), "common/getkeys");
        on(r -> state().get("homepics"), "common/gethomepagepic");
        // The push server's address is this host's address with the port of Backend.push.
        on(r -> obj("ip", Backend.address().getHostAddress(), "port", Backend.push.port()),
                "common/getsocketserverinfo");
        on(r -> classes(r.p("classtype")), "common/getformclass");
        // Activity categories are category type "20".
        on(r -> classes("20"), "act/getclass");
        on(r -> {
            // A blank or whitespace-only message answers "0" and stores nothing.
            boolean ok = !r.p("cont").trim().isEmpty();
            if (ok) {
                insert("feedback", "id", "userid", r.p("userid"), "cont", r.p("cont"), "adddate", now());
            }
            return status(ok ? "1" : "0");
        }, "message/addbook");

        on(r -> count(rows("news").size()), "news/getnewscount");
        on(r -> {
            JsonObject n = one("news", "newsid", r.p("newsid"));
            return n == null ? JsonNull.INSTANCE : n;
        }, "news/getnewscont");

        on(r -> page(newest(where("finance", "uid", s(orgOf(r), "userid")), "fdate"), r), "financialdisclosure/getlist");
        on(r -> {
            JsonObject org = orgOf(r);
            // The count is kept as a string on the org's row and is raised in place. "4" becomes
            // "5", and "5" is the answer's status, which getapplaudcount then reads back.
            org.addProperty("applaud", String.valueOf(n(org, "applaud") + 1));
            return status(s(org, "applaud"));
        }, "financialdisclosure/applaud");
        on(r -> count(String.valueOf(n(orgOf(r), "applaud"))), "financialdisclosure/getapplaudcount");
        on(r -> obj("accountinfo", s(orgOf(r), "accountinfo")), "financialdisclosure/getaccountinfo");
    }

    /** The stored user with the values computed from the state: time bank minutes, org name. */
    static JsonObject profile(JsonObject u) {
        // The copy keeps timebank and orgname out of the stored row. Organisations keep their own
        // orgname; a volunteer gets the name of the org their orgid points at.
        JsonObject o = u.deepCopy();
        o.addProperty("timebank", String.valueOf(timebank(s(u, "userid"))));
        if (!isOrg(u)) {
            o.addProperty("orgname", s(user(s(u, "orgid")), "orgname"));
        }
        return o;
    }

    /** Members and friends as listed: with the titles of their service targets at their org. */
    private static List<JsonObject> profiles(List<JsonObject> users) {
        // Replaces the entries of the given list in place; members and friends each build a fresh
        // list, so no stored list changes.
        users.replaceAll(u -> {
            JsonObject o = profile(u);
            o.addProperty("servicetarget", titles("4",
                    s(one("relations", "userid", s(u, "userid"), "orguserid", s(u, "orgid")), "servicetarget")));
            return o;
        });
        return users;
    }

    private static Object signIn(JsonObject u) {
        if (u == null) {
            return status(0);
        }
        // Written to the stored user before the copy, so the answer carries the new login time
        // too.
        u.addProperty("last_login_time", String.valueOf(now()));
        JsonObject o = profile(u);
        // A disabled account still gets its profile, but with status -1 instead of 1.
        o.addProperty("status", s(u, "disabled").equals("1") ? -1 : 1);
        return o;
    }

    /**
     * Answers 0 when phone or password is missing and -1 when the phone is taken. Otherwise it
     * signs the new user in, so the answer has the same shape as a login.
     */
    private static Object register(Req r) {
        if (r.p("phone").isEmpty() || r.p("pwd").isEmpty()) {
            return status(0);
        }
        if (one("users", "phone", r.p("phone")) != null) {
            return status(-1);
        }
        // usertype defaults to "1", a volunteer. orgid is kept only when orguid names an
        // organisation, else "0". user_code is a dash-less random UUID that quicklogin matches
        // later.
        JsonObject u = insert("users", "userid", "usertype", r.p("usertype").isEmpty() ? "1" : r.p("usertype"),
                "phone", r.p("phone"), "pwd", r.p("pwd"), "truename", r.p("truename"), "sex", "", "province", "",
                "city", "", "area", "", "cardnumber", "", "face", "", "pwdtimebank", "", "reg_time", now(),
                "user_code", UUID.randomUUID().toString().replace("-", ""), "orgid", isOrg(user(r.p("orguid"))) ? r.p("orguid") : "0");
        // Derived from the new id: userid 12 gives "8012".
        u.addProperty("userrelationid", String.valueOf(8000 + n(u, "userid")));
        return signIn(u);
    }

    private static Object memberInfo(Req r) {
        JsonObject u = user(r.p("userid"));
        if (u == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = profile(u);
        if (r.p("fields").isEmpty()) {
            return o;
        }
        JsonObject some = new JsonObject();
        // Answers only the listed fields, trimmed: "truename, phone" gives those two keys, and a
        // field the profile lacks comes back as JSON null.
        for (String f : r.p("fields").split(",")) {
            some.add(f.trim(), o.has(f.trim()) ? o.get(f.trim()) : JsonNull.INSTANCE);
        }
        return some;
    }

    private static String orgId(JsonObject u) {
        return u == null || s(u, "orgid").isEmpty() ? "0" : s(u, "orgid");
    }

    private static List<JsonObject> orgs() {
        List<JsonObject> l = where("users", "usertype", "0");
        l.replaceAll(o -> obj("orgname", s(o, "orgname"), "uid", s(o, "userid")));
        return l;
    }

    /** The volunteers the org has accepted. */
    private static List<JsonObject> members(String orgId) {
        // status1 "1" marks an accepted member; relations whose user no longer exists are dropped.
        List<JsonObject> l = where("relations", "orguserid", orgId, "status1", "1");
        l.replaceAll(rel -> user(s(rel, "userid")));
        l.removeIf(u -> u == null);
        return l;
    }

    private static List<JsonObject> friends(String userId) {
        List<JsonObject> l = rows("friends");
        // A friends row is read both ways: one row with userid A and touserid B makes each the
        // other's friend, and the other side is what the list keeps.
        l.removeIf(f -> !s(f, "userid").equals(userId) && !s(f, "touserid").equals(userId));
        l.replaceAll(f -> user(s(f, s(f, "userid").equals(userId) ? "touserid" : "userid")));
        return l;
    }

    private static Object makeFriends(Req r) {
        String me = r.p("userid"), to = r.p("touserid");
        if (me.equals(to)) {
            return status("-2");
        }
        JsonObject other = user(to);
        if (user(me) == null || other == null || isOrg(other)) {
            return status("-1");
        }
        // contains compares JsonObjects by content. If A is already friends with B and C,
        // befriending B again adds no row and answers "2", the friend count.
        if (!friends(me).contains(other)) {
            insert("friends", null, "userid", me, "touserid", to, "adddate", now());
        }
        return status(String.valueOf(friends(me).size()));
    }

    private static Object relation(Req r) {
        JsonObject rel = one("relations", "userid", r.p("userid"), "orguserid", r.p("orguserid"));
        if (rel == null) {
            // With no relation the answer still has every field, with all statuses "0" and empty
            // texts.
            return obj("status", "0", "status1", "0", "msgtouser", "", "msgtoorg", "", "addtime", "");
        }
        JsonObject o = rel.deepCopy();
        o.addProperty("myuid", s(rel, "userid"));
        // Category types: "3" job, "4" service target, "5" education.
        o.addProperty("job1", titles("3", s(rel, "job")));
        o.addProperty("servicetarget1", titles("4", s(rel, "servicetarget")));
        o.addProperty("education1", titles("5", s(rel, "education")));
        return o;
    }

    /** An application to the user's current org, to be reviewed by the org (status1 2). */
    private static Object applyToOrg(Req r) {
        JsonObject u = user(r.p("userid"));
        String org = orgId(u);
        // Applies to the org the user's orgid currently names; an unknown user, or an orgid that
        // is not an org, gets "0".
        if (u == null || !isOrg(user(org))) {
            return status("0");
        }
        JsonObject rel = one("relations", "userid", r.p("userid"), "orguserid", org);
        // Already accepted ("1") or pending ("2") gives "-1". Any other status1 lets the same row
        // be reused, so an earlier refused application can be sent again.
        if (rel != null && (s(rel, "status1").equals("1") || s(rel, "status1").equals("2"))) {
            return status("-1");
        }
        if (rel == null) {
            rel = insert("relations", "id", "userid", r.p("userid"), "orguserid", org);
        }
        // Each application field is overwritten from the request; a field that is absent becomes
        // r.p's value for it.
        for (String k : new String[] {"msgtoorg", "job", "servicetarget", "industry", "education"}) {
            rel.addProperty(k, r.p(k));
        }
        rel.addProperty("status", "1");
        rel.addProperty("status1", "2");
        rel.addProperty("msgtouser", "");
        rel.addProperty("addtime", String.valueOf(now()));
        return status("1");
    }

    private static Object changeOrg(Req r) {
        JsonObject u = user(r.p("userid"));
        if (u == null || !isOrg(user(r.p("orgid")))) {
            return status(-1);
        }
        // Moving to the org the user already belongs to answers 0 and changes nothing.
        if (r.p("orgid").equals(s(u, "orgid"))) {
            return status(0);
        }
        u.addProperty("orgid", r.p("orgid"));
        return status(1);
    }

    private static Object changePhone(Req r) {
        JsonObject u = user(r.p("userid"));
        JsonObject holder = one("users", "phone", r.p("phone"));
        // holder == u is an identity test: setting one's own current number answers 0, and a
        // number held by anyone else answers -1.
        if (u == null || r.p("phone").isEmpty() || holder == u) {
            return status(0);
        }
        if (holder != null) {
            return status(-1);
        }
        u.addProperty("phone", r.p("phone"));
        return status(1);
    }

    /** With t=-1 a reset (the phone was verified by SMS), else the old password must match. */
    private static Object changePassword(Req r) {
        JsonObject u = user(r.p("userid"));
        // && binds tighter than ||, so the old password is checked only when t is not "-1". A new
        // password equal to the old one then answers 0.
        if (u == null || r.p("newpwd").isEmpty() || !r.p("t").equals("-1") && !r.p("pwd").equals(s(u, "pwd"))) {
            return status(-1);
        }
        if (r.p("newpwd").equals(s(u, "pwd"))) {
            return status(0);
        }
        u.addProperty("pwd", r.p("newpwd"));
        return status(1);
    }

    private static Object saveProfile(Req r) {
        JsonObject u = user(r.p("userid"));
        boolean changed = false;
        for (String k : PROFILE) {
            // Only keys present in the request are applied, so a key sent empty clears its field
            // while an absent key is left alone. The answer is "1" if any field changed.
            if (u != null && r.params.containsKey(k) && !r.p(k).equals(s(u, k))) {
                u.addProperty(k, r.p(k));
                changed = true;
            }
        }
        return status(changed ? "1" : "0");
    }

    private static Object saveTimebankPassword(Req r) {
        JsonObject u = user(r.p("userid"));
        // Same codes as changePassword: -1 unknown user or empty value, 0 unchanged, 1 saved.
        if (u == null || r.p("pwdtimebank").isEmpty()) {
            return status(-1);
        }
        if (r.p("pwdtimebank").equals(s(u, "pwdtimebank"))) {
            return status(0);
        }
        u.addProperty("pwdtimebank", r.p("pwdtimebank"));
        return status(1);
    }

    /** The avatar upload: "-1" not an image, "-2" over 2 MB, else the new face path. */
    private static Object saveFace(Req r) {
        JsonObject u = user(r.p("userid"));
        // Only the first uploaded file is used; no file gives an empty array, which is checked
        // like any other upload.
        byte[] img = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
        if (u == null || !Pages.isImage(img)) {
            return obj("face", "-1");
        }
        // 2 << 20 is 2,097,152 bytes, so a file of exactly that size still passes.
        if (img.length > 2 << 20) {
            return obj("face", "-2");
        }
        // FILES.size() keeps two uploads by the same user in the same second apart:
        // "/upload/face/12_<now>_3.jpg".
        String path = "/upload/face/" + s(u, "userid") + "_" + now() + "_" + FILES.size() + ".jpg";
        FILES.put(path, img);
        u.addProperty("face", path);
        return obj("face", path, "status", "1");
    }

    /** The app sends the text url-encoded once more; it is kept decoded, for a test to read. */
    private static Object sendSms(Req r) {
        if (r.p("phone").isEmpty() || r.p("message").isEmpty()) {
            return status(0);
        }
        // URLDecoder turns "%20" and "+" into spaces, so the stored text is what the user typed.
        insert("sms", "id", "phone", r.p("phone"), "message", URLDecoder.decode(r.p("message"), StandardCharsets.UTF_8),
                "adddate", now());
        return status(1);
    }

    private static JsonElement classes(String type) {
        JsonElement l = state().getAsJsonObject("classes").get(type);
        // An unknown type gives an empty array, so titles answers "" for it.
        return l == null ? new JsonArray() : l;
    }

    /** The titles of comma-separated category ids. */
    private static String titles(String type, String ids) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : classes(type).getAsJsonArray()) {
            // Both sides are wrapped in commas so whole ids match: ids "3,12" become ",3,12,",
            // which contains ",12," but not ",1,". Titles come out in the category list's order,
            // not the order of ids.
            if (("," + ids + ",").contains("," + s(e.getAsJsonObject(), "id") + ",")) {
                b.append(b.length() == 0 ? "" : ",").append(s(e.getAsJsonObject(), "title"));
            }
        }
        return b.toString();
    }
}
