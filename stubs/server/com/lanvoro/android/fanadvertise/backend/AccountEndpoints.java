/* Backend replacement (see FADBackendServer): the endpoints of account, home, notices, banners, app info, logging, events (network.md 3.1, 3.2, 3.13). */
package com.lanvoro.android.fanadvertise.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.backend.FADBackendServer.Request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.lanvoro.android.fanadvertise.backend.FADBackendState.add;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.num;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.ok;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.parse;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.result;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.str;

/**
 * Answers the app's account, home, notice, banner, logging and event requests from the shared
 * FADBackendState. register binds each request name to a static handler, and every handler takes
 * the state and the Request and returns the JSON answer. Handlers read and change the lists in
 * state.data, so a change made by one request is seen by the next. Vote credits all go through
 * credit, which raises the user's balance and writes a willminus expiry record. userinfo and
 * searchWillMinus sum those records for one day, and setWillMinus takes the ones whose day has
 * passed. Most list answers are built by pick, which filters, orders and caps a stored list.
 */
final class AccountEndpoints {

    /**
     * Orders records by their "no" number, highest first; records numbered 3, 7 and 5 come out as
     * 7, 5, 3.
     */
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingInt((JsonObject r) -> num(r, "no")).reversed();

    private AccountEndpoints() {
    }

    /**
     * getAdInfo and fetchBannerNew share banner and differ only in the type they look up;
     * fetchBannerNew ignores the request's parameters.
     */
    static void register(FADBackendServer server) {
        server.on("getMain", AccountEndpoints::getMain);
        server.on("getMainNoticeRollingBanner", AccountEndpoints::getMainNoticeRollingBanner);
        server.on("getAdInfo", (state, req) -> banner(state, req.param("type")));
        server.on("fetchBannerNew", (state, req) -> banner(state, "new"));
        server.on("getNoticePopup", AccountEndpoints::getNoticePopup);
        server.on("getFanPhotoPopupAPI", AccountEndpoints::getFanPhotoPopupAPI);
        server.on("getAppInfo", AccountEndpoints::getAppInfo);
        server.on("sendGALogDB", AccountEndpoints::sendGALogDB);
        server.on("getRealClick", AccountEndpoints::getRealClick);
        server.on("setLoginNew", AccountEndpoints::setLoginNew);
        server.on("setFADJoinNew", AccountEndpoints::setFADJoinNew);
        server.on("getUserInfo", AccountEndpoints::getUserInfo);
        server.on("setUserUpdateNickname", AccountEndpoints::setUserUpdateNickname);
        server.on("setUserUpdateProfileUrl", AccountEndpoints::setUserUpdateProfileUrl);
        server.on("setUserInfoEmailUpdate", AccountEndpoints::setUserInfoEmailUpdate);
        server.on("setUserDelete", AccountEndpoints::setUserDelete);
        server.on("modifyUserImage", AccountEndpoints::modifyUserImage);
        server.on("getRecommendHistory", AccountEndpoints::getRecommendHistory);
        server.on("setRecommend", AccountEndpoints::setRecommend);
        server.on("setWillMinus", AccountEndpoints::setWillMinus);
        server.on("searchWillMinus", AccountEndpoints::searchWillMinus);
        server.on("getVoteHistory", AccountEndpoints::getVoteHistory);
        server.on("getEventList", AccountEndpoints::getEventList);
        server.on("setSendEventCode", AccountEndpoints::setSendEventCode);
    }

    // ---- Home, notices, banners, app info, logging

