/*
 * Registers the handlers for campaigns, teams, participants and donations; every total is summed
 * afresh from the donations rows on each request, so nothing is cached. Joining a campaign adds a
 * marketjoins row whose corpsid stays "0" until a team is chosen or created, and join and
 * createTeam both reuse that row rather than adding a second one. A donation through yrun/addone
 * with a marketid needs the campaign to be running, with both ends inclusive, and the user to have
 * joined it. The donation copies the join's corpsid, so team totals follow the team the user was
 * in when donating. Days are counted as whole UTC days: a time of 90000 seconds falls in day 1,
 * since floorDiv(90000, 86400) is 1.
 */
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app's backend: steps-for-charity campaigns ("markets"), who joined them and in
 * which team ("corps"), and the steps donated to them, which add up into the campaign, user and
 * team totals. Step uploads without a campaign (service/StepUploadTask) are only recorded.
 */
final class Steps extends Db {

    static void routes() {
        on(r -> {
            List<JsonObject> l = rows("markets");
            l.sort((a, b) -> Long.compare(n(b, "startdate"), n(a, "startdate")));
            l.replaceAll(m -> campaign(m, r.p("uid")));
            return page(l, r);
        }, "marketingtask/getmarketinglist");
        on(r -> {
            JsonObject m = one("markets", "marketID", r.p("marketid"));
            return m == null ? JsonNull.INSTANCE : campaign(m, r.me());
        }, "marketingtask/getmarketingdetail");
        on(r -> {
            List<JsonObject> l = rows("markets");
            l.removeIf(m -> now() < n(m, "startdate") || now() > n(m, "enddate"));
            l.sort((a, b) -> Long.compare(n(a, "enddate"), n(b, "enddate")));
            l.replaceAll(m -> campaign(m, r.me()));
            return arr(l);
        }, "marketingtask/effectivemarket");
        on(Steps::teamSummary, "marketingtask/getteamlisttopthreeact");
        on(r -> page(teams(r.p("marketid")), r), "marketingtask/getteamlist");
        on(Steps::people, "marketingtask/marketjoinlset");
        on(Steps::join, "marketingtask/joinmarketing");
        on(r -> page(where("corps", "marketid", r.p("marketid")), r), "marketingtask/getcorpslist");
        on(Steps::createTeam, "marketingtask/createcorps");
        on(Steps::teamResult, "marketingtask/getcorpsresult");
        on(Steps::mine, "marketingtask/marketjoinbymy");
        on(Steps::addSteps, "yrun/addone");
    }

    private static long steps(String... kv) {
        return sum(where("donations", kv), "stepnumber");
    }

    private static long days(List<JsonObject> donations) {
        return donations.stream().mapToLong(d -> Math.floorDiv(n(d, "adddate"), 86400)).distinct().count();
    }

    /** A campaign with its totals, and whether uid joined it. */
    private static JsonObject campaign(JsonObject m, String uid) {
        String id = s(m, "marketID");
        JsonObject o = m.deepCopy();
        o.addProperty("sumstep", String.valueOf(steps("marketid", id)));
        o.addProperty("summarketstep", String.valueOf(steps("marketid", id)));
        o.addProperty("countjoin", String.valueOf(where("marketjoins", "marketid", id).size()));
        o.addProperty("corpscount", String.valueOf(where("corps", "marketid", id).size()));
        o.addProperty("isjoin", one("marketjoins", "marketid", id, "uid", uid) != null ? "1" : "0");
        return o;
    }

    /** The campaign's teams, most steps first. */
    private static List<JsonObject> teams(String marketId) {
        List<JsonObject> l = where("corps", "marketid", marketId);
        l.replaceAll(c -> obj("corpsid", s(c, "corpsid"), "orgname", s(c, "corpsname"),
                "sumstepnumber", String.valueOf(steps("marketid", marketId, "corpsid", s(c, "corpsid"))),
                "countvolunteer", String.valueOf(where("marketjoins", "marketid", marketId, "corpsid", s(c, "corpsid")).size())));
        l.sort((a, b) -> Long.compare(n(b, "sumstepnumber"), n(a, "sumstepnumber")));
        for (int i = 0; i < l.size(); i++) {
            l.get(i).addProperty("ranking", String.valueOf(i + 1));
        }
        return l;
    }

    private static Object teamSummary(Req r) {
        String id = r.p("marketid");
        List<JsonObject> teams = teams(id);
        String mine = s(one("marketjoins", "marketid", id, "uid", r.p("uid")), "corpsid");
        String ranking = "0";
        for (JsonObject t : teams) {
            ranking = s(t, "corpsid").equals(mine) ? s(t, "ranking") : ranking;
        }
        return obj("ranking", ranking, "sumstep", String.valueOf(steps("marketid", id)), "countteam", String.valueOf(teams.size()),
                "countvolunteer", String.valueOf(where("marketjoins", "marketid", id).size()));
    }

    /** The campaign's participants, most steps first; each row also carries the asking user's own steps. */
    private static Object people(Req r) {
        String id = r.p("marketid");
        String total = String.valueOf(steps("marketid", id));
        String current = String.valueOf(steps("marketid", id, "uid", r.p("uid")));
        List<JsonObject> l = where("marketjoins", "marketid", id);
        l.replaceAll(j -> {
            JsonObject u = user(s(j, "uid"));
            String mine = String.valueOf(steps("marketid", id, "uid", s(j, "uid")));
            return obj("userid", s(j, "uid"), "face", s(u, "face"), "truename", s(u, "truename"),
                    "curruserstepnumber", current, "summarketstep", mine, "sumstep", total);
        });
        l.sort((a, b) -> Long.compare(n(b, "summarketstep"), n(a, "summarketstep")));
        return page(l, r);
    }

