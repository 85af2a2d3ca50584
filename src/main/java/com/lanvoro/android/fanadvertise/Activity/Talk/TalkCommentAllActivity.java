/*
 * Shows every reply on one talk item, identified by a vote id and title passed in the launching
 * Intent, as a paged RecyclerView list with a header row and either an empty-state row or one row
 * per reply. getApi fetches the current page. A null mReplyResultModel makes the response replace
 * the list, and otherwise the response is appended to it. The scroll listener from checkLastItem
 * advances page and calls getApi near the end of the list, and isPageLoadingComplete stops
 * overlapping page requests. Posting a reply or deleting one's own reply resets the model to null
 * and page to 1, then reloads from the first page. Reporting another user's reply only shows a
 * toast with the result.
 */
package com.lanvoro.android.fanadvertise.Activity.Talk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteAllReplyResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalkCommentAllActivity extends BaseActivity {

    private ConstraintLayout mRootView;
    /**
     * Edit-text cover layout; it is handed to SoftKeyboard so sendApi can close the keyboard.
     */
    private LinearLayout mRootView2;

    private TopCommonActionBar mTopCommonActionBar;

    private RecyclerView mRecyclerView;
    private TalkCommentAllActivity.RecyclerAdapter mRecyclerAdapter;
    /**
     * Replies from every page loaded so far, merged into the first page's result object. Null
     * means nothing has loaded yet or a reset is waiting for page 1 again, and the adapter then
     * shows only the header.
     */
    private FADOpenVoteAllReplyResultModel mReplyResultModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText mEditText;
    private ImageView mEditBtn;

    /**
     * Overlay and spinner shown while a list fetch or a reply post is in flight, and hidden in
     * each of their callbacks.
     */
    private LinearLayout mEditCover;
    private ProgressBar mEditLoading;

    private SoftKeyboard mSoftKeyboard;

    /**
     * One-based number of the page last requested. The scroll listener raises it before fetching,
     * and getApi's failure paths lower it again so the next scroll retries the same page.
     */
    private int page = 1;
    /**
     * False only while a scroll-triggered page fetch is pending. Every getApi callback path sets
     * it back to true, so a stuck false would stop all further paging.
     */
    private boolean isPageLoadingComplete = true;

    private String voteId;
    private String voteTitle;

    /**
     * Extra keys written by newIntent and read back in onCreate, so a launcher must use newIntent
     * or these same keys.
     */
    private static final String TALK_COMMENT_ALL = "OPEN_COMMENT_ALL";
    private static final String TALK_COMMENT_ALL_TITLE = "OPEN_COMMENT_ALL_TITLE";

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENTS = 1;
    private final int TYPE_EMPTY = 2;

    /**
     * Builds the launch Intent; voteId selects the replies to load and voteTitle becomes the
     * action bar title.
     */
    public static Intent newIntent(Context context, String voteId, String voteTitle) {
        Intent intent = new Intent(context, TalkCommentAllActivity.class);
        intent.putExtra(TALK_COMMENT_ALL, voteId);
        intent.putExtra(TALK_COMMENT_ALL_TITLE, voteTitle);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_talk_comment_all);

        // The light status bar flag draws dark icons, which stay readable on the white status bar
        // color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View rootView = findViewById(android.R.id.content);

        if (rootView != null) {
            // Pads the content view top and bottom by the system bar insets and keeps its own left
            // and right padding. The insets are returned unconsumed so child views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);

                return insets;
            });
        }

        Intent intent = getIntent();
        voteId = intent.getStringExtra(TALK_COMMENT_ALL);
        voteTitle = intent.getStringExtra(TALK_COMMENT_ALL_TITLE);

        mRootView2 = (LinearLayout) findViewById(R.id.talk_comment_edit_text_cover);
        mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.talk_comment_top_action_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.talk_comment_all);
        mEditText = (EditText) findViewById(R.id.talk_comment_edit_text);
        mEditBtn = (ImageView) findViewById(R.id.talk_comment_write_btn);

        mEditCover = (LinearLayout) findViewById(R.id.talk_comment_all_loading_cover);
        mEditLoading = (ProgressBar) findViewById(R.id.talk_comment_all_complete_loading);

        // The adapter is attached before any data arrives, and getItemCount then returns 1, so
        // only the header shows until the first response.
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.talk_comment_all_swipe_layout);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing the model makes the next successful response replace the list instead
                // of being appended to it. The indicator is stopped at once, and the loading
                // overlay from getApi shows progress instead.
                mReplyResultModel = null;
                page = 1;
                getApi();

                // stop the refresh indicator
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The action bar shows voteTitle, and its back action just finishes the activity.
        mTopCommonActionBar.setActionBarViewModel(
                new TopCommonActionBarViewModel(voteTitle,
                        new TopCommonActionBarListener() {
                            @Override
                            public void doBack() {
                                finish();
                            }
                        }));

        // SoftKeyboard works on the edit-text cover with the system input method service; sendApi
        // calls its closeSoftKeyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSoftKeyboard = new SoftKeyboard(mRootView2, inputMethodManager);

        // Loads page 1, then wires the send button, the paging scroll listener and the keyboard
        // callback.
        getApi();
        initEditBtn();
        checkLastItem();
        checkSoftKeyboard();
    }

    /**
     * Registers keyboard show and hide callbacks that do nothing, so keyboard changes have no
     * effect on this screen.
     */
    private void checkSoftKeyboard() {

        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
            }

            @Override
            public void onSoftKeyboardShow() {
            }
        });
    }

    /**
     * Row layout: position 0 is the header, then either a single empty row or one row per reply.
     * For example, 5 replies give 6 rows, and positions 1 to 5 map to reply indices 0 to 4.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public RecyclerAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_header, parent, false);
                vh = new CommentHeaderViewHolder(view);
            } else if(viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_empty, parent, false);
                vh = new CommentEmptyViewHolder(view);
            } else {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_contents, parent, false);
                vh = new CommentContentsViewHolder(view);
            }
            return vh;
        }

        /**
         * The header holder has nothing to bind. Contents rows index the reply list with position
         * minus one, which depends on getItemCount having counted the header.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // position 0 is the header, so replies start at index position - 1
            if (holder instanceof CommentContentsViewHolder) {
                ((CommentContentsViewHolder) holder).onBind(mReplyResultModel.getReplylist().get(position - 1));
            }

            if (holder instanceof CommentEmptyViewHolder) {
                ((CommentEmptyViewHolder) holder).onBind();
            }

        }

        /**
         * Row count is 1 for the header alone when nothing is loaded, 2 when the loaded list is
         * empty (header plus empty row), and otherwise the reply count plus 1. For example, 20
         * replies give 21 rows.
         */
        @Override
        public int getItemCount() {

            if (mReplyResultModel != null && mReplyResultModel.getReplylist() != null) {

                // header + empty view
                if (mReplyResultModel.getReplylist().size() <= 0) {
                    return 2;
                }

                return mReplyResultModel.getReplylist().size() + 1;

            } else {
                // 0 = header
                return 1;
            }

        }

        /**
         * Must agree with getItemCount: position 1 is the empty row only when a loaded list has no
         * replies, and every other position past 0 is a reply.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                // loaded reply list is empty
                if (mReplyResultModel != null && mReplyResultModel.getReplylist() != null && mReplyResultModel.getReplylist().size() <= 0) {
                    return TYPE_EMPTY;
                } else {
                    return TYPE_CONTENTS;
                }

            }  else {
                return TYPE_CONTENTS;
            }
        }
    }

    /**
     * Requests page `page` of replies for voteId with the loading overlay shown. Retrofit on
     * Android delivers these callbacks on the main thread, so they can touch views and fields
     * directly.
     */
    private void getApi() {

        mEditCover.setVisibility(View.VISIBLE);
        mEditLoading.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getTalkReplyList(voteId,
                String.valueOf(page),
                new Callback<FADOpenVoteAllReplyResultModel>() {
                    @Override
                    public void onResponse(Call<FADOpenVoteAllReplyResultModel> call, Response<FADOpenVoteAllReplyResultModel> response) {

                        mEditCover.setVisibility(View.GONE);
                        mEditLoading.setVisibility(View.GONE);

                        FADOpenVoteAllReplyResultModel replyResultModel = response.body();
                        // A response without a body, for example an HTTP error, is treated like a
                        // failure: the page is stepped back and the paging guard released.
                        if (replyResultModel == null) {
                            // Page 1 is never stepped back, so page stays at least 1.
                            if (page > 1) {
                                page--;
                            }
                            isPageLoadingComplete = true;
                            return;
                        }

                        // Only the code "200" counts as success, and any other code keeps the
                        // current list unchanged.
                        if (replyResultModel.getCode().equals("200")) {

                            // A null model means the first page or a reset, so the response
                            // becomes the model. Otherwise its replies are appended to the list
                            // already shown.
                            if (mReplyResultModel == null) {
                                setReplyResultModel(replyResultModel);
                            } else {
                                // Total page count is refreshed on each append, so the scroll
                                // check compares page against the server's latest value.
                                mReplyResultModel.setTotalpage(replyResultModel.getTotalpage());
                                mReplyResultModel.addReplyList(replyResultModel.getReplylist());
                                reloadRecycleView();
                            }

                        } else if (page > 1) {
                            // The page is stepped back so the next scroll asks for the same page again.
                            page--;
                        }

                        // Released on every path so the scroll listener can request the next page.
                        isPageLoadingComplete = true;

                    }

                    @Override
                    public void onFailure(Call<FADOpenVoteAllReplyResultModel> call, Throwable t) {

                        mEditCover.setVisibility(View.GONE);
                        mEditLoading.setVisibility(View.GONE);

                        // The network failed; the step-back mirrors the null-body case, so the
                        // same page is requested again.
                        if (page > 1) {
                            page--;
                        }
                        isPageLoadingComplete = true;

                    }
                });
    }

    /**
     * Closes the keyboard, shows the overlay and posts the reply text for voteId after passing it
     * through FADUtil.encodeValue. A null body or a network failure only hides the overlay and
     * leaves the typed text in place.
     */
    private void sendApi(String reply) {

        mSoftKeyboard.closeSoftKeyboard();

        mEditCover.setVisibility(View.VISIBLE);
        mEditLoading.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setTalkReply(voteId,
                FADUtil.encodeValue(reply),
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                        mEditCover.setVisibility(View.GONE);
                        mEditLoading.setVisibility(View.GONE);

                        FADDefaultResultModel replyResultModel = response.body();
                        if (replyResultModel == null) {
                            return;
                        }

                        if (replyResultModel.getCode().equals("200")) {

                            // The list is reloaded from page 1 so the new reply appears. The model
                            // is nulled first, so the response replaces the list rather than being
                            // appended to it.
                            mReplyResultModel = null;
                            page = 1;
                            getApi();

                            Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext())
                                    .getString(R.string.common_comment_success), Toast.LENGTH_SHORT).show();
                            // Input is cleared only on success, so text from a failed post stays
                            // in the field for a retry.
                            mEditText.getText().clear();

                        } else {

                            // Non-200 codes show the server's message as the toast.
                            Toast.makeText(getApplicationContext(), replyResultModel.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                        mEditCover.setVisibility(View.GONE);
                        mEditLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Installs a fresh first-page result and redraws the whole list.
     */
    private void setReplyResultModel(FADOpenVoteAllReplyResultModel replyResultModel) {
        mReplyResultModel = replyResultModel;
        reloadRecycleView();
    }

    /**
     * Full rebind, because appends and resets change the row count and row types in ways a ranged
     * notify would have to compute.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private class CommentHeaderViewHolder extends RecyclerView.ViewHolder {

        public CommentHeaderViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holder for the single row shown when the loaded reply list is empty.
     */
    private class CommentEmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public CommentEmptyViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.talk_comment_empty_text_view);
        }

        public void onBind() {
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder that shows one reply through CommonReplyView. The reply fields are copied into a
     * MainTalkMarketingEachModel with the like and reply counts fixed at "0".
     */
    private class CommentContentsViewHolder extends RecyclerView.ViewHolder {

        private CommonReplyView mCommonReplyView;

        public CommentContentsViewHolder(View itemView) {
            super(itemView);

            mCommonReplyView = (CommonReplyView) itemView.findViewById(R.id.talk_comment_all_cell_view);
        }

        public void onBind(FADOpenVoteReplyListModel replylistModel) {

            MainTalkMarketingEachModel marketingEachModel = new MainTalkMarketingEachModel();
            marketingEachModel.setProfileimgurl(replylistModel.getProfileimgurl());
            marketingEachModel.setTitle(replylistModel.getNickname());
            marketingEachModel.setDescription(replylistModel.getDescription());
            marketingEachModel.setLikeCnt("0");
            marketingEachModel.setReplycnt("0");
            marketingEachModel.setInserteddatetime(replylistModel.getInserteddatetime());

            marketingEachModel.setNo(replylistModel.getNo());

            mCommonReplyView.setModel(marketingEachModel, true);

            // own comment: allow delete, otherwise allow report

            if (replylistModel.getUserid().equals(LoginUtil.build().getUserId())) {

                // The reply's user id matches the logged-in user, so reporting is hidden and
                // deleting is offered behind a confirmation dialog. Both buttons are set on every
                // bind because recycled holders move between own and other users' rows.
                mCommonReplyView.setHideReportBtn(true, null);

                mCommonReplyView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickDelete(String replyNo) {

                        setDeleteTalkComment(replyNo);

                    }

                    @Override
                    public void clickReport(String replyNo) {
                        // pass
                    }
                
                });

            } else {

                // Another user's reply: delete is hidden, and report is offered behind a
                // confirmation dialog.
                mCommonReplyView.setHideDeleteBtn(true, null);

                mCommonReplyView.setHideReportBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String replyNo) {
                        setReportTalkComment(replyNo);
                    }

                    @Override
                    public void clickDelete(String replyNo) {
                        // pass
                    }
                });
            }


        }
    }


    /**
     * Adds infinite scrolling. After page 1 returns 20 replies, the threshold is 20 - 3 = 17, and
     * a scroll that makes position 17 (reply index 16, since the header is position 0) fully
     * visible requests page 2 if totalpage is above 1. If a page returns 13 items, the total
     * becomes 33, and 33 % 20 is not 0, so paging stops.
     */
    private void checkLastItem() {
        RecyclerView.OnScrollListener recyclerViewOnScrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Nothing has loaded yet, or a reset is pending, so there is nothing to
                        // page past.
                        if (mReplyResultModel == null || mReplyResultModel.getReplylist() == null) {
                            return;
                        }

                        // The layout manager is not set in this file, and the cast requires it to
                        // be a LinearLayoutManager.
                        LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        // Counts replies only; the header and empty rows are not included.
                        int totalItemCount = mReplyResultModel.getReplylist().size();

                        // load the next page when near the end of a full page of 20 items
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= totalItemCount - 3) {

                            // The modulo check treats any total that is not a multiple of 20 as a
                            // short final page. The page number is raised before the request, and
                            // getApi lowers it again if the request fails.
                            if (totalItemCount % 20 == 0 && page < mReplyResultModel.getTotalpage() && isPageLoadingComplete) {
                                page++;
                                isPageLoadingComplete = false;
                                getApi();
                            }

                        }

                    }
                };

        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);

    }

    /**
     * Sends the reply only when the field is non-empty. Because only isEmpty is checked, text of
     * nothing but spaces is still sent.
     */
    private void initEditBtn() {
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mEditText != null) {
                    if (!mEditText.getText().toString().isEmpty()) {

                        String reply = mEditText.getText().toString();
                        sendApi(reply);
                    }
                }

            }
        });
    }

    /**
     * Asks for confirmation before reporting; only the confirm button calls the report API, and
     * the cancel button is given no listener.
     */
    private void setReportTalkComment(final String commentNo) {

        FADAlertDialog.doubleButtonShowAlert(this, null,
                getString(R.string.common_report_title),
                getString(R.string.common_report_btn_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setReportTalkCommentAPI(commentNo);
                    }
                },

                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel),
                null);
    }

    /**
     * Reports a reply with the REPLY_TALK type. On success it shows a fixed success message, and
     * on other codes the server's message. The list is not reloaded, and a network failure is
     * silently ignored.
     */
    private void setReportTalkCommentAPI(final String replyNo) {

        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.setReport(replyNo, FADReportType.REPLY_TALK,
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call,
                                           Response<FADDefaultResultModel> response) {

                        FADDefaultResultModel defaultResultModel = response.body();

                        if (defaultResultModel == null) {
                            return;
                        }

                        if (defaultResultModel.getCode().equals("200")) {
                            Toast.makeText(TalkCommentAllActivity.this,
                                    TalkCommentAllActivity.this.getString(R.string.common_report_success_message),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TalkCommentAllActivity.this,
                                    defaultResultModel.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                        // pass
                    }
                });
    }

    /**
     * Asks for confirmation before deleting one's own reply; only the confirm button calls the
     * delete API.
     */
    private void setDeleteTalkComment(final String commentNo) {

        FADAlertDialog.doubleButtonShowAlert(this, null,
                getString(R.string.common_delete_title),
                getString(R.string.common_delete_btn_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDeleteTalkCommentAPI(commentNo);
                    }
                },

                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel),
                null);
    }

    /**
     * Deletes a reply with the TALK type and shows the server's message whether or not the code is
     * "200". A network failure is silently ignored.
     */
    private void setDeleteTalkCommentAPI(String replyNo) {


        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.setDeleteReply(replyNo,
                FADDeleteType.TALK,
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call,
                                           Response<FADDefaultResultModel> response) {

                        FADDefaultResultModel defaultResultModel = response.body();

                        if (defaultResultModel == null) {
                            return;
                        }

                        if (defaultResultModel.getCode().equals("200")) {
                            Toast.makeText(TalkCommentAllActivity.this,
                                    defaultResultModel.getMessage(),
                                    Toast.LENGTH_SHORT).show();

                            // Deleting shifts the later replies across page boundaries, so the
                            // list restarts from page 1 with a null model so that the response
                            // replaces the stale rows.
                            mReplyResultModel = null;
                            page = 1;
                            getApi();

                        } else {
                            Toast.makeText(TalkCommentAllActivity.this,
                                    defaultResultModel.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                        // pass
                    }
                });
    }


}
