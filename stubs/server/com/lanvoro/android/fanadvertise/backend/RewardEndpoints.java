/* Backend replacement (see FADBackendServer): the endpoints of rewards, in-app ticket boxes, shop and the ad-service hosts (network.md 3.10-3.12). */
package com.lanvoro.android.fanadvertise.backend;

import static com.lanvoro.android.fanadvertise.backend.FADBackendState.add;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.num;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.ok;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.parse;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.result;
import static com.lanvoro.android.fanadvertise.backend.FADBackendState.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class RewardEndpoints {

    /** Shop points a vote ticket is exchanged for (setChangeStorePoint). */
    private static final int POINTS_PER_VOTE = 1;

    /** The lists of FADDataModel that the ad catalogue ("fanads", field "list") fills. */
    private static final String[] AD_LISTS = {"banner_adlist", "preroll_adlist", "preroll_adlist_click", "full_mezzo_adlist",
            "full_google_adlist", "full_pangle_adlist", "full_admixer_adlist", "full_direct_adlist"};

    private RewardEndpoints() {
    }

    static void register(FADBackendServer server) {
        server.on("getFanAdData", RewardEndpoints::fanAdData);
        server.on("getPreRollAdData", RewardEndpoints::preRollAdData);
        server.on("setFanAdData", RewardEndpoints::creditAd);
        server.on("getFanAdStepArrayData", RewardEndpoints::missions);
        server.on("setFanAdStepData", RewardEndpoints::creditMission);
        server.on("getBonusVote", RewardEndpoints::dailyBonus);
        server.on("getSaveUpHistory", RewardEndpoints::saveUpHistory);
        server.on("getNewsList", RewardEndpoints::newsList);
        server.on("setRewardNews", RewardEndpoints::creditNews);
        server.on("fetchPurchaseProductList", RewardEndpoints::ticketBoxes);
        server.on("setPurchaseProduct", RewardEndpoints::recordPurchase);
        server.on("usePurchaseProduct", RewardEndpoints::openTicketBox);
        server.on("retryPurchaseProduct", RewardEndpoints::retryTicketBox);
        server.on("getStoreList", RewardEndpoints::storeList);
        server.on("getStoreDetail", RewardEndpoints::storeDetail);
        server.on("setStorePrice", RewardEndpoints::buy);
        server.on("getStoreHistory", RewardEndpoints::coupons);
        server.on("setCouponDelete", RewardEndpoints::deleteCoupon);
        server.on("setChangeStorePoint", RewardEndpoints::exchange);
        // Galrovex ad service: the manager names the method, other callers reach it by path.
        server.on("fetchGalrovexToken", RewardEndpoints::galrovexToken);
        server.on("/sdkv1/init", RewardEndpoints::galrovexToken);
        server.on("fetchGalrovexList", RewardEndpoints::galrovexList);
        server.on("/sdkv1/adList", RewardEndpoints::galrovexList);
        // Bratanor ad server (format: the bratanor stand-in's AdConfig).
        server.on("/bratanor/ad", RewardEndpoints::bratanorAd);
        server.on("/bratanor/track", RewardEndpoints::bratanorTrack);
    }

    private static JsonObject needLogin() {
        return result("102", "Please log in first.");
    }

    // ---- Rewards: the save-up history ("rewards"), one record per credit

    /** How many credits of one kind (key) the user got today. */
    private static int creditsToday(FADBackendState state, String userid, String key) {
        int count = 0;
        for (JsonElement e : state.list("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "userid").equals(userid) && str(r, "key").equals(key)
                    && str(r, "inserteddatetime").startsWith(FADBackendState.today())) count++;
        }
        return count;
    }

    /** Adds the votes to the user and keeps a save-up history record of the credit. */
    private static void credit(FADBackendState state, FADBackendServer.Request req, JsonObject user, String key,
                               String sourceid, String uid, String type, int vote) {
        add(user, "vote", vote);
        JsonObject record = new JsonObject();
        String no = state.nextNo("rewards");
        record.addProperty("no", no);
        record.addProperty("historyid", no);
        record.addProperty("key", key);
        record.addProperty("userid", str(user, "userid"));
        record.addProperty("sourceid", sourceid);
        record.addProperty("uid", uid);
        record.addProperty("type", type);
        record.addProperty("vote", String.valueOf(vote));
        record.addProperty("adid", req.param("adid"));
        record.addProperty("androidid", req.param("androidid"));
        record.addProperty("inserteddatetime", FADBackendState.now());
        state.list("rewards").add(record);
    }

    private static boolean attendedToday(FADBackendState state, String userid) {
        for (JsonElement e : state.list("attendances")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userid").equals(userid) && str(a, "inserteddate").equals(FADBackendState.today())) return true;
        }
        return false;
    }

    /** The news items with the reward still open to the user today as savemoney (0 once read). */
    private static JsonArray news(FADBackendState state, String userid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("news")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            boolean read = creditsToday(state, userid, "news" + str(item, "no")) > 0;
            item.addProperty("savemoney", read ? 0 : num(item, "vote"));
            out.add(item);
        }
        return out;
    }

    private static JsonObject fanAdData(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        String userid = str(user, "userid");
        JsonObject out = ok();
        for (String name : AD_LISTS) out.add(name, new JsonArray());
        for (JsonElement e : state.list("fanads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("saveyn", creditsToday(state, userid, "ad" + str(ad, "no")) > 0 ? "y" : "n");
            out.getAsJsonArray(str(ad, "list")).add(ad);
        }
        out.addProperty("attend_yn", attendedToday(state, userid) ? "Y" : "N");
        JsonArray news = news(state, userid);
        int newsVote = 0;
        for (JsonElement e : news) newsVote += e.getAsJsonObject().get("savemoney").getAsInt();
        out.add("newslist", news);
        out.addProperty("newslist_vote", String.valueOf(newsVote));
        out.add("midbanner_adlist", state.list("midbanners"));
        out.add("pocasklist", state.list("pocask"));
        out.addProperty("galrovex_yn", state.list("galrovexads").size() > 0 ? "y" : "n");
        JsonArray songs = new JsonArray();
        for (JsonElement e : state.list("songs")) {
            if ("y".equals(str(e.getAsJsonObject(), "serviceyn"))) {
                songs.add(e);
                break;
            }
        }
        out.add("streaminglist", songs);
        return out;
    }

    /** The pre-roll ads the user has not been credited for today (empty once the day's credit is taken). */
    private static JsonObject preRollAdData(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("fanads")) {
            JsonObject ad = e.getAsJsonObject();
            if ("preroll_adlist".equals(str(ad, "list")) && creditsToday(state, str(user, "userid"), "ad" + str(ad, "no")) == 0) list.add(ad);
        }
        JsonObject out = ok();
        out.add("preroll_adlist", list);
        return out;
    }

    /**
     * Credits an ad once a day. The ad is found by its uid; the pre-roll screen sends the SDK name as
     * uid, so then by its type. The client asks for the votes; never more than the ad offers.
     */
    private static JsonObject creditAd(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject ad = state.find("fanads", "uid", req.param("uid"));
        if (ad == null) ad = state.find("fanads", "type", req.param("type"));
        if (ad == null) return result("102", "This ad is no longer available.");
        String key = "ad" + str(ad, "no");
        if (creditsToday(state, str(user, "userid"), key) > 0) return result("102", "You have already received the votes for this ad today.");
        int vote = Math.min(parse(req.param("vote"), 0), num(ad, "vote"));
        if (vote <= 0) return result("102", "No votes to receive.");
        credit(state, req, user, key, req.param("sourceid"), req.param("uid"), str(ad, "subject"), vote);
        JsonObject out = result("200", vote + " votes received.");
        out.addProperty("uid", req.param("uid"));
        out.addProperty("saveyn", "y");
        return out;
    }

    /** Step missions with the user's counters: ad_cnt_can = what is left today, ad_cnt_total = done in all. */
    private static JsonObject missions(FADBackendState state, FADBackendServer.Request req) {
        String userid = req.param("userid");
        JsonArray ads = new JsonArray();
        JsonArray news = new JsonArray();
        for (JsonElement e : state.list("missions")) {
            JsonObject mission = e.getAsJsonObject().deepCopy();
            if (!"y".equals(str(mission, "serviceyn"))) continue;
            String key = "mission" + str(mission, "no");
            int total = 0;
            for (JsonElement r : state.list("rewards")) {
                if (str(r.getAsJsonObject(), "key").equals(key)) total++;
            }
            mission.addProperty("ad_cnt_can", String.valueOf(Math.max(0, num(mission, "ad_cnt_daily") - creditsToday(state, userid, key))));
            mission.addProperty("ad_cnt_total", String.valueOf(total));
            ("news".equals(str(mission, "list")) ? news : ads).add(mission);
        }
        JsonObject out = ok();
        out.add("step_adlist", ads);
        out.add("step_newslist", news);
        return out;
    }

    private static JsonObject creditMission(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject mission = state.find("missions", "no", req.param("no"));
        if (mission == null || !"y".equals(str(mission, "serviceyn"))) return result("102", "This mission has ended.");
        String key = "mission" + str(mission, "no");
        if (creditsToday(state, str(user, "userid"), key) >= num(mission, "ad_cnt_daily")) return result("102", "You have already done this mission today.");
        credit(state, req, user, key, "mission", str(mission, "no"), str(mission, "ad_title"), num(mission, "vote"));
        return result("200", num(mission, "vote") + " votes received.");
    }

    /**
     * Daily attendance: once a day the next day of a 30-day cycle ("dailybonus") is credited, answered
     * "201" on the first day of a cycle and "200" on the others; a second call that day answers "100".
     */
    private static JsonObject dailyBonus(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        String userid = str(user, "userid");
        JsonArray days = state.list("dailybonus");
        JsonObject last = null;
        for (JsonElement e : state.list("attendances")) {
            if (str(e.getAsJsonObject(), "userid").equals(userid)) last = e.getAsJsonObject();
        }
        String code = "100";
        String message = "You have already checked in today. Come back tomorrow.";
        if (!attendedToday(state, userid)) {
            int datecount = last == null || num(last, "datecount") >= days.size() ? 1 : num(last, "datecount") + 1;
            JsonObject day = days.get(datecount - 1).getAsJsonObject();
            last = new JsonObject();
            last.addProperty("no", state.nextNo("attendances"));
            last.addProperty("userid", userid);
            last.addProperty("datecount", String.valueOf(datecount));
            last.addProperty("bonusvote", str(day, "bonusvote"));
            last.addProperty("addvote", str(day, "addvote"));
            last.addProperty("adid", req.param("adid"));
            last.addProperty("androidid", req.param("androidid"));
            last.addProperty("inserteddate", FADBackendState.today());
            last.addProperty("inserteddatetime", FADBackendState.now());
            state.list("attendances").add(last);
            credit(state, req, user, "bonus", "bonus", String.valueOf(datecount), "Daily bonus",
                    num(day, "bonusvote") + num(day, "addvote"));
            code = datecount == 1 ? "201" : "200";
            message = "Checked in: day " + datecount + ".";
        }
        // This cycle's attendances: from the user's last day 1 on, oldest first.
        JsonArray votelist = new JsonArray();
        JsonArray toplist = new JsonArray();
        for (JsonElement e : state.list("attendances")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userid").equals(userid)) {
                if (num(a, "datecount") == 1) votelist = new JsonArray();
                votelist.add(a);
            }
            JsonObject who = state.user(str(a, "userid"));
            if (num(a, "addvote") > 0 && who != null) {
                JsonObject top = a.deepCopy();
                top.addProperty("nickname", str(who, "nickname"));
                top.addProperty("profileimgurl", str(who, "profileimgurl"));
                toplist.add(top);
            }
        }
        JsonObject out = result(code, message);
        out.addProperty("datecount", last == null ? 0 : num(last, "datecount"));
        out.addProperty("vote", last == null ? 0 : num(last, "bonusvote"));
        out.addProperty("addvote", last == null ? 0 : num(last, "addvote"));
        out.add("bonuslist", days);
        out.add("votelist", votelist);
        out.add("toplist", toplist);
        return out;
    }

    /** The user's credits of today or of this month, newest first. */
    private static JsonObject saveUpHistory(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        String prefix = "month".equals(req.param("type")) ? FADBackendState.today().substring(0, 7) : FADBackendState.today();
        JsonArray all = new JsonArray();
        JsonArray rewards = state.list("rewards");
        for (int i = rewards.size() - 1; i >= 0; i--) {
            JsonObject r = rewards.get(i).getAsJsonObject();
            if (str(r, "userid").equals(str(user, "userid")) && str(r, "inserteddatetime").startsWith(prefix)) all.add(r);
        }
        JsonObject out = ok();
        out.add("historylist", FADBackendState.page(all, parse(req.param("page"), 1)));
        out.addProperty("totalpage", FADBackendState.totalPages(all));
        return out;
    }

    /** newslist: the news with a reward; newslist_new: all news, newest first. */
    private static JsonObject newsList(FADBackendState state, FADBackendServer.Request req) {
        JsonArray all = news(state, req.param("userid"));
        JsonArray rewarded = new JsonArray();
        JsonArray newest = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject item = all.get(i).getAsJsonObject();
            if (num(item, "vote") > 0) rewarded.add(item);
            newest.add(item);
        }
        JsonObject out = ok();
        out.add("newslist", rewarded);
        out.add("newslist_new", newest);
        return out;
    }

    /** The news reward: no = the news item; credited once a day for each item. */
    private static JsonObject creditNews(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject item = state.find("news", "no", req.param("no"));
        if (item == null || num(item, "vote") <= 0) return result("102", "This article has no reward.");
        String key = "news" + str(item, "no");
        if (creditsToday(state, str(user, "userid"), key) > 0) return result("102", "You have already received the votes for this article today.");
        credit(state, req, user, key, str(item, "sourceid"), str(item, "uid"), "News", num(item, "vote"));
        return result("200", num(item, "vote") + " votes received.");
    }

    // ---- In-app ticket boxes ("ticketboxes": ready → complete; retry → ready)

    private static boolean unopened(JsonObject box) {
        return "ready".equals(str(box, "btn_type")) || "retry".equals(str(box, "btn_type"));
    }

    /** category main: unopened boxes; full: all boxes; cs: unopened boxes as refund entries. */
    private static JsonObject ticketBoxes(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        String category = req.param("category");
        JsonArray list = new JsonArray();
        int unopened = 0;
        JsonArray boxes = state.list("ticketboxes");
        for (int i = boxes.size() - 1; i >= 0; i--) {
            JsonObject box = boxes.get(i).getAsJsonObject();
            if (!str(box, "userid").equals(str(user, "userid"))) continue;
            if (unopened(box)) unopened++;
            if (!"full".equals(category) && !unopened(box)) continue;
            JsonObject item = new JsonObject();
            for (String field : new String[]{"no", "productname", "productid", "inserteddatetime", "description", "btn_type"}) {
                item.addProperty(field, str(box, field));
            }
            if ("cs".equals(category)) item.addProperty("btn_type", "cs");
            list.add(item);
        }
        JsonObject out = ok();
        out.addProperty("ticketbox_cnt", unopened);
        out.add("inapplist", list);
        return out;
    }

    /**
     * Records a bought box once per purchase token. While in-app purchases are paused
     * (settings.inappyn) the box waits in "retry".
     */
    private static JsonObject recordPurchase(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject product = state.find("inappproducts", "productid", req.param("productid"));
        String token = req.param("purchasetoken");
        if (product == null || token.isEmpty()) return result("102", "This purchase could not be recorded.");
        if (state.find("ticketboxes", "purchasetoken", token) != null) return result("200", "This purchase is already recorded.");
        JsonObject settings = state.data.getAsJsonObject("settings");
        boolean open = "y".equalsIgnoreCase(str(settings, "inappyn"));
        JsonObject box = new JsonObject();
        box.addProperty("no", state.nextNo("ticketboxes"));
        box.addProperty("userid", str(user, "userid"));
        box.addProperty("purchasetoken", token);
        for (String field : new String[]{"productid", "productname", "description", "vote"}) {
            box.addProperty(field, str(product, field));
        }
        box.addProperty("btn_type", open ? "ready" : "retry");
        box.addProperty("inserteddatetime", FADBackendState.now());
        state.list("ticketboxes").add(box);
        return result("200", open ? str(product, "productname") + " is ready to open." : str(settings, "inappyn_message"));
    }

    private static JsonObject userBox(FADBackendState state, JsonObject user, String no) {
        JsonObject box = state.find("ticketboxes", "no", no);
        return box == null || !str(box, "userid").equals(str(user, "userid")) ? null : box;
    }

    private static JsonObject openTicketBox(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject box = userBox(state, user, req.param("no"));
        if (box == null) return result("102", "This ticket box was not found.");
        if (!"ready".equals(str(box, "btn_type"))) return result("102", "This ticket box can't be opened now.");
        box.addProperty("btn_type", "complete");
        credit(state, req, user, "box" + str(box, "no"), "inapp", str(box, "productid"), str(box, "productname"), num(box, "vote"));
        return result("200", num(box, "vote") + " votes received.");
    }

    private static JsonObject retryTicketBox(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject box = userBox(state, user, req.param("no"));
        if (box == null || !"retry".equals(str(box, "btn_type"))) return result("102", "This ticket box needs no retry.");
        JsonObject settings = state.data.getAsJsonObject("settings");
        if (!"y".equalsIgnoreCase(str(settings, "inappyn"))) return result("102", str(settings, "inappyn_message"));
        box.addProperty("btn_type", "ready");
        return result("200", str(box, "productname") + " is ready to open.");
    }

    // ---- Shop ("shopitems"; bought coupons in "coupons")

    private static JsonObject shopList(JsonArray all, int page) {
        JsonObject out = ok();
        out.add("list", FADBackendState.page(all, page));
        out.addProperty("totalPage", FADBackendState.totalPages(all));
        return out;
    }

    private static JsonObject storeList(FADBackendState state, FADBackendServer.Request req) {
        String category = req.param("category");
        JsonArray all = new JsonArray();
        for (JsonElement e : state.list("shopitems")) {
            if (category.isEmpty() || category.equals(str(e.getAsJsonObject(), "category"))) all.add(e);
        }
        return shopList(all, parse(req.param("page"), 1));
    }

    private static JsonObject storeDetail(FADBackendState state, FADBackendServer.Request req) {
        JsonObject item = state.find("shopitems", "gifticonProductId", req.param("productid"));
        if (item == null) return result("102", "This product is not on sale.");
        JsonArray list = new JsonArray();
        list.add(item);
        return shopList(list, 1);
    }

    /** Buys a product with points: refused past the balance; records a coupon with its barcode number (epin). */
    private static JsonObject buy(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject item = state.find("shopitems", "gifticonProductId", req.param("productid"));
        if (item == null) return result("102", "This product is not on sale.");
        if (num(user, "point") < num(item, "price")) return result("102", "You don't have enough points.");
        add(user, "point", -num(item, "price"));
        String no = state.nextNo("coupons");
        String date = FADBackendState.today().replace("-", "");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("no", no);
        coupon.addProperty("orderid", "O" + date + String.format("%05d", Integer.parseInt(no)));
        coupon.addProperty("TR_ID", "TR" + no);
        coupon.addProperty("epin", "8801" + date + String.format("%04d", Integer.parseInt(no)));
        coupon.addProperty("userid", str(user, "userid"));
        coupon.addProperty("productname", str(item, "productName"));
        for (String field : new String[]{"gifticonProductId", "productName", "brandName", "imageUrl", "price", "exdate", "gifticonProductInfoUrl"}) {
            coupon.addProperty(field, str(item, field));
        }
        coupon.addProperty("cancelyn", "n");
        coupon.addProperty("deleteyn", "n");
        coupon.addProperty("inserteddatetime", FADBackendState.now());
        state.list("coupons").add(coupon);
        JsonArray list = new JsonArray();
        list.add(coupon);
        JsonObject out = shopList(list, 1);
        out.addProperty("message", "Purchase complete.");
        return out;
    }

    private static JsonObject coupons(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonArray all = new JsonArray();
        JsonArray coupons = state.list("coupons");
        for (int i = coupons.size() - 1; i >= 0; i--) {
            JsonObject c = coupons.get(i).getAsJsonObject();
            if (str(c, "userid").equals(str(user, "userid")) && !"y".equals(str(c, "deleteyn"))) all.add(c);
        }
        return shopList(all, parse(req.param("page"), 1));
    }

    private static JsonObject deleteCoupon(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        JsonObject coupon = state.find("coupons", "orderid", req.param("orderid"));
        if (coupon == null || !str(coupon, "userid").equals(str(user, "userid")) || "y".equals(str(coupon, "deleteyn"))) {
            return result("102", "This coupon was not found.");
        }
        coupon.addProperty("deleteyn", "y");
        return result("200", "The coupon has been deleted.");
    }

    /** Moves vote tickets to shop points at POINTS_PER_VOTE; refused past the balance. */
    private static JsonObject exchange(FADBackendState state, FADBackendServer.Request req) {
        JsonObject user = state.user(req.param("userid"));
        if (user == null) return needLogin();
        int votes = parse(req.param("vote"), 0);
        if (votes <= 0) return result("102", "Enter the number of votes to exchange.");
        if (votes > num(user, "vote")) return result("102", "You don't have enough votes.");
        add(user, "vote", -votes);
        add(user, "point", votes * POINTS_PER_VOTE);
        return result("200", votes + " votes exchanged for " + votes * POINTS_PER_VOTE + " points.");
    }

    // ---- Galrovex ad service: init hands out a token for the user, adList answers to it

    private static JsonObject galrovexToken(FADBackendState state, FADBackendServer.Request req) {
        JsonObject body = req.json();
        JsonObject user = state.user(body.has("userid") ? body.get("userid").getAsString() : "");
        if (user == null) return result("102", "unknown user");
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("userid", str(user, "userid"));
        session.addProperty("adid", body.has("adid") ? body.get("adid").getAsString() : "");
        session.addProperty("inserteddatetime", FADBackendState.now());
        state.list("galrovextokens").add(session);
        JsonObject out = result("200", "success");
        out.addProperty("token", str(session, "token"));
        return out;
    }

    /** A JSON array of the products; empty for a token init did not give. */
    private static JsonArray galrovexList(FADBackendState state, FADBackendServer.Request req) {
        JsonArray out = new JsonArray();
        String token = req.headers.get("authorization");
        if (token == null || state.find("galrovextokens", "token", token) == null) return out;
        for (JsonElement e : state.list("galrovexads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("can", num(ad, "today_count") < num(ad, "today_can_count") && num(ad, "total_count") < num(ad, "total_can_count"));
            out.add(ad);
        }
        return out;
    }

    // ---- Bratanor ad server: one video ad a slot ("bratanorads"); tracking calls kept on its session

    private static JsonObject bratanorAd(FADBackendState state, FADBackendServer.Request req) {
        JsonObject ad = state.find("bratanorads", "adslotid", req.param("adslotid"));
        JsonObject out = new JsonObject();
        if (ad == null) {
            out.addProperty("adid", "");
            return out;
        }
        JsonArray sessions = state.list("bratanorsessions");
        String sessionkey = "s-" + str(ad, "adid") + "-" + (sessions.size() + 1);
        JsonObject session = new JsonObject();
        session.addProperty("sessionkey", sessionkey);
        session.addProperty("adid", str(ad, "adid"));
        session.addProperty("adslotid", str(ad, "adslotid"));
        session.add("events", new JsonArray());
        session.addProperty("inserteddatetime", FADBackendState.now());
        sessions.add(session);
        String base = "http://" + req.headers.get("host") + "/bratanor/";
        out.addProperty("adid", str(ad, "adid"));
        out.addProperty("sessionkey", sessionkey);
        out.addProperty("mediafile", base + "clip.mp4");
        out.addProperty("duration", num(ad, "duration"));
        out.addProperty("chargetime", num(ad, "chargetime"));
        for (String event : new String[]{"impression", "start", "firstquartile", "midpoint", "thirdquartile", "complete", "charge", "skip", "error"}) {
            out.addProperty(event, base + "track?e=" + event + "&s=" + sessionkey);
        }
        out.addProperty("clickthrough", base + "landing");
        out.addProperty("actiontext", str(ad, "actiontext"));
        out.addProperty("clicktracking", base + "track?e=click&s=" + sessionkey);
        return out;
    }

    private static JsonObject bratanorTrack(FADBackendState state, FADBackendServer.Request req) {
        JsonObject session = state.find("bratanorsessions", "sessionkey", req.param("s"));
        if (session == null) return result("102", "unknown session");
        session.getAsJsonArray("events").add(req.param("e"));
        return ok();
    }
}
