/*
 * Builds the scrollable home screen as one RecyclerView whose rows are a user header, a rolling
 * notice pager, a popular-rank summary, competition votes, an image banner, a photo-card strip, a
 * line ad view, open votes, talk items, a video list and a streaming chart. The host hands each
 * section's data in through the setters. getItemViewType rebuilds a flat row plan, tempItem, from
 * whichever sections are non-null and non-empty, and returns the tag for a position.
 * onCreateViewHolder inflates one holder per tag, and onBindViewHolder reads the same plan to find
 * each row's index inside its section's list. Several rows start activities, report analytics
 * events or call the page-move listener with a fixed number when tapped, some only after the login
 * check passes.
 */
package com.lanvoro.android.fanadvertise.Fragment.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionVoteMoreListActivity;
import com.lanvoro.android.fanadvertise.Activity.PhotoCard.PhotoCardListActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkMarketingActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.HomePopularItemViewModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.MainTalkMarketingView;
import com.lanvoro.android.fanadvertise.Common.View.UserInfoView;
import com.lanvoro.android.fanadvertise.Fragment.Listener.MainPageMoveListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.HomePhotoCardListEachAdapter;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainCompetitionEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainListItemViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainNoticeRollingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainPopularRankModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainStreamingListEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainYoutubeListEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterEachViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.UserInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The nested holders are inner classes, so a name they do not declare themselves, such as
 * mActivity in YoutubeContentsViewHolder or mMoveListener in ProgressRankMoreViewHolder, resolves
 * to this adapter's field.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for inflation and for starting activities; the inner holders reach it directly as
     * well as through their own copies.
     */
    private Activity mActivity;
    /**
     * Receives moveTap calls from the header and "more" rows; it is stored as given, so a null
     * listener fails only when one of those rows is tapped.
     */
    private MainPageMoveListener mMoveListener;

    /**
     * Section data lists. Each one only adds rows when it is non-null and non-empty, and
     * getItemCount and getItemViewType must test them the same way or the count and the plan fall
     * out of step.
     */
    private ArrayList<MainNoticeRollingEachModel> noticeRollingList;
    private ArrayList<MainPopularRankModel> popularModel;
    private ArrayList<MainProgressEachModel> openVoteList;
    private ArrayList<MainCompetitionEachModel> competitionVoteList;
    /**
     * Row plan rebuilt on every getItemViewType call. Each entry holds a view-type tag and an
     * index into that section's list; onBindViewHolder reads it to map a position to a list
     * element.
     */
    private ArrayList<MainListItemViewModel> tempItem;
    private ArrayList<MainTalkMarketingEachModel> openVoteTalkList;
    private ArrayList<RankMemberPhotoCardListAdapterEachViewModel> photoCardList;
    private ArrayList<MainStreamingListEachModel> streamingList;
    private ArrayList<MainYoutubeListEachModel> youtubeList;

    /**
     * Header texts for the competition section, stored together with the list in
     * setCompetitionVoteList and bound only while that list has items.
     */
    private String competitionTitle;
    private String competitionSubTitle;

    /**
     * Optional ad data. The rolling info only adds an image to the rank summary row; the
     * new-banner info adds its own row when its code is "200" and its banner is present.
     */
    private FADADRollingModel mADRollingInfo;
    private FADADNewBannerModel mNewBannerInfo;

    /**
     * Tags stored in tempItem and returned as view types. They must stay distinct, since
     * onCreateViewHolder picks a layout by comparing against them and sends any unmatched value to
     * the talk contents layout.
     */
    private final int TYPE_USER = 0;
    private final int TYPE_MAIN_NOTICE_ROLLING = 1;
    private final int TYPE_RANK = 2;
    private final int TYPE_RANK_CONTENTS = 3;
    private final int TYPE_COMPETITION_RANK_HEADER = 4;
    private final int TYPE_COMPETITION_RANK = 5;
    private final int TYPE_COMPETITION_RANK_MORE = 6;
    private final int TYPE_NEW_BANNER = 7;
    private final int TYPE_PHOTO_CARD_CONTENTS = 8;
    private final int TYPE_TNK_DA_LINE_CONTENTS = 9;
    private final int TYPE_PROGRESS_VOTE = 10;
    private final int TYPE_PROGRESS_VOTE_CONTENTS = 11;
    private final int TYPE_PROGRESS_VOTE_MORE = 12;
    private final int TYPE_TALK_MARKETING = 13;
    private final int TYPE_TALK_MARKETING_CONTENTS = 14;
    private final int TYPE_YOUTUBE_CONTENTS = 15;
    private final int TYPE_STREAMING_HEADER = 16;
    private final int TYPE_STREAMING_CONTENTS = 17;
    private final int TYPE_STREAMING_FOOTER = 18;

    /**
     * Stores the activity and move listener only; no rows exist until at least one setter supplies
     * data, apart from the user row and the line ad row, which are always counted.
     */
    public HomeRecyclerAdapter(Activity activity, MainPageMoveListener moveListener) {
        mActivity = activity;
        mMoveListener = moveListener;
    }

    /**
     * Each setter below only stores the reference and does not notify the adapter, so the new data
     * shows up once the caller triggers a refresh or the list rebinds.
     */
    public void setNoticeRollingList(ArrayList<MainNoticeRollingEachModel> list) {
        this.noticeRollingList = list;
    }

    /**
     * Title and subtitle are stored alongside the list because the competition header binds them
     * only when this list is non-empty.
     */
    public void setCompetitionVoteList(ArrayList<MainCompetitionEachModel> list, String title, String subTitle) {
        this.competitionVoteList = list;
        this.competitionTitle = title;
        this.competitionSubTitle = subTitle;
    }

    public void setPopularModel(ArrayList<MainPopularRankModel> list) {
        this.popularModel = list;
    }

    public void setOpenVoteList(ArrayList<MainProgressEachModel> list) {
        this.openVoteList = list;
    }

    public void setPhotoCardList(ArrayList<RankMemberPhotoCardListAdapterEachViewModel> list) {
        this.photoCardList = list;
    }

    public void setStreamingList(ArrayList<MainStreamingListEachModel> list) {
        this.streamingList = list;
    }

    public void setYoutubeList(ArrayList<MainYoutubeListEachModel> list) {
        this.youtubeList = list;
    }

    public void setOpenVoteTalkList(ArrayList<MainTalkMarketingEachModel> list) {
        this.openVoteTalkList = list;
    }

    /**
     * Read only while binding the rank contents row; a banner whose grade is not "3" or "4" is
     * ignored.
     */
    public void setmADRollingInfo(FADADRollingModel ADRollingModel) {
        this.mADRollingInfo = ADRollingModel;
    }

    /**
     * Read both when counting rows and when binding the banner row, so its code and banner decide
     * whether that row exists.
     */
    public void setNewBannerInfo(FADADNewBannerModel ADRollingModel) {
        mNewBannerInfo = ADRollingModel;
    }

    /**
     * Chooses the layout and holder by tag. Holders that open screens get the activity, and those
     * that call moveTap get the move listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_USER) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_user_info, parent, false);
            holder = new UserInfoViewHolder(view, mActivity);
        } else if (viewType == TYPE_MAIN_NOTICE_ROLLING) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_notice_rolling, parent, false);
            holder = new NoticeRollingContentsViewHolder(view, mActivity);
        } else if (viewType == TYPE_COMPETITION_RANK_HEADER) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_competition_header, parent, false);
            holder = new CompetitionViewHeaderHolder(view, mActivity);
        }
        else if (viewType == TYPE_COMPETITION_RANK) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_competition, parent, false);
            holder = new CompetitionViewHolder(view, mActivity);
        } else if (viewType == TYPE_COMPETITION_RANK_MORE) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_competition_more, parent, false);
            holder = new CompetitionViewMoreHolder(view, mActivity);
        } else if (viewType == TYPE_NEW_BANNER) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_new_banner, parent, false);
            holder = new NewBannerViewHolder(view, mActivity);
        } else if (viewType == TYPE_RANK) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_vote_rank, parent, false);
            holder = new RankViewHolder(view, mMoveListener);
        } else if (viewType == TYPE_RANK_CONTENTS) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_vote_rank_contents, parent, false);
            holder = new RankContentsViewHolder(view, mActivity, mMoveListener);
        } else if (viewType == TYPE_YOUTUBE_CONTENTS) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_youtube_contents, parent, false);
            holder = new YoutubeContentsViewHolder(view, mActivity);
        } else if (viewType == TYPE_PROGRESS_VOTE) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_vote_progress, parent, false);
            holder = new ProgressRankViewHolder(view, mActivity, mMoveListener);
        } else if (viewType == TYPE_PROGRESS_VOTE_CONTENTS) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_vote_progress_contents, parent, false);
            holder = new ProgressRankContentsViewHolder(view, mActivity);
        } else if (viewType == TYPE_PROGRESS_VOTE_MORE) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_vote_progress_more, parent, false);
            holder = new ProgressRankMoreViewHolder(view, mActivity);
        } else if (viewType == TYPE_PHOTO_CARD_CONTENTS) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_photo_card_contents, parent, false);
            holder = new PhotoCardContentsViewHolder(view, mActivity);
        } else if (viewType == TYPE_TNK_DA_LINE_CONTENTS) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_tnk_da_contents, parent, false);
            holder = new TnkDAContentsViewHolder(view, mActivity);
        } else if (viewType == TYPE_STREAMING_HEADER) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_streaming, parent, false);
            holder = new StreamingHeaderViewHolder(view, mActivity, mMoveListener);
        } else if (viewType == TYPE_STREAMING_CONTENTS) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_streaming_contents, parent, false);
            holder = new StreamingContentsViewHolder(view, mActivity);
        } else if (viewType == TYPE_STREAMING_FOOTER) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_streaming_footer, parent, false);
            holder = new StreamingFooterViewHolder(view);
        } else if (viewType == TYPE_TALK_MARKETING) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_talk_marketing, parent, false);
            holder = new TalkMaketingViewHolder(view, mMoveListener);
        } else {
            // Falls through for TYPE_TALK_MARKETING_CONTENTS, the only tag without its own branch,
            // and also for any value not matched above.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_talk_marketing_contents, parent, false);
            holder = new TalkMaketingContentsViewHolder(view, mActivity);
        }

        return holder;
    }

    /**
     * Binds by holder class rather than by view type. Each holder matches one branch; the early
     * returns for empty lists only skip that holder's binding, since no later branch applies to it
     * anyway.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserInfoViewHolder) {
            UserInfoViewHolder viewHolder = (UserInfoViewHolder) holder;

            // The user row has no stored data: its model is built fresh on each bind from the
            // login state, so rebinding it refreshes the header after a login change.
            UserInfoModel model = new UserInfoModel();

            // When logged in, the nickname, profile image and counts come from the current user.
            // An empty vote string becomes 0, while willminus is parsed with Integer.valueOf as it
            // stands.
            if (LoginUtil.build().isLogin() == LoginStateType.LOGIN) {
                model.setNickName(LoginUtil.build().getUser().getNickname());
                model.setThumbnailUri(Uri.parse(LoginUtil.build().getUser().getProfileimgurl()));
                if (LoginUtil.build().getUser().getVote().isEmpty()) {
                    model.setVotCnt(0);
                } else {
                    model.setVotCnt(Integer.valueOf(LoginUtil.build().getUser().getVote()));
                }
                model.setWillminusCnt(Integer.valueOf(LoginUtil.build().getUser().getWillminus()));
            } else if (LoginUtil.build().isLogin() == LoginStateType.LOADING) {
                model.setNickName(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_login_checking_toast_text));
                model.setThumbnailUri(null);
                model.setVotCnt(0);
                model.setWillminusCnt(0);
            } else {
                model.setNickName(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_login_check_toast_text));
                model.setThumbnailUri(null);
                model.setVotCnt(0);
                model.setWillminusCnt(0);
            }

            viewHolder.onBind(model);
        }

        // The pager only receives the list when it has items; the row itself is not planned
        // otherwise, so this check matters only after the list changes between planning and
        // binding.
        if (holder instanceof NoticeRollingContentsViewHolder) {
            NoticeRollingContentsViewHolder viewHolder = (NoticeRollingContentsViewHolder) holder;

            if (noticeRollingList != null && noticeRollingList.size() > 0) {
                viewHolder.onBind(noticeRollingList);
            }
        }

        // tempItem.get(position).getIdx() is the element's index within competitionVoteList, set
        // when the plan was built; the element at index 0 is bound as the top entry.
        if (holder instanceof CompetitionViewHolder) {
            CompetitionViewHolder viewHolder = (CompetitionViewHolder) holder;

            if (competitionVoteList != null && competitionVoteList.size() > 0) {
                // Relies on tempItem having been built by getItemViewType for the current data,
                // which RecyclerView calls for a position before binding it.
                viewHolder.onBind(competitionVoteList.get(tempItem.get(position).getIdx()), tempItem.get(position).getIdx() == 0);
            }
        }

        // The header binds texts only while the list has items, matching the rule that plans the
        // header row.
        if (holder instanceof CompetitionViewHeaderHolder) {
            CompetitionViewHeaderHolder viewHolder = (CompetitionViewHeaderHolder) holder;

            if (competitionVoteList != null && competitionVoteList.size() > 0) {
                viewHolder.onBind(competitionTitle, competitionSubTitle);
            }
        }

        // The rank summary row binds the ranking list and, separately, an optional ad image above
        // it.
        if (holder instanceof RankContentsViewHolder) {
            RankContentsViewHolder viewHolder = (RankContentsViewHolder) holder;

            if (popularModel != null && popularModel.size() > 0) {
                viewHolder.onBind(popularModel);
            }

            // The ad is bound only when the banner exists and its grade is "3" or "4"; otherwise
            // the image view keeps whatever it showed before.
            if (mADRollingInfo != null && mADRollingInfo.getBanner() != null) {
                if (mADRollingInfo.getBanner().getGrade().equals("3") ||
                        mADRollingInfo.getBanner().getGrade().equals("4")) {
                    viewHolder.onBindAd(mADRollingInfo.getBanner().getMainimgurl(), mADRollingInfo.getBanner().getLink());
                }
            }
        }

        // The whole open-vote list goes to the inner pager, since one planned row holds every open
        // vote.
        if (holder instanceof ProgressRankContentsViewHolder) {
            if (openVoteList == null || openVoteList.isEmpty()) {
                return;
            }

            ((ProgressRankContentsViewHolder) holder).onBind(openVoteList);
        }

        // Each talk row binds one item, found by the index stored in tempItem, and always passes
        // true as the second argument.
        if (holder instanceof TalkMaketingContentsViewHolder) {
            if (openVoteTalkList == null || openVoteTalkList.isEmpty()) {
                return;
            }

            ((TalkMaketingContentsViewHolder) holder).onBind(openVoteTalkList.get(tempItem.get(position).getIdx()), true);
        }

        // One row shows every photo card through its own inner adapter.
        if (holder instanceof PhotoCardContentsViewHolder) {
            if (photoCardList == null || photoCardList.isEmpty()) {
                return;
            }

            ((PhotoCardContentsViewHolder) holder).onBind(photoCardList);
        }

        // The line ad row needs no data and is bound again on every bind call.
        if (holder instanceof TnkDAContentsViewHolder) {
            ((TnkDAContentsViewHolder) holder).onBind();
        }

        // Streaming rows bind one chart entry each, found through tempItem.
        if (holder instanceof StreamingContentsViewHolder) {
            StreamingContentsViewHolder viewHolder = (StreamingContentsViewHolder) holder;

            if (streamingList == null || streamingList.isEmpty()) {
                return;
            }

            // The displayed order is the list index plus one, so the entry at index 0 shows "1"
            // and the entry at index 4 shows "5".
            viewHolder.onBind(streamingList.get(tempItem.get(position).getIdx()), tempItem.get(position).getIdx() + 1);
        }

        // One row hands the whole video list to a nested horizontal list.
        if (holder instanceof YoutubeContentsViewHolder) {
            YoutubeContentsViewHolder viewHolder = (YoutubeContentsViewHolder) holder;

            if (youtubeList == null || youtubeList.isEmpty()) {
                return;
            }

            viewHolder.onBind(youtubeList);
        }

        // The banner row is planned only when mNewBannerInfo is non-null, its code is "200" and
        // its banner is present, so the getters here are called only under those conditions.
        if (holder instanceof NewBannerViewHolder) {
            ((NewBannerViewHolder) holder).onBind(mNewBannerInfo.getBanner().getMainimgurl(), mNewBannerInfo.getBanner().getLink());
        }
    }

    /**
     * Counts rows by the same rules getItemViewType uses to build tempItem, in a different order,
     * which does not change the sum.
     */
    @Override
    public int getItemCount() {
        // Worked example: with three competition entries, five streaming entries and nothing else,
        // the count is 1 user + (3 + 2) competition + 1 line ad + (5 + 2) streaming = 14.
        int itemCount = 0;

        // The user header row is always present.
        itemCount++;

        if (noticeRollingList != null && !noticeRollingList.isEmpty()) {
            itemCount++;
        }

        // Competition adds one row per entry plus a header and a "more" row.
        if (competitionVoteList != null && !competitionVoteList.isEmpty()) {
            itemCount += competitionVoteList.size();
            itemCount += 2;
        }

        // Rank adds a title row and a contents row regardless of how many ranks the list holds.
        if (popularModel != null && !popularModel.isEmpty()) {
            itemCount += 2;
        }

        if (youtubeList != null && !youtubeList.isEmpty()) {
            itemCount++;
        }

        // Open votes add a title, a pager and a "more" row.
        if (openVoteList != null && !openVoteList.isEmpty()) {
            itemCount += 3;
        }

        if (photoCardList != null && !photoCardList.isEmpty()) {
            itemCount++;
        }

        // The line ad row is always present.
        itemCount++;

        // Streaming adds one row per entry plus a header and a footer.
        if (streamingList != null && !streamingList.isEmpty()) {
            itemCount += streamingList.size();
            itemCount += 2;
        }

        // Talk adds one row per item plus a single header row.
        if (openVoteTalkList != null && !openVoteTalkList.isEmpty()) {
            itemCount += openVoteTalkList.size();
            itemCount++;
        }

        // The banner row needs both the "200" code and a non-null banner, the same test
        // getItemViewType applies.
        if (mNewBannerInfo != null && Objects.equals(mNewBannerInfo.getCode(), "200")) {
            if (mNewBannerInfo.getBanner() != null) {
                itemCount++;
            }
        }

        return itemCount;
    }

    /**
     * Rebuilds the full row plan on every call and then returns the tag at the requested position.
     * The plan reflects the lists as they are at this call, and onBindViewHolder depends on it for
     * element indexes.
     */
    @Override
    public int getItemViewType(int position) {
        // A new list on each call replaces the plan the previous call built, so any earlier
        // reference to tempItem no longer matches the adapter.
        tempItem = new ArrayList<>();

        // Order of rows on screen: user, notice, rank, competition, banner, photo cards, line ad,
        // open votes, talk, video, streaming.
        tempItem.add(new MainListItemViewModel(TYPE_USER, 0));

        if (noticeRollingList != null && !noticeRollingList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_MAIN_NOTICE_ROLLING, 0));
        }

        if (popularModel != null && !popularModel.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_RANK, 0));
            tempItem.add(new MainListItemViewModel(TYPE_RANK_CONTENTS, 0));
        }

        // Competition rows carry their index i so that position 2 in a plan starting user, header
        // maps to element 0, which is then bound as the top entry.
        if (competitionVoteList != null && !competitionVoteList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_COMPETITION_RANK_HEADER, 0));
            for (int i = 0; i < competitionVoteList.size(); i++){
                tempItem.add(new MainListItemViewModel(TYPE_COMPETITION_RANK, i));
            }
            tempItem.add(new MainListItemViewModel(TYPE_COMPETITION_RANK_MORE, 0));
        }

        // Same test as getItemCount; a banner whose code is not "200" adds no row.
        if (mNewBannerInfo != null && Objects.equals(mNewBannerInfo.getCode(), "200")) {
            if (mNewBannerInfo.getBanner() != null) {
                tempItem.add(new MainListItemViewModel(TYPE_NEW_BANNER, 0));
            }

        }
        if (photoCardList != null && !photoCardList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_PHOTO_CARD_CONTENTS, 0));
        }

        // The line ad row is planned unconditionally, matching the second fixed increment in
        // getItemCount.
        tempItem.add(new MainListItemViewModel(TYPE_TNK_DA_LINE_CONTENTS, 0));

        if (openVoteList != null && !openVoteList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_PROGRESS_VOTE, 0));
            tempItem.add(new MainListItemViewModel(TYPE_PROGRESS_VOTE_CONTENTS, 0));
            tempItem.add(new MainListItemViewModel(TYPE_PROGRESS_VOTE_MORE, 0));
        }

        if (openVoteTalkList != null && !openVoteTalkList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_TALK_MARKETING, 0));
            for (int i = 0; i < openVoteTalkList.size(); i++){
                tempItem.add(new MainListItemViewModel(TYPE_TALK_MARKETING_CONTENTS, i));
            }
        }

        if (youtubeList != null && !youtubeList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_YOUTUBE_CONTENTS, 0));
        }

        if (streamingList != null && !streamingList.isEmpty()) {
            tempItem.add(new MainListItemViewModel(TYPE_STREAMING_HEADER, 0));
            for (int i = 0; i < streamingList.size(); i++){
                tempItem.add(new MainListItemViewModel(TYPE_STREAMING_CONTENTS, i));
            }
            tempItem.add(new MainListItemViewModel(TYPE_STREAMING_FOOTER, 0));
        }

        // A position at or past the plan's size throws, so getItemCount must keep matching the
        // number of entries added here.
        return tempItem.get(position).getTag();
    }

    /**
     * Hosts a nested RecyclerView whose adapter is created once per holder and then fed a new list
     * on each bind.
     */
    private class YoutubeContentsViewHolder extends RecyclerView.ViewHolder {

        private Activity activity;

        private  TextView titleTextView;
        private RecyclerView youtubeRecycleView;
        private YoutubeRecycleAdapter youtubeRecycleAdapter;

        public YoutubeContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            this.activity = activity;

            titleTextView = itemView.findViewById(R.id.main_youtube_list_title);
            youtubeRecycleView = itemView.findViewById(R.id.main_youtube_list);
            // mActivity here is the adapter's field, since this holder's own field is named
            // activity.
            youtubeRecycleAdapter = new YoutubeRecycleAdapter(mActivity);
            youtubeRecycleView.setAdapter(youtubeRecycleAdapter);
        }

        /**
         * Passes the whole list to the nested adapter, which replaces what that adapter showed
         * before.
         */
        public void onBind(ArrayList<MainYoutubeListEachModel> list) {
            youtubeRecycleAdapter.setViewModel(list);
        }
    }

    /**
     * Wraps one UserInfoView; all the values it shows come from the model built in
     * onBindViewHolder.
     */
    private class UserInfoViewHolder extends RecyclerView.ViewHolder{

        private Activity mActivity;
        private UserInfoView mUserInfoView;

        @SuppressLint("SetTextI18n")
        public UserInfoViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            mUserInfoView = itemView.findViewById(R.id.main_top_user_info);
        }

        /**
         * The third argument is passed as true for every bind from this adapter.
         */
        public void onBind(UserInfoModel model) {

            mUserInfoView.setUserInfoModel(model, mActivity, true);

        }
    }

    /**
     * Shows the line ad view; each bind sets the same fixed placement id string on it.
     */
    private class TnkDAContentsViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;
        private CommonTNKDALineCoverView commonTNKDALineCoverView;

        public TnkDAContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            commonTNKDALineCoverView = itemView.findViewById(R.id.home_tnk_da_line_view);
        }

        /**
         * Re-sets the placement id on every bind, so a recycled holder gets the same value again.
         */
        public void onBind() {
            String str = "DUCKAD_AD_AOS_BANNER최애시";
            commonTNKDALineCoverView.setPlacementId(str);
        }
    }

    /**
     * Talk section header: the more button and its cover both open the talk marketing screen
     * without a login check, using the adapter's activity.
     */
    private class TalkMaketingViewHolder extends RecyclerView.ViewHolder {

        private MainPageMoveListener mMoveListener;

        private LinearLayout moreButton;
        private LinearLayout coverView;

        public TalkMaketingViewHolder(@NonNull View itemView, MainPageMoveListener mMoveListener) {
            super(itemView);
            this.mMoveListener = mMoveListener;

            moreButton = itemView.findViewById(R.id.home_talk_more_button);
            coverView = itemView.findViewById(R.id.home_talk_more_button_cover);

            // Both listeners are set once here, since the target screen does not depend on bound
            // data.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.startActivity(TalkMarketingActivity.Companion.newIntent(mActivity));
                }
            });
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.startActivity(TalkMarketingActivity.Companion.newIntent(mActivity));
                }
            });
        }
    }

    /**
     * Shows one talk item and opens its detail screen when tapped.
     */
    private class TalkMaketingContentsViewHolder extends RecyclerView.ViewHolder {
        private Activity mActivity;

        private MainTalkMarketingView mMainTalkMarketingView;

        public TalkMaketingContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            this.mActivity = activity;

            mMainTalkMarketingView = itemView.findViewById(R.id.main_talk_marketing_view_content);
        }

        /**
         * Replaces the click listener on each bind so the tap opens the currently bound item's
         * number rather than a recycled one.
         */
        public void onBind(MainTalkMarketingEachModel each, Boolean isFirst) {
            mMainTalkMarketingView.setModel(each, isFirst);
            mMainTalkMarketingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click event and opens the detail only when notLoginToast returns
                    // true; otherwise nothing starts.
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        FADFirebaseUtil.sendEvent("MAIN_CLICK_TALK", new HashMap<>());
                        mActivity.startActivity(TalkDetailActivity.newIntent(mActivity, each.getNo()));
                    }
                }
            });
        }
    }

    /**
     * Streaming section header: both the more button and its cover call moveTap with 4, each only
     * after the login check returns true.
     */
    private class StreamingHeaderViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;
        private MainPageMoveListener mMoveListener;

        private LinearLayout moreButton;
        private LinearLayout coverView;

        public StreamingHeaderViewHolder(@NonNull View itemView, Activity activity, MainPageMoveListener mMoveListener) {
            super(itemView);
            this.mActivity = activity;
            this.mMoveListener = mMoveListener;

            moreButton = itemView.findViewById(R.id.home_streaming_more_button);
            coverView = itemView.findViewById(R.id.home_streaming_more_button_cover);

            // The two listeners are identical so a tap on either the button or its cover behaves
            // the same.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        mMoveListener.moveTap(4);
                    }
                }
            });

            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        mMoveListener.moveTap(4);
                    }
                }
            });
        }
    }

    /**
     * Footer row with no bound data; it only closes the streaming section.
     */
    private class StreamingFooterViewHolder extends RecyclerView.ViewHolder {
        public StreamingFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * One streaming chart entry with its image, order number, title and singer; a tap opens that
     * entry's detail screen.
     */
    private class StreamingContentsViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;

        private ImageView mImageView;
        private TextView mCntTextView;
        private TextView mTitleTextView;
        private TextView mSingerTextView;

        private CardView mCardView;

        public StreamingContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            this.mActivity = activity;

            mImageView = itemView.findViewById(R.id.home_streaming_item_image_view);
            mCntTextView = itemView.findViewById(R.id.home_streaming_item_order_cnt);
            mTitleTextView = itemView.findViewById(R.id.home_streaming_item_contents_title);
            mSingerTextView = itemView.findViewById(R.id.home_streaming_item_contents_singer);
            mCardView = itemView.findViewById(R.id.home_streaming_contents_cover);
        }

        /**
         * Everything is reset on each bind, including the click listener, so a recycled holder
         * never keeps the previous entry's values.
         */
        public void onBind(MainStreamingListEachModel eachModel, int order) {
            // The rounded-corner background combined with setClipToOutline clips the loaded image
            // to the drawable's outline.
            GradientDrawable drawable = (GradientDrawable) (FADApplication.context.getDrawable(R.drawable.corner_radius));
            mImageView.setBackground(drawable);
            mImageView.setClipToOutline(true);

            // centerCrop fills the view and crops any overflow of the image.
            Glide.with(FADApplication.context)
                    .load(eachModel.getImageUrl())
                    .centerCrop()
                    .into(mImageView);

            // order arrives already one-based from onBindViewHolder.
            mCntTextView.setText(String.valueOf(order));
            mTitleTextView.setText(eachModel.getTitle());
            mSingerTextView.setText(eachModel.getSinger());

            // The listener captures eachModel, so it opens the entry bound at this moment, after
            // the login check returns true.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        mActivity.startActivity(StreamingDetailActivity.newIntent(mActivity, eachModel.getNo()));
                    }
                }
            });
        }

    }

    /**
     * Rank section title: the more button and the whole main_rank view both log an event and call
     * moveTap with 2, with distinct event names for the two targets.
     */
    private class RankViewHolder extends RecyclerView.ViewHolder{

        private View mView;
        private LinearLayout mRankMoreButton;

        private MainPageMoveListener mMoveListener;

        public RankViewHolder(@NonNull View itemView, MainPageMoveListener moveListener) {
            super(itemView);

            mMoveListener = moveListener;

            mView = itemView.findViewById(R.id.main_rank);
            mRankMoreButton = itemView.findViewById(R.id.main_rank_more_button);
            // No login check is made here, unlike the streaming and open-vote headers.
            mRankMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FADFirebaseUtil.sendEvent("MAIN_CLICK_RANK_MORE_BTN", new HashMap<>());
                    mMoveListener.moveTap(2);
                }
            });
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FADFirebaseUtil.sendEvent("MAIN_CLICK_RANK_MORE_VIEW", new HashMap<>());
                    mMoveListener.moveTap(2);
                }
            });
        }
    }

    /**
     * Shows up to three top ranks and an optional ad image; tapping the card calls moveTap with 2.
     */
    private class RankContentsViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;

        private ImageView bannerImageView;
        private LinearLayout bannerClickCover;

        private CardView contentsCardView;

        private HomePopularItemView firstItemView;
        private HomePopularItemView secondItemView;
        private HomePopularItemView thirdItemView;

        private MainPageMoveListener mMoveListener;

        public RankContentsViewHolder(@NonNull View itemView, Activity activity, MainPageMoveListener moveListener) {
            super(itemView);

            mActivity = activity;

            mMoveListener = moveListener;

            bannerImageView = itemView.findViewById(R.id.home_rank_title_banner_img);
            bannerClickCover = itemView.findViewById(R.id.home_rank_title_banner_click_cover);

            contentsCardView = itemView.findViewById(R.id.home_rank_card_cover);

            firstItemView = itemView.findViewById(R.id.home_rank_item_first);
            secondItemView = itemView.findViewById(R.id.home_rank_item_second);
            thirdItemView = itemView.findViewById(R.id.home_rank_item_third);

            // Set once, since the tap target does not depend on bound data.
            contentsCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoveListener.moveTap(2);
                }
            });
        }

        /**
         * Fills the first one, two or three item views from the list's first elements, labels them
         * "1", "2" and "3", and hides the unused ones. Entries beyond the third are not shown.
         */
        public void onBind(ArrayList<MainPopularRankModel> list) {
            if (list == null || list.isEmpty()) {
                return;
            }

            // Each size branch sets visibility explicitly so a recycled holder that showed three
            // items hides the extras when fewer arrive.
            if (list.size() == 1) {
                firstItemView.setVisibility(View.VISIBLE);
                firstItemView.setHomePopularItemViewModel(
                        new HomePopularItemViewModel(
                                list.get(0).getImgUrl(),
                                "1",
                                list.get(0).getRankName(),
                                list.get(0).getVoteCnt())
                        , mActivity);
                secondItemView.setVisibility(View.GONE);
                thirdItemView.setVisibility(View.GONE);
            }

            if (list.size() == 2) {
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);
                firstItemView.setHomePopularItemViewModel(
                        new HomePopularItemViewModel(
                                list.get(0).getImgUrl(),
                                "1",
                                list.get(0).getRankName(),
                                list.get(0).getVoteCnt())
                        , mActivity);
                secondItemView.setHomePopularItemViewModel(
                        new HomePopularItemViewModel(
                                list.get(1).getImgUrl(),
                                "2",
                                list.get(1).getRankName(),
                                list.get(1).getVoteCnt())
                        , mActivity);
                thirdItemView.setVisibility(View.GONE);
            }

            // For three or more entries all three views are shown and only elements 0 to 2 are
            // read.
            if (list.size() >= 3) {
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);
                thirdItemView.setVisibility(View.VISIBLE);
                firstItemView.setHomePopularItemViewModel(
                        new HomePopularItemViewModel(
                                list.get(0).getImgUrl(),
                                "1",
                                list.get(0).getRankName(),
                                list.get(0).getVoteCnt())
                        , mActivity);
                secondItemView.setHomePopularItemViewModel(
                        new HomePopularItemViewModel(
                                list.get(1).getImgUrl(),
                                "2",
                                list.get(1).getRankName(),
                                list.get(1).getVoteCnt())
                        , mActivity);
                thirdItemView.setHomePopularItemViewModel(
                        new HomePopularItemViewModel(
                                list.get(2).getImgUrl(),
                                "3",
                                list.get(2).getRankName(),
                                list.get(2).getVoteCnt())
                        , mActivity);
            }
        }

        /**
         * fitCenter keeps the whole banner inside the view. The click listener is replaced on each
         * call and opens clickUrl as a view intent in a new task.
         */
        public void onBindAd(String bannerUrl, String clickUrl) {
            Glide.with(FADApplication.context)
                    .load(bannerUrl)
                    .fitCenter()
                    .into(bannerImageView);

            // A recycled holder that later gets no qualifying banner keeps this listener and
            // image, since nothing here clears them.
            bannerClickCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Open-vote title row; tapping it logs an event and calls moveTap with 5 once the login check
     * returns true.
     */
    private class ProgressRankViewHolder extends RecyclerView.ViewHolder{

        private Activity mActivity;

        private View mView;
        private LinearLayout mImageButton;

        private MainPageMoveListener mMoveListener;

        public ProgressRankViewHolder(@NonNull View itemView, Activity activity, MainPageMoveListener moveListener) {
            super(itemView);

            mActivity = activity;
            mMoveListener = moveListener;

            mView = itemView.findViewById(R.id.main_progress);
            mImageButton = itemView.findViewById(R.id.main_open_rank_more_button);
            // Only mView gets a listener; mImageButton is looked up without one.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        FADFirebaseUtil.sendEvent("MAIN_CLICK_OPEN_VOTE_MORE_BTN", new HashMap<>());
                        mMoveListener.moveTap(5);
                    }
                }
            });
        }
    }

    /**
     * Pager of open votes where neighbouring pages peek in at the sides.
     */
    private class ProgressRankContentsViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;

        private ViewPager2 rollingViewPage;
        private ProgressRecycleAdapter progressRecycleAdapter;

        public ProgressRankContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            // The pager's adapter is created once; onBind only swaps its data.
            rollingViewPage = itemView.findViewById(R.id.main_vote_progress_list);
            progressRecycleAdapter = new ProgressRecycleAdapter(mActivity);
            rollingViewPage.setAdapter(progressRecycleAdapter);
            // Keeps one page on each side laid out, which the peeking neighbours need in order to
            // be visible.
            rollingViewPage.setOffscreenPageLimit(1);

            // Example: if convertDPtoPX returns 20 and 30 pixels, each page gets 30 px of inset on
            // both sides and the transformer shifts pages by 50 px per page step.
            int offsetPx = FADUtil.convertDPtoPX(activity, 10);
            int commonPx = FADUtil.convertDPtoPX(activity, 15);

            int pageTranslationX = offsetPx + commonPx;
            rollingViewPage.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // A page at position 1 moves left by pageTranslationX and one at -1 moves
                    // right by the same amount, pulling the neighbours into view; the centred page
                    // at 0 does not move.
                    page.setTranslationX(-pageTranslationX * position);

                }
            });

            // Insets every page by commonPx on the left and right, the gap in which the neighbours
            // show.
            rollingViewPage.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.right = commonPx;
                    outRect.left = commonPx;
                }
            });
        }

        /**
         * Replaces the pager's data with the full open-vote list.
         */
        public void onBind(ArrayList<MainProgressEachModel> list) {
            progressRecycleAdapter.setViewModel(list);
        }
    }

    /**
     * Open-vote "more" row: a tap logs the same event as the title row and calls moveTap with 5
     * after the login check.
     */
    private class ProgressRankMoreViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;

        private LinearLayout moreCoverView;

        public ProgressRankMoreViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            moreCoverView = itemView.findViewById(R.id.home_open_vote_more_cover_view);
            // mMoveListener here is the adapter's field, since this holder declares none of its
            // own.
            moreCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        FADFirebaseUtil.sendEvent("MAIN_CLICK_OPEN_VOTE_MORE_BTN", new HashMap<>());
                        mMoveListener.moveTap(5);
                    }
                }
            });
        }
    }

    /**
     * Photo-card strip with a background image, a star name and a nested list; both more controls
     * open the photo-card list screen after the login check.
     */
    private class PhotoCardContentsViewHolder extends RecyclerView.ViewHolder {

        private Activity mActivity;

        private ImageView bgImageView;

        private RecyclerView photoCardRecyclerView;
        private HomePhotoCardListEachAdapter photoCardListEachAdapter;

        private LinearLayout moreButton;
        private LinearLayout coverView;

        private TextView starNameTextView;

        public PhotoCardContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            bgImageView = itemView.findViewById(R.id.home_photo_card_bg);

            photoCardRecyclerView = itemView.findViewById(R.id.home_photo_card_contents);
            photoCardListEachAdapter = new HomePhotoCardListEachAdapter(mActivity);
            photoCardRecyclerView.setAdapter(photoCardListEachAdapter);

            moreButton = itemView.findViewById(R.id.home_photo_card_more_button);
            coverView = itemView.findViewById(R.id.home_photo_card_more_button_cover);

            starNameTextView = itemView.findViewById(R.id.home_photo_card_main_star_name);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        mActivity.startActivity(PhotoCardListActivity.newIntent(mActivity));
                    }
                }
            });
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.build().notLoginToast(mActivity) == true) {
                        mActivity.startActivity(PhotoCardListActivity.newIntent(mActivity));
                    }
                }
            });
        }

        /**
         * The adapter gets the whole list. Background and star name come from the first card and
         * are set whenever at least one card is present.
         */
        public void onBind(ArrayList<RankMemberPhotoCardListAdapterEachViewModel> list) {
            photoCardListEachAdapter.setViewModel(list);
            if (list.size() > 0) {
                Glide.with(FADApplication.context)
                        .load(list.get(0).getBannerImgUrl())
                        .centerCrop()
                        .into(bgImageView);

                starNameTextView.setText(list.get(0).getStar());
            }
        }
    }

    /**
     * Auto-rolling notice pager. A Timer started while the row is attached ticks every 7000 ms, but
     * it only advances once the first notice image has loaded and sized the pager.
     */
    private class NoticeRollingContentsViewHolder extends RecyclerView.ViewHolder {

        /**
         * The list last bound; moveNoticeItem reads its size to decide when to wrap.
         */
        private ArrayList<MainNoticeRollingEachModel> mList;

        private Activity activity;
        private ViewPager2 rollingViewPage;
        private NoticeRollingRecycleAdapter noticeRollingRecycleAdapter;

        /**
         * Created anew on each attach and cancelled on detach, so at most one timer belongs to the
         * holder while it is in a window.
         */
        private Timer timer;

        /**
         * Set once the first notice image has loaded; until then every timer tick returns without
         * moving the pager. Nothing here sets it back to false.
         */
        private Boolean isLoadComplete = false;
        /**
         * Current page index, updated both by onPageSelected and by moveNoticeItem, so a manual
         * swipe changes where auto-rolling continues from.
         */
        private int itemIdx = 0;

        public NoticeRollingContentsViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            this.activity = activity;

            rollingViewPage = itemView.findViewById(R.id.rolling_notice_page_view);
            // mActivity here is the adapter's field, since this holder's own field is named
            // activity.
            noticeRollingRecycleAdapter = new NoticeRollingRecycleAdapter(mActivity);
            rollingViewPage.setAdapter(noticeRollingRecycleAdapter);
            rollingViewPage.setOffscreenPageLimit(1);

            int offsetPx = FADUtil.convertDPtoPX(activity, 10);
            int commonPx = FADUtil.convertDPtoPX(activity, 15);

            int pageTranslationX = offsetPx + commonPx;
            rollingViewPage.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    page.setTranslationX(-pageTranslationX * position);
                }
            });

            rollingViewPage.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.right = commonPx;
                    outRect.left = commonPx;
                }
            });

            // Every page change, manual or automatic, logs an analytics event and sends the same
            // tag to the server.
            rollingViewPage.registerOnPageChangeCallback (new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int idx) {
                    super.onPageSelected(idx);

                    // Keeps the timer's next step in line with the page the user actually sees.
                    itemIdx = idx;

                    // The tag holds the page index, so page 2 is logged as
                    // "duckad_main_rolling_2".
                    String tag = "duckad_main_rolling_" + idx;
                    FADFirebaseUtil.sendEvent(tag, new HashMap<>());

                    // Both callbacks are empty, so the request's result and any failure are
                    // ignored.
                    FADNetworkManager fANetworkManager = new FADNetworkManager();
                    fANetworkManager.sendGALogDB(tag, new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                        }

                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                        }
                    });
                }
            });

            // The timer runs while the row is in a window: it starts when the row is attached and is
            // cancelled when the row, or the screen with it, is taken away.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View view) {
                    // Advances the rolling notice every 7 seconds once the first image has loaded.
                    TimerTask myTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Skips ticks until the first image has sized the pager; the first
                            // tick fires at once because the schedule delay is 0.
                            if (isLoadComplete == false) {
                                return;
                            }

                            // TimerTask runs on the timer's own thread, so the move is posted to
                            // the pager's UI thread before touching it.
                            rollingViewPage.post(new Runnable() {
                                @Override
                                public void run() {
                                    moveNoticeItem();
                                }
                            });

                        }
                    };

                    // Each attach starts a new Timer with a fresh task, so re-attaching after a
                    // detach resumes rolling.
                    timer = new Timer();
                    timer.schedule(myTask, 0, 7000);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View view) {
                    // Stops further ticks once the row leaves the window.
                    timer.cancel();
                }
            });
        }

        /**
         * Stores the list, starts sizing the pager from the first notice image, and hands the list
         * to the pager's adapter.
         */
        public void onBind(ArrayList<MainNoticeRollingEachModel> list) {
            mList = list;

            if (list != null && !list.isEmpty()) {
                String url = list.get(0).getMainImgUrl();

                // The first image is loaded as a Bitmap at high priority only to read its
                // dimensions; the pager's adapter shows the images itself.
                Glide.with(FADApplication.context)
                        .asBitmap()
                        .load(url)
                        .priority(Priority.HIGH)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                isLoadComplete = true;
                                // Uses the full display width in pixels as the basis for the
                                // pager's height.
                                Display display = activity.getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                // sideMargin is a raw pixel amount, not converted from dp.
                                int sideMargin = 30;
                                // Height keeps the image's aspect ratio over the width minus the
                                // margin. Example: a 1080-pixel-wide display and a 1000 x 500
                                // image give (1080 - 30) * 500 / 1000 = 525; multiplying before
                                // dividing avoids integer truncation of the ratio.
                                int height = (size.x - sideMargin) * resource.getHeight() / resource.getWidth();
                                rollingViewPage.getLayoutParams().height = height;
                                rollingViewPage.requestLayout();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }

            // Runs even when the list is empty or null, so the pager's adapter always receives the
            // latest value.
            noticeRollingRecycleAdapter.setViewModel(mList);
        }

        private void moveNoticeItem() {
            // With three notices, itemIdx goes 0, 1 and then 2. The tick after it reaches 2
            // fails this test and jumps back to 0 without animation.
            if (mList != null && mList.size() > 1 && itemIdx < mList.size() - 1) {
                itemIdx = itemIdx + 1;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rollingViewPage.setCurrentItem(itemIdx, true);
                    }
                });
            } else {
                itemIdx = 0;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rollingViewPage.setCurrentItem(itemIdx, false);
                    }
                });
            }
        }
    }

    /**
     * Full-width image banner whose height follows the image's aspect ratio; a tap opens the bound
     * link.
     */
    private class NewBannerViewHolder extends RecyclerView.ViewHolder {
        private Activity mActivity;

        private ImageView imageView;


        public NewBannerViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            imageView = itemView.findViewById(R.id.home_new_banner_imageview);
        }

        /**
         * Sets the click target first and then loads the image into a custom target that sizes the
         * view before showing the drawable.
         */
        public void onBind(String imageUrlLink, String ClickUrl) {
            // Opens ClickUrl as a view intent in a new task; the listener is replaced on each
            // bind.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ClickUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            });
            // Loading into a CustomTarget instead of the ImageView lets the code set the view's
            // height from the image's size before the image is shown.
            Glide.with(FADApplication.context)
                    .load(imageUrlLink)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Intrinsic size of the loaded drawable, used only for its
                            // height-to-width ratio.
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();

                            float imageRatio = (float) h / w;

                            int viewW = imageView.getWidth();
                            // A view not yet measured reports width 0; the screen width is used
                            // instead so the height is never computed as 0.
                            if (viewW == 0) {
                                viewW = mActivity.getResources()
                                        .getDisplayMetrics().widthPixels;
                            }

                            // Example: a 720 x 240 image gives a ratio of about 0.333, so a
                            // 1080-pixel-wide view gets a height of about 360.
                            int finalHeight = (int) ((float) viewW * imageRatio);

                            imageView.getLayoutParams().height = finalHeight;
                            imageView.requestLayout();

                            // The drawable is set after the new height is requested, so it appears
                            // at the adjusted size.
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }


    }

    /**
     * Competition "more" row that opens the competition list screen, with no login check.
     */
    private class CompetitionViewMoreHolder extends RecyclerView.ViewHolder {
        private Activity mActivity;

        private LinearLayout moreCoverView;

        public CompetitionViewMoreHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            moreCoverView = itemView.findViewById(R.id.home_competition_vote_more_cover_view);
            moreCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(CompetitionVoteMoreListActivity.Companion.newIntent(activity));
                }
            });
        }
    }

    /**
     * One competition entry; the field itemView here is the inner event view and shadows the
     * holder's own itemView.
     */
    private class CompetitionViewHolder extends RecyclerView.ViewHolder {
        private Activity mActivity;

        private HomeEventItemView itemView;
        private LinearLayout mTopCoverView;

        public CompetitionViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            this.itemView = itemView.findViewById(R.id.main_competition_each);
            mTopCoverView = itemView.findViewById(R.id.home_competition_vote_item_bg_cover);
        }

        /**
         * Only the top entry, index 0 in the list, shows the cover; the others use INVISIBLE,
         * which hides it but keeps its space in the layout.
         */
        public void onBind(MainCompetitionEachModel model, Boolean isTop) {
            itemView.setModel(model, mActivity);
            if (isTop) {
                mTopCoverView.setVisibility(View.VISIBLE);
            } else {
                mTopCoverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Competition section header with the title, subtitle and a more control that opens the
     * competition list screen.
     */
    private class CompetitionViewHeaderHolder extends RecyclerView.ViewHolder {
        private Activity mActivity;

        private TextView titleTextView;
        private TextView subTitleTextView;

        private LinearLayout moreCoverview;

        public CompetitionViewHeaderHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            mActivity = activity;

            titleTextView = itemView.findViewById(R.id.main_competition_header_title_text);
            subTitleTextView = itemView.findViewById(R.id.main_competition_header_sub_title_text);

            moreCoverview = itemView.findViewById(R.id.main_competition_header_more_button);
            moreCoverview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(CompetitionVoteMoreListActivity.Companion.newIntent(activity));
                }
            });
        }

        /**
         * An empty title or subtitle leaves the text view as it was, either the layout's text or
         * the value from an earlier bind of a recycled holder.
         */
        public void onBind(String title, String subTitle) {
            if (title.isEmpty() == false) {
                titleTextView.setText(title);
            }

            if (subTitle.isEmpty() == false) {
                subTitleTextView.setText(subTitle);
            }
        }
    }
}