    private static JsonElement getMain(FADBackendState state, Request req) {
        JsonObject settings = state.data.getAsJsonObject("settings");
        JsonObject answer = ok();
        // The app version comes from appinfo.current_version, the same object that getAppInfo
        // returns whole.
        answer.addProperty("appversion", str(state.data.getAsJsonObject("appinfo"), "current_version"));
        for (String flag : new String[]{"fulladyn", "inappyn", "directadyn"}) {
            // Each flag is sent as exactly "y" or "n"; a missing value, "Y" or any other text
            // becomes "n".
            answer.addProperty(flag, "y".equals(str(settings, flag)) ? "y" : "n");
        }
        for (String text : new String[]{"inappyn_message", "eventvote_title", "eventvote_subtitle"}) {
            answer.addProperty(text, str(settings, text));
        }
        // Competitions, open votes and songs keep their stored order, because the comparator is
        // null. Ranks are sorted by totalstar, highest first, and only a serviceyn of exactly "n"
        // drops a member.
        answer.add("mainvotelist", pick(state, "competitions", r -> "y".equals(str(r, "serviceyn")), null, 10));
        answer.add("ranklist", pick(state, "members", r -> !"n".equals(str(r, "serviceyn")),
                Comparator.comparingInt((JsonObject r) -> num(r, "totalstar")).reversed(), 10));
        answer.add("votelist", pick(state, "openvotes", r -> "y".equals(str(r, "serviceyn")), null, 10));
        answer.add("fanbannerlist", pick(state, "fanbanners", r -> true, NEWEST, 10));
        answer.add("streaminglist", pick(state, "songs", r -> "y".equals(str(r, "serviceyn")), null, 5));
        answer.add("talklist", pick(state, "talks", r -> !"n".equals(str(r, "openyn")), NEWEST, 5));
        answer.add("youtubelist", pick(state, "youtube", r -> true, NEWEST, 10));
        return answer;
    }

    private static JsonElement getMainNoticeRollingBanner(FADBackendState state, Request req) {
        JsonObject answer = ok();
        // A rolling notice must pass shown, have rolling_yn "y", and have a type equal to the
        // request's type, ignoring case.
        answer.add("rollingnoticelist", pick(state, "notices", r -> shown(r, req) && "y".equals(str(r, "rolling_yn"))
                && str(r, "type").equalsIgnoreCase(req.param("type")), NEWEST, 10));
        // The list is capped at 10 and never paged, so totalpage is always 1.
        answer.addProperty("totalpage", 1);
        return answer;
    }

    /** Popups are the notices that don't roll; the app shows the first one. */
    private static JsonElement getNoticePopup(FADBackendState state, Request req) {
        JsonObject answer = ok();
        answer.add("popupnoticelist", pick(state, "notices", r -> shown(r, req) && !"y".equals(str(r, "rolling_yn"))
                && str(r, "type").equalsIgnoreCase(req.param("type")), NEWEST, 1));
        return answer;
    }

    /** A notice shows when in service, for the caller's OS and within its version range. */
    private static boolean shown(JsonObject notice, Request req) {
        // The parts are chained with && inside ||, so a caller with no version, or one that does
        // not parse (-1), skips the range check. Otherwise both bounds are inclusive, and a
        // missing min or max counts as 0 or Float.MAX_VALUE. For example, with min 1.2 and max
        // 2.0, version "1.5" passes and "2.1" fails. Versions are compared as decimal numbers, so
        // "1.10" counts as 1.1. An empty oscategory matches any OS.
        String os = str(notice, "oscategory");
        float version = parseFloat(req.param("version"), -1);
        return "y".equals(str(notice, "serviceyn")) && (os.isEmpty() || os.equals(req.param("os")))
                && (version < 0 || version >= parseFloat(str(notice, "minversion"), 0)
                && version <= parseFloat(str(notice, "maxversion"), Float.MAX_VALUE));
    }

    /** The banner of a kind ("" and "full" for getAdInfo, "new" for fetchBannerNew); none leaves it out. */
    private static JsonElement banner(FADBackendState state, String type) {
        JsonObject answer = ok();
        JsonObject banner = state.find("adbanners", "type", type);
        // When find gives null, the answer holds only the ok fields and no banner key.
        if (banner != null) answer.add("banner", banner);
        return answer;
    }

    /** The newest photo card, featured in the rank screen's popup. */
    private static JsonElement getFanPhotoPopupAPI(FADBackendState state, Request req) {
        // Only cards that have never been reported (reportcnt 0) qualify; with none left, the
        // answer is code 100.
        JsonArray cards = pick(state, "fanbanners", r -> num(r, "reportcnt") == 0, NEWEST, 1);
        if (cards.isEmpty()) return result("100", "There is no photo card to show.");
        JsonObject card = cards.get(0).getAsJsonObject();
        JsonObject popup = new JsonObject();
        // Only these six fields are copied, all as strings, so a card's other fields such as
        // reportcnt are not sent.
        for (String field : new String[]{"no", "profileimgurl", "nickname", "star", "inserteddatetime", "bannerimgurl"}) {
            popup.addProperty(field, str(card, field));
        }
        JsonObject answer = ok();
        // The single card is wrapped in an array under the same key the notice popup uses.
        answer.add("popupnoticelist", one(popup));
        return answer;
    }

