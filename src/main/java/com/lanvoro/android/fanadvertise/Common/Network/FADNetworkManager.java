/*
 * Turns each app action into one request to the app server and delivers the parsed reply on the
 * main thread. Every instance shares one Retrofit service that getService builds lazily, and its
 * OkHttp interceptor tags each request with the Retrofit method name. Most methods start from
 * params(), which builds a fresh Params map of the common values, add their own keys and enqueue
 * at once. The methods that take a FADNetworkFailListener go through enqueue, which may skip the
 * request and call onFail instead. Upload methods build multipart parts with textPart and
 * imagePart, and the Galrovex methods build their own small maps.
 */
package com.lanvoro.android.fanadvertise.Common.Network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataSetResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayModel;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.FADDailyBonusModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompeitionVoteMemberDetailModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionMoreListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionVoteResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.Event.FADEventListModel;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchTokenResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginParamModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginUserInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNoticeRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRollingType;
import com.lanvoro.android.fanadvertise.Common.Model.News.FADNewsListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteAllReplyResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserDetailSortType;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeModel;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADPhotoCardResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberAllYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankTimeBonusResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankUserVoteListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteSearchListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.RealClick.FADRealClickResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Recommend.FADRecommendModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Model.RewardHistory.FADRewardHistoryType;
import com.lanvoro.android.fanadvertise.Common.Model.SaveUp.FADSaveUpHistoryModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingCheckAvailableResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListFilterType;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingRequestResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorRankResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkImageResponseModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkSearchListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryModel;
import com.lanvoro.android.fanadvertise.Common.Model.WillMinus.FADWillMinusResultModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Talk.TalkWriteModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes every request of the app. A new manager is made for each call; the Retrofit and OkHttp
 * objects behind it are shared. Each method builds its params (null values are left out, because
 * Retrofit refuses them), calls the FADNetworkService method that fits and hands the callback on.
 * All "?" methods of one verb reach the same URL, so the name of the called service method goes
 * with each request in the METHOD_HEADER header.
 */
public class FADNetworkManager {

    /**
     * The interceptor sets this header, with the FADNetworkService method name as its value, on
     * every request Retrofit builds.
     */
    public static final String METHOD_HEADER = "X-FAD-Method";
    /**
     * Sent as the "os" value by params() and as a plain-text part by registerPhotoCard2.
     */
    private static final String OS = "android";
    /**
     * Form field name of the file part that imagePart builds for every upload.
     */
    private static final String IMAGE_PART = "file";

    /**
     * Written only inside the synchronized getService, so every manager created afterwards reuses
     * this one service and its OkHttp client.
     */
    private static FADNetworkService sService;

    /**
     * Copied from sService in the constructor. An instance holds no other state, so making one per
     * call costs little after the first.
     */
    private final FADNetworkService mService;

    public FADNetworkManager() {
        mService = getService();
    }

