/*
 * routes() binds each activity path to a handler that filters, decorates and pages rows of acts,
 * joins, actbooks and invites. Enrolment goes join, then signIn, and actcanceljoin works only
 * between the two. A join row starts with signdate "1"; signIn replaces it with the time and adds
 * a timehistory row. Lists and details go through row and people, which copy each stored row
 * before adding computed fields.
 */
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the app's backend: volunteer activities, enrolments and sign-ins (a sign-in
 * credits the activity's hours to the time bank), messages left on an activity, and invitations.
 * Times are Unix seconds; an enrolment's signdate is "1" until the sign-in time replaces it.
 */
final class Acts extends Db {

    static void routes() {
        on(r -> count(String.valueOf(acts(r).size())), "act/getactcount");
        on(r -> {
            List<JsonObject> l = acts(r);
            // Newest first: b before a sorts by starttime descending.
            l.sort((a, b) -> Long.compare(n(b, "starttime"), n(a, "starttime")));
            // The viewer whose enrolment each row reports is myuserid when given, else the caller.
            String viewer = r.p("myuserid").isEmpty() ? r.me() : r.p("myuserid");
            l.replaceAll(a -> row(a, viewer, false));
            return page(l, r);
        }, "act/getactlist");
        on(r -> {
            JsonObject a = one("acts", "actid", r.p("actid"));
            // An unknown actid answers JSON null; the detail view gets signdate as a number.
            return a == null ? JsonNull.INSTANCE : row(a, r.me(), true);
        }, "act/getactinfo");
        on(Acts::join, "act/actjoin");
        on(Acts::signIn, "act/actsign");
        on(r -> {
            JsonObject j = one("joins", "actid", r.p("actid"), "userid", r.p("userid"), "signdate", "1");
            // Only an enrolment not yet signed in can be cancelled; a signed-in or missing one
            // answers "0" and stays.
            return status(j != null && list("joins").remove(j) ? "1" : "0");
        }, "act/actcanceljoin");
        on(r -> {
            List<JsonObject> l = people(where("joins", "actid", r.p("actid")));
            // "1" when the enrolled user has a name, "0" when it is empty.
            l.forEach(o -> o.addProperty("status", s(o, "truename").isEmpty() ? "0" : "1"));
            return page(l, r);
        }, "act/getjoinuserlist");
        on(r -> count(where("actbooks", "actid", r.p("actid")).size()), "act/getactbookcount");
        on(r -> page(people(newest(where("actbooks", "actid", r.p("actid")), "adddate")), r), "act/getactbooklist");
        on(r -> {
            if (one("acts", "actid", r.p("actid")) == null || user(r.me()) == null || r.p("content").trim().isEmpty()) {
                return status(0);
            }
            // The answer's status is the new actbookid. An unknown activity or caller, or a blank
            // message, gives 0.
            return status(num(s(insert("actbooks", "actbookid", "actid", r.p("actid"), "userid", r.me(),
                    "content", r.p("content"), "adddate", now()), "actbookid")));
        }, "act/addactbook");
        on(Acts::invite, "act/invite");
        on(r -> page(people(newest(where("invites", "actid", r.p("actid")), "adddate")), r), "act/getlastinviter");
        on(r -> count(String.valueOf(where("invites", "actid", r.p("actid")).size())), "act/getinvitercount");
        on(r -> {
            JsonObject i = one("invites", "actid", r.p("actid"), "userid", r.p("userid"));
            if (i != null) {
                // The shared counter is a string raised in place, "2" becoming "3"; without an
                // invitation nothing changes and the answer is "0".
                i.addProperty("shared", String.valueOf(n(i, "shared") + 1));
            }
            return status(i != null ? "1" : "0");
        }, "act/inviteshared");
    }

    /** The activities of the org named by userid ("0" all), status, classid ("0" all), area, and isjoin=1. */
    private static List<JsonObject> acts(Req r) {
        // Each clause drops an activity, and an empty parameter filters nothing. userid or classid
        // "0" keeps every org or category. area matches either the area or the city, and isjoin
        // "1" keeps only activities the viewer has joined.
        List<JsonObject> l = rows("acts");
        String me = r.p("myuserid").isEmpty() ? r.me() : r.p("myuserid");
        l.removeIf(a -> !r.p("userid").isEmpty() && !r.p("userid").equals("0") && !r.p("userid").equals(s(a, "userid"))
                || !r.p("status").isEmpty() && !r.p("status").equals(s(a, "status"))
                || !r.p("classid").isEmpty() && !r.p("classid").equals("0") && !r.p("classid").equals(s(a, "classid"))
                || !r.p("area").isEmpty() && !r.p("area").equals(s(a, "area")) && !r.p("area").equals(s(a, "city"))
                || r.p("isjoin").equals("1") && one("joins", "actid", s(a, "actid"), "userid", me) == null);
        return l;
    }

