package com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RankMemberPhotoCardListTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private ArrayList<String> tags;

    public RankMemberPhotoCardListTagsAdapter(Activity activity){
        mActivity = activity;
    }

    /**
     * Keeps the caller's list reference and redraws everything. The contents holder calls this on
     * each bind with that card's tags.
     */
    public void setViewModel(ArrayList<String> tags){
        this.tags = tags;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view =  LayoutInflater.from(mActivity).inflate(R.layout.rank_member_photo_card_tag, viewGroup, false);
        viewHolder = new RankMemberPhotoCardListTagsAdapter.TagViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof RankMemberPhotoCardListTagsAdapter.TagViewHolder){
            RankMemberPhotoCardListTagsAdapter.TagViewHolder tagViewHolder = (RankMemberPhotoCardListTagsAdapter.TagViewHolder) viewHolder;

            if(tags != null){
                tagViewHolder.onBind(tags.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        if(tags == null){
            return 0;
        }
        else {
            return tags.size();
        }
    }

    /**
     * Uses the position itself as the view type, so each position gets its own holder type.
     * onCreateViewHolder ignores the type and always inflates the same tag layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class TagViewHolder extends RecyclerView.ViewHolder{
        private TextView tagTextView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);

            tagTextView = itemView.findViewById(R.id.rank_member_detail_photo_card_tag);
        }

        public void onBind(final String str){
            tagTextView.setText(str);
            // The click handler is replaced on each bind and captures the tag text now shown.
            tagTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentTwitter = null;
                    String twitterUrl = null;
                    try {
                        twitterUrl = "twitter://search?query=" + URLEncoder.encode(str, "UTF-8");
                        intentTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));
                        // NEW_TASK starts the Twitter app in its own task instead of stacking it
                        // on this app's task.
                        intentTwitter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intentTwitter);
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(mActivity, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.twitter_common_not_installed_app),
                                Toast.LENGTH_SHORT).show();
                    }catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
