/* Backend replacement (see FADBackendServer): the endpoints of ranking, votes, competitions, open votes, comments, report and delete (network.md 3.3-3.7). */
package com.lanvoro.android.fanadvertise.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.backend.FADBackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.lanvoro.android.fanadvertise.backend.FADBackendState.add;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.num;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.ok;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.page;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.parse;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.result;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.str;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.totalPages;

/**
 * Lists kept here besides the seeded ones: "fanbanners" (photo cards), "competitionmembers" (a star in a
 * competition, with its own count and likes), "votes" (every vote cast: userid, type rank/competition/open,
 * sourceid = star / competition member / open vote no, vote, inserteddatetime; the rankings, myvote and the
 * vote history are sums over it), "replies" (comments on open votes, competition members and stars, told
 * apart by type; their numbers don't overlap, so getReplyList needs no type), "likes", "reports",
 * "timebonus". Report and delete also reach talk posts ("talks"), talk replies ("talkreplies") and
 * streaming comments ("songreplies"), which the talk area stores.
 */
final class RankEndpoints {

    private static final int PHOTO_CARD_MIN_VOTE = 500;

    private static final Map<String, String> STAR_COUNTS = Map.of("total", "totalstar", "month", "monthstar", "today", "todaystar");
    private static final Map<String, String> REPORT_LISTS = Map.of("reply", "replies", "reply_talk", "talkreplies",
            "talk", "talks", "streaming", "songreplies", "fanbanner", "fanbanners");
    private static final Map<String, String> DELETE_LISTS = Map.of("vote", "replies", "talk", "talkreplies",
            "str", "songreplies", "board", "talks");
    /** The record a comment of a type belongs to, whose count it adds to (talk replies are written by the talk area). */
    private static final Map<String, String> COMMENT_TARGETS = Map.of("open", "openvotes", "member", "competitionmembers",
            "rank", "members", "streaming", "songs", "talk", "talks");

    private RankEndpoints() {
    }

    static void register(FADBackendServer server) {
        server.on("getRankList", RankEndpoints::rankList);
        server.on("getSearchRank", RankEndpoints::searchRank);
        server.on("getRankMemberDetail", RankEndpoints::rankMemberDetail);
        server.on("getRankVoteRankUserAll", (s, r) -> voterPage(s, r, "rank", r.param("no"),
                "month".equals(r.param("sort")) ? month() : ""));
        server.on("getYoutubeList", (s, r) -> with(ok(), "youtubelist", youtube(s, r.param("no"))));
        server.on("getRankMemberFanBannerDetail", RankEndpoints::photoCards);
        server.on("registerPhotoCard", RankEndpoints::registerPhotoCard);
        server.on("setTimeBonusVote", RankEndpoints::timeBonus);
        server.on("setVote", RankEndpoints::vote);
        server.on("getCompetitionVoteDetail", RankEndpoints::competitionDetail);
        server.on("getCompetitionMemberDetail", RankEndpoints::competitionMemberDetail);
        server.on("setCompetitionLike", (s, r) -> like(s, r, "competition", s.find("competitionmembers", "no", r.param("memberno"))));
        server.on("getCompetitionVoteRankUserAll", (s, r) -> voterPage(s, r, "competition", r.param("memberno"), ""));
        server.on("fetchCompetitionMoreList", RankEndpoints::competitionMoreList);
        server.on("getVoteList", (s, r) -> openVoteList(s, r, v -> "0".equals(r.param("category"))
                || r.param("category").isEmpty() || r.param("category").equals(str(v, "category"))));
        server.on("searchVoteList", (s, r) -> openVoteList(s, r, v -> contains(v, "title", r.param("keyword"))
                || contains(v, "rankname", r.param("keyword"))));
        server.on("getOpenVoteDetail", RankEndpoints::openVoteDetail);
        server.on("getOpenVoteDetailUserRank", (s, r) -> voterPage(s, r, "open", r.param("no"),
                r.param("sort").equals("today") || r.param("sort").equals("dayfull") ? FADBackendState.today() : ""));
        server.on("setLike", (s, r) -> like(s, r, "open", s.find("openvotes", "no", r.param("no"))));
        server.on("getReplyList", RankEndpoints::replyList);
        server.on("setOpenVoteComment", RankEndpoints::comment);
        server.on("setReport", RankEndpoints::report);
        server.on("setDeleteReply", RankEndpoints::deleteReply);
    }

