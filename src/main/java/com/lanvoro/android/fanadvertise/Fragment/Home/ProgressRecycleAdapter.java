/*
 * A RecyclerView adapter for the home screen's in-progress open votes. The caller hands over the
 * whole list through setViewModel, which triggers a full redraw. Each row is a
 * MainProgress2HomeView that receives the activity and the model. A tap sends a Firebase event
 * carrying the vote title, then opens the open-vote detail screen for the vote's number.
 */
package com.lanvoro.android.fanadvertise.Fragment.Home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.View.MainProgress2HomeView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProgressRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setViewModel runs; getItemCount reports that as zero rows.
     */
    private ArrayList<MainProgressEachModel> list;


    private Activity mActivity;

    public ProgressRecycleAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setViewModel(ArrayList<MainProgressEachModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.home_progress_contents_each, parent, false);
        ContentsViewHolder ret = new ContentsViewHolder(view);

        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ContentsViewHolder){

            ContentsViewHolder contentsViewHolder = (ContentsViewHolder) holder;

            // Guards list.get against a null or empty list; the row then keeps whatever it showed
            // before.
            if (list == null || list.isEmpty()) {
                return;
            }

            // Marks only the final row. For example, with 4 items only position 3 passes true.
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

        private MainProgress2HomeView mView;

        public ContentsViewHolder(View itemView) {
            super(itemView);

            // The row view is found by id inside home_progress_contents_each, so that id must
            // exist in that layout.
            mView = itemView.findViewById(R.id.home_progress_page_main_item);


        }

        public void onBind(final MainProgressEachModel model, Boolean isEnd){

            mView.setMainProgressEachModel(mActivity, model);

            // A fresh listener is set on every bind and replaces the one from the holder's
            // previous item, so a recycled row opens the vote it currently shows.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String,String> data = new HashMap<>();
                    // The event carries the vote title under MAIN_CLICK_OPEN_VOTE_TITLE, letting
                    // analytics tell apart clicks on different votes.
                    data.put("MAIN_CLICK_OPEN_VOTE_TITLE",model.getTitle());
                    FADFirebaseUtil.sendEvent("MAIN_CLICK_OPEN_VOTE",data);

                    mActivity.startActivity(OpenVoteDetailActivity.newIntent(mActivity, model.getNo()));
                }
            });


        }
    }
}
