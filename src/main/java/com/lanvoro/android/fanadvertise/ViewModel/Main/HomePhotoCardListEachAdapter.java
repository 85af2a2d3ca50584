/*
 * Shows a horizontal-style list of photo cards in a RecyclerView. setViewModel supplies the card
 * list and triggers a full rebind. Each row inflates one layout and loads the banner image with
 * Glide. The last row gets a fixed 15dp right margin, and every other row keeps the margin from
 * the layout. Tapping an image opens RankMemberDetailActivity, but only when LoginUtil's check
 * passes.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterEachViewModel;

import java.util.ArrayList;

public class HomePhotoCardListEachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setViewModel is called, so getItemCount and onBindViewHolder both guard
     * against null.
     */
    private ArrayList<RankMemberPhotoCardListAdapterEachViewModel> list;
    private Activity mActivity;

    public HomePhotoCardListEachAdapter(Activity _activity) {
        mActivity = _activity;
    }

    /**
     * Keeps a reference to the given list rather than copying it. notifyDataSetChanged makes
     * RecyclerView rebind every visible row, which also reassigns the last-row margin.
     */
    public void setViewModel(ArrayList<RankMemberPhotoCardListAdapterEachViewModel> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_photo_card_contents_each, parent, false);
        return new ContentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentsViewHolder) {
            ContentsViewHolder viewHolder = (ContentsViewHolder) holder;

            // A null or empty list leaves the holder unbound. In practice this cannot happen while
            // getItemCount reports zero rows.
            if (list == null || list.isEmpty())
                return;

            // Only the final index is flagged as last. For example, with 4 cards, position 3 gets
            // true and positions 0 to 2 get false.
            if (position == list.size() - 1) {
                viewHolder.onBind(list.get(position), true);
            } else {
                viewHolder.onBind(list.get(position), false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    /**
     * Using the position as the view type gives every position its own type. RecyclerView then
     * only reuses a holder for the same position and never recycles it across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ContentsViewHolder extends RecyclerView.ViewHolder {

        private ImageView contentsImageView;
        private TextView startName;
        private ConstraintLayout bg;
        private int defaultRightMargin;

        public ContentsViewHolder(View itemView) {
            super(itemView);

            bg = itemView.findViewById(R.id.home_photo_card_contents_cover);
            // Captures the margin from the freshly inflated layout. Non-last binds restore it if
            // this holder was earlier bound as the last row before the list changed.
            defaultRightMargin = ((ConstraintLayout.LayoutParams) bg.getLayoutParams()).rightMargin;
            contentsImageView = itemView.findViewById(R.id.home_photo_card_contents_img);
            startName = itemView.findViewById(R.id.home_photo_card_contents_star);
        }

        public void onBind(RankMemberPhotoCardListAdapterEachViewModel photoCard, Boolean isLast) {
            startName.setSelected(true);

            if (isLast) {
                // Converts 15dp to pixels with the screen density and rounds. For example, density
                // 2.0 gives 30px, and density 2.625 gives 39.375, which rounds to 39px.
                DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
                float dp = 15f * (displayMetrics.density);
                int margin = Math.round(dp);

                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams)bg.getLayoutParams();
                param.rightMargin = margin;
                bg.setLayoutParams(param);
            } else {
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams)bg.getLayoutParams();
                param.rightMargin = defaultRightMargin;
                bg.setLayoutParams(param);
            }

            // Clips the cover's children to the cover's outline, so the image follows the
            // background's shape.
            bg.setClipToOutline(true);
            
            // Glide is given the application context rather than the activity.
            Glide.with(FADApplication.context)
                    .load(photoCard.getBannerImgUrl())
                    .centerCrop()
                    .into(contentsImageView);

            startName.setText(photoCard.getStar());

            // Builds the detail-screen model from the card. Only the vote id (from the card's
            // source id) and the name (from the star) carry data. The other fields are set to
            // empty strings, rank 0 and not selected.
            CompetitionMemberCellViewModel rankDetailViewModel = new CompetitionMemberCellViewModel();
            rankDetailViewModel.setImgUrl("");
            rankDetailViewModel.setVoteId(photoCard.getSourceId());
            rankDetailViewModel.setRank(0);
            rankDetailViewModel.setName(photoCard.getStar());
            rankDetailViewModel.setSelected(false);
            rankDetailViewModel.setTitle("");
            rankDetailViewModel.setTotalVote("");

            contentsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click does nothing unless notLoginToast returns true.
                    if(!LoginUtil.build().notLoginToast(mActivity)) return;
                    mActivity.startActivity(RankMemberDetailActivity.newIntent(mActivity, rankDetailViewModel));
                }
            });
        }
    }
}