    // ---- Star ranking, photo cards, YouTube, time bonus

    /** Stars by the count of the period asked for, 20 a page; the top ten counts show bold (boldvote). */
    private static JsonElement rankList(FADBackendState s, Request r) {
        String count = STAR_COUNTS.getOrDefault(r.param("sort"), "monthstar");
        List<JsonObject> stars = records(s, "members", RankEndpoints::inService);
        stars.sort(byNum(count));
        JsonArray all = new JsonArray();
        for (JsonObject star : stars) all.add(rankRow(star, count));
        JsonObject out = paged(ok(), "ranklist", all, r);
        out.addProperty("boldvote", stars.isEmpty() ? 0 : num(stars.get(Math.min(9, stars.size() - 1)), count));
        return out;
    }

    private static JsonElement searchRank(FADBackendState s, Request r) {
        JsonArray found = new JsonArray();
        for (JsonObject star : records(s, "members", m -> inService(m) && contains(m, "name", r.param("keyword")))) {
            found.add(rankRow(star, "totalstar"));
        }
        return with(ok(), "searchlist", found);
    }

    private static JsonElement rankMemberDetail(FADBackendState s, Request r) {
        String no = r.param("no");
        JsonObject star = s.find("members", "no", no);
        if (star == null || !inService(star)) return result("102", "This star can't be found.");
        JsonObject out = ok();
        for (String field : new String[]{"mainimgurl", "bannerimgurl", "callname"}) out.addProperty(field, str(star, field));
        out.addProperty("totalvote", str(star, "totalstar"));
        out.addProperty("monthvote", str(star, "monthstar"));
        out.addProperty("totalrank", String.valueOf(rankOf(s, star, "totalstar")));
        out.addProperty("monthrank", String.valueOf(rankOf(s, star, "monthstar")));
        List<JsonObject> voters = voters(s, "rank", no, "");
        out.addProperty("myvote", myVote(voters, r.param("userid")));
        out.add("uservotelist", page(array(voters), 1));
        out.add("replylist", page(newest(s, "replies", c -> "rank".equals(str(c, "type")) && no.equals(str(c, "sourceid"))), 1));
        out.add("youtubelist", youtube(s, no));
        return out;
    }

    private static JsonArray youtube(FADBackendState s, String starNo) {
        return array(records(s, "youtube", y -> starNo.equals(str(y, "sourceid"))));
    }

    /** Photo cards of one star (by name; "" = all), newest first. */
    private static JsonElement photoCards(FADBackendState s, Request r) {
        String star = r.param("star");
        return paged(ok(), "list", newest(s, "fanbanners", c -> star.isEmpty() || star.equals(str(c, "star"))), r);
    }

    private static JsonElement registerPhotoCard(FADBackendState s, Request r) {
        JsonObject user = s.user(r.param("userid"));
        if (user == null) return result("102", "Please log in first.");
        if (num(user, "vote") < PHOTO_CARD_MIN_VOTE) {
            return result("102", "You need at least " + PHOTO_CARD_MIN_VOTE + " votes to add a photo card.");
        }
        JsonObject star = s.find("members", "no", r.param("no"));
        if (star == null) return result("102", "This star can't be found.");
        String url = s.saveFile(r, "file");
        if (url == null) return result("102", "Choose an image for the photo card.");
        JsonObject card = written(user, s.nextNo("fanbanners"));
        card.addProperty("bannerimgurl", url);
        card.addProperty("star", str(star, "name"));
        card.addProperty("sourceid", str(star, "no"));
        card.addProperty("reportcnt", "0");
        card.add("tag", new JsonArray());
        s.list("fanbanners").add(card);
        return result("200", "Your photo card was added.");
    }

