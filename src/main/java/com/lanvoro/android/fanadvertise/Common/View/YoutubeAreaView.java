/*
 * Shows a horizontal list of a member's YouTube items below a tappable title, and may insert one
 * Pangle native ad into that list. setYoutubeItemModel stores the list, star name, id and
 * activity, then starts Pangle SDK init and a native ad request. The SDK callbacks call setData,
 * which builds a fresh adapter over the list and wires the title to open
 * RankMemberYoutubeListActivity with the name and id.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberYoutubeListActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.List;

public class YoutubeAreaView extends LinearLayout {

    private View rootView;
    private RecyclerView youtubeContentsRecyclerView;
    private LinearLayout titleCoverView;
    private Activity mActivity;
    /**
     * The caller's list itself is used here, so inserting an ad entry also changes the list the
     * caller holds.
     */
    private List<FADRankMemberYoutubeListModel> youtubeItemModel;
    private String starName;
    private String no;
    /**
     * Replaced with a new adapter on each setData call.
     */
    private RankMemberYoutubeListEachAdapter rankMemberYoutubeListEachAdapter;

    public YoutubeAreaView(Context context) {
        super(context);
        initView();
    }

    public YoutubeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YoutubeAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YoutubeAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * All fields are assigned before initPangleNative because the SDK and ad callbacks read
     * mActivity, youtubeItemModel, starName and no when they fire.
     */
    public void setYoutubeItemModel(List<FADRankMemberYoutubeListModel> youtubeItemModel, String starName, String no, Activity mActivity){
        this.youtubeItemModel = youtubeItemModel;
        this.mActivity = mActivity;
        this.starName = starName;
        this.no = no;

        initPangleNative();

    }

    private void initView(){
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.youtube_horizontal_cover_view, this);

        titleCoverView = rootView.findViewById(R.id.rank_member_detail_youtube_title_cover);
        youtubeContentsRecyclerView = rootView.findViewById(R.id.rank_member_detail_youtube_contents);

    }

    private void initPangleNative() {

        PAGConfig pagBuildLogoAbConfig;
        pagBuildLogoAbConfig = StaticValueUtil.pangleBuildNewConfig();
        // The config comes from StaticValueUtil. Success only logs, while failure calls setData so
        // the list still appears without an ad.
        PAGSdk.init(mActivity, pagBuildLogoAbConfig, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                // 초기화 성공
                Log.i("ConstraintLayoutStates", "pangle init success: ");
            }

            @Override
            public void fail(int code, String msg) {
                // 초기화 실패
                Log.i("ConstraintLayoutStates", "pangle init fail: ");
                setData();
            }
        });

        PAGNativeRequest nativeRequest = new PAGNativeRequest();



        // The ad request is issued right after the init call, without waiting for the init
        // callback. Both of its outcomes end in setData, so the list is shown whether or not an ad
        // arrives.
        PAGNativeAd.loadAd("PANGLE_NATIVE_PLACEMENT_ID", nativeRequest, new PAGNativeAdLoadListener() {
            @Override
            public void onError(int code, String message) {

                // Only the message is printed; the error code is not used.
                System.out.println(message);

                /** Error callback **/

                setData();

            }
            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                // Native ad material loaded successfully.
                FADRankMemberYoutubeListModel e =  new FADRankMemberYoutubeListModel("","","","","","","" ,"", pagNativeAd);
                // The ad is inserted only when the list has more than two items, and then at index
                // 1. For [A, B, C] the result is [A, ad, B, C]; a two-item list gets no ad.
                if(youtubeItemModel.size() > 2) {
                    youtubeItemModel.add(1, e);
                }

                setData();

            }
        });
    }

    private void setData(){



        // A new adapter is created on each call and replaces whatever adapter the RecyclerView had
        // before.
        RankMemberYoutubeListEachAdapter rankMemberYoutubeListEachAdapter = new RankMemberYoutubeListEachAdapter(mActivity);
        youtubeContentsRecyclerView.setAdapter(rankMemberYoutubeListEachAdapter);

        this.rankMemberYoutubeListEachAdapter = rankMemberYoutubeListEachAdapter;
        // The adapter receives its data after it is attached to the RecyclerView.
        this.rankMemberYoutubeListEachAdapter.setViewModel(starName, youtubeItemModel);

        // Setting the listener again on each call replaces the previous one. starName and no are
        // read when the click happens, not when the listener is created.
        titleCoverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(RankMemberYoutubeListActivity.newIntent(mActivity, starName, no));
            }
        });

    }
}
