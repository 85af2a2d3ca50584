/*
 * Shows a line banner that wraps a Tnk BannerAdView, with a title, description and vote count.
 * Only the two-argument constructor inflates the layout, so setBannerModel needs an instance built
 * that way. setBannerModel fills the text fields and then creates, attaches and loads a new banner
 * ad in the cover container. If the ad fails, the whole view is hidden; if it is clicked,
 * SaveUpNewFragment's line-complete flag is set.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;
import com.lanvoro.android.fanadvertise.R;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.BannerAdView;

public class TnkLineCoverView extends LinearLayout {

    private FADDataBannerModel mBannerModel;
    private View rootView;
    private TextView tnkTitleTextView;
    private RelativeLayout tnkBannerCoverView;
    private TextView tnkBannerDesc;
    private TextView tnkGetVoteTextView;
    private BannerAdView tnkBannerAdView;

    public TnkLineCoverView(@NonNull Context context) {
        super(context);
    }

    public TnkLineCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TnkLineCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TnkLineCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        // The layout is attached to this view, so rootView is this view itself.
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.tnk_line_cover_view, this);
        tnkTitleTextView = rootView.findViewById(R.id.save_up_tnk_banner_title);
        tnkBannerCoverView = rootView.findViewById(R.id.save_up_tnk_banner_view);
        tnkBannerDesc = rootView.findViewById(R.id.save_up_tnk_banner_desc);
        tnkGetVoteTextView = rootView.findViewById(R.id.save_up_tnk_banner_get_vote_text);
    }

    /**
     * Each call runs setData, which adds one more BannerAdView to the cover container.
     */
    public void setBannerModel(FADDataBannerModel bannerModel) {
        this.mBannerModel = bannerModel;
        setData();
    }

    private void setData() {
        tnkTitleTextView.setText(mBannerModel.getSubject());
        tnkBannerDesc.setText(mBannerModel.getContent());
        // The vote value is shown as given, without comma formatting, followed by the localized
        // suffix.
        tnkGetVoteTextView.setText(mBannerModel.getVote() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));

        // The ad view is built from this view's context and the "GET_LINE_BANNER" string.
        tnkBannerAdView = new BannerAdView(getContext(), "GET_LINE_BANNER");
        tnkBannerCoverView.addView(tnkBannerAdView);
        tnkBannerAdView.setListener(new AdListener() {
            @Override
            public void onLoad(AdItem adItem) {
                // Keeps the SDK's default load handling.
                super.onLoad(adItem);
            }

            @Override
            public void onError(AdItem adItem, AdError adError) {
                // rootView is this view, so GONE removes the whole line from the layout and no
                // empty row is left.
                rootView.setVisibility(GONE);

            }

            @Override
            public void onClick(AdItem adItem) {
                // Only ever sets the flag to true; nothing here resets it.
                SaveUpNewFragment.Companion.setTnkLineComplete(true);
            }
        });
        // The load starts only after the listener is set, so its callbacks reach the handlers
        // above.
        tnkBannerAdView.load();


    }

}