    /** An activity as the viewer sees it: org name, enrolment count, and the viewer's signdate. */
    static JsonObject row(JsonObject a, String viewer, boolean numericSign) {
        // The copy keeps orgname, joincount and signdate out of the stored activity.
        JsonObject o = a.deepCopy();
        JsonObject j = one("joins", "actid", s(a, "actid"), "userid", viewer);
        // "0" not enrolled, "1" enrolled but not signed in, otherwise the sign-in time.
        String sign = j == null ? "0" : s(j, "signdate");
        o.addProperty("orgname", s(user(s(a, "userid")), "orgname"));
        o.addProperty("joincount", String.valueOf(where("joins", "actid", s(a, "actid")).size()));
        if (numericSign) {
            o.addProperty("signdate", num(sign));
        } else {
            o.addProperty("signdate", sign);
        }
        return o;
    }

    private static Object join(Req r) {
        JsonObject a = one("acts", "actid", r.p("actid"));
        JsonObject u = user(r.p("userid"));
        JsonObject j = one("joins", "actid", r.p("actid"), "userid", r.p("userid"));
        // The checks run in this order, so the first failing one decides the code. -2 missing id,
        // -4 no such activity, -3 unknown user or an org account, -1 already enrolled, -7 already
        // signed in, -5 enrolment closed, 0 full.
        if (r.p("actid").isEmpty() || r.p("userid").isEmpty()) {
            return status(-2);
        } else if (a == null) {
            return status(-4);
        } else if (u == null || isOrg(u)) {
            return status(-3);
        } else if (j != null) {
            return status(s(j, "signdate").equals("1") ? -1 : -7);
        } else if (n(a, "joinendtime") > 0 && now() > n(a, "joinendtime") || now() > n(a, "endtime")) {
            return status(-5);
        } else if (n(a, "needmembers") > 0 && where("joins", "actid", r.p("actid")).size() >= n(a, "needmembers")) {
            return status(0);
        }
        insert("joins", null, "actid", r.p("actid"), "userid", r.p("userid"), "adddate", now(), "signdate", "1",
                "atype", "1", "stype", "0", "suserid", "0", "coordinatex", "", "coordinatey", "");
        return status(1);
    }

    /** The QR sign-in: from 15 minutes before the start to the end; credits gtime hours. */
    private static Object signIn(Req r) {
        JsonObject a = one("acts", "actid", r.p("actid"));
        JsonObject j = one("joins", "actid", r.p("actid"), "userid", r.p("userid"));
        if (r.p("actid").isEmpty() || r.p("userid").isEmpty()) {
            return status(-2);
        } else if (a == null) {
            return status(-4);
        } else if (j == null) {
            return status(-1);
        } else if (!s(j, "signdate").equals("1")) {
            return status(-7);
        } else if (now() < n(a, "starttime") - 900 || now() > n(a, "endtime")) {
            return status(-5);
        }
        // Replacing "1" with the time makes a second scan answer -7 and ends the chance to cancel.
        j.addProperty("signdate", String.valueOf(now()));
        j.addProperty("stype", r.p("stype"));
        insert("timehistory", "timehistoryid", "userid", r.p("userid"), "actid", s(a, "actid"), "title", s(a, "title"),
                "description", s(a, "address"), "pic", s(a, "pic"), "thetime", n(a, "gtime") * 60,
                "starttime", s(a, "starttime"), "endtime", s(a, "endtime"), "adddate", now());
        return status(1);
    }

    private static Object invite(Req r) {
        // Missing userid, actid or message answers "-100"; an unknown activity or user answers
        // "0".
        if (r.p("userid").isEmpty() || r.p("actid").isEmpty() || r.p("invitemsg").isEmpty()) {
            return status("-100");
        }
        if (one("acts", "actid", r.p("actid")) == null || user(r.p("userid")) == null) {
            return status("0");
        }
        JsonObject i = one("invites", "actid", r.p("actid"), "userid", r.p("userid"));
        // One invitation per user and activity: a repeat keeps its view and share counters and
        // only renews the message and adddate.
        if (i == null) {
            i = insert("invites", "inviteid", "actid", r.p("actid"), "userid", r.p("userid"), "viewtimes", "0",
                    "lastviewtime", "", "lastviewaddr", "", "shared", "0");
        }
        i.addProperty("invitemsg", r.p("invitemsg"));
        i.addProperty("adddate", String.valueOf(now()));
        return status("1");
    }

    /** Rows with their author's face, name, phone and org name added. */
    private static List<JsonObject> people(List<JsonObject> l) {
        l.replaceAll(o -> {
            // Copies each row so the author's fields never land in the stored row; an unknown
            // author's fields come out as s gives them for null.
            JsonObject c = o.deepCopy();
            JsonObject u = user(s(o, "userid"));
            for (String k : new String[] {"face", "truename", "phone"}) {
                c.addProperty(k, s(u, k));
            }
            // An org author shows its own name; anyone else shows the name of the org their orgid
            // names.
            c.addProperty("orgname", isOrg(u) ? s(u, "orgname") : s(user(s(u, "orgid")), "orgname"));
            return c;
        });
        return l;
    }
}
