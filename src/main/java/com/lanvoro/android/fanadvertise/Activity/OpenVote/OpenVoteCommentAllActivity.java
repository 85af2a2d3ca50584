/*
 * Shows every comment on either an open vote or a streaming item in a paged list, and lets the
 * user post, report and delete comments. Which server calls are used depends on the VoteActionType
 * extra. STREAMING sends fetching, posting and the report type to the streaming calls keyed by
 * streamingNo. Any other value, including none when launched with newIntent, uses the vote calls
 * keyed by voteId. Fetched pages are merged into the shared mReplyResultModel, and page holds the
 * last requested page; refresh, post and delete all reset both and refetch page 1. The adapter
 * reads mReplyResultModel directly, with an ad header at position 0 and each reply shifted down by
 * one position.
 */
package com.lanvoro.android.fanadvertise.Activity.OpenVote;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;
import com.tnkfactory.ad.BannerAdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenVoteCommentAllActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;

    /**
     * Extra keys for newIntent. STREAMING_TYPE, STREAMING_NO and STREAMING_TITLE are filled by
     * newIntentStreaming, so a launch carries only one of the two groups.
     */
    private final static String OPEN_COMMENT_ALL = "OPEN_COMMENT_ALL";
    private final static String OPEN_COMMENT_ALL_TITLE = "OPEN_COMMENT_ALL_TITLE";
    private final static String OPEN_COMMENT_TYPE = "OPEN_COMMENT_TYPE";
    private final static String STREAMING_TYPE = "STREAMING_TYPE";

    private final static String STREAMING_NO = "STREAMING_NO";
    private final static String STREAMING_TITLE = "STREAMING_TITLE";

    /**
     * Cover layout that the SoftKeyboard helper is built around and that is made visible once
     * setup in onCreate is done.
     */
    private LinearLayout mRootView2;
    private ConstraintLayout mRootView;

    private String voteId;
    private String voteTitle;
    private String type;

    private String streamingNo;
    private String streamingTitle;

    private RecyclerView mRecyclerView;
    private EditText mCommentEditText;
    private ImageView mWriteButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Reply data from every page loaded so far. Null means nothing is loaded yet, which makes the
     * next successful fetch replace the data instead of appending to it.
     */
    private FADOpenVoteAllReplyResultModel mReplyResultModel;

    private RelativeLayout mTnkBannerCoverView;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoadingProgress;

    private SoftKeyboard mSoftKeyboard;

    private RecyclerAdapter mRecyclerAdapter;

    /**
     * 1-based page number of the last request. Only the scroll listener advances it, and it is
     * reset to 1 together with mReplyResultModel.
     */
    private int page = 1;
    /**
     * View types returned by getItemViewType. Position 0 is always the header, and TYPE_EMPTY
     * appears only at position 1 when a loaded list has no replies.
     */
    private final int TYPE_HEADER  = 0;
    private final int TYPE_CONTENTS = 1;
    private final int TYPE_EMPTY = 2;

    /**
     * Null for newIntent launches, so every STREAMING check falls through to the vote path.
     */
    private VoteActionType streamingType;

    public OpenVoteCommentAllActivity() {
    }

    /**
     * Builds a launch for a vote's comments. commentType is later sent unchanged as the type
     * argument when posting.
     */
    public static Intent newIntent(Context context, String openVoteNo, String openVoteTitle, String commentType) {
        Intent intent = new Intent(context, OpenVoteCommentAllActivity.class);
        intent.putExtra(OPEN_COMMENT_ALL, openVoteNo);
        intent.putExtra(OPEN_COMMENT_ALL_TITLE, openVoteTitle);
        intent.putExtra(OPEN_COMMENT_TYPE, commentType);

        return intent;
    }

    /**
     * Builds a launch for a streaming item's comments. With type STREAMING, the streaming title
     * becomes the action bar title and all requests use streamingNo.
     */
    public static Intent newIntentStreaming(Context context, String streamingNo, String streamingTitle, VoteActionType type) {
        Intent intent = new Intent(context, OpenVoteCommentAllActivity.class);
        intent.putExtra(STREAMING_NO, streamingNo);
        intent.putExtra(STREAMING_TITLE, streamingTitle);
        intent.putExtra(STREAMING_TYPE, type);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_vote_comment_all);

        // Light status bar flag gives dark icons, which stay readable on the white status bar
        // colour set next.
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View rootView = findViewById(android.R.id.content);

        if (rootView != null) {
            // Pads the content view by the system bar heights so content is not drawn under the
            // status or navigation bar; left and right padding stay as they were.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                Insets systemWindowInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                // 시스템 윈도우 인셋에 맞춰 뷰의 패딩을 설정
                v.setPadding(v.getPaddingLeft(), systemWindowInsets.top, v.getPaddingRight(), systemWindowInsets.bottom);

                return windowInsets; // 원본 인셋 반환
            });
        }

        Intent intent = getIntent();

        voteId = intent.getStringExtra(OPEN_COMMENT_ALL);
        voteTitle = intent.getStringExtra(OPEN_COMMENT_ALL_TITLE);
        type = intent.getStringExtra(OPEN_COMMENT_TYPE);

        // getSerializableExtra returns null when the extra is absent, which is the case for every
        // newIntent launch.
        streamingType = (VoteActionType) intent.getSerializableExtra(STREAMING_TYPE);
        streamingNo = intent.getStringExtra(STREAMING_NO);

        // Only the streaming launch sets the title here; OPEN_COMMENT_ALL_TITLE is absent in that
        // launch, so voteTitle would otherwise be null.
        if(streamingType == VoteActionType.STREAMING) {
            voteTitle = intent.getStringExtra(STREAMING_TITLE);
        }

        mRootView2 = findViewById(R.id.activity_open_vote_comment_all_cover);

        // 키보드 체크
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The helper is tied to the cover layout and is used to close the keyboard before a
        // comment is posted.
        mSoftKeyboard = new SoftKeyboard(mRootView2, imm);

        mTopCommonActionBar = findViewById(R.id.open_vote_activity_comment_all_top_actionbar);

        // 로딩
        mLoadingCover = findViewById(R.id.open_vote_comment_all_loading_cover);
        mLoadingProgress = findViewById(R.id.open_vote_comment_all_complete_loading);

        // The empty listener makes the cover clickable, so taps are consumed while a request runs
        // instead of reaching the list or buttons beneath.
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSwipeRefreshLayout = findViewById(R.id.open_vote_comment_all_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the model and page makes the response replace the list rather than
                // append to it. The swipe spinner stops at once, and the loading cover shows
                // progress instead.
                mReplyResultModel = null;
                page = 1;
                getCommentAllList();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mCommentEditText = decor.findViewById(R.id.activity_open_vote_comment_all_header_edit);
        mTnkBannerCoverView = decor.findViewById(R.id.activity_open_vote_comment_tnk_banner);

        mRecyclerView = findViewById(R.id.open_vote_comment_all);
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mWriteButton = findViewById(R.id.open_vote_comment_all_write_button);

        // First fetch of page 1. Until it returns, getItemCount gives 1 for the null model, so
        // only the header row is shown.
        getCommentAllList();

        mRootView2.setVisibility(View.VISIBLE);

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(voteTitle, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        // checkLastItem can be attached before data arrives because its listener returns early
        // while mReplyResultModel is null.
        doClickWriteButton();

        checkSoftKeyboard();
        checkLastItem();

        initTnkBannerView();
    }

    /**
     * Rebinds every row. No changed range is tracked, so appended pages and fully replaced lists
     * are handled the same way.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one page of streaming replies for streamingNo. The merge rules match the vote branch
     * of getCommentAllList.
     */
    private void getStreamingCommentAllList() {

        mLoadingCover.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager fadNetworkManager = new FADNetworkManager();

        fadNetworkManager.fetchStreamingReplyList(streamingNo, String.valueOf(page), new Callback<FADOpenVoteAllReplyResultModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteAllReplyResultModel> call, Response<FADOpenVoteAllReplyResultModel> response) {

                mLoadingCover.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);

                FADOpenVoteAllReplyResultModel replyResultModel = response.body();
                if(replyResultModel == null) {
                    return;
                }

                // Only a "200" code is merged; a null body or any other code leaves the shown list
                // unchanged.
                if(replyResultModel.getCode().equals("200")) {

                    // The first page, or the first after a reset, becomes the model itself; later
                    // pages update only the total page count and append their replies. Example:
                    // page 1 returns 20 replies with totalpage 3, then page 2 adds 20 more,
                    // leaving 40 replies and totalpage 3.
                    if(mReplyResultModel == null) {
                        mReplyResultModel = replyResultModel;
                    } else {
                        mReplyResultModel.setTotalpage(replyResultModel.getTotalpage());
                        mReplyResultModel.addReplyList(replyResultModel.getReplylist());
                    }

                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADOpenVoteAllReplyResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Entry point for every list load; STREAMING launches are delegated here, so callers need not
     * check the type. The current page value is sent, so callers must reset or advance page before
     * calling.
     */
    private void getCommentAllList() {

        if(streamingType == VoteActionType.STREAMING) {
            getStreamingCommentAllList();
            return;
        }

        mLoadingCover.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager fadNetworkManager = new FADNetworkManager();

        fadNetworkManager.getReplyList(voteId, String.valueOf(page), new Callback<FADOpenVoteAllReplyResultModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteAllReplyResultModel> call, Response<FADOpenVoteAllReplyResultModel> response) {

                mLoadingCover.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);

                FADOpenVoteAllReplyResultModel replyResultModel = response.body();
                if(replyResultModel == null) {
                    return;
                }

                if(replyResultModel.getCode().equals("200")) {

                    if(mReplyResultModel == null) {
                        mReplyResultModel = replyResultModel;
                    } else {
                        mReplyResultModel.setTotalpage(replyResultModel.getTotalpage());
                        mReplyResultModel.addReplyList(replyResultModel.getReplylist());
                    }

                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADOpenVoteAllReplyResultModel> call, Throwable t) {

                mLoadingCover.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the edit text as a vote comment, using voteId and the launch's comment type. The
     * loading cover goes up before the emptiness check, so the else branch must hide it again;
     * empty text sends nothing.
     */
    private void setOpenVoteComment() {

        mLoadingCover.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);

        mSoftKeyboard.closeSoftKeyboard();

        if(mCommentEditText != null && !mCommentEditText.getText().toString().isEmpty()) {

            FADNetworkManager fadNetworkManager = new FADNetworkManager();

            // The text goes through FADUtil.encodeValue before it is sent.
            fadNetworkManager.setOpenVoteComment(voteId, type, FADUtil.encodeValue(mCommentEditText.getText().toString()), new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                    mLoadingCover.setVisibility(View.GONE);
                    mLoadingProgress.setVisibility(View.GONE);

                    FADDefaultResultModel resultModel = response.body();
                    if(resultModel == null) {
                        return;
                    }

                    System.out.println(resultModel.getCode());

                    if(resultModel.getCode().equals("200")) {

                        // On success the list reloads from page 1 so the new comment appears in
                        // the order the server returns, and the input is then cleared.
                        mReplyResultModel = null;
                        page = 1;

                        getCommentAllList();
                        Toast.makeText(getApplicationContext(), getString(R.string.common_comment_success), Toast.LENGTH_SHORT).show();
                        mCommentEditText.getText().clear();

                    } else {
                        // For non-200 codes the server message is shown as it is, and the typed
                        // text stays in the field.
                        Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                    mLoadingCover.setVisibility(View.GONE);
                    mLoadingProgress.setVisibility(View.GONE);
                }
            });
        } else {
            mLoadingCover.setVisibility(View.GONE);
            mLoadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as setOpenVoteComment, but it sends to the streaming call with streamingNo and no
     * comment type.
     */
    private void setStreamingComment() {

        mLoadingCover.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);

        mSoftKeyboard.closeSoftKeyboard();

        if(mCommentEditText != null && !mCommentEditText.getText().toString().isEmpty()) {

            FADNetworkManager fadNetworkManager = new FADNetworkManager();

            fadNetworkManager.setStreamingComment(streamingNo, FADUtil.encodeValue(mCommentEditText.getText().toString()), new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                    mLoadingCover.setVisibility(View.GONE);
                    mLoadingProgress.setVisibility(View.GONE);

                    FADDefaultResultModel resultModel = response.body();
                    if(resultModel == null) {
                        return;
                    }

                    if(resultModel.getCode().equals("200")) {

                        mReplyResultModel = null;
                        page = 1;
                        getCommentAllList();
                        Toast.makeText(getApplicationContext(), getString(R.string.common_comment_success), Toast.LENGTH_SHORT).show();
                        mCommentEditText.getText().clear();

                    } else {
                        Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                    mLoadingCover.setVisibility(View.GONE);
                    mLoadingProgress.setVisibility(View.GONE);
                }
            });
        } else {
            mLoadingCover.setVisibility(View.GONE);
            mLoadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Both keyboard handlers are empty, so showing or hiding the keyboard changes nothing on this
     * screen.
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
     * The post call is chosen from streamingType each time the button is clicked.
     */
    private void doClickWriteButton() {

        mWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(streamingType == VoteActionType.STREAMING) {
                    setStreamingComment();
                } else {
                    setOpenVoteComment();
                }
            }
        });
    }

    /**
     * Loads the next page when the last loaded reply becomes fully visible.
     */
    private void checkLastItem() {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(mReplyResultModel == null) {
                    return;
                }

                if(mReplyResultModel.getReplylist() == null) {
                    return;
                }

                LinearLayoutManager lm = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                // The count excludes the header, so the last reply sits at adapter position
                // totalItemCount.
                int totalItemCount = mReplyResultModel.getReplylist().size();
                int lastVisible = lm.findLastCompletelyVisibleItemPosition();

                // Example: 40 replies occupy positions 1 to 40, so the test passes once position
                // 40 is fully visible.
                if(lastVisible >= totalItemCount) {

                    // A count that is not a multiple of 20 is treated as a short last page, and no
                    // request is made; page must also be below totalpage. Example: 40 replies,
                    // page 2 and totalpage 3 give page 3 and a fetch; with 35 replies nothing is
                    // fetched.
                    if(totalItemCount % 20 == 0 && page < mReplyResultModel.getTotalpage()) {
                        // 데이터 추가
                        page = page + 1;
                        getCommentAllList();
                    }
                }
            }
        };

        // 리사이클러뷰에 리스너 추가
        mRecyclerView.addOnScrollListener(listener);
    }

    /**
     * Adapter over mReplyResultModel with one extra leading row for the ad header, so each reply's
     * position is its list index + 1.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            if(viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_header, parent, false);
                viewHolder = new CommentHeaderViewHolder(view);
            } else if(viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_empty, parent, false);
                viewHolder = new CommentEmptyViewHolder(view);
            }
            else {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_contents, parent, false);
                viewHolder = new CommentContentsViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // position - 1 skips the header row. Header holders get no bind call because their ad
            // loads when the holder is created.
            if(holder instanceof CommentContentsViewHolder) {
                ((CommentContentsViewHolder) holder).onBind((FADOpenVoteReplyListModel) mReplyResultModel.getReplylist().get(position - 1));
            }

            if(holder instanceof CommentEmptyViewHolder) {
                ((CommentEmptyViewHolder) holder).onBind();
            }
        }

        @Override
        public int getItemCount() {

            // Before any data exists only the header row is shown, so the empty message does not
            // flash during the first load.
            if(mReplyResultModel == null) {
                return 1;
            }

            if(mReplyResultModel.getReplylist() == null) {
                return 1;
            }

            // A loaded but empty list shows the header plus one empty-message row.
            if(mReplyResultModel.getReplylist().size() <= 0) {
                return 2;
            }

            return mReplyResultModel.getReplylist().size() + 1;    // 헤더 포함
        }

        @Override
        public int getItemViewType(int position) {

            if(position == 0) {
                return TYPE_HEADER;
            }

            // Matches the empty case in getItemCount: position 1 is the empty row only when a
            // loaded list has no replies.
            if(position == 1 && mReplyResultModel != null && mReplyResultModel.getReplylist() != null && mReplyResultModel.getReplylist().size() <= 0) {
                return TYPE_EMPTY;
            }

            return TYPE_CONTENTS;
        }
    }

    /**
     * Header row holding a CommonAdPopcornView. adLoad runs once for each created holder, not on
     * each bind.
     */
    private class CommentHeaderViewHolder extends RecyclerView.ViewHolder {

        private CommonAdPopcornView mCommonAdPopcornView;

        public CommentHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mCommonAdPopcornView = itemView.findViewById(R.id.comment_all_header_adpopcorn);
            mCommonAdPopcornView.adLoad();
        }
    }

    private class CommentEmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public CommentEmptyViewHolder(@NonNull View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.talk_comment_empty_text_view);
        }

        /**
         * Makes the empty-list text visible every time the row is bound.
         */
        public void onBind() {
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    private class CommentContentsViewHolder extends RecyclerView.ViewHolder {

        private CommonReplyView mCommonReplyView;

        public CommentContentsViewHolder(@NonNull View itemView) {
            super(itemView);

            mCommonReplyView = itemView.findViewById(R.id.talk_comment_all_cell_view);
        }

        /**
         * Maps a reply into MainTalkMarketingEachModel so the shared CommonReplyView can show it;
         * the like and reply counts are fixed to "0".
         */
        public void onBind(FADOpenVoteReplyListModel model) {

            MainTalkMarketingEachModel eachModel = new MainTalkMarketingEachModel();

            eachModel.setProfileimgurl(model.getProfileimgurl());
            eachModel.setTitle(model.getNickname());
            eachModel.setDescription(model.getDescription());
            eachModel.setLikeCnt("0");
            eachModel.setReplycnt("0");
            eachModel.setInserteddatetime(model.getInserteddatetime());
            eachModel.setNo(model.getNo());

            mCommonReplyView.setModel(eachModel, true);

            // Comments by the logged-in user show only the delete button, and everyone else's show
            // only report. Each button gets its listener when it is shown, and the hidden one gets
            // null.
            if(model.getUserid().equals(LoginUtil.build().getUserId())) {
                mCommonReplyView.setHideReportBtn(true, null);
                mCommonReplyView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {

                    }

                    @Override
                    public void clickDelete(String no) {
                        setDeleteComment(no);
                    }
                });
            } else {
                mCommonReplyView.setHideDeleteBtn(true, null);
                mCommonReplyView.setHideReportBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {

                        // 스트리밍 타입인 경우 별도로 처리함
                        if(streamingType == VoteActionType.STREAMING) {
                            setReportComment(no, FADReportType.STREAMING);
                        } else {
                            setReportComment(no, FADReportType.REPLY);
                        }
                    }

                    @Override
                    public void clickDelete(String no) {

                    }
                });
            }
        }
    }

    /**
     * Creates a banner for the "ALL_COMMENT_BANNER" placement, adds it to the cover layout and
     * starts loading it; onCreate calls this once.
     */
    private void initTnkBannerView() {
        BannerAdView tnkAdView = new BannerAdView(getApplicationContext(), "ALL_COMMENT_BANNER");

        mTnkBannerCoverView.addView(tnkAdView);
        tnkAdView.load();
    }

    /**
     * Asks for confirmation first; only the positive button sends the report, and the cancel
     * button is given no listener.
     */
    private void setReportComment(String no, FADReportType type) {

        FADAlertDialog.doubleButtonShowAlert(this, null, getString(R.string.common_report_title), getString(R.string.common_report_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setReportCommentAPI(no, type);
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }

    /**
     * Sends the report and shows the outcome only as a toast; the list is not reloaded, and
     * network failures do nothing.
     */
    private void setReportCommentAPI(String no, FADReportType type) {

        FADNetworkManager fadNetworkManager = new FADNetworkManager();

        fadNetworkManager.setReport(no, type, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                FADDefaultResultModel model = response.body();
                if(model == null) {
                    return;
                }

                if(model.getCode().equals("200")) {
                    Toast.makeText(OpenVoteCommentAllActivity.this, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OpenVoteCommentAllActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

            }
        });
    }

    /**
     * Chooses the delete type from streamingType: VOTE by default (including null), TALK for TALK,
     * and STREAMING_TALK for STREAMING.
     */
    private void setDeleteComment(String no) {

        FADDeleteType fadDeleteType = FADDeleteType.VOTE;

        if(streamingType == VoteActionType.TALK) {
            fadDeleteType = FADDeleteType.TALK;
        }

        if(streamingType == VoteActionType.STREAMING) {
            fadDeleteType = FADDeleteType.STREAMING_TALK;
        }

        // Copied into an effectively final local so the dialog's anonymous listener can capture
        // it.
        FADDeleteType finalFadDeleteType = fadDeleteType;

        FADAlertDialog.doubleButtonShowAlert(this, null, getString(R.string.common_delete_title), getString(R.string.common_complete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setDeleteCommentAPI(no, finalFadDeleteType);
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null );
    }

    /**
     * On a "200" reply the server message is shown and the list reloads from page 1 so the removed
     * comment disappears; other codes only show the message.
     */
    private void setDeleteCommentAPI(String no, FADDeleteType type) {

        FADNetworkManager fadNetworkManager = new FADNetworkManager();

        fadNetworkManager.setDeleteReply(no, type, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if(model == null) {
                    return;
                }

                if(model.getCode().equals("200")) {
                    Toast.makeText(OpenVoteCommentAllActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();

                    mReplyResultModel = null;
                    page = 1;
                    getCommentAllList();
                } else {
                    Toast.makeText(OpenVoteCommentAllActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

            }
        });
    }
}
