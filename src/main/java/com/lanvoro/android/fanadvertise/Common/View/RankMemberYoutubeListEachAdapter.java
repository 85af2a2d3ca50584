/*
 * Shows a list of video entries for one star, mixing plain content cards with native-ad cards from
 * the PAG (bytedance openadsdk) SDK. setViewModel stores the star name and item list and triggers
 * a full refresh. getItemViewType picks a card type for each item by whether its model carries a
 * native ad, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item
 * to that holder. Content cards open YoutubePlayerActivity with the item's video id when tapped.
 * Ad cards move the ad's media view into their cover container and register the card with the SDK.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.lanvoro.android.fanadvertise.Activity.Rank.YoutubePlayerActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RankMemberYoutubeListEachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every holder and read by position; it stays null until setViewModel runs, and
     * getItemCount then reports 0.
     */
    private List<FADRankMemberYoutubeListModel> list;
    /**
     * Used as the bracketed fallback title when an item's decoded title is empty.
     */
    private String starName;

    private Activity mActivity;

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; any code
     * other than TYPE_PANGLE gets a content card.
     */
    private final int TYPE_CONTENTS = 0;
    private final int TYPE_PANGLE = 1;

    public RankMemberYoutubeListEachAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps the given list reference and name, then calls notifyDataSetChanged so every visible
     * card is rebound; nothing is shown before the first call.
     */
    public void setViewModel(String starName, List<FADRankMemberYoutubeListModel> list){
        this.list = list;
        this.starName = starName;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches below assign a holder, so the null start value is never returned.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_PANGLE) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_detail_pangle_contents_each, parent, false);
            holder = new ContentsPangleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_detail_youtube_contents_each,parent,false);
            holder = new ContentsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the final position gets isLast true; for a list of 4 items, positions 0 to 2 pass
        // false and position 3 passes true.
        if (holder instanceof ContentsViewHolder) {
            ContentsViewHolder view = (ContentsViewHolder)holder;

            if(list != null && !list.isEmpty()){
                if (position == list.size() - 1){
                    view.onBind(list.get(position), true);
                } else {
                    view.onBind(list.get(position), false);
                }
            }
        }

        // Ad cards bind the same list item; its native ad must be non-null, which getItemViewType
        // already checked when choosing this holder type.
        if (holder instanceof ContentsPangleViewHolder) {
            ContentsPangleViewHolder view = (ContentsPangleViewHolder)holder;

            if(list != null && !list.isEmpty()){
                view.onBind(list.get(position));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Relies on list being set, since it dereferences list directly; RecyclerView asks only for
     * positions below getItemCount, which is 0 while list is null.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getPagNativeAd() == null){
            return TYPE_CONTENTS;
        } else {
            return TYPE_PANGLE;
        }
    }

    /**
     * Content card with a sharp thumbnail over a blurred copy of the same image, plus a title.
     */
    private class ContentsViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootView;
        private ImageView imageView;
        private ImageView bgImageView;
        private TextView titleTextView;
        private int defaultRightMargin;

        public ContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rank_member_detail_contents_root_view);
            imageView = itemView.findViewById(R.id.rank_member_detail_contents_img);
            bgImageView = itemView.findViewById(R.id.rank_member_detail_contents_bg_img);
            titleTextView = itemView.findViewById(R.id.rank_member_detail_contents_title);
            // The right margin from the inflated layout is saved once, so a recycled holder that
            // was last in the list can be put back to normal spacing.
            defaultRightMargin = ((ConstraintLayout.LayoutParams) rootView.getLayoutParams()).rightMargin;


        }

        public void onBind(FADRankMemberYoutubeListModel model, Boolean isLast ) {

            // The listener is replaced on each bind so that it captures this bind's model and not
            // that of an earlier item shown by the recycled holder.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.startActivity(YoutubePlayerActivity.newIntent(mActivity, model.getVideoid()));
                }
            });

            String title = FADUtil.decodeValueFailBlank(model.getTitle());


            // An empty title falls back to the star name in brackets; for a star name "X" the card
            // shows "[ X ]".
            if (title.isEmpty()){
                title = "[ " + starName + " ]";
            }

            titleTextView.setText(title);

            // The last card gets a right margin of 15 dp converted to pixels, e.g. 30 px at
            // density 2.0 or 45 px at 3.0; every other card gets the saved default, which undoes
            // the wider margin when a holder is reused in a middle position.
            if (isLast){
                Resources r = mActivity.getResources();
                int right = Math.round(15 * r.getDisplayMetrics().density);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
                params.rightMargin = right;
                rootView.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
                params.rightMargin = defaultRightMargin;
                rootView.setLayoutParams(params);
            }

            // The rounded background combined with clipToOutline clips the card's children to the
            // drawable's shape.
            GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius);
            rootView.setBackground(drawable);
            rootView.setClipToOutline(true);

            // The same image URL is loaded twice: center-cropped into the foreground view, then
            // blurred with radius 25 and sampling 5 into the background view.
            RequestBuilder<Drawable> builder = Glide.with(FADApplication.context)
                    .load(model.getImgurl())
                    .centerCrop();
            builder.into(imageView);

            Glide.with(FADApplication.context)
                    .load(model.getImgurl())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5)))
                    .into(bgImageView);


        }
    }


    /**
     * Native-ad card; it hosts the ad's media view inside the cover layout.
     */
    private class ContentsPangleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout coverView;
        /**
         * Remembers which media view this holder added to the cover so a rebind can take it out
         * before adding another.
         */
        private View mediaViewInCover;
        View nativeAdView = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_detail_pangle_contents_each, null);

        public ContentsPangleViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.pangle_ad_video_cover);
        }

        public void onBind(FADRankMemberYoutubeListModel model ) {
            // Only the cover is passed as a clickable view for the ad.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(coverView);

            PAGMediaView mediaView = model.getPagNativeAd().getNativeAdData().getMediaView();
            // Dropping the previous media view keeps at most one media view in the cover across
            // rebinds.
            if (mediaViewInCover != null) {
                coverView.removeView(mediaViewInCover);
            }
            // A View can have only one parent and addView throws if the child is still attached,
            // so the media view is detached from any card that showed it before.
            if (mediaView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            coverView.addView(mediaView);
            mediaViewInCover = mediaView;

            // The whole item view is registered with the SDK; the listener only prints show, click
            // and dismiss events to standard output.
            model.getPagNativeAd().registerViewForInteraction((ViewGroup) itemView,
                    clickViews,  null, null, new PAGNativeAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            System.out.println("show native");
                        }

                        @Override
                        public void onAdClicked() {
                            System.out.println("show click");
                        }

                        @Override
                        public void onAdDismissed() {
                            System.out.println("show dismissed");
                        }
                    });
        }
    }


}
