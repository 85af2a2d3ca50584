/*
 * Shows a scrolling news screen: a top header, a fetched list of news items, a second header
 * holding an ad view, then a list of recent news with a 300x250 ad banner placed after the fourth
 * recent item when there are more than four. Each onResume starts a network fetch, and the result
 * (or null on failure) is stored in mNewsListModel before the adapter is told to redraw.
 * getItemCount, getItemViewType and onBindViewHolder all compute positions from the same two lists
 * in that model, so they must keep the same layout arithmetic. Tapping a news item opens it in a
 * web view activity behind a login check.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvoro.android.fanadvertise.Activity.News.NewsWebViewActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;
import com.lanvoro.android.fanadvertise.Common.Model.News.FADNewsListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.MainNewsView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainNewsEachModel;
import com.igaworks.ssp.AdSize;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private NewsFragment.RecyclerAdapter mRecyclerAdapter;
    /**
     * Holds both lists the adapter reads; null before the first response and after a failed
     * request, in which case the list shows only the header row.
     */
    private FADNewsListModel mNewsListModel;

    /**
     * View type ids returned by getItemViewType; TYPE_RECENT_NEWS_CONTENTS has no branch of its
     * own in onCreateViewHolder and falls to its final else, which builds a news contents holder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_NEWS_CONTENTS = 1;
    private final int TYPE_RECENT_HEADER = 2;
    private final int TYPE_RECENT_NEWS_CONTENTS = 3;

    /**
     * Used only when the recent list has more than four entries, for the single row right after
     * the fourth recent item.
     */
    private final int TYPE_RECENT_NEWS_HALF_BANNER = 4;

    /**
     * Set only when the attaching context is an Activity; news clicks use it for the login check
     * and the web view intent.
     */
    private Activity mActivity;

    public NewsFragment() {
        // Needs empty constructor
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    /**
     * A response body, which may be null, goes straight to setNewsListModel; the separate fail
     * listener clears the model. The Retrofit onFailure callback does nothing.
     */
    private void getApi(){
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getNewsList(new Callback<FADNewsListModel>() {
            @Override
            public void onResponse(Call<FADNewsListModel> call, Response<FADNewsListModel> response) {
                setNewsListModel(response.body());
            }

            @Override
            public void onFailure(Call<FADNewsListModel> call, Throwable t) {

            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                setNewsListModel(null);
            }
        });
    }

    /**
     * Replaces the whole model and redraws every row, since item count and view types both depend
     * on it.
     */
    public void setNewsListModel(FADNewsListModel model){
        mNewsListModel = model;
        reloadRecycleView();
    }

    /**
     * Relies on mRecyclerAdapter having been created in onCreateView, which runs before onResume
     * starts the request.
     */
    public void reloadRecycleView(){
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen reloads the lists.
        getApi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        view.setBackgroundColor(Color.WHITE);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.news_list);
        mRecyclerAdapter = new NewsFragment.RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        return view;
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_main_header, parent, false);
                holder = new NewsFragment.MainHeaderViewHolder(view);
            }
            else if(viewType == TYPE_NEWS_CONTENTS) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_contents, parent, false);
                holder = new NewsFragment.NewsContentsViewHolder(view);
            }
            else if(viewType == TYPE_RECENT_HEADER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_main_middle_header, parent, false);
                holder = new NewsFragment.MainMiddleHeaderViewHolder(view);
            }
            else if(viewType == TYPE_RECENT_NEWS_HALF_BANNER){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_main_half_banner, parent, false);
                holder = new NewsFragment.NewsHalfBannerViewHolder(view);
            }
            else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_contents, parent, false);
                holder = new NewsFragment.NewsContentsViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NewsFragment.MainHeaderViewHolder) {
                NewsFragment.MainHeaderViewHolder mainHeaderViewHolder = (NewsFragment.MainHeaderViewHolder) holder;

                if (mNewsListModel != null && mNewsListModel.getNewslist().size() > 0) {

                    mainHeaderViewHolder.onBind(mNewsListModel.getNewslist().get(0));
                }
            }

            if(holder instanceof NewsFragment.NewsContentsViewHolder){

                // Positions 1 to N, where N is the size of newslist, map to newslist index
                // position - 1, because position 0 is the header.
                if(position >= 1 && position < mNewsListModel.getNewslist().size() + 1){
                    NewsFragment.NewsContentsViewHolder newsContentsViewHolder = (NewsFragment.NewsContentsViewHolder)holder;

                    if( mNewsListModel != null && mNewsListModel.getNewslist() != null){
                        newsContentsViewHolder.onBind(mNewsListModel.getNewslist().get(position - 1));
                    }
                }
                else{
                    // Other content rows belong to the recent list, which starts at N + 2 after
                    // the header, the N news rows and the recent header.
                    NewsFragment.NewsContentsViewHolder newsContentsViewHolder = (NewsFragment.NewsContentsViewHolder)holder;
                    if( mNewsListModel != null && mNewsListModel.getNewslist_new() != null){
                        // Items after the half banner are shifted by one more position
                        if(position < mNewsListModel.getNewslist().size() + 6){
                            newsContentsViewHolder.onBind(mNewsListModel.getNewslist_new().get(position - mNewsListModel.getNewslist().size() - 2));
                        }
                        else {

                            // Continuing that example with six recent items, positions 10 and 11
                            // read recent indices 4 and 5 through position - N - 3.
                            newsContentsViewHolder.onBind(mNewsListModel.getNewslist_new().get(position - mNewsListModel.getNewslist().size() - 3));
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {

            // Starts at 1 for the header row, which exists even when no model has arrived.
            int contentsCount = 1;

            if(mNewsListModel != null && mNewsListModel.getNewslist() != null)
                contentsCount += mNewsListModel.getNewslist().size();

            if(mNewsListModel != null && mNewsListModel.getNewslist_new() != null){
                // The extra 1 counts the recent-section header, added only when the recent list
                // exists.
                contentsCount += 1;
                contentsCount += mNewsListModel.getNewslist_new().size();

                // More than four recent items means the half banner row is present. For example, N
                // = 3 and six recent items give 1 + 3 + 1 + 6 + 1 = 12 rows.
                if(mNewsListModel.getNewslist_new().size() > 4){
                    contentsCount += 1;
                }
            }
            return contentsCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 never reads the model, which matters because a null model yields a count
            // of 1, so only position 0 is ever asked.
            if (position == 0)
                return TYPE_HEADER;
            else if(position >= 1 && position < mNewsListModel.getNewslist().size() + 1){
                return TYPE_NEWS_CONTENTS;
            }
            else if(position == mNewsListModel.getNewslist().size() + 1){
                return TYPE_RECENT_HEADER;
            }
            else if(mNewsListModel.getNewslist_new().size() > 4 && position == mNewsListModel.getNewslist().size() + 6){
                return TYPE_RECENT_NEWS_HALF_BANNER;
            }
            else if(position < mNewsListModel.getNewslist().size() + 2 + mNewsListModel.getNewslist_new().size()){
                return TYPE_RECENT_NEWS_CONTENTS;
            }
            else {
                // Returning the position itself gives a type id that onCreateViewHolder does not
                // match, so it gets a news contents holder. In the 12-row example this is position
                // 11.
                return position;
            }
        }
    }

    private class MainHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        private LinearLayout mLinearLayout;

        public MainHeaderViewHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.fragment_news_main_header_text_vote);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.fragment_news_main_header_text_vote_cover);

        }

        public void onBind(FADMainNewsModel value) {
        }
    }

    private class NewsContentsViewHolder extends RecyclerView.ViewHolder{

        private MainNewsView mMainNewsView;

        public NewsContentsViewHolder(View itemView) {
            super(itemView);

            mMainNewsView = (MainNewsView)itemView.findViewById(R.id.news_contents_cell);

        }

        public void onBind(final FADMainNewsModel each){

            // Wraps the raw model in MainNewsEachModel for the cell view. A new click listener is
            // set on each bind so that a recycled holder opens the item it currently shows.
            mMainNewsView.setMainNewsEachModel(new MainNewsEachModel(each));

            mMainNewsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web view opens only when notLoginToast returns true for the attached
                    // activity.
                    if(LoginUtil.build().notLoginToast(mActivity)){
                        startActivity(NewsWebViewActivity.newIntent(mActivity, each, false));
                    }
                }
            });
        }
    }

    private class NewsHalfBannerViewHolder extends RecyclerView.ViewHolder{
        private CommonAdPopcornView mCommonAdPopcornView;

        public NewsHalfBannerViewHolder(View itemView) {
            super(itemView);

            mCommonAdPopcornView = (CommonAdPopcornView)itemView.findViewById(R.id.news_contents_adpopcorn_half_banner);

            // Switches the ad view to the 300x250 size, using a placement id read from a localized
            // string resource.
            mCommonAdPopcornView.changeSize(AdSize.BANNER_300x250, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.adpopcon_half_banner_pid));

            // The ad loads once, when the holder is created; onBindViewHolder never touches this
            // holder, so a recycled banner keeps its loaded ad.
            mCommonAdPopcornView.adLoad();
        }
    }

    private class MainMiddleHeaderViewHolder extends RecyclerView.ViewHolder{

        private CommonAdPopcornView mCommonAdPopcornView;

        public MainMiddleHeaderViewHolder(View itemView) {
            super(itemView);

            mCommonAdPopcornView = (CommonAdPopcornView) itemView.findViewById(R.id.news_adpopcorn_view);
            // Like the half banner, this ad view loads once per created holder.
            mCommonAdPopcornView.adLoad();
        }
    }
}
