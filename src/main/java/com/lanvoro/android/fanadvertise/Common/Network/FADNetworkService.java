/*
 * Declares the HTTP requests the app makes through Retrofit; each method returns a Call that sends
 * one request when executed or enqueued and converts the response body into the model class named
 * in its type. Most methods share the relative path "?", so a GET goes to the base URL with its
 * query map appended, and a form-encoded POST sends its field map as the body to that same URL.
 * Because the path is shared, the path alone does not tell the server which action is wanted.
 * Three multipart methods post to fixed paths under api/board. The Galrovex and MobFeed methods
 * use paths that start with a slash, so they resolve from the root of the base URL's host, and
 * they send a JSON string body or an Authorization header. A Call can run only once, so repeating
 * a request needs a new call or clone().
 */
package com.lanvoro.android.fanadvertise.Common.Network;

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataSetResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayModel;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.FADDailyBonusModel;
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchTokenResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompeitionVoteMemberDetailModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionMoreListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionVoteResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Event.FADEventListModel;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.FADIntroResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNoticeRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADServerCheckModel;
import com.lanvoro.android.fanadvertise.Common.Model.Mobfeed.FADMobFeedLineNewsResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.News.FADNewsListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteAllReplyResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeModel;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADPhotoCardResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberAllYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankTimeBonusResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteSearchListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.RealClick.FADRealClickResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Recommend.FADRecommendModel;
import com.lanvoro.android.fanadvertise.Common.Model.SaveUp.FADSaveUpHistoryModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingCheckAvailableResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingRequestResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorRankResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkImageResponseModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkSearchListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryModel;
import com.lanvoro.android.fanadvertise.Common.Model.WillMinus.FADWillMinusResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations, so editing an annotation
 * changes the request that goes out, and no other code does that translation. Request arguments
 * travel almost entirely in maps. Query maps become URL query pairs and field maps become form
 * fields, and their values are URL-encoded because encoded is not set. A null key or null value in
 * either map makes Retrofit throw IllegalArgumentException while it builds the request, before
 * anything is sent. Methods declared with HashMap accept only a HashMap or a subclass, so a caller
 * holding another Map type must copy it first. Many actions share one reply type, most often
 * FADDefaultResultModel.
 */
public interface FADNetworkService {

    // 서버 접속 확인
    @GET("?")
    Call<FADServerCheckModel> getServerCheck(@QueryMap Map<String, String> params);

    // 상점 목록
    @GET("?")
    Call<FADShoppingListModel> getStoreList(@QueryMap Map<String, String> params);

    // 나의사용내역
    @GET("?")
    Call<FADShoppingListModel> getStoreHistory(@QueryMap Map<String, String> params);

    // 상점 상세
    @GET("?")
    Call<FADShoppingListModel> getStoreDetail(@QueryMap Map<String, String> params);

    // 광고 정보 API
    @GET("?")
    Call<FADADRollingModel> getAdInfo(@QueryMap Map<String, String> params);

    // 메인 투표
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setMainVote(@FieldMap HashMap<String, String> params);

    // InhouseAd API
    @FormUrlEncoded
    @POST("?")
    Call<FADDataModel> getFanAdData(@FieldMap HashMap<String, String> params);

    // InhouseAd 완료 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDataSetResultModel> setFanAdData(@FieldMap HashMap<String, String> params);

    // PreRollAd API
    @FormUrlEncoded
    @POST("?")
    Call<FADDataModel> getPreRollAdData(@FieldMap HashMap<String, String> params);

    // 포토카드 이미지 등록
    @Multipart
    @POST("api/board/setfanbanner")
    Call<FADPhotoCardResultModel> registerPhotoCard(@Part("version") RequestBody version,
                                         @Part("userid") RequestBody userId,
                                         @Part("nickname") RequestBody nickname,
                                         @Part("profileimgurl") RequestBody profileImgUrl,
                                         @Part("star") RequestBody star,
                                         @Part("os") RequestBody os,
                                         @Part("no") RequestBody no,
                                         @Part MultipartBody.Part imageFile);

    // Ad ID 등록
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> checkAdid(@FieldMap HashMap<String, String> params);

    // SaveUp 정보
    @GET("?")
    Call<FADSaveUpHistoryModel> getSaveUpHistory(@QueryMap Map<String, String> params);

    // 회원 정보
    @GET("?")
    Call<FADLoginResultModel> getUserInfo(@QueryMap Map<String, String> params);

    // 이벤트 상세 API
    @GET("?")
    Call<FADEventListModel> getEventDetailList(@QueryMap Map<String, String> params);

    // 닉네임 변경
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setUserUpdateNickname(@FieldMap HashMap<String, String> params);