    private static JsonElement getAppInfo(FADBackendState state, Request req) {
        JsonObject answer = ok();
        answer.add("applist", one(state.data.get("appinfo")));
        return answer;
    }

    private static JsonElement sendGALogDB(FADBackendState state, Request req) {
        // Nothing is checked, so a log with an empty userid or event is stored as well.
        JsonObject log = new JsonObject();
        log.addProperty("userid", req.param("userid"));
        log.addProperty("event", req.param("event"));
        log.addProperty("inserteddatetime", FADBackendState.now());
        state.list("galogs").add(log);
        return ok();
    }

    /** The RealClick line ad: the first one the data holds, or resultcode 0 (the line stays hidden). */
    private static JsonElement getRealClick(FADBackendState state, Request req) {
        JsonArray ads = state.list("realclick");
        // When there is no ad, resultcode is the number 0, not a string like the other codes.
        if (ads.isEmpty()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("resultcode", 0);
            answer.addProperty("reason", "no ad");
            return answer;
        }
        // The stored ad object itself is returned, with whatever fields the data gives it.
        return ads.get(0);
    }

    // ---- Login and user account

    /** The user as the app reads it (userinfo[0]), with the votes that expire today. */
    private static JsonObject userinfo(FADBackendState state, JsonObject user) {
        // The sum is written onto the stored user record as a string, so the value persists in
        // state until the next recount. It includes today's records whether or not they are marked
        // done.
        user.addProperty("willminus", String.valueOf(willMinus(state, user, FADBackendState.today())));
        JsonObject answer = ok();
        answer.add("userinfo", one(user));
        return answer;
    }

    /** Records the device the user last came from (a value the request leaves out stays). */
    private static void device(JsonObject user, Request req) {
        for (String field : new String[]{"os", "adid", "androidid"}) {
            // A field is overwritten when the request sends a non-empty value or the user has no
            // such field yet. A new user therefore gets even empty values, while a stored adid "A"
            // survives a request with an empty adid.
            if (!req.param(field).isEmpty() || !user.has(field)) user.addProperty(field, req.param(field));
        }
        user.addProperty("updateddatetime", FADBackendState.now());
    }

    private static JsonElement setLoginNew(FADBackendState state, Request req) {
        JsonObject user = state.find("users", "userid", req.param("userid"));
        // Code 101 tells the app to join; a withdrawn account gets 103 and its device fields are
        // left untouched.
        if (user == null) return result("101", "Please join first.");
        if ("y".equals(str(user, "deleteyn"))) return result("103", "This account has been withdrawn.");
        device(user, req);
        return userinfo(state, user);
    }

    /** Join (after login answered 101): creates the user with the type and provider id the login sent; the join bonus expires as other credits do. */
    private static JsonElement setFADJoinNew(FADBackendState state, Request req) {
        String userid = req.param("userid");
        // Both an empty id and an existing id answer 102, with different messages.
        if (userid.isEmpty()) return result("102", "The account id is missing.");
        if (state.find("users", "userid", userid) != null) return result("102", "This account has already joined.");
        JsonObject user = new JsonObject();
        user.addProperty("no", state.nextNo("users"));
        user.addProperty("userid", userid);
        user.addProperty("type", req.param("type"));
        user.addProperty("email", req.param("email"));
        String nickname = req.param("nickname").trim();
        // An empty nickname, or one another user holds, is replaced by "fan" plus the new number;
        // user no 42 becomes "fan42". The fallback name itself is not checked for a clash.
        user.addProperty("nickname", nickname.isEmpty() || nicknameTaken(state, nickname, userid) ? "fan" + str(user, "no") : nickname);
        user.addProperty("profileimgurl", req.param("profileimgurl"));
        user.addProperty("vote", "0");
        user.addProperty("phone", "");
        user.addProperty("totalvote", "0");
        user.addProperty("point", "0");
        user.addProperty("willminus", "0");
        user.addProperty("recommender", "");
        user.addProperty("recommender_cnt", "0");
        user.addProperty("deleteyn", "n");
        user.addProperty("inserteddatetime", FADBackendState.now());
        device(user, req);
        // The user is stored before the join bonus is credited. Because userinfo runs after
        // credit, the bonus shows in vote, and also in willminus when willminus_days is 0.
        state.list("users").add(user);
        credit(state, user, num(state.data.getAsJsonObject("settings"), "join_vote"));
        return userinfo(state, user);
    }