    /** Cheers for a star once a day (its callname), then lists who cheered, newest first. */
    private static JsonElement timeBonus(FADBackendState s, Request r) {
        String no = r.param("no");
        JsonObject star = s.find("members", "no", no);
        if (star == null) return result("102", "This star can't be found.");
        String name = str(star, "name");
        String today = FADBackendState.today();
        JsonObject user = s.user(r.param("userid"));
        String message;
        if (user == null) {
            message = "Please log in first.";
        } else if (!records(s, "timebonus", t -> no.equals(str(t, "sourceid")) && str(user, "userid").equals(str(t, "userid"))
                && str(t, "inserteddatetime").startsWith(today)).isEmpty()) {
            message = "You already cheered for " + name + " today.";
        } else {
            JsonObject cheer = written(user, s.nextNo("timebonus"));
            cheer.addProperty("sourceid", no);
            cheer.addProperty("description", str(star, "callname"));
            s.list("timebonus").add(cheer);
            message = "You cheered for " + name + "!";
        }
        JsonArray all = newest(s, "timebonus", t -> no.equals(str(t, "sourceid")));
        JsonObject out = paged(result("200", message), "arraylist", all, r);
        out.addProperty("totalcnt", all.size());
        out.addProperty("totalcnt_birth", String.valueOf(records(s, "timebonus", t -> no.equals(str(t, "sourceid"))
                && str(t, "inserteddatetime").startsWith(today)).size()));
        return out;
    }

    // ---- Votes

    /** Takes the user's tickets and adds them to the star, competition member or open vote; logs the vote. */
    private static JsonElement vote(FADBackendState s, Request r) {
        JsonObject user = s.user(r.param("userid"));
        if (user == null) return result("102", "Please log in first.");
        int count = parse(r.param("vote"), 0);
        if (count <= 0) return result("102", "Enter how many votes to cast.");
        if (count > num(user, "vote")) {
            return result("102", "You don't have enough votes. You have " + num(user, "vote") + ".");
        }
        String type = r.param("type");
        String sourceid = r.param("no");
        JsonObject record = new JsonObject();
        int total;
        if ("rank".equals(type)) {
            JsonObject star = s.find("members", "no", sourceid);
            if (star == null || !inService(star)) return result("102", "This star can't be found.");
            for (String field : STAR_COUNTS.values()) add(star, field, count);
            total = num(star, "totalstar");
            record.addProperty("title", "Star ranking");
            record.addProperty("rankname", str(star, "name"));
            record.addProperty("mainimgurl", str(star, "mainimgurl"));
        } else if ("competition".equals(type)) {
            JsonObject competition = s.find("competitions", "no", sourceid);
            sourceid = r.param("memberno");
            JsonObject member = s.find("competitionmembers", "no", sourceid);
            if (competition == null || member == null || !str(member, "competitionno").equals(str(competition, "no"))) {
                return result("102", "This vote can't be found.");
            }
            if (!running(competition)) return result("102", "This vote has ended.");
            total = add(member, "totalvote", count);
            JsonObject star = star(s, member);
            record.addProperty("title", str(competition, "title"));
            record.addProperty("rankname", str(star, "name"));
            record.addProperty("mainimgurl", str(star, "mainimgurl"));
        } else if ("open".equals(type)) {
            JsonObject open = s.find("openvotes", "no", sourceid);
            if (open == null) return result("102", "This vote can't be found.");
            if (!running(open)) return result("102", "This vote has ended.");
            total = add(open, "vote", count);
            for (String field : new String[]{"title", "rankname", "mainimgurl"}) record.addProperty(field, str(open, field));
        } else {
            return result("102", "This vote can't be found.");
        }
        add(user, "vote", -count);
        record.addProperty("no", s.nextNo("votes"));
        record.addProperty("userid", str(user, "userid"));
        record.addProperty("type", type);
        record.addProperty("sourceid", sourceid);
        record.addProperty("vote", String.valueOf(count));
        record.addProperty("rate", String.format(Locale.US, "%.2f%%", count * 100.0 / Math.max(1, total)));
        record.addProperty("inserteddatetime", FADBackendState.now());
        s.list("votes").add(record);
        return result("200", "Thank you for voting.");
    }