    // 이벤트 리스트 API
    @GET("?")
    Call<FADEventListModel> getEventList(@QueryMap Map<String, String> params);

    // 이벤트 코드 전송 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setSendEventCode(@FieldMap HashMap<String, String> params);

    // 프로필 URL 변경 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setUserUpdateProfileUrl(@FieldMap HashMap<String, String> params);

    // 회원탈퇴
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setUserDelete(@FieldMap HashMap<String, String> params);

    // 이메일 정보 변경
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setUserInfoEmailUpdate(@FieldMap HashMap<String, String> params);

    // RealClick 결과 확인 API
    @GET("?")
    Call<FADRealClickResultModel> getRealClick(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST to the shared path, with every entry of params written into the body as
     * key=value pairs. The reply is read as FADDefaultResultModel, the same generic type used by
     * setLike, setTalkLike and setStreamingLike. The response type therefore does not show which
     * action it answers, and callers judge the outcome from that model's contents and the HTTP
     * status.
     */
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setCompetitionLike(@FieldMap HashMap<String, String> params);

    /**
     * Uses GET, so every entry in params is appended to the URL query string and no request body
     * is sent. Large or many values therefore lengthen the URL itself. The reply is parsed as
     * FADShoppingListModel, the type shared with getStoreList, getStoreHistory and getStoreDetail,
     * so a change to that model affects all four calls.
     */
    @GET("?")
    Call<FADShoppingListModel> setStorePrice(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST to the shared path, with params sent as the request body. Because the
     * declared type is HashMap, the caller must build the fields in a HashMap or a subclass. A
     * null key or value fails when Retrofit builds the request, at execute or enqueue time, before
     * the network is reached. The reply uses the generic FADDefaultResultModel.
     */
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setChangeStorePoint(@FieldMap HashMap<String, String> params);

    /**
     * Declared the same way as setChangeStorePoint and setCompetitionLike: a form-encoded POST to
     * "?" that takes a HashMap and returns FADDefaultResultModel. The method name never goes out
     * with the request, so as declared here the three requests differ only in what params holds. A
     * caller that builds the wrong fields reaches the other action with no compile-time error.
     */
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setCouponDelete(@FieldMap HashMap<String, String> params);

    // 인트로 정보 API
    @FormUrlEncoded
    @POST("?")
    Call<FADIntroResultModel> fetchIntroInfo(@FieldMap Map<String, String> params);
    // 로그인 API
    @GET("?")
    Call<FADLoginResultModel> setLogin(@QueryMap Map<String, String> params);
    // 회원가입 API
    @GET("?")
    Call<FADLoginResultModel> setFADJoin(@QueryMap Map<String, String> params);

    // 신규 로그인 API
    @FormUrlEncoded
    @POST("?")
    Call<FADLoginResultModel> setLoginNew(@FieldMap HashMap<String, String> params);

    // 신규 회원가입 API
    @FormUrlEncoded
    @POST("?")
    Call<FADLoginResultModel> setFADJoinNew(@FieldMap HashMap<String, String> params);

    // 좋아요 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setLike(@FieldMap HashMap<String, String> params);

    // 투표 리스트 API
    @GET("?")
    Call<FADOpenVoteListModel> getVoteList(@QueryMap Map<String, String> params);

    // 공개투표 상세 API
    @GET("?")
    Call<FADOpenVoteResultModel> getOpenVoteDetail(@QueryMap Map<String, String> params);

    // 공개투표 댓글 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setOpenVoteComment(@FieldMap HashMap<String, String> params);

    // 신고하기 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setReport(@FieldMap HashMap<String, String> params);

    // 댓글 삭제 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setDeleteReply(@FieldMap HashMap<String, String> params);

    // 댓글 전체보기 API
    @GET("?")
    Call<FADOpenVoteAllReplyResultModel> getReplyList(@QueryMap Map<String, String> params);

    // 공개투표 상세 유저 순위
    @GET("?")
    Call<FADOpenVoteUserRankDetailResultModel> getOpenVoteDetailUserRank(@QueryMap Map<String, String> params);

    // 투표 검색
    @GET("?")
    Call<FADOpenVoteListModel> searchVoteList(@QueryMap Map<String, String> params);

    // 뉴스 보상 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setRewardNews(@FieldMap HashMap<String, String> params);

    /**
     * GET to the shared path with params sent as query pairs, parsed into FADPopupNoticeModel, the
     * same model getNoticePopup returns. Both popup calls are read through that one class, so
     * changing its fields changes how both replies are mapped. An empty params map sends the bare
     * base URL with no query pairs.
     */
    @GET("?")
    Call<FADPopupNoticeModel> getFanPhotoPopupAPI(@QueryMap Map<String, String> params);

    // Galrovex 토큰 요청
    @Headers({ "Content-Type: Application/Json;charset=UTF-8" })
    @POST("/sdkv1/init")
    Call<FADGalrovexFetchTokenResultModel> fetchGalrovexToken(@Body String json);

    // Galrovex 광고 리스트
    @Headers({ "Content-Type: Application/Json;charset=UTF-8" })
    @GET("/sdkv1/adList?")
    Call<ArrayList<FADGalrovexFetchListResultModel>> fetchGalrovexList(@Header("Authorization")
                                                                               String token,
                                                                       @QueryMap Map<String, String> params);
    // 구독, 결제 리스트 API
    @FormUrlEncoded
    @POST("?")
    Call<FADPurchaseListResultModel> fetchPurchaseProductList(@FieldMap HashMap<String, String> params);

    // 구독, 결제 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setPurchaseProduct(@FieldMap HashMap<String, String> params);

    // 구독, 구매한 상품 사용하기 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> usePurchaseProduct(@FieldMap HashMap<String, String> params);

    // 구독, 결제 재시도 API
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> retryPurchaseProduct(@FieldMap HashMap<String, String> params);

    // GA 로그 API
    @GET("?")
    Call<FADDefaultResultModel> sendGALogDB(@QueryMap HashMap<String, String> params);

    // 메인 정보
    @GET("?")
    Call<FADMainModel> getMain(@QueryMap Map<String, String> params);

    // 랭킹 리스트
    @GET("?")
    Call<FADRankVoteListModel> getRankList(@QueryMap Map<String, String> params);

    // 랭킹 멤버 상세
    @GET("?")
    Call<FADCompeitionVoteMemberDetailModel> getRankMemberDetail(@QueryMap Map<String, String> params);

    // 랭킹 멤버 팬배너 상세
    @GET("?")
    Call<RankMemberPhotoCardListResultModel> getRankMemberFanBannerDetail(@QueryMap Map<String, String> params);

    // 경쟁투표 멤버 상세
    @GET("?")
    Call<FADCompeitionVoteMemberDetailModel> getCompetitionMemberDetail(@QueryMap Map<String, String> params);

    // 대화글 리스트
    @GET("?")
    Call<FADTalkListModel> getTalkList(@QueryMap Map<String, String> params);

    // 대화글 등록
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setTalk(@FieldMap HashMap<String, String> params);

    // 대화글 좋아요
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setTalkLike(@FieldMap HashMap<String, String> params);

    // 대화글 답글 등록
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setTalkReply(@FieldMap HashMap<String, String> params);

    // 대화글 상세
    @GET("?")
    Call<FADTalkListModel> getTalkDetal(@QueryMap Map<String, String> params);

    // 대화글 상세 답글 리스트
    @GET("?")
    Call<FADOpenVoteAllReplyResultModel> getTalkReplyList(@QueryMap Map<String, String> params);

    // 대화글 검색
    @FormUrlEncoded
    @POST("?")
    Call<FADTalkSearchListModel> getSearchTalkList(@FieldMap HashMap<String, String> params);

    // 대화글 이미지 등록
    @Multipart
    @POST("api/board/settalk_img")
    Call<FADTalkImageResponseModel> registerTalkImage(@Part("version") RequestBody version,
                                        @Part("userid") RequestBody userId,
                                        @Part MultipartBody.Part imageFile);

    // 타임 보너스 투표
    @FormUrlEncoded
    @POST("?")
    Call<FADRankTimeBonusResultModel> setTimeBonusVote(@FieldMap HashMap<String, String> params);

    // 투표
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setVote(@FieldMap HashMap<String, String> params);

    // 랭킹 검색
    @FormUrlEncoded
    @POST("?")
    Call<FADRankVoteSearchListModel> getSearchRank(@FieldMap HashMap<String, String> params);

    // 보너스 투표
    @FormUrlEncoded
    @POST("?")
    Call<FADDailyBonusModel> getBonusVote(@FieldMap HashMap<String, String> params);

    // 투표 내역
    @GET("?")
    Call<FADVoteHistoryModel> getVoteHistory(@QueryMap Map<String, String> params);

    // 유튜브 리스트
    @GET("?")
    Call<FADRankMemberAllYoutubeListModel> getYoutubeList(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST whose reply is read only as the generic FADDefaultResultModel.
     * searchWillMinus, declared further down, posts to the same "?" path but is read as
     * FADWillMinusResultModel. As declared, the two requests differ on the wire only by the fields
     * the caller puts in params, so the choice of method decides how the reply is interpreted.
     */
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setWillMinus(@FieldMap HashMap<String, String> params);

    // 경쟁투표 상세
    @GET("?")
    Call<FADCompetitionVoteResultModel> getCompetitionVoteDetail(@QueryMap Map<String, String> params);

    // 경쟁투표 전체 유저 순위
    @GET("?")
    Call<FADOpenVoteUserRankDetailResultModel> getCompetitionVoteRankUserAll(@QueryMap Map<String, String> params);

    // 랭킹투표 전체 유저 순위
    @GET("?")
    Call<FADOpenVoteUserRankDetailResultModel> getRankVoteRankUserAll(@QueryMap Map<String, String> params);

    /**
     * POST with a form body even though the name says search, so the search input travels in the
     * request body rather than the URL. getSearchTalkList and getSearchRank work the same way,
     * while searchVoteList and setStreamingSearch put their input in the query string. The reply
     * is mapped into FADWillMinusResultModel rather than the generic result type.
     */
    @FormUrlEncoded
    @POST("?")
    Call<FADWillMinusResultModel> searchWillMinus(@FieldMap HashMap<String, String> params);

    // 스트리밍 리스트
    @GET("?")
    Call<FADStreamingListResultModel> getStreamingList(@QueryMap Map<String, String> params);

    // 스트리밍 상세
    @GET("?")
    Call<FADStreamingDetailResultModel> getStreamingDetail(@QueryMap Map<String, String> params);

    // 스트리밍 좋아요
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setStreamingLike(@FieldMap HashMap<String, String> params);

    // 사용자 이미지 변경
    @Multipart
    @POST("api/board/setuserupdate_img")
    Call<FADTalkImageResponseModel> modifyUserImage(@Part("version") RequestBody version,
                                      @Part("userid") RequestBody userId,
                                      @Part MultipartBody.Part imageFile);

    // 뉴스 리스트
    @GET("?")
    Call<FADNewsListModel> getNewsList(@QueryMap Map<String, String> params);

    // 스트리밍 스폰서 순위
    @GET("?")
    Call<FADStreamingSponsorRankResultModel> fetchStreamingVoteRank(@QueryMap Map<String, String> params);

    // 스트리밍 스폰서
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setStreamingSponsor(@FieldMap HashMap<String, String> params);

    // 스트리밍 요청 삭제
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> deleteStreamingRequest(@FieldMap HashMap<String, String> params);

    // 배너
    @GET("?")
    Call<FADADNewBannerModel> fetchBannerNew(@QueryMap Map<String, String> params);

    // Streaming Request
    @FormUrlEncoded
    @POST("?")
    Call<FADStreamingRequestResultModel> setStreamingRequest(@FieldMap HashMap<String, String> params);

    // Streaming Check
    @FormUrlEncoded
    @POST("?")
    Call<FADStreamingCheckAvailableResultModel> checkStreamingVote(@FieldMap HashMap<String, String> params);

    // Streaming Vote
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setStreamingVote(@FieldMap HashMap<String, String> params);

    // Streaming Search
    @GET("?")
    Call<FADStreamingListResultModel> setStreamingSearch(@QueryMap HashMap<String, String> params);

    // MobFeed News
    @Headers({ "Content-Type: Application/Json;charset=UTF-8" })
    @POST("/api/v2/channel/oneline/duckad")
    Call<FADMobFeedLineNewsResultModel> getMobFeedLineNews(@Body String json);

    // 랭킹 투표
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setRankVote(@FieldMap HashMap<String, String> params);

    // 앱 정보
    @GET("?")
    Call<FADAppInfoModel> getAppInfo(@QueryMap Map<String, String> params);

    // 에러 전송
    @GET("?")
    Call<FADDefaultResultModel> setError(@QueryMap Map<String, String> params);

    // 공지 팝업
    @GET("?")
    Call<FADPopupNoticeModel> getNoticePopup(@QueryMap Map<String, String> params);

    // 경쟁투표 더보기 리스트
    @GET("?")
    Call<FADCompetitionMoreListResultModel> fetchCompetitionMoreList(@QueryMap Map<String, String> params);

    // 추천인
    @GET("?")
    Call<FADRecommendModel> getRecommendHistory(@QueryMap Map<String, String> params);

    // 추천인 등록
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setRecommend(@FieldMap HashMap<String, String> params);

    // Step Rolling
    @FormUrlEncoded
    @POST("?")
    Call<FADDataStepArrayModel> getFanAdStepArrayData(@FieldMap HashMap<String, String> params);

    // Step Rolling Data Set
    @FormUrlEncoded
    @POST("?")
    Call<FADDefaultResultModel> setFanAdStepData(@FieldMap HashMap<String, String> params);

    // 메인 공지 롤링 배너
    @GET("?")
    Call<FADMainNoticeRollingModel> getMainNoticeRollingBanner(@QueryMap Map<String, String> params);

}
