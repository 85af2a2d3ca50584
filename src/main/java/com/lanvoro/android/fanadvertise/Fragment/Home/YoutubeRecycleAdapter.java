/*
 * A RecyclerView adapter for the home screen's video list, reusing the rank member detail row
 * layout. setViewModel replaces the list and redraws everything. onBindViewHolder hands each item
 * to the holder together with whether it is the last one. The holder sets a tap that opens the
 * player for the item's video id and shows the decoded title. Only the last row gets a right
 * margin, and the same thumbnail is loaded twice: sharp in front and blurred behind.
 */
package com.lanvoro.android.fanadvertise.Fragment.Home;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvoro.android.fanadvertise.Activity.Rank.YoutubePlayerActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainYoutubeListEachModel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class YoutubeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null before the first setViewModel; getItemCount then returns 0.
     */
    private ArrayList<MainYoutubeListEachModel> list;

    private Activity mActivity;

    public YoutubeRecycleAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setViewModel(ArrayList<MainYoutubeListEachModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_detail_youtube_contents_each, parent, false);
        ContentsViewHolder ret = new ContentsViewHolder(view);

        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ContentsViewHolder){

            ContentsViewHolder contentsViewHolder = (ContentsViewHolder) holder;

            if (list == null || list.isEmpty()) {
                return;
            }

            // For example, with 5 videos only position 4 gets isEnd true.
            if (position == list.size() - 1) {
                contentsViewHolder.onBind(list.get(position), true);
            } else {
                contentsViewHolder.onBind(list.get(position), false);
            }


        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    private class ContentsViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout rootView;
        private ImageView imageView;
        private ImageView bgImageView;
        private TextView titleTextView;

        public ContentsViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rank_member_detail_contents_root_view);
            imageView = itemView.findViewById(R.id.rank_member_detail_contents_img);
            bgImageView = itemView.findViewById(R.id.rank_member_detail_contents_bg_img);
            titleTextView = itemView.findViewById(R.id.rank_member_detail_contents_title);


        }

        public void onBind(final MainYoutubeListEachModel model, Boolean isEnd){

            // The listener is replaced on each bind, so a recycled row plays the video of the item
            // it now shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mActivity.startActivity(YoutubePlayerActivity.newIntent(mActivity,model.getVideoId()));
                }
            });

            // The title is passed through decodeValueFailBlank before display rather than shown
            // raw.
            String title = FADUtil.decodeValueFailBlank(model.getTitle());
            titleTextView.setText(title);

            // The last item gets an extra right margin (15dp)
            if (isEnd) {
                // Worked example: at density 2.75, 15 * 2.75 = 41.25, which Math.round turns into
                // 41 pixels.
                float dpMargin = 15.0f;
                float scale = mActivity.getResources().getDisplayMetrics().density;
                int pixelMargin = Math.round(dpMargin * scale);

                // The cast requires the root view's parent in the item layout to be a
                // ConstraintLayout; any other parent makes it throw ClassCastException.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
                params.rightMargin = pixelMargin;
                rootView.setLayoutParams(params);
            } else {
                // Every non-last row resets the margin to 0, because holders are recycled. Without
                // this, a holder that once showed the last item would keep the 15dp gap.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
                params.rightMargin = 0;
                rootView.setLayoutParams(params);
            }



            // Clipping the whole row to the rounded background also rounds the corners of both
            // images drawn inside it.
            GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius);
            rootView.setBackground(drawable);
            rootView.setClipToOutline(true);
            Glide.with(FADApplication.context).load(model.getImgUrl()).centerCrop().into(imageView);
            // BlurTransformation(25, 5) blurs with radius 25 after sampling the bitmap down by a
            // factor of 5. Unlike the foreground load, this request has no centerCrop call.
            Glide.with(FADApplication.context).load(model.getImgUrl()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,5))).into(bgImageView);

        }
    }
}