    /** Voters of one target, votes summed (since a date prefix: "" all, a day or a month), most first. */
    private static List<JsonObject> voters(FADBackendState s, String type, String sourceid, String since) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject v : records(s, "votes", v -> type.equals(str(v, "type")) && sourceid.equals(str(v, "sourceid"))
                && str(v, "inserteddatetime").startsWith(since))) {
            sums.merge(str(v, "userid"), num(v, "vote"), Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        sums.forEach((userid, sum) -> {
            JsonObject user = s.find("users", "userid", userid);
            JsonObject row = new JsonObject();
            row.addProperty("userid", userid);
            row.addProperty("nickname", user == null ? "" : str(user, "nickname"));
            row.addProperty("profileimgurl", user == null ? "" : str(user, "profileimgurl"));
            row.addProperty("vote", String.valueOf(sum));
            rows.add(row);
        });
        rows.sort(byNum("vote"));
        return rows;
    }

    private static String myVote(List<JsonObject> voters, String userid) {
        for (JsonObject row : voters) {
            if (str(row, "userid").equals(userid)) return str(row, "vote");
        }
        return "0";
    }

    private static JsonElement voterPage(FADBackendState s, Request r, String type, String sourceid, String since) {
        List<JsonObject> voters = voters(s, type, sourceid, since);
        JsonObject out = paged(ok(), "uservotelist", array(voters), r);
        out.addProperty("myvote", myVote(voters, r.param("userid")));
        return out;
    }

    // ---- Competitions

    private static JsonElement competitionDetail(FADBackendState s, Request r) {
        JsonObject competition = s.find("competitions", "no", r.param("no"));
        if (competition == null) return result("102", "This vote can't be found.");
        List<JsonObject> members = competitionMembers(s, competition);
        if ("name".equals(r.param("sort"))) members.sort(Comparator.comparing(m -> str(m, "name")));
        JsonObject out = with(ok(), "votelist", array(List.of(competitionRow(s, competition))));
        return paged(out, "memberlist", array(members), r);
    }

    /** The member (memberlist holds just it: the detail screens read memberlist[0] or look it up there), its voters and comments. */
    private static JsonElement competitionMemberDetail(FADBackendState s, Request r) {
        JsonObject competition = s.find("competitions", "no", r.param("no"));
        String memberno = r.param("memberno");
        JsonObject member = s.find("competitionmembers", "no", memberno);
        if (competition == null || member == null) return result("102", "This vote can't be found.");
        JsonObject row = memberRow(s, member);
        JsonObject out = ok();
        for (String field : new String[]{"mainimgurl", "bannerimgurl", "totalvote"}) out.addProperty(field, str(row, field));
        out.add("memberlist", array(List.of(row)));
        List<JsonObject> voters = voters(s, "competition", memberno, "");
        out.addProperty("myvote", myVote(voters, r.param("userid")));
        out.add("uservotelist", page(array(voters), 1));
        out.add("replylist", page(newest(s, "replies", c -> "member".equals(str(c, "type")) && memberno.equals(str(c, "sourceid"))), 1));
        return out;
    }

    private static JsonElement competitionMoreList(FADBackendState s, Request r) {
        JsonObject out = ok();
        JsonObject settings = s.data.getAsJsonObject("settings");
        out.addProperty("eventvote_title", str(settings, "eventvote_title"));
        out.addProperty("eventvote_subtitle", str(settings, "eventvote_subtitle"));
        JsonArray competitions = new JsonArray();
        for (JsonObject competition : records(s, "competitions", c -> true)) competitions.add(competitionRow(s, competition));
        out.add("mainvotelist", competitions);
        List<JsonObject> months = records(s, "competitionmonths", m -> true);
        months.sort(Comparator.comparing((JsonObject m) -> str(m, "year") + String.format("%2s", str(m, "month"))).reversed());
        JsonObject top = new JsonObject();
        for (JsonObject month : months) {
            if (!"y".equals(str(month, "resultyn"))) continue;
            for (String field : new String[]{"select_title", "boy_name", "girl_name", "boy_img", "girl_img", "boy_link", "girl_link"}) {
                top.addProperty(field, str(month, field));
            }
            break;
        }
        out.add("toplist", top);
        out.add("monthlist", array(months));
        return out;
    }

    /** A competition's members as the app lists them, most votes first. */
    private static List<JsonObject> competitionMembers(FADBackendState s, JsonObject competition) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : records(s, "competitionmembers", m -> str(competition, "no").equals(str(m, "competitionno")))) {
            rows.add(memberRow(s, member));
        }
        rows.sort(byNum("totalvote"));
        return rows;
    }

    private static JsonObject memberRow(FADBackendState s, JsonObject member) {
        JsonObject star = star(s, member);
        JsonObject row = member.deepCopy();
        for (String field : new String[]{"name", "mainimgurl", "bannerimgurl"}) row.addProperty(field, str(star, field));
        return row;
    }

    /** A competition as FADMainVoteListModel: its total and its first three. */
    private static JsonObject competitionRow(FADBackendState s, JsonObject competition) {
        List<JsonObject> members = competitionMembers(s, competition);
        JsonObject row = competition.deepCopy();
        row.remove("members");
        int total = 0;
        for (JsonObject member : members) total += num(member, "totalvote");
        row.addProperty("totalvote", String.valueOf(total));
        String[] places = {"first", "second", "third"};
        for (int i = 0; i < places.length && i < members.size(); i++) row.addProperty(places[i], str(members.get(i), "name"));
        if (!members.isEmpty()) row.addProperty("member_imgurl", str(members.get(0), "mainimgurl"));
        return row;
    }

    private static JsonObject star(FADBackendState s, JsonObject member) {
        JsonObject star = s.find("members", "no", str(member, "sourceid"));
        return star == null ? new JsonObject() : star;
    }

    // ---- Open votes, likes, comments

    /** Open votes in progress (votelist) and finished (novotelist), sorted, 20 a page each. */
    private static JsonElement openVoteList(FADBackendState s, Request r, Predicate<JsonObject> keep) {
        List<JsonObject> votes = records(s, "openvotes", keep);
        switch (r.param("sort")) {
            case "total":
                votes.sort(byNum("vote"));
                break;
            case "new":
                votes.sort(Comparator.comparing((JsonObject v) -> str(v, "inserteddatetime")).reversed());
                break;
            case "complete":
                votes.sort(Comparator.comparing(v -> str(v, "enddatetime")));
                break;
            default:
                votes.sort(Comparator.comparingDouble((JsonObject v) -> -num(v, "vote") / (double) Math.max(1, num(v, "totalvote"))));
        }
        JsonArray open = new JsonArray();
        JsonArray ended = new JsonArray();
        for (JsonObject v : votes) (running(v) ? open : ended).add(openRow(s, v, r.param("userid")));
        int page = parse(r.param("page"), 1);
        JsonObject out = ok();
        out.add("votelist", page(open, page));
        out.add("novotelist", page(ended, page));
        out.addProperty("totalpage", Math.max(totalPages(open), totalPages(ended)));
        out.add("ad_category", s.list("adcategories"));
        out.add("ad_option", array(records(s, "adoptions", o -> "y".equals(str(o, "serviceyn")))));
        out.add("talklist", page(newest(s, "talks", t -> !"n".equals(str(t, "openyn"))), 1));
        return out;
    }

    private static JsonObject openRow(FADBackendState s, JsonObject vote, String userid) {
        JsonObject row = vote.deepCopy();
        row.addProperty("likeyn", likeyn(s, "open", str(vote, "no"), userid));
        return row;
    }

    private static JsonElement openVoteDetail(FADBackendState s, Request r) {
        String no = r.param("no");
        JsonObject vote = s.find("openvotes", "no", no);
        if (vote == null) return result("102", "This vote can't be found.");
        JsonObject out = with(ok(), "votelist", array(List.of(openRow(s, vote, r.param("userid")))));
        out.add("replylist", page(newest(s, "replies", c -> "open".equals(str(c, "type")) && no.equals(str(c, "sourceid"))), 1));
        out.addProperty("likeyn", likeyn(s, "open", no, r.param("userid")));
        return out;
    }

    private static String likeyn(FADBackendState s, String type, String no, String userid) {
        return findLike(s, type, no, userid) == null ? "off" : "on";
    }

    private static JsonObject findLike(FADBackendState s, String type, String no, String userid) {
        List<JsonObject> found = records(s, "likes", l -> type.equals(str(l, "type")) && no.equals(str(l, "sourceid"))
                && userid.equals(str(l, "userid")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** One like a user and target, adding one to likecnt; the app counts a "200" as one more like. */
    private static JsonElement like(FADBackendState s, Request r, String type, JsonObject target) {
        JsonObject user = s.user(r.param("userid"));
        if (user == null) return result("102", "Please log in first.");
        if (target == null) return result("102", "This vote can't be found.");
        String userid = str(user, "userid");
        if (findLike(s, type, str(target, "no"), userid) != null) return result("102", "You already liked this.");
        JsonObject like = new JsonObject();
        like.addProperty("type", type);
        like.addProperty("sourceid", str(target, "no"));
        like.addProperty("userid", userid);
        like.addProperty("inserteddatetime", FADBackendState.now());
        s.list("likes").add(like);
        add(target, "likecnt", 1);
        return result("200", "You liked it.");
    }

    /** Comments on one target, newest first; type "streaming" asks for a song's comments. */
    private static JsonElement replyList(FADBackendState s, Request r) {
        String no = r.param("no");
        String list = "streaming".equals(r.param("type")) ? "songreplies" : "replies";
        return paged(ok(), "replylist", newest(s, list, c -> no.equals(str(c, "sourceid"))), r);
    }

    private static JsonElement comment(FADBackendState s, Request r) {
        JsonObject user = s.user(r.param("userid"));
        if (user == null) return result("102", "Please log in first.");
        String type = r.param("type");
        String targets = COMMENT_TARGETS.get(type);
        JsonObject target = targets == null || "talk".equals(type) ? null : s.find(targets, "no", r.param("no"));
        if (target == null) return result("102", "This post can't be found.");
        if (r.param("description").trim().isEmpty()) return result("102", "Write a comment first.");
        String list = "streaming".equals(type) ? "songreplies" : "replies";
        JsonObject reply = written(user, s.nextNo(list));
        reply.addProperty("sourceid", r.param("no"));
        if (!"streaming".equals(type)) reply.addProperty("type", type);
        reply.addProperty("description", r.param("description"));
        s.list(list).add(reply);
        add(target, countField(type), 1);
        return result("200", "Your comment was posted.");
    }

    private static String countField(String type) {
        return "streaming".equals(type) ? "reply_cnt" : "replycnt";
    }

    // ---- Report and delete (every comment kind, talk posts, photo cards)

    /** A report is counted once per user and item. */
    private static JsonElement report(FADBackendState s, Request r) {
        JsonObject user = s.user(r.param("userid"));
        if (user == null) return result("102", "Please log in first.");
        String type = r.param("type");
        String no = r.param("no");
        String list = REPORT_LISTS.get(type);
        JsonObject item = list == null ? null : s.find(list, "no", no);
        if (item == null) return result("102", "This post can't be found.");
        String userid = str(user, "userid");
        if (!records(s, "reports", p -> type.equals(str(p, "type")) && no.equals(str(p, "sourceid"))
                && userid.equals(str(p, "userid"))).isEmpty()) {
            return result("102", "You have already reported this.");
        }
        JsonObject report = new JsonObject();
        report.addProperty("type", type);
        report.addProperty("sourceid", no);
        report.addProperty("userid", userid);
        report.addProperty("inserteddatetime", FADBackendState.now());
        s.list("reports").add(report);
        add(item, "reportcnt", 1);
        return result("200", "Thank you for your report.");
    }

    /** Only the writer deletes; a comment also leaves its target's comment count. */
    private static JsonElement deleteReply(FADBackendState s, Request r) {
        JsonObject user = s.user(r.param("userid"));
        if (user == null) return result("102", "Please log in first.");
        String type = r.param("type");
        String list = DELETE_LISTS.get(type);
        JsonObject item = list == null ? null : s.find(list, "no", r.param("no"));
        if (item == null) return result("102", "This post can't be found.");
        if (!str(user, "userid").equals(str(item, "userid"))) return result("102", "You can only delete what you wrote.");
        s.list(list).remove(item);
        if ("board".equals(type)) return result("200", "Your post was deleted.");
        String kind = "talk".equals(type) ? "talk" : "str".equals(type) ? "streaming" : str(item, "type");
        JsonObject target = COMMENT_TARGETS.containsKey(kind) ? s.find(COMMENT_TARGETS.get(kind), "no", str(item, "sourceid")) : null;
        if (target != null) add(target, countField(kind), -1);
        return result("200", "Your comment was deleted.");
    }

    // ---- Helpers

    /** A new record written by the user: no, userid, nickname, profileimgurl, inserteddatetime. */
    private static JsonObject written(JsonObject user, String no) {
        JsonObject record = new JsonObject();
        record.addProperty("no", no);
        for (String field : new String[]{"userid", "nickname", "profileimgurl"}) record.addProperty(field, str(user, field));
        record.addProperty("inserteddatetime", FADBackendState.now());
        return record;
    }

    private static JsonObject rankRow(JsonObject star, String count) {
        JsonObject row = star.deepCopy();
        row.addProperty("totalstar", str(star, count));
        return row;
    }

    private static int rankOf(FADBackendState s, JsonObject star, String count) {
        return 1 + records(s, "members", m -> inService(m) && num(m, count) > num(star, count)).size();
    }

    private static boolean inService(JsonObject record) {
        return "y".equals(str(record, "serviceyn"));
    }

    /** In service and not past its end. */
    private static boolean running(JsonObject vote) {
        return inService(vote) && str(vote, "enddatetime").compareTo(FADBackendState.now()) > 0;
    }

    private static boolean contains(JsonObject record, String field, String keyword) {
        return str(record, field).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static String month() {
        return FADBackendState.today().substring(0, 7);
    }

    private static List<JsonObject> records(FADBackendState s, String list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : s.list(list)) {
            if (keep.test(element.getAsJsonObject())) out.add(element.getAsJsonObject());
        }
        return out;
    }

    /** Records of a list, newest (highest no) first. */
    private static JsonArray newest(FADBackendState s, String list, Predicate<JsonObject> keep) {
        List<JsonObject> out = records(s, list, keep);
        out.sort(byNum("no"));
        return array(out);
    }

    private static Comparator<JsonObject> byNum(String field) {
        return (a, b) -> Integer.compare(num(b, field), num(a, field));
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        return out;
    }

    private static JsonObject with(JsonObject out, String key, JsonElement value) {
        out.add(key, value);
        return out;
    }

    /** The page the request asks for under a key, and totalpage. */
    private static JsonObject paged(JsonObject out, String key, JsonArray all, Request r) {
        out.add(key, page(all, parse(r.param("page"), 1)));
        out.addProperty("totalpage", totalPages(all));
        return out;
    }
}
