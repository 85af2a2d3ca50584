/* Backend replacement (see FADBackendServer): the endpoints of talk posts and streaming songs (network.md 3.8, 3.9). */
package com.lanvoro.android.fanadvertise.backend;

import static com.lanvoro.android.fanadvertise.backend.FADBackendState.add;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.now;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.num;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.ok;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.page;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.parse;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.result;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.str;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.totalPages;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.backend.FADBackendServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * State: "talks" (posts), "talkreplies", "talklikes";
 * "songs" (each with <platform>_songid and <platform>_cnt = plays left there, play_cnt = all plays
 * left, totalplay_cnt = all plays ever sponsored, vote = the reward of one play), "songreplies",
 * "songlikes", "songsponsors", "songplays" (credited runs), "songrequests".
 * Replies are {no, sourceid, userid, nickname, profileimgurl, description, inserteddatetime}.
 */
final class TalkEndpoints {

    /** The wire names of FADStreamingSponsorType / FADStreamingListFilterType. */
    static final List<String> PLATFORMS = Arrays.asList("melon", "genie", "bugs", "spotify", "mv");
    /** StreamingDetailActivity sponsors in units of 500 tickets. */
    static final int SPONSOR_UNIT = 500;
    /** yesver: the lowest Android SDK a streaming run can be watched on (media session states came with 21). */
    static final int STREAMING_MIN_SDK = 21;
    /** A user earns from one song on one streaming service once an hour. */
    static final long STREAMING_WAIT_MS = 60 * 60 * 1000L;

    private TalkEndpoints() {
    }

    static void register(FADBackendServer server) {
        server.on("getTalkList", TalkEndpoints::talkList);
        server.on("getSearchTalkList", TalkEndpoints::searchTalks);
        server.on("getTalkDetal", TalkEndpoints::talkDetail);
        server.on("setTalk", TalkEndpoints::addTalk);
        server.on("registerTalkImage", TalkEndpoints::addTalkImage);
        server.on("setTalkLike", (state, req) -> like(state, req, "talks", "talklikes", "liketalk"));
        server.on("getTalkReplyList", (state, req) -> replyPage(state, req, "talkreplies"));
        server.on("setTalkReply", (state, req) -> addReply(state, req, "talks", "talkreplies", "replycnt"));
        server.on("getStreamingList", TalkEndpoints::songList);
        server.on("setStreamingSearch", TalkEndpoints::searchSongs);
        server.on("getStreamingDetail", TalkEndpoints::songDetail);
        server.on("setStreamingLike", (state, req) -> like(state, req, "songs", "songlikes", "like_cnt"));
        server.on("setStreamingSponsor", TalkEndpoints::sponsor);
        server.on("fetchStreamingVoteRank", TalkEndpoints::sponsorRank);
        server.on("checkStreamingVote", TalkEndpoints::checkStreaming);
        server.on("setStreamingVote", TalkEndpoints::creditStreaming);
        server.on("setStreamingRequest", TalkEndpoints::requestSong);
        server.on("deleteStreamingRequest", TalkEndpoints::deleteSongRequest);
    }

    // ---- Talk