    /**
     * Synchronized on the class, so two threads creating the first managers at once cannot build
     * two clients. Once sService is set, later calls only return it.
     */
    private static synchronized FADNetworkService getService() {
        if (sService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Retrofit attaches an Invocation tag to the requests it builds from
                        // FADNetworkService. A request without one passes through unchanged.
                        Invocation invocation = request.tag(Invocation.class);
                        if (invocation != null) {
                            // header() replaces any value already set instead of adding a second
                            // one. The name is the service method, not the manager method:
                            // getTalkDetail sends "getTalkDetal" and fetchStreamingReplyList sends
                            // "getReplyList".
                            request = request.newBuilder().header(METHOD_HEADER, invocation.method().getName()).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // callbackExecutor runs every Callback through this handler, so onResponse and
            // onFailure arrive on the main thread whichever thread enqueued the call.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The base URL is read from resources once, at the first build, so
            // FADApplication.context must be set before any manager is created.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(FADApplication.context.getString(R.string.fad_server_base_url))
                    .client(client)
                    // Callers update views in their callbacks.
                    .callbackExecutor(mainHandler::post)
                    // Scalars first, so the String bodies go out as they are (raw JSON).
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Gson turns each reply into the model type of the callback, matching JSON keys to
            // field names.
            sService = retrofit.create(FADNetworkService.class);
        }
        return sService;
    }

    /**
     * Request params; add leaves out null values.
     */
    private static class Params extends HashMap<String, String> {
        /**
         * Returns this so that calls chain. A later add with the same key replaces the earlier
         * value, which the methods passing their own "userid" rely on. Values go through
         * String.valueOf, so page 3 becomes "3" and a Long of 12345 becomes "12345".
         */
        Params add(String key, Object value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
            return this;
        }
    }

    /**
     * The values every request carries: the logged-in user ("" when logged out), the app, the device
     * and a request token.
     */
    private Params params() {
        // Built fresh on every call, so the user id and the "token" value reflect the moment the
        // request is made, not the moment the manager was created.
        return new Params()
                .add("userid", LoginUtil.build().getUserId())
                .add("version", StaticValueUtil.getAppVersion())
                .add("os", OS)
                .add("lang", FADUtil.getLang())
                .add("adid", StaticValueUtil.getAdId())
                .add("androidid", StaticValueUtil.getAndroidId())
                .add("token", FADUtil.getAESDataNew());
    }

    /**
     * Lets enqueue build the call inside its try block. An exception thrown while building, such
     * as one from a null sort type, is then caught instead of reaching the caller.
     */
    private interface CallMaker<T> {
        Call<T> make();
    }

    /**
     * For the methods with a FADNetworkFailListener: onFail() runs instead of the request when it
     * can't be made, i.e. it needs a logged-in user and there is none, or it can't be built.
     */
    private <T> void enqueue(boolean needsUser, CallMaker<T> maker, Callback<T> callback, FADNetworkFailListener failListener) {
        // Stays null when the login check fails or make() throws, and both cases end in onFail.
        Call<T> call = null;
        // The login check comes first, so params() is never built for a logged-out user.
        // getUserId() must not return null here, because isEmpty() is called on it.
        if (!needsUser || !LoginUtil.build().getUserId().isEmpty()) {
            try {
                call = maker.make();
            } catch (RuntimeException e) {
                // Only exceptions raised while building are caught. Network errors and bad replies
                // go to callback.onFailure as usual and never to failListener.
                e.printStackTrace();
            }
        }
        if (call == null) {
            // onFail runs at once on the caller's thread and is not posted through the main-thread
            // executor.
            failListener.onFail();
            return;
        }
        call.enqueue(callback);
    }

    private static RequestBody textPart(String value) {
        // A null value gives a null part, which Retrofit leaves out of the multipart body.
        // registerPhotoCard2 drops the nickname and profile image this way when no user is stored.
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part imagePart(String filePath) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData(IMAGE_PART, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    // ---- Home, notices, banners, app info, logging

    public void getMain(Callback<FADMainModel> callback) {
        // Most methods follow this pattern: no login check and no try block. An exception while
        // building, for example from a null enum argument, is thrown on the caller's thread and
        // the callback never runs.
        mService.getMain(params()).enqueue(callback);
    }

    public void getMainNoticeRollingBanner(FADMainRollingType type, Callback<FADMainNoticeRollingModel> callback) {
        // type must not be null, because getName() is called on it to fill "type".
        mService.getMainNoticeRollingBanner(params().add("type", type.getName())).enqueue(callback);
    }

    public void getAdInfo(String no, String type, Callback<FADADRollingModel> callback) {
        // Either argument may be null, and then that key is not sent.
        mService.getAdInfo(params().add("no", no).add("type", type)).enqueue(callback);
    }

    public void fetchBannerNew(Callback<FADADNewBannerModel> callback) {
        // Sends only the common values.
        mService.fetchBannerNew(params()).enqueue(callback);
    }

    public void getNoticePopup(String type, Callback<FADPopupNoticeModel> callback) {
        // A null type leaves the "type" key out.
        mService.getNoticePopup(params().add("type", type)).enqueue(callback);
    }

    public void getFanPhotoPopupAPI(Callback<FADPopupNoticeModel> callback) {
        // Sends only the common values, and the reply uses the same model as getNoticePopup.
        mService.getFanPhotoPopupAPI(params()).enqueue(callback);
    }

    public void getAppInfo(Callback<FADAppInfoModel> callback) {
        // Sends only the common values from params().
        mService.getAppInfo(params()).enqueue(callback);
    }

    public void sendGALogDB(String event, Callback<FADDefaultResultModel> callback) {
        // Sends one named event along with the common values. The reply is only a code and a
        // message.
        mService.sendGALogDB(params().add("event", event)).enqueue(callback);
    }

    public void getRealClick(Callback<FADRealClickResultModel> callback) {
        // Sends only the common values.
        mService.getRealClick(params()).enqueue(callback);
    }

    // ---- Login and user account

    public void setFADLoginNew(FADLoginParamModel paramModel, Callback<FADLoginResultModel> callback) {
        // This "userid" overwrites the logged-in id that params() put in, so the server sees the
        // provider's user id. If getUserid() is null, the logged-in id stays, or "" when logged
        // out.
        mService.setLoginNew(params()
                .add("type", paramModel.getType().getName())
                .add("userid", paramModel.getUserid())).enqueue(callback);
    }

    /**
     * Join after login answered "101": the same provider and provider user id the login sent.
     */
    public void setFADJoinNew(FADLoginParamModel paramModel, Callback<FADLoginResultModel> callback) {
        // Sends the same two overrides as setFADLoginNew, so a null provider user id again leaves
        // the logged-in id in place.
        mService.setFADJoinNew(params()
                .add("type", paramModel.getType().getName())
                .add("userid", paramModel.getUserid())).enqueue(callback);
    }

    public void getUserInfo(String userId, Callback<FADLoginResultModel> callback) {
        // userId replaces the logged-in id from params(). Passing null sends the logged-in user's
        // own id instead.
        mService.getUserInfo(params().add("userid", userId)).enqueue(callback);
    }

    public void setUserUpdateNickname(String nickname, Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Goes through enqueue with the login check, so a logged-out user gets onFail and no
        // request is made. A null nickname is left out of the request.
        enqueue(true, () -> mService.setUserUpdateNickname(params().add("nickname", nickname)), callback, failListener);
    }

    public void setUserUpdateProfileUrl(String url, Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Takes the same path as the nickname update, with the new image URL under "profileurl".
        enqueue(true, () -> mService.setUserUpdateProfileUrl(params().add("profileurl", url)), callback, failListener);
    }

    public void setUserInfoEmailUpdate(String email, Callback<FADDefaultResultModel> callback) {
        // Has no login check, so a logged-out user's request still goes out with userid "".
        mService.setUserInfoEmailUpdate(params().add("email", email)).enqueue(callback);
    }

    public void setUserDelete(Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user. Only the common values are sent, so the account concerned is the
        // one whose id params() reads.
        enqueue(true, () -> mService.setUserDelete(params()), callback, failListener);
    }

    public void modifyUserImage2(String filePath, Callback<FADTalkImageResponseModel> callback) {
        // Built as multipart, not from params(): it carries only the app version, the user id and
        // the file, without os, lang, device ids or token. A logged-out user is sent with an empty
        // id part.
        mService.modifyUserImage(textPart(StaticValueUtil.getAppVersion()),
                textPart(LoginUtil.build().getUserId()),
                imagePart(filePath)).enqueue(callback);
    }

    public void getRecommendHistory(Callback<FADRecommendModel> callback) {
        // Sends only the common values.
        mService.getRecommendHistory(params()).enqueue(callback);
    }

    public void setRecommend(String recommender, Callback<FADDefaultResultModel> callback) {
        // A null recommender leaves that key out.
        mService.setRecommend(params().add("recommender", recommender)).enqueue(callback);
    }

    public void setWillMinus(Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, otherwise onFail runs and no request is sent.
        enqueue(true, () -> mService.setWillMinus(params()), callback, failListener);
    }

    public void searchWillMinus(String year, String month, String day, Callback<FADWillMinusResultModel> callback) {
        // The date parts go out as strings, and a null part drops only its own key.
        mService.searchWillMinus(params().add("year", year).add("month", month).add("day", day)).enqueue(callback);
    }

    public void getVoteHistory(Callback<FADVoteHistoryModel> callback) {
        // Sends only the common values.
        mService.getVoteHistory(params()).enqueue(callback);
    }

    // ---- Star ranking, photo cards, YouTube, time bonus

    public void getRankList(FADRankVoteListSortType sortType, Integer page, Callback<FADRankVoteListModel> callback, FADNetworkFailListener failListener) {
        // Passes false, so enqueue is used only for its error handling: a null sortType throws
        // inside make() and ends in onFail rather than a crash. A null page sends no "page" key.
        enqueue(false, () -> mService.getRankList(params().add("sort", sortType.getName()).add("page", page)), callback, failListener);
    }

    public void getSearchRank(String keyword, Callback<FADRankVoteSearchListModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, unlike the talk search.
        enqueue(true, () -> mService.getSearchRank(params().add("keyword", keyword)), callback, failListener);
    }

    public void getRankMemberDetail(String no, String name, Callback<FADCompeitionVoteMemberDetailModel> callback) {
        // Sends both identifiers, and either may be null.
        mService.getRankMemberDetail(params().add("no", no).add("name", name)).enqueue(callback);
    }

    public void getRankVoteRankUserAll(String no, String name, String page, FADRankUserVoteListSortType sortType, Callback<FADOpenVoteUserRankDetailResultModel> callback) {
        // sortType must not be null. page is already a string and is sent as given.
        mService.getRankVoteRankUserAll(params().add("no", no).add("name", name).add("page", page)
                .add("sort", sortType.getName())).enqueue(callback);
    }

    public void getYoutubeList(String no, Callback<FADRankMemberAllYoutubeListModel> callback) {
        // A null no leaves that key out.
        mService.getYoutubeList(params().add("no", no)).enqueue(callback);
    }

    public void getRankMemberFanBannerDetail(String star, int page, Callback<RankMemberPhotoCardListResultModel> callback) {
        // page is a primitive, so "page" is always sent, for example 0 as "0".
        mService.getRankMemberFanBannerDetail(params().add("star", star).add("page", page)).enqueue(callback);
    }

    public void registerPhotoCard2(String star, String no, String filePath, Callback<FADPhotoCardResultModel> callback) {
        // The stored user is read once, for the nickname and profile image. When it is null both
        // parts are null and left out, while the id part still comes from getUserId().
        FADLoginUserInfoModel user = LoginUtil.build().getUser();
        // The parts are passed by position, so their order here must match the parameter order of
        // FADNetworkService.registerPhotoCard.
        mService.registerPhotoCard(textPart(StaticValueUtil.getAppVersion()),
                textPart(LoginUtil.build().getUserId()),
                textPart(user == null ? null : user.getNickname()),
                textPart(user == null ? null : user.getProfileimgurl()),
                textPart(star),
                textPart(OS),
                textPart(no),
                imagePart(filePath)).enqueue(callback);
    }

    public void setTimeBonusVote(String no, String name, String callName, int page, Callback<FADRankTimeBonusResultModel> callback) {
        // page is an int and is always sent. callName goes under "callname".
        mService.setTimeBonusVote(params().add("no", no).add("name", name).add("callname", callName)
                .add("page", page)).enqueue(callback);
    }

    // ---- Votes

    public void setVote(VoteAcitivtyViewModel voteModel, Integer voteCount, Callback<FADDefaultResultModel> callback) {
        // The action type is the enum constant's name lower-cased with Locale.ROOT, so a constant
        // SOME_TYPE is sent as "some_type" on every device, unaffected by locale casing rules such
        // as the Turkish dotted and dotless i. A null voteCount sends no "vote" key.
        mService.setVote(params()
                .add("type", voteModel.getVoteActionType().name().toLowerCase(Locale.ROOT))
                .add("no", voteModel.getNo())
                .add("memberno", voteModel.getMemberNo())
                .add("vote", voteCount)).enqueue(callback);
    }

    // ---- Competitions

    public void getCompetitionVoteDetail(String no, int page, FADCompetitionListSortType sortType, Callback<FADCompetitionVoteResultModel> callback) {
        // page is an int and is always sent. sortType must not be null.
        mService.getCompetitionVoteDetail(params().add("no", no).add("page", page).add("sort", sortType.getName())).enqueue(callback);
    }

    public void getCompetitionMemberDetail(String no, String memberNo, String name, Callback<FADCompeitionVoteMemberDetailModel> callback) {
        // Sends the competition number, the member number and the name, and a null one is left
        // out.
        mService.getCompetitionMemberDetail(params().add("no", no).add("memberno", memberNo).add("name", name)).enqueue(callback);
    }

    public void setCompetitionLike(String no, String memberNo, Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, otherwise onFail runs and no request is sent.
        enqueue(true, () -> mService.setCompetitionLike(params().add("no", no).add("memberno", memberNo)), callback, failListener);
    }

    public void getCompetitionVoteRankUserAll(String no, String memberNo, String name, String page, Callback<FADOpenVoteUserRankDetailResultModel> callback) {
        // page is passed as a string and sent as given.
        mService.getCompetitionVoteRankUserAll(params().add("no", no).add("memberno", memberNo).add("name", name)
                .add("page", page)).enqueue(callback);
    }

    public void fetchCompetitionMoreList(Callback<FADCompetitionMoreListResultModel> callback) {
        // Sends only the common values.
        mService.fetchCompetitionMoreList(params()).enqueue(callback);
    }

    // ---- Open votes and comments

    public void getVoteList(FADOpenVoteListSortType sortType, String category, Integer page, Callback<FADOpenVoteListModel> callback) {
        // A null category or page drops that key. sortType must not be null.
        mService.getVoteList(params().add("sort", sortType.getName()).add("category", category).add("page", page)).enqueue(callback);
    }

    public void searchVoteList(String keyword, Callback<FADOpenVoteListModel> callback) {
        // A null keyword leaves that key out.
        mService.searchVoteList(params().add("keyword", keyword)).enqueue(callback);
    }

    public void getOpenVoteDetail(String no, Callback<FADOpenVoteResultModel> callback) {
        // A null no leaves that key out.
        mService.getOpenVoteDetail(params().add("no", no)).enqueue(callback);
    }

    public void getOpenVoteDetailUserRank(String userId, String no, FADOpenVoteUserDetailSortType sortType, String page, Callback<FADOpenVoteUserRankDetailResultModel> callback) {
        // userId replaces the logged-in id, as in getUserInfo, and a null userId keeps the
        // logged-in id.
        mService.getOpenVoteDetailUserRank(params().add("userid", userId).add("no", no).add("sort", sortType.getName())
                .add("page", page)).enqueue(callback);
    }

    public void setLike(String no, Callback<FADDefaultResultModel> callback) {
        // Has no login check, unlike setTalkLike and setCompetitionLike.
        mService.setLike(params().add("no", no)).enqueue(callback);
    }

    public void getReplyList(String no, String page, Callback<FADOpenVoteAllReplyResultModel> callback) {
        // Called without a type, unlike fetchStreamingReplyList, which reuses this service method
        // with type "streaming".
        mService.getReplyList(params().add("no", no).add("page", page)).enqueue(callback);
    }

    public void setOpenVoteComment(String no, String type, String description, Callback<FADDefaultResultModel> callback) {
        // The caller's type goes out as given. setStreamingComment calls the same service method
        // with "streaming".
        mService.setOpenVoteComment(params().add("no", no).add("type", type).add("description", description)).enqueue(callback);
    }

    public void setReport(String no, FADReportType type, Callback<FADDefaultResultModel> callback) {
        // type.getName() fills "type", so type must not be null.
        mService.setReport(params().add("no", no).add("type", type.getName())).enqueue(callback);
    }

    public void setDeleteReply(String no, FADDeleteType type, Callback<FADDefaultResultModel> callback) {
        // As with setReport, type must not be null and its getName() fills "type".
        mService.setDeleteReply(params().add("no", no).add("type", type.getName())).enqueue(callback);
    }

    // ---- Talk

    public void getTalkList(Integer page, FADTalkListSortType sortType, Callback<FADTalkListModel> callback, FADNetworkFailListener failListener) {
        // Needs no login. enqueue catches build errors, such as a null sortType, and reports them
        // through onFail.
        enqueue(false, () -> mService.getTalkList(params().add("page", page).add("sort", sortType.getName())), callback, failListener);
    }

    public void getSearchTalkList(String keyword, Callback<FADTalkSearchListModel> callback, FADNetworkFailListener failListener) {
        // Unlike getSearchRank, searching talks needs no login.
        enqueue(false, () -> mService.getSearchTalkList(params().add("keyword", keyword)), callback, failListener);
    }

    public void getTalkDetail(String no, Callback<FADTalkListModel> callback, FADNetworkFailListener failListener) {
        // The service method is spelled getTalkDetal, and that is the name the method header
        // carries.
        enqueue(false, () -> mService.getTalkDetal(params().add("no", no)), callback, failListener);
    }

    public void setTalk(TalkWriteModel writeModel, String grade, Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // The whole params chain runs inside make(), so a null writeModel also ends in onFail, and
        // its null fields are left out. The Kakao link goes under "link".
        enqueue(true, () -> mService.setTalk(params()
                .add("title", writeModel.getTitle())
                .add("link", writeModel.getKakaoLink())
                .add("mainimgurl", writeModel.getMainImgUrl())
                .add("description", writeModel.getDescription())
                .add("grade", grade)), callback, failListener);
    }

    public void registerTalkImage(String filePath, Callback<FADTalkImageResponseModel> callback) {
        // Sends the same three parts as modifyUserImage2, through a different service method.
        mService.registerTalkImage(textPart(StaticValueUtil.getAppVersion()),
                textPart(LoginUtil.build().getUserId()),
                imagePart(filePath)).enqueue(callback);
    }

    public void setTalkLike(String no, Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, otherwise onFail runs and no request is sent.
        enqueue(true, () -> mService.setTalkLike(params().add("no", no)), callback, failListener);
    }

    public void getTalkReplyList(String no, String page, Callback<FADOpenVoteAllReplyResultModel> callback) {
        // page is passed as a string and sent as given.
        mService.getTalkReplyList(params().add("no", no).add("page", page)).enqueue(callback);
    }

    public void setTalkReply(String no, String description, Callback<FADDefaultResultModel> callback) {
        // Has no login check, so a logged-out user is sent with userid "".
        mService.setTalkReply(params().add("no", no).add("description", description)).enqueue(callback);
    }

    // ---- Streaming

    public void getStreamingList(Integer page, FADStreamingListSortType sortType, FADStreamingListFilterType filterType, Callback<FADStreamingListResultModel> callback) {
        // Both enum arguments must not be null, and a null page drops that key.
        mService.getStreamingList(params().add("page", page).add("sort", sortType.getName())
                .add("filter", filterType.getName())).enqueue(callback);
    }

    public void setStreamingSearch(String keyword, Callback<FADStreamingListResultModel> callback) {
        // A null keyword leaves that key out.
        mService.setStreamingSearch(params().add("keyword", keyword)).enqueue(callback);
    }

    public void getStreamingDetail(String no, Callback<FADStreamingDetailResultModel> callback) {
        // A null no leaves that key out.
        mService.getStreamingDetail(params().add("no", no)).enqueue(callback);
    }

    public void setStreamingLike(String no, Callback<FADDefaultResultModel> callback) {
        // Has no login check, like setLike.
        mService.setStreamingLike(params().add("no", no)).enqueue(callback);
    }

    public void setStreamingSponsor(String no, FADStreamingSponsorType sponsorType, int vote, Callback<FADDefaultResultModel> callback) {
        // The platform value is the sponsor type's key, so YOUTUBE goes as "mv". vote is an int
        // and is always sent.
        mService.setStreamingSponsor(params().add("no", no).add("platform", sponsorType.getName()).add("vote", vote)).enqueue(callback);
    }

    public void fetchStreamingVoteRank(String no, String page, Callback<FADStreamingSponsorRankResultModel> callback) {
        // page is passed as a string and sent as given.
        mService.fetchStreamingVoteRank(params().add("no", no).add("page", page)).enqueue(callback);
    }

    /**
     * Streaming comments share the comment list call; type "streaming" tells them apart.
     */
    public void fetchStreamingReplyList(String no, String page, Callback<FADOpenVoteAllReplyResultModel> callback) {
        // Both this and getReplyList carry "getReplyList" in the method header, so the extra
        // "type" key is all that separates them.
        mService.getReplyList(params().add("no", no).add("page", page).add("type", "streaming")).enqueue(callback);
    }

    /**
     * Streaming comments share the comment call; type "streaming" tells them apart.
     */
    public void setStreamingComment(String no, String description, Callback<FADDefaultResultModel> callback) {
        mService.setOpenVoteComment(params().add("no", no).add("type", "streaming").add("description", description)).enqueue(callback);
    }

    public void checkStreamingVote(String no, FADStreamingSponsorType sponsorType, Callback<FADStreamingCheckAvailableResultModel> callback) {
        // Uses the same platform key as setStreamingSponsor.
        mService.checkStreamingVote(params().add("no", no).add("platform", sponsorType.getName())).enqueue(callback);
    }

    public void setStreamingVote(String no, FADStreamingSponsorType sponsorType, Long startTime, Callback<FADDefaultResultModel> callback) {
        // A null startTime sends no "starttime". Otherwise its decimal digits are sent, so 12345
        // goes as "12345".
        mService.setStreamingVote(params().add("no", no).add("platform", sponsorType.getName())
                .add("starttime", startTime)).enqueue(callback);
    }

    public void setStreamingRequest(String title, String singer, Callback<FADStreamingRequestResultModel> callback) {
        // A null title or singer leaves that key out.
        mService.setStreamingRequest(params().add("title", title).add("singer", singer)).enqueue(callback);
    }

    public void deleteStreamingRequest(Callback<FADDefaultResultModel> callback) {
        // Takes no arguments, so only the common values from params() are sent.
        mService.deleteStreamingRequest(params()).enqueue(callback);
    }

    // ---- Rewards: ads, missions, attendance, history, news

    public void getFanAdData(Callback<FADDataModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, otherwise onFail runs and no request is sent.
        enqueue(true, () -> mService.getFanAdData(params()), callback, failListener);
    }

    public void getPreRollAdData(Callback<FADDataModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, like getFanAdData.
        enqueue(true, () -> mService.getPreRollAdData(params()), callback, failListener);
    }

    public void setFanAdData(String sourceId, String uid, String vote, String type, Callback<FADDataSetResultModel> callback, FADNetworkFailListener failListener) {
        // All four values are strings sent as given, and null ones are left out.
        enqueue(true, () -> mService.setFanAdData(params().add("sourceid", sourceId).add("uid", uid).add("vote", vote)
                .add("type", type)), callback, failListener);
    }

    public void fetchGalrovexStepArray(Callback<FADDataStepArrayModel> callback) {
        // Calls getFanAdStepArrayData, so that name, not the manager method's, is in the method
        // header.
        mService.getFanAdStepArrayData(params()).enqueue(callback);
    }

    public void setGalrovexStep(String no, String vote, Callback<FADDefaultResultModel> callback) {
        // Calls setFanAdStepData, so the method header carries that name.
        mService.setFanAdStepData(params().add("no", no).add("vote", vote)).enqueue(callback);
    }

    /**
     * Galrovex ad service: the init body is JSON with the user and the advertising id.
     */
    public void fetchGalrovexToken(Callback<FADGalrovexFetchTokenResultModel> callback) {
        // Uses a plain Params map, not params(): the body holds only these two keys, and a null
        // adid is absent. For example, userid "u1" with no ad id becomes {"userid":"u1"}.
        Params body = new Params().add("userid", LoginUtil.build().getUserId()).add("adid", StaticValueUtil.getAdId());
        // Gson writes the HashMap subclass as a JSON object of its entries.
        mService.fetchGalrovexToken(new Gson().toJson(body)).enqueue(callback);
    }

    public void fetchGalrovexList(String token, Callback<ArrayList<FADGalrovexFetchListResultModel>> callback) {
        // Takes the token that fetchGalrovexToken returned, passed apart from the query map, which
        // again holds only the user id and ad id.
        Params query = new Params().add("userid", LoginUtil.build().getUserId()).add("adid", StaticValueUtil.getAdId());
        mService.fetchGalrovexList(token, query).enqueue(callback);
    }

    public void getBonusVote(Callback<FADDailyBonusModel> callback) {
        // Sends only the common values.
        mService.getBonusVote(params()).enqueue(callback);
    }

    public void getSaveUpHistory(String page, FADRewardHistoryType type, Callback<FADSaveUpHistoryModel> callback) {
        // type must not be null, and a null page drops that key.
        mService.getSaveUpHistory(params().add("page", page).add("type", type.getName())).enqueue(callback);
    }

    public void getNewsList(Callback<FADNewsListModel> callback, FADNetworkFailListener failListener) {
        // Needs no login, but enqueue still turns a build error into onFail.
        enqueue(false, () -> mService.getNewsList(params()), callback, failListener);
    }

    /**
     * Credits the reward of the news article no (the article's savemoney) to the logged-in user.
     */
    public void setRewardNews(String no, Callback<FADDefaultResultModel> callback) {
        // Has no login check, so a logged-out user is sent with userid "".
        mService.setRewardNews(params().add("no", no)).enqueue(callback);
    }

    // ---- In-app purchases

    public void fetchPurchaseProductList(String category, Callback<FADPurchaseListResultModel> callback) {
        // A null category leaves that key out.
        mService.fetchPurchaseProductList(params().add("category", category)).enqueue(callback);
    }

    public void setPurchase(String purchaseToken, String productId, Callback<FADDefaultResultModel> callback) {
        // The caller's purchaseToken goes under "purchasetoken", apart from the "token" key that
        // params() fills.
        mService.setPurchaseProduct(params().add("purchasetoken", purchaseToken).add("productid", productId)).enqueue(callback);
    }

    public void usePurchaseProduct(String no, Callback<FADDefaultResultModel> callback) {
        // Sends the single "no" value with the common values.
        mService.usePurchaseProduct(params().add("no", no)).enqueue(callback);
    }

    public void retryPurchaseProduct(String no, Callback<FADDefaultResultModel> callback) {
        // Sends the same single "no" as usePurchaseProduct, through its own service method.
        mService.retryPurchaseProduct(params().add("no", no)).enqueue(callback);
    }

    // ---- Store

    public void getStoreList(String category, String page, Callback<FADShoppingListModel> callback) {
        // A null category or page drops that key.
        mService.getStoreList(params().add("category", category).add("page", page)).enqueue(callback);
    }

    public void getStoreDetail(String productId, Callback<FADShoppingListModel> callback) {
        // The reply uses the same list model as getStoreList.
        mService.getStoreDetail(params().add("productid", productId)).enqueue(callback);
    }

    public void setStorePrice(String productId, Callback<FADShoppingListModel> callback) {
        // Replies with the same list model as the store reads.
        mService.setStorePrice(params().add("productid", productId)).enqueue(callback);
    }

    public void getStoreHistory(String page, Callback<FADShoppingListModel> callback) {
        // page is passed as a string and sent as given.
        mService.getStoreHistory(params().add("page", page)).enqueue(callback);
    }

    public void setCouponDelete(String orderId, Callback<FADDefaultResultModel> callback) {
        // orderId goes under "orderid".
        mService.setCouponDelete(params().add("orderid", orderId)).enqueue(callback);
    }

    public void setChangeStorePoint(String vote, Callback<FADDefaultResultModel> callback, FADNetworkFailListener failListener) {
        // Needs a logged-in user, otherwise onFail runs and no request is sent.
        enqueue(true, () -> mService.setChangeStorePoint(params().add("vote", vote)), callback, failListener);
    }

    // ---- Events

    public void getEventList(String page, Callback<FADEventListModel> callback) {
        // The reply's eventlist can be added onto an earlier page with
        // FADEventListModel.addEventList.
        mService.getEventList(params().add("page", page)).enqueue(callback);
    }

    public void setSendEventCode(String target, String code, Callback<FADDefaultResultModel> callback) {
        // target and code go under their own keys, and a null one is left out.
        mService.setSendEventCode(params().add("target", target).add("code", code)).enqueue(callback);
    }
}
