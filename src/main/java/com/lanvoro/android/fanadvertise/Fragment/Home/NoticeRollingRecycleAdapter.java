/*
 * A RecyclerView adapter for the rolling notice banners on the home screen. setViewModel swaps in
 * the whole list and calls notifyDataSetChanged, and getItemCount reports its size, or 0 while
 * unset. Each bound holder loads its banner image with rounded clipping. A tap logs a click event
 * named after the item's position, both to Firebase and through FADNetworkManager to a server log
 * whose result is ignored. It then opens the banner link: through an ACTION_VIEW intent when the
 * ad flag is "y", otherwise in the in-app web view titled with the notice string.
 */
package com.lanvoro.android.fanadvertise.Fragment.Home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainNoticeRollingEachModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeRollingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later edits to it reach the screen only after
     * another setViewModel or notify call.
     */
    private ArrayList<MainNoticeRollingEachModel> list;

    /**
     * Used both to inflate rows and to start every screen a tap opens.
     */
    private Activity mActivity;

    public NoticeRollingRecycleAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setViewModel(ArrayList<MainNoticeRollingEachModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_notice_rolling_item, parent, false);
        ContentsViewHolder ret = new ContentsViewHolder(view);

        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ContentsViewHolder){

            ContentsViewHolder contentsViewHolder = (ContentsViewHolder) holder;

            // Skips binding when there is nothing to read, so list.get cannot throw on a null or
            // empty list.
            if (list == null || list.isEmpty()) {
                return;
            }

            contentsViewHolder.onBind(position,list.get(position));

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

        private LinearLayout rootView;
        private ImageView imageView;

        public ContentsViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.fragment_home_notice_rolling_item_cover);
            imageView = itemView.findViewById(R.id.fragment_home_notice_rolling_item_img);


        }

        /**
         * position is the adapter position at bind time, and the click listener captures it. It
         * therefore names the analytics event as of the last bind.
         */
        public void onBind(final int position, final MainNoticeRollingEachModel model){

            RequestOptions options = new RequestOptions().centerCrop();

            Glide.with(FADApplication.context).load(model.getMainImgUrl()).into(imageView);

            // corner_rounding_10 is cast to GradientDrawable, so that resource must stay a shape
            // drawable or the cast throws ClassCastException.
            GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_rounding_10);
            imageView.setBackground(drawable);
            imageView.setClipToOutline(true);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For example, a tap on the third banner (position 2) produces the key
                    // duckad_main_rolling_2_click, which is used for both logs.
                    String key = "duckad_main_rolling_"+position+"_click";
                    FADFirebaseUtil.sendEvent(key,new HashMap<String, String>());

                    FADNetworkManager networkManager = new FADNetworkManager();
                    // Both callbacks are empty, so navigation below does not wait for this
                    // request, and its success or failure changes nothing on screen.
                    networkManager.sendGALogDB(key, new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                        }

                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                        }
                    });

                    // equals is called on the returned flag, so a null flag throws
                    // NullPointerException. Any value other than exactly "y", including "Y", takes
                    // the web-view branch.
                    if (model.getAdYn().equals("y")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getAdLink()));
                        // NEW_TASK lets the link open in its own task, such as in an external
                        // browser.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);

                    } else {

                        mActivity.startActivity(CommonWebViewActivity.newIntent(mActivity, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.notice), model.getAdLink(), true));

                    }
                }
            });
        }
    }
}