    private static JsonObject talkList(FADBackendState state, Request req) {
        String sort = req.param("sort");
        List<JsonObject> talks = new ArrayList<>();
        for (JsonElement element : state.list("talks")) {
            JsonObject talk = element.getAsJsonObject();
            if (!"complete".equals(sort) || "y".equals(str(talk, "completeyn"))) talks.add(talk(state, talk));
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject t) -> str(t, "inserteddatetime"))
                .thenComparing(t -> num(t, "no")).reversed();
        talks.sort("like".equals(sort) ? Comparator.comparing((JsonObject t) -> num(t, "liketalk")).reversed().thenComparing(newest) : newest);
        JsonArray all = array(talks);
        JsonObject out = ok();
        out.add("talklist", page(all, parse(req.param("page"), 1)));
        out.add("ad_option", state.list("adoptions"));
        out.addProperty("totalpage", totalPages(all));
        return out;
    }

    /** Titles are stored URL-encoded as the app sends them; the keyword comes plain. */
    private static JsonObject searchTalks(FADBackendState state, Request req) {
        String keyword = req.param("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.list("talks")) {
            JsonObject talk = element.getAsJsonObject();
            if (decode(str(talk, "title")).toLowerCase(Locale.ROOT).contains(keyword)) found.add(talk(state, talk));
        }
        found.sort(Comparator.comparing((JsonObject t) -> num(t, "no")).reversed());
        JsonObject out = ok();
        out.add("searchlist", array(found));
        return out;
    }

    private static JsonObject talkDetail(FADBackendState state, Request req) {
        JsonObject talk = state.find("talks", "no", req.param("no"));
        JsonObject out = talk == null ? result("102", "This post was deleted.") : ok();
        JsonArray talklist = new JsonArray();
        if (talk != null) talklist.add(talk(state, talk));
        out.addProperty("likeyn", talk != null && liked(state, "talklikes", req.param("userid"), req.param("no")) ? "on" : "off");
        out.add("talklist", talklist);
        out.add("replylist", talk == null ? new JsonArray() : page(replies(state, "talkreplies", req.param("no")), 1));
        return out;
    }

    /** A post: title and text as received (URL-encoded by the app), the chosen ad option, an optional image. */
    private static JsonObject addTalk(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        if (req.param("title").isEmpty() || req.param("description").isEmpty()) return result("102", "Enter a title and a text.");
        JsonObject option = state.find("adoptions", "grade", req.param("grade"));
        if (option == null) return result("102", "Choose an ad option.");
        JsonObject talk = byUser(state, "talks", user);
        for (String field : new String[]{"title", "description", "link", "mainimgurl", "grade"}) {
            talk.addProperty(field, req.param(field));
        }
        talk.addProperty("imgyn", req.param("mainimgurl").isEmpty() ? "n" : "y");
        talk.addProperty("openyn", "y");
        talk.addProperty("liketalk", "0");
        talk.addProperty("replycnt", "0");
        talk.addProperty("reportcnt", "0");
        talk.addProperty("mainyn", "n");
        talk.addProperty("completeyn", "n");
        talk.addProperty("ad_goal", str(option, "title"));
        return ok();
    }

    /** Keeps the uploaded image and answers the URL it is served at by this server. */
    private static JsonObject addTalkImage(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        String url = state.saveFile(req, "file");
        if (url == null) return result("102", "Choose an image.");
        JsonObject out = result("200", "The image was uploaded.");
        out.addProperty("mainimgurl", url);
        return out;
    }

    /** A post with its comment count as the replies now stand. */
    private static JsonObject talk(FADBackendState state, JsonObject talk) {
        talk.addProperty("replycnt", String.valueOf(where(state, "talkreplies", "sourceid", str(talk, "no")).size()));
        return talk;
    }

    // ---- Likes and comments (talk posts and songs)

    /** One like a user and record; the app counts a "200" as one more like. */
    private static JsonObject like(FADBackendState state, Request req, String targets, String likes, String count) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        JsonObject target = state.find(targets, "no", req.param("no"));
        if (target == null) return result("102", "This item was deleted.");
        if (liked(state, likes, req.param("userid"), req.param("no"))) return result("102", "You already liked this.");
        byUser(state, likes, user).addProperty("sourceid", req.param("no"));
        add(target, count, 1);
        return ok();
    }

    private static boolean liked(FADBackendState state, String likes, String userid, String no) {
        for (JsonObject like : where(state, likes, "sourceid", no)) {
            if (str(like, "userid").equals(userid)) return true;
        }
        return false;
    }

    private static JsonObject replyPage(FADBackendState state, Request req, String replies) {
        JsonArray all = replies(state, replies, req.param("no"));
        JsonObject out = ok();
        out.add("replylist", page(all, parse(req.param("page"), 1)));
        out.addProperty("totalpage", totalPages(all));
        return out;
    }

    /** A comment, stored as received (URL-encoded by the app); the target's count follows. */
    private static JsonObject addReply(FADBackendState state, Request req, String targets, String replies, String count) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        JsonObject target = state.find(targets, "no", req.param("no"));
        if (target == null) return result("102", "This item was deleted.");
        if (req.param("description").isEmpty()) return result("102", "Enter a comment.");
        JsonObject reply = byUser(state, replies, user);
        reply.addProperty("sourceid", req.param("no"));
        reply.addProperty("description", req.param("description"));
        target.addProperty(count, String.valueOf(where(state, replies, "sourceid", req.param("no")).size()));
        return ok();
    }

    /** The comments on one target, newest first. */
    private static JsonArray replies(FADBackendState state, String replies, String no) {
        List<JsonObject> list = where(state, replies, "sourceid", no);
        list.sort(Comparator.comparing((JsonObject r) -> num(r, "no")).reversed());
        return array(list);
    }

    // ---- Streaming

    private static JsonObject songList(FADBackendState state, Request req) {
        String filter = req.param("filter");
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement element : state.list("songs")) {
            JsonObject song = element.getAsJsonObject();
            if (!PLATFORMS.contains(filter) || !str(song, filter + "_songid").isEmpty()) songs.add(song(state, song));
        }
        songs.sort("new".equals(req.param("sort"))
                ? Comparator.comparing((JsonObject s) -> str(s, "inserteddatetime")).thenComparing(s -> num(s, "no")).reversed()
                : Comparator.comparing((JsonObject s) -> num(s, "totalplay_cnt")).reversed().thenComparing(s -> num(s, "no")));
        JsonArray all = array(songs);
        JsonObject out = hourCounts(state);
        out.add("streaminglist", page(all, parse(req.param("page"), 1)));
        out.addProperty("totalpage", totalPages(all));
        return out;
    }

    private static JsonObject searchSongs(FADBackendState state, Request req) {
        String keyword = req.param("keyword").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : state.list("songs")) {
            JsonObject song = element.getAsJsonObject();
            if ((str(song, "title") + "\n" + str(song, "singer")).toLowerCase(Locale.ROOT).contains(keyword)) found.add(song(state, song));
        }
        JsonObject out = hourCounts(state);
        out.add("streaminglist", found);
        out.addProperty("totalpage", 1);
        return out;
    }

    /** This hour's credited plays and sponsored plays, and the share of the plays on offer that were played this hour. */
    private static JsonObject hourCounts(FADBackendState state) {
        String hour = now().substring(0, 13);
        int played = 0;
        int sponsored = 0;
        int left = 0;
        for (JsonElement element : state.list("songplays")) {
            if (str(element.getAsJsonObject(), "inserteddatetime").startsWith(hour)) played++;
        }
        for (JsonElement element : state.list("songsponsors")) {
            if (str(element.getAsJsonObject(), "inserteddatetime").startsWith(hour)) sponsored += num(element.getAsJsonObject(), "plays");
        }
        for (JsonElement element : state.list("songs")) {
            left += num(element.getAsJsonObject(), "play_cnt");
        }
        JsonObject out = ok();
        out.addProperty("hour_count_rate", played + left == 0 ? 0 : played * 100 / (played + left));
        out.addProperty("hour_count_get", String.valueOf(played));
        out.addProperty("hour_count_sponsor", String.valueOf(sponsored));
        return out;
    }

    /** The song, its last 20 listeners, top 3 sponsors and last 5 comments (as many as the screen shows). */
    private static JsonObject songDetail(FADBackendState state, Request req) {
        String no = req.param("no");
        JsonObject song = state.find("songs", "no", no);
        JsonObject out = song == null ? result("102", "This song was removed.") : ok();
        JsonArray streaminglist = new JsonArray();
        if (song != null) streaminglist.add(song(state, song));
        List<JsonObject> plays = where(state, "songplays", "sourceid", no);
        plays.sort(Comparator.comparing((JsonObject p) -> num(p, "no")).reversed());
        out.add("streaminglist", streaminglist);
        out.add("votelist", array(plays.subList(0, Math.min(20, plays.size()))));
        out.add("sponsorlist", first(sponsors(state, no), 3));
        out.add("replylist", first(replies(state, "songreplies", no), 5));
        return out;
    }

    /** A song with its comment count as the replies now stand. */
    private static JsonObject song(FADBackendState state, JsonObject song) {
        song.addProperty("reply_cnt", String.valueOf(where(state, "songreplies", "sourceid", str(song, "no")).size()));
        return song;
    }

    /**
     * Sponsoring takes the tickets (500 a unit, refused past the balance) and buys plays on one
     * service: as many as the tickets pay rewards for (the song's vote is the reward of one play).
     */
    private static JsonObject sponsor(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        JsonObject song = state.find("songs", "no", req.param("no"));
        if (song == null) return result("102", "This song was removed.");
        String platform = req.param("platform");
        if (!PLATFORMS.contains(platform)) return result("102", "Choose a streaming service.");
        int vote = parse(req.param("vote"), 0);
        if (vote <= 0 || vote % SPONSOR_UNIT != 0) return result("102", "Sponsor in units of " + SPONSOR_UNIT + " tickets.");
        if (vote > num(user, "vote")) return result("102", "You don't have enough tickets.");
        int plays = Math.max(1, vote / Math.max(1, num(song, "vote")));
        add(user, "vote", -vote);
        add(song, platform + "_cnt", plays);
        add(song, "play_cnt", plays);
        add(song, "totalplay_cnt", plays);
        song.addProperty("updateddatetime", now());
        JsonObject record = byUser(state, "songsponsors", user);
        record.addProperty("sourceid", str(song, "no"));
        record.addProperty("type", platform);
        record.addProperty("vote", String.valueOf(vote));
        record.addProperty("plays", String.valueOf(plays));
        return ok();
    }

    private static JsonObject sponsorRank(FADBackendState state, Request req) {
        JsonArray all = sponsors(state, req.param("no"));
        JsonObject out = ok();
        out.add("sponsorlist", page(all, parse(req.param("page"), 1)));
        out.addProperty("totalpage", totalPages(all));
        return out;
    }

    /** The song's sponsors, one row a user with the tickets summed, most first. */
    private static JsonArray sponsors(FADBackendState state, String no) {
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonObject record : where(state, "songsponsors", "sourceid", no)) {
            JsonObject row = byUser.get(str(record, "userid"));
            if (row == null) {
                byUser.put(str(record, "userid"), record.deepCopy());
            } else {
                add(row, "vote", num(record, "vote"));
            }
        }
        List<JsonObject> rows = new ArrayList<>(byUser.values());
        rows.sort(Comparator.comparing((JsonObject r) -> num(r, "vote")).reversed());
        return array(rows);
    }

    /** Whether the user may earn from this song on this service now; yesver goes to the app's streaming run. */
    private static JsonObject checkStreaming(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        JsonObject refusal = refusal(state, user, state.find("songs", "no", req.param("no")), req.param("platform"));
        if (refusal != null) return refusal;
        JsonObject out = ok();
        out.addProperty("yesver", STREAMING_MIN_SDK);
        return out;
    }

    /** The reward of a finished run (its starttime names it): once a run, with the same rules as the check. */
    private static JsonObject creditStreaming(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        String no = req.param("no");
        String run = req.param("starttime");
        if (run.isEmpty()) return result("102", "No streaming run was started.");
        for (JsonObject play : where(state, "songplays", "sourceid", no)) {
            if (str(play, "userid").equals(str(user, "userid")) && str(play, "starttime").equals(run)) {
                return result("102", "This run was already rewarded.");
            }
        }
        JsonObject song = state.find("songs", "no", no);
        String platform = req.param("platform");
        JsonObject refusal = refusal(state, user, song, platform);
        if (refusal != null) return refusal;
        int reward = num(song, "vote");
        add(user, "vote", reward);
        add(song, platform + "_cnt", -1);
        add(song, "play_cnt", -1);
        song.addProperty("updateddatetime", now());
        JsonObject play = byUser(state, "songplays", user);
        play.addProperty("sourceid", no);
        play.addProperty("type", platform);
        play.addProperty("vote", String.valueOf(reward));
        play.addProperty("starttime", run);
        return result("200", "You earned " + reward + " tickets.");
    }

    /** Why the user may not earn from the song on the service now, or null; a wait answers its end as timeint. */
    private static JsonObject refusal(FADBackendState state, JsonObject user, JsonObject song, String platform) {
        if (song == null || !"y".equals(str(song, "serviceyn"))) return result("102", "This song can't be streamed for tickets now.");
        if (!PLATFORMS.contains(platform) || str(song, platform + "_songid").isEmpty()) {
            return result("102", "This song is not on that streaming service.");
        }
        if (num(song, platform + "_cnt") <= 0) return result("102", "No plays are left for this song on that service.");
        long last = 0;
        for (JsonObject play : where(state, "songplays", "sourceid", str(song, "no"))) {
            if (str(play, "userid").equals(str(user, "userid")) && str(play, "type").equals(platform)) {
                last = Math.max(last, time(str(play, "inserteddatetime")));
            }
        }
        if (last + STREAMING_WAIT_MS > System.currentTimeMillis()) {
            JsonObject out = result("101", "You can't earn from this song on this service yet.");
            out.addProperty("timeint", format(last + STREAMING_WAIT_MS));
            return out;
        }
        return null;
    }

    /** One pending request a user: a second one answers the pending title and singer. */
    private static JsonObject requestSong(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        if (req.param("title").isEmpty() || req.param("singer").isEmpty()) return result("102", "Enter a title and a singer.");
        JsonObject request = pendingRequest(state, str(user, "userid"));
        JsonObject out = result("101", "Your request is still pending.");
        if (request == null) {
            request = byUser(state, "songrequests", user);
            request.addProperty("title", req.param("title"));
            request.addProperty("singer", req.param("singer"));
            request.addProperty("status", "pending");
            out = ok();
        }
        out.addProperty("title", str(request, "title"));
        out.addProperty("singer", str(request, "singer"));
        return out;
    }

    private static JsonObject deleteSongRequest(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return noUser();
        JsonObject request = pendingRequest(state, str(user, "userid"));
        if (request == null) return result("102", "You have no pending request.");
        state.list("songrequests").remove(request);
        return ok();
    }

    private static JsonObject pendingRequest(FADBackendState state, String userid) {
        for (JsonObject request : where(state, "songrequests", "userid", userid)) {
            if ("pending".equals(str(request, "status"))) return request;
        }
        return null;
    }

    // ---- Helpers

    private static JsonObject noUser() {
        return result("102", "Please log in first.");
    }

    /** A new record of a list, numbered, dated and signed with the user's public fields. */
    private static JsonObject byUser(FADBackendState state, String list, JsonObject user) {
        JsonObject record = new JsonObject();
        record.addProperty("no", state.nextNo(list));
        record.addProperty("userid", str(user, "userid"));
        record.addProperty("nickname", str(user, "nickname"));
        record.addProperty("profileimgurl", str(user, "profileimgurl"));
        record.addProperty("inserteddatetime", now());
        state.list(list).add(record);
        return record;
    }

    private static List<JsonObject> where(FADBackendState state, String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : state.list(list)) {
            if (str(element.getAsJsonObject(), field).equals(value)) out.add(element.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        return out;
    }

    private static JsonArray first(JsonArray all, int count) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) out.add(all.get(i));
        return out;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static long time(String datetime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(datetime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