    /** Joins the campaign, or with corpsid the team (also when already in the campaign). */
    private static Object join(Req r) {
        JsonObject m = one("markets", "marketID", r.p("marketid"));
        JsonObject u = user(r.p("uid"));
        String team = r.p("corpsid").isEmpty() ? "0" : r.p("corpsid");
        if (m == null || u == null || isOrg(u) || !team.equals("0") && one("corps", "corpsid", team, "marketid", r.p("marketid")) == null) {
            return status(0);
        }
        if (now() > n(m, "enddate")) {
            return status(-1);
        }
        JsonObject j = one("marketjoins", "marketid", r.p("marketid"), "uid", r.p("uid"));
        if (j == null) {
            insert("marketjoins", null, "marketid", r.p("marketid"), "uid", r.p("uid"), "corpsid", team, "adddate", now());
        } else if (!team.equals("0")) {
            j.addProperty("corpsid", team);
        }
        return status(1);
    }

    /** Creates the user's team in the campaign (one each, else -1) and puts the user in it. */
    private static Object createTeam(Req r) {
        JsonObject m = one("markets", "marketID", r.p("marketid"));
        if (m == null || user(r.p("uid")) == null || r.p("corpsname").trim().isEmpty()) {
            return status(0);
        }
        if (one("corps", "marketid", r.p("marketid"), "corpsuid", r.p("uid")) != null) {
            return status(-1);
        }
        String id = s(insert("corps", "corpsid", "corpsname", r.p("corpsname"), "marketid", r.p("marketid"),
                "corpsuid", r.p("uid"), "createusername", r.p("createusername"), "allowid", r.p("allowid"),
                "corpsstate", "1", "adddate", now()), "corpsid");
        JsonObject j = one("marketjoins", "marketid", r.p("marketid"), "uid", r.p("uid"));
        if (j == null) {
            insert("marketjoins", null, "marketid", r.p("marketid"), "uid", r.p("uid"), "corpsid", id, "adddate", now());
        } else {
            j.addProperty("corpsid", id);
        }
        return status(num(id));
    }

    /** The user's result in a campaign: team (else org) name, days donated and steps. */
    private static Object teamResult(Req r) {
        JsonObject team = one("corps", "corpsid", s(one("marketjoins", "marketid", r.p("marketid"), "uid", r.p("uid")), "corpsid"));
        String name = team != null ? s(team, "corpsname") : s(user(s(user(r.p("uid")), "orgid")), "orgname");
        List<JsonObject> given = where("donations", "marketid", r.p("marketid"), "uid", r.p("uid"));
        return obj("orgname", name, "daycount", String.valueOf(days(given)), "sumstep", String.valueOf(sum(given, "stepnumber")));
    }

    /** The campaigns the user joined, with the user's own figures; every row carries the user's totals. */
    private static Object mine(Req r) {
        String uid = r.p("uid");
        List<JsonObject> all = where("donations", "uid", uid);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject j : where("marketjoins", "uid", uid)) {
            JsonObject m = one("markets", "marketID", s(j, "marketid"));
            if (m == null) {
                continue;
            }
            JsonObject o = campaign(m, uid);
            List<JsonObject> given = where("donations", "marketid", s(m, "marketID"), "uid", uid);
            o.addProperty("marketstepnumber", s(o, "sumstep"));
            o.addProperty("joincount", String.valueOf(given.size()));
            o.addProperty("avgstep", String.valueOf(sum(given, "stepnumber") / Math.max(1, days(given))));
            o.addProperty("joindaynum", String.valueOf(days(all)));
            o.addProperty("sumstep", String.valueOf(sum(all, "stepnumber")));
            l.add(o);
        }
        l.sort((a, b) -> Long.compare(n(b, "startdate"), n(a, "startdate")));
        return page(l, r);
    }

    /** With marketid a donation to a campaign the user joined and that runs now; without, a step upload. */
    private static Object addSteps(Req r) {
        if (r.p("marketid").isEmpty()) {
            insert("steps", null, "uname", r.p("uname"), "stepnumber", r.p("stepnumber"), "startrun", r.p("startrun"),
                    "endrun", r.p("endrun"), "adddate", now());
            return status(1);
        }
        JsonObject m = one("markets", "marketID", r.p("marketid"));
        JsonObject u = r.p("uid").isEmpty() ? one("users", "phone", r.p("uname")) : user(r.p("uid"));
        if (m == null || u == null || num(r.p("stepnumber")) <= 0) {
            return status(0);
        }
        if (now() < n(m, "startdate") || now() > n(m, "enddate")) {
            return status(-1);
        }
        JsonObject j = one("marketjoins", "marketid", r.p("marketid"), "uid", s(u, "userid"));
        if (j == null) {
            return status(-2);
        }
        insert("donations", "donationid", "marketid", r.p("marketid"), "uid", s(u, "userid"), "corpsid", s(j, "corpsid"),
                "stepnumber", num(r.p("stepnumber")), "energy", r.p("energy"), "adddate", now());
        return status(1);
    }
}