    private static JsonElement getUserInfo(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        return user == null ? result("103", "There is no such user.") : userinfo(state, user);
    }

    private static boolean nicknameTaken(FADBackendState state, String nickname, String userid) {
        JsonObject other = state.find("users", "nickname", nickname);
        // The caller's own current nickname does not count as taken, so setting the same name
        // again succeeds.
        return other != null && !str(other, "userid").equals(userid);
    }

    private static JsonElement setUserUpdateNickname(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        String nickname = req.param("nickname").trim();
        // Checks run in this order, and each failure answers 102: missing user, then empty
        // nickname, then nickname taken.
        if (user == null) return result("102", "Please log in.");
        if (nickname.isEmpty()) return result("102", "Please enter a nickname.");
        if (nicknameTaken(state, nickname, str(user, "userid"))) return result("102", "This nickname is already in use.");
        user.addProperty("nickname", nickname);
        user.addProperty("updateddatetime", FADBackendState.now());
        return ok();
    }

    /** The profile link is the profile image's URL (UserModifyActivity's image-URL row opens this). */
    private static JsonElement setUserUpdateProfileUrl(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        String url = req.param("profileurl").trim();
        if (user == null) return result("102", "Please log in.");
        // Only the scheme is checked; the rest of the trimmed text is stored as typed.
        if (!url.startsWith("http://") && !url.startsWith("https://")) return result("102", "Please enter a URL starting with http:// or https://.");
        user.addProperty("profileimgurl", url);
        user.addProperty("updateddatetime", FADBackendState.now());
        return ok();
    }

    private static JsonElement setUserInfoEmailUpdate(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        String email = req.param("email").trim();
        if (user == null) return result("102", "Please log in.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return result("102", "Please enter a valid email address.");
        user.addProperty("email", email);
        user.addProperty("updateddatetime", FADBackendState.now());
        return result("200", "Your email address has been changed.");
    }

    /** Withdrawal: the user stays on record, marked deleted; login then answers 103. */
    private static JsonElement setUserDelete(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return result("102", "Please log in.");
        // The record stays in users with deleteyn "y", and that flag is what setLoginNew checks.
        user.addProperty("deleteyn", "y");
        user.addProperty("updateddatetime", FADBackendState.now());
        return ok();
    }

    private static JsonElement modifyUserImage(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return result("102", "Please log in.");
        // A null url from saveFile means the request had no usable "file" part. The new URL is
        // also echoed in the answer.
        String url = state.saveFile(req, "file");
        if (url == null) return result("102", "Please choose an image.");
        user.addProperty("profileimgurl", url);
        user.addProperty("updateddatetime", FADBackendState.now());
        JsonObject answer = result("200", "Your profile image has been changed.");
        answer.addProperty("profileimgurl", url);
        return answer;
    }

    /** The users who named the caller as their recommender, and the votes each gave the caller. */
    private static JsonElement getRecommendHistory(FADBackendState state, Request req) {
        JsonObject answer = ok();
        // The list has no cap; Integer.MAX_VALUE lets every matching record through, newest first.
        answer.add("recommender_list", pick(state, "recommends", r -> str(r, "recommender").equals(req.param("userid")), NEWEST, Integer.MAX_VALUE));
        return answer;
    }

    /** A user names a recommender once; both get the recommend bonus. */
    private static JsonElement setRecommend(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        String id = req.param("recommender").trim();
        JsonObject recommender = state.user(id);
        // Checks run in this order: caller, recommender already set, self-recommendation (on the
        // trimmed id), recommender exists. Every failure answers 102.
        if (user == null) return result("102", "Please log in.");
        if (!str(user, "recommender").isEmpty()) return result("102", "You have already registered a recommender.");
        if (id.equals(str(user, "userid"))) return result("102", "You can't recommend yourself.");
        if (recommender == null) return result("102", "There is no user with this ID.");
        int vote = num(state.data.getAsJsonObject("settings"), "recommend_vote");
        JsonObject record = new JsonObject();
        record.addProperty("no", state.nextNo("recommends"));
        record.addProperty("userid", str(user, "userid"));
        record.addProperty("recommender", id);
        record.addProperty("vote", String.valueOf(vote));
        record.addProperty("inserteddatetime", FADBackendState.now());
        state.list("recommends").add(record);
        user.addProperty("recommender", id);
        // Both users get the same recommend_vote, each with an expiry record of their own. With
        // recommend_vote 5, each balance rises by 5 and two willminus records are written.
        add(recommender, "recommender_cnt", 1);
        credit(state, user, vote);
        credit(state, recommender, vote);
        return ok();
    }

    /**
     * Adds votes to a user; they expire settings.willminus_days later. Votes expiring on a day
     * stay usable that day and are taken by the next day's setWillMinus.
     */
    static void credit(FADBackendState state, JsonObject user, int vote) {
        add(user, "vote", vote);
        JsonObject expiry = new JsonObject();
        expiry.addProperty("userid", str(user, "userid"));
        // The day is written as ISO yyyy-MM-dd text, which setWillMinus and willMinus compare as
        // plain strings.
        expiry.addProperty("ymd", LocalDate.now().plusDays(num(state.data.getAsJsonObject("settings"), "willminus_days")).toString());
        expiry.addProperty("vote", String.valueOf(vote));
        expiry.addProperty("doneyn", "n");
        state.list("willminus").add(expiry);
    }

    private static int willMinus(FADBackendState state, JsonObject user, String ymd) {
        int sum = 0;
        // Sums every record for the user and day, whether done or not. This gives the votes due to
        // expire on that day, not what was actually taken.
        for (JsonElement e : pick(state, "willminus", r -> str(r, "userid").equals(str(user, "userid")) && str(r, "ymd").equals(ymd), null, Integer.MAX_VALUE)) {
            sum += num(e.getAsJsonObject(), "vote");
        }
        return sum;
    }

    /** The daily expiry: takes the votes whose day has passed, as far as the balance holds them. */
    private static JsonElement setWillMinus(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return result("102", "Please log in.");
        String today = FADBackendState.today();
        // Zero-padded ISO dates sort correctly as strings, so compareTo < 0 picks the days
        // strictly before today. Records marked done are skipped, so a second call on the same day
        // changes nothing.
        for (JsonElement e : pick(state, "willminus", r -> str(r, "userid").equals(str(user, "userid"))
                && "n".equals(str(r, "doneyn")) && str(r, "ymd").compareTo(today) < 0, null, Integer.MAX_VALUE)) {
            // The amount taken is the smaller of the record's votes and the current balance, so
            // the balance does not drop below zero here. A record of 10 against a balance of 4
            // takes 4, and the other 6 are dropped once the record is marked done.
            add(user, "vote", -Math.min(num(e.getAsJsonObject(), "vote"), num(user, "vote")));
            e.getAsJsonObject().addProperty("doneyn", "y");
        }
        return ok();
    }

    private static JsonElement searchWillMinus(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return result("102", "Please log in.");
        // Each part is zero-padded, so month 3 and day 7 give "-03-07". Missing parts become 0,
        // which gives a day no record holds and a sum of 0. The built ymd is echoed back so the
        // app sees what was searched.
        String ymd = String.format("%04d-%02d-%02d", parse(req.param("year"), 0), parse(req.param("month"), 0), parse(req.param("day"), 0));
        JsonObject answer = ok();
        answer.addProperty("willminus", String.valueOf(willMinus(state, user, ymd)));
        answer.addProperty("ymd", ymd);
        return answer;
    }

    /** The caller's votes, newest first, from the vote log that setVote writes. */
    private static JsonElement getVoteHistory(FADBackendState state, Request req) {
        JsonArray history = new JsonArray();
        for (JsonElement e : pick(state, "votes", r -> str(r, "userid").equals(req.param("userid")), NEWEST, Integer.MAX_VALUE)) {
            // The entry is copied so that turning vote into a number and the other fields into
            // strings does not change the stored vote log.
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("vote", num(entry, "vote"));
            for (String field : new String[]{"title", "rankname", "rate", "mainimgurl", "inserteddatetime"}) {
                entry.addProperty(field, str(entry, field));
            }
            history.add(entry);
        }
        JsonObject answer = ok();
        answer.add("historylist", history);
        return answer;
    }

    // ---- Events

    private static JsonElement getEventList(FADBackendState state, Request req) {
        JsonArray events = new JsonArray();
        for (JsonElement e : pick(state, "events", r -> "y".equals(str(r, "serviceyn")), NEWEST, Integer.MAX_VALUE)) {
            JsonObject event = new JsonObject();
            // Only these fields are sent; the event's code is not among them, so setSendEventCode
            // can check it without exposing it.
            for (String field : new String[]{"no", "title", "description", "mainimgurl", "inserteddatetime", "serviceyn", "link", "webyn", "codeyn", "target"}) {
                event.addProperty(field, str(e.getAsJsonObject(), field));
            }
            events.add(event);
        }
        JsonObject answer = ok();
        // Events are paged from page 1 by default, and totalpage counts all events in service.
        answer.add("eventlist", FADBackendState.page(events, parse(req.param("page"), 1)));
        answer.addProperty("totalpage", FADBackendState.totalPages(events));
        return answer;
    }

    /** An event code gives the event's votes, once per user and event. */
    private static JsonElement setSendEventCode(FADBackendState state, Request req) {
        JsonObject user = state.user(req.param("userid"));
        String target = req.param("target");
        // The event is looked up before the caller is checked; the missing-user answer still comes
        // first.
        JsonObject event = state.find("events", "target", target);
        if (user == null) return result("102", "Please log in.");
        // An empty target, an unknown event, and an event whose codeyn is not "y" all get the same
        // answer.
        if (target.isEmpty() || event == null || !"y".equals(str(event, "codeyn"))) return result("102", "This event takes no code.");
        // The comparison ignores case and trims the code the user sent, but not the stored code.
        if (!str(event, "code").equalsIgnoreCase(req.param("code").trim())) return result("102", "The code is not correct.");
        // A linear scan of eventcodes for this user and target pair enforces the
        // once-per-user-and-event rule.
        for (JsonElement e : state.list("eventcodes")) {
            JsonObject used = e.getAsJsonObject();
            if (str(used, "userid").equals(str(user, "userid")) && str(used, "target").equals(target)) {
                return result("102", "You have already used this code.");
            }
        }
        JsonObject used = new JsonObject();
        used.addProperty("userid", str(user, "userid"));
        used.addProperty("target", target);
        used.addProperty("inserteddatetime", FADBackendState.now());
        // The use is recorded before the votes are credited, and the answer reports how many were
        // given.
        state.list("eventcodes").add(used);
        credit(state, user, num(event, "vote"));
        return result("200", "The code has been applied: " + num(event, "vote") + " votes.");
    }

    // ---- Helpers

    /** Up to max records of a list that pass keep, in the given order (null: as stored). */
    private static JsonArray pick(FADBackendState state, String list, Predicate<JsonObject> keep, Comparator<JsonObject> order, int max) {
        // The stored objects themselves are collected, not copies, so a caller that edits the
        // result edits state.
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : state.list(list)) {
            if (keep.test(e.getAsJsonObject())) records.add(e.getAsJsonObject());
        }
        // List.sort is stable, so records that compare equal keep their stored order.
        if (order != null) records.sort(order);
        JsonArray out = new JsonArray();
        // With max set to Integer.MAX_VALUE, no cap applies.
        records.stream().limit(max).forEach(out::add);
        return out;
    }

    private static JsonArray one(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static float parseFloat(String value, float fallback) {
        try {
            // Trims before parsing; any RuntimeException, such as a null value or text like "abc",
            // gives the fallback.
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
