/*
 * Shows one promotional talk post with its comments, and lets the user like it, open its link,
 * view all comments, and report or delete the post or a comment. onCreate reads either a
 * serialized post model or a bare post number from the launching intent and settles on one post
 * number. onResume then fetches the post detail from the server. Each successful fetch replaces
 * the shared model and reply-list fields and rebuilds the views through a fixed chain of init
 * methods. Report and delete actions first ask for confirmation in a two-button dialog before the
 * network call runs. Deleting a comment refetches the detail, while deleting the post closes the
 * screen.
 */
package com.lanvoro.android.fanadvertise.Activity.Talk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalkDetailActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;

    /**
     * Post number used by the detail fetch, the post report and the post delete requests; onResume
     * fetches only when it is non-null and non-empty.
     */
    private String mNo;

    /**
     * Intent extra key for the post number passed by the String overload of newIntent.
     */
    private static final String TALK_NO_VALUE = "TALK_NO_VALUE";

    // 홍보글 정보
    private ImageView mUserImageView;
    private TextView mUserNickNameTextView;
    private TextView mDateTextView;
    private TextView mTitleTextView;
    private TextView mDescriptionTextView;
    private ImageView mMainImageView;
    private LinearLayout mLinkCoverView;
    /**
     * Ad view whose ad is requested once in onCreate, independent of the post fetch.
     */
    private CommonAdPopcornView mCommonAdPopcornView;

    // 좋아요
    private ImageView  mLikeCntImageView;
    private TextView mLikeCntTextView;
    /**
     * Tap target for liking; its click listener is attached again after every successful fetch.
     */
    private LinearLayout mLikeCoverView;

    // 코멘트 버튼
    private LinearLayout mReplyCoverView;

    // 신고및 삭제
    private LinearLayout mReportCoverView;
    private TextView mReportDeleteTextView;
    /**
     * Shows the post's ad goal wrapped in square brackets.
     */
    private TextView adGoal;

    // 댓글 상단, 하단
    private LinearLayout mReplyHeader;
    private TextView mReplyEmptyText;
    /**
     * Container for at most ten comment rows, cleared and refilled on each fetch.
     */
    private LinearLayout mReplyContentsCover;

    // 본문
    private LinearLayout mContentsCoverView;

    // Model
    private List<FADTalkReplyListModel> mTalkReplyListModel;
    /**
     * Set first from the intent's serialized extra, then replaced with the first element of the
     * fetched talk list; all view binding and owner checks read this field.
     */
    private FADMainTalkModel mTalkModel;

    // 내가 좋아요 눌렸나?
    private boolean isLike;

    /**
     * Carries the whole model as a serializable extra, but the screen still fetches fresh detail,
     * because onCreate takes the post number from this model and onResume fetches by that number.
     */
    public static Intent newIntent(Context context,FADMainTalkModel model){
        Intent intent = new Intent(context,TalkDetailActivity.class);

        intent.putExtra(TALK_MODEL_VALUE,model);

        return intent;
    }

    private static final String TALK_MODEL_VALUE = "TALK_MODEL_VALUE";

    /**
     * Launch with only a post number; the detail fetch supplies the model.
     */
    public static Intent newIntent(Context context,String no){
        Intent intent = new Intent(context,TalkDetailActivity.class);
        intent.putExtra(TALK_NO_VALUE,no);

        return intent;
    }

    /**
     * Because the fetch runs on every resume rather than once in onCreate, returning from the
     * comment list or the web view reloads the post and its comments.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mNo != null && !mNo.isEmpty())
            getApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);

        // Dark status bar icons, so they stay readable on the white status bar set below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(0xFFFFFFFF);

        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Pads the content root top and bottom by the system bar insets so the layout is not
            // drawn under the status or navigation bar; left and right padding are left as they
            // were.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), statusBar.top, v.getPaddingRight(), statusBar.bottom);
                return insets;
            });
        }

        Intent intent = getIntent();
        // Either extra may be absent, in which case the lookup returns null; the number chosen
        // below decides what onResume fetches.
        mTalkModel = (FADMainTalkModel)intent.getSerializableExtra(TALK_MODEL_VALUE);

        mNo = intent.getStringExtra(TALK_NO_VALUE);

        mTopCommonActionBar = findViewById(R.id.talk_detail_top_action_bar);

        mUserImageView = findViewById(R.id.talk_detail_user_info_image_view);
        mUserNickNameTextView = findViewById(R.id.talk_detail_user_info_nick_name);

        mDateTextView = findViewById(R.id.talk_detail_info_date);
        mTitleTextView = findViewById(R.id.talk_detail_title_text_view);
        mDescriptionTextView = findViewById(R.id.talk_detail_description_text_view);
        mMainImageView = findViewById(R.id.talk_detail_image_view);
        mLinkCoverView = findViewById(R.id.talk_detail_link_text_cover_view);
        mCommonAdPopcornView = findViewById(R.id.talk_detail_adpopcorn_view);

        mLikeCntImageView = findViewById(R.id.talk_detail_like_cnt_img);
        mLikeCntTextView = findViewById(R.id.talk_detail_like_cnt);
        mLikeCoverView = findViewById(R.id.talk_detail_tool_like);

        mReplyCoverView = findViewById(R.id.talk_detail_reply_btn_cover_view);
        mReportCoverView = findViewById(R.id.talk_detail_report_btn_cover_view);
        mReportDeleteTextView = findViewById(R.id.talk_detail_report_delete_btn);

        adGoal = findViewById(R.id.talk_detail_user_ad_goal);

        mReplyHeader = findViewById(R.id.talk_detail_reply_header_cover);
        mReplyEmptyText = findViewById(R.id.talk_detail_reply_header_empty_text_view);
        mReplyContentsCover = findViewById(R.id.talk_detail_reply_contents_cover_view);

        mContentsCoverView = findViewById(R.id.talk_detail_contents);

        // 가장 우선 mNo 먼저 만든다!
        if (mTalkModel != null) {
            // When both extras are present, the model's number wins over the plain number extra;
            // this runs in onCreate, before the first onResume fetch.
            mNo = mTalkModel.getNo();
        }

        // adpopcorn
        mCommonAdPopcornView.adLoad();
    }

    /**
     * The owner check compares the post's user id with the logged-in user id: the owner gets the
     * delete flow and everyone else the report flow. initReportDeleteContents uses the same
     * comparison for the button label, so the label always matches the action.
     */
    private void setReportDeleteTalkBoard() {
        if (mTalkModel.getUserid().equals(LoginUtil.build().getUserId())) {
            setDeleteTalkBoard();
        } else {
            setReportTalk();
        }
    }

    /**
     * Asks for confirmation before reporting; only the positive button has a listener, and the
     * cancel label comes from the localized context.
     */
    private void setReportTalk() {
        FADAlertDialog.doubleButtonShowAlert(this,null,getString(R.string.common_report_title),getString(R.string.common_report_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setReportTalkAPI();
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }

    /**
     * Reports the whole post, using the post number and the TALK report type.
     */
    private void setReportTalkAPI() {
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.setReport(mNo, FADReportType.TALK, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if (model == null)
                    return;

                // Success is the string code "200". Any other code shows the server message. A
                // null body ends with no message at all.
                if (model.getCode().equals("200")) {
                    Toast.makeText(TalkDetailActivity.this, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TalkDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                // Shows the throwable's localized message, or its toString when that message is
                // null.
                Toast.makeText(TalkDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same confirmation pattern as reporting, but with delete wording; the request is only sent
     * from the positive button.
     */
    private void setDeleteTalkBoard() {
        FADAlertDialog.doubleButtonShowAlert(this,null,getString(R.string.common_delete_title),getString(R.string.common_delete_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setDeleteTalkBoardAPI();
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);

    }

    /**
     * Deletes the post through the reply-delete endpoint with the BOARD type, while comments use
     * the TALK type. On code "200" the server message is shown and the screen finishes, since the
     * post is gone; any other code only shows the message.
     */
    private void setDeleteTalkBoardAPI() {
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.setDeleteReply(mNo, FADDeleteType.BOARD, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if (model == null)
                    return;

                if (model.getCode().equals("200")) {
                    Toast.makeText(TalkDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    finish(); 
                } else {
                    Toast.makeText(TalkDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                Toast.makeText(TalkDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the post detail for mNo. The content container is made visible before the null-body
     * check, so an empty body still reveals the section with whatever it held. Both failure
     * callbacks are empty, so a network error leaves the screen unchanged with no message.
     */
    private void getApi() {
        FADNetworkManager mNetworkManager = new FADNetworkManager();

        mNetworkManager.getTalkDetail(mNo, new Callback<FADTalkListModel>() {
            @Override
            public void onResponse(Call<FADTalkListModel> call, Response<FADTalkListModel> response) {
                mContentsCoverView.setVisibility(View.VISIBLE);

                FADTalkListModel talkListModel = response.body();
                if (talkListModel == null)
                    return;

                // "on" means the current user has already liked this post; any other value counts
                // as not liked.
                isLike = talkListModel.getLikeyn().equals("on")?true:false;

                // Only the first talk-list entry is treated as the post.
                mTalkModel = talkListModel.getTalklist().get(0);
                mTalkReplyListModel = talkListModel.getReplylist();

                // isLike, mTalkModel and mTalkReplyListModel must be assigned before this chain,
                // because initData reads the first two and initReplyContents reads the reply list.
                setTopCommonActionBar();

                initData();

                initLikeCoverView();

                initReplyBtn();

                initReplyContents();

                initReportDeleteContents();
            }

            @Override
            public void onFailure(Call<FADTalkListModel> call, Throwable t) {

            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The title is decoded through FADUtil.decodeValue, as the title text view is. The share model
     * gets the decoded title and description, the main image URL, the TALK action type and the
     * post number.
     */
    private void setTopCommonActionBar() {
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(FADUtil.decodeValue(mTalkModel.getTitle()), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        mTopCommonActionBar.setShareButton(true,new ShareViewModel(FADUtil.decodeValue(mTalkModel.getTitle()), FADUtil.decodeValue(mTalkModel.getDescription()),mTalkModel.getMainimgurl(), VoteActionType.TALK,mTalkModel.getNo()));
    }

    private void initLikeCoverView() {
        mLikeCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 좋아요 실행
                doLike();
            }
        });
    }

    /**
     * Clips the profile image to a circle by setting the round drawable as its background and
     * clipping to its outline. Glide shows the same placeholder drawable while loading and on
     * error.
     */
    private void initData() {
        GradientDrawable drawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.main_user_img_round);
        mUserImageView.setBackground(drawable);
        mUserImageView.setClipToOutline(true);

        Glide.with(FADApplication.context)
                .load(mTalkModel.getProfileimgurl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .error(R.drawable.n_1280_720)
                .into(mUserImageView);

        mUserNickNameTextView.setText(mTalkModel.getNickname());
        // Keeps only the first ten characters of the timestamp, for example the "YYYY-MM-DD" part
        // of a longer date-time string, so the value needs at least ten characters.
        mDateTextView.setText(mTalkModel.getInserteddatetime().substring(0,10));
        mTitleTextView.setText(FADUtil.decodeValue(mTalkModel.getTitle()));
        mDescriptionTextView.setText(FADUtil.decodeValue(mTalkModel.getDescription()));

        // 메인이미지
        Glide.with(FADApplication.context)
                .load(mTalkModel.getMainimgurl())
                .fitCenter()
                .into(mMainImageView);

        // 좋아요
        mLikeCntTextView.setText(FADUtil.stringToNumberComma(mTalkModel.getLiketalk()));

        // 링크 이동
        mLinkCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link in the in-app web view only when the link is non-null and
                // non-empty; otherwise the tap does nothing.
                if (mTalkModel != null && mTalkModel.getLink() != null && !mTalkModel.getLink().isEmpty())
                    startActivity(CommonWebViewActivity.newIntent(getApplicationContext(), getString(R.string.faq), mTalkModel.getLink(), false));
            }
        });

        // The filled heart marks a post the user has liked; the other drawable is shown when not
        // liked.
        if (isLike)
            mLikeCntImageView.setImageDrawable(getDrawable(R.drawable.heart2));
        else
            mLikeCntImageView.setImageDrawable(getDrawable(R.drawable.mywirtte));

        // For example, an ad goal of "Sales" is shown as "[Sales]".
        adGoal.setText("[" + mTalkModel.getAd_goal() + "]");

        // Puts the view in the selected state, which a TextView needs for marquee scrolling when
        // its layout uses that ellipsize mode.
        adGoal.setSelected(true);
    }

    /**
     * The reply button and the reply header both lead to the same all-comments screen.
     */
    private void initReplyBtn() {
        mReplyCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 댓글창으로이동
                goAllReplyActivity();
            }
        });
    }

    private void initReplyContents() {
        // The header is always shown after a fetch; only the empty-state text depends on the list.
        mReplyHeader.setVisibility(View.VISIBLE);
        mReplyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAllReplyActivity();
            }
        });

        if (mTalkReplyListModel != null && mTalkReplyListModel.size() > 0) {
            mReplyEmptyText.setVisibility(View.GONE);
        } else {
            mReplyEmptyText.setVisibility(View.VISIBLE);
        }

        // 댓글 뷰는 onPostExecute 에서 추가
        new AddCommentRankTask().execute();
    }

    /**
     * Chooses the delete or report label with the same owner comparison that
     * setReportDeleteTalkBoard uses when the button is tapped.
     */
    private void initReportDeleteContents() {
        if (mTalkModel != null && mTalkModel.getUserid().equals(LoginUtil.build().getUserId())) {
            mReportDeleteTextView.setText(getString(R.string.common_delete_btn_title));
        } else {
            mReportDeleteTextView.setText(getString(R.string.common_report_btn_title));
        }

        mReportCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setReportDeleteTalkBoard();
            }
        });
    }

    /**
     * Removes the existing rows first, so the refetch after a comment delete does not duplicate
     * rows. Rows are built from the head of the list, at most ten: 14 comments give rows 0 to 9,
     * and 3 comments give all three.
     */
    private void addCommentRankView() {
        mReplyContentsCover.removeAllViews();

        mReplyContentsCover.setVisibility(View.VISIBLE);

        int showCommentCnt = mTalkReplyListModel.size();

        // 최대 10개만 표시
        if (showCommentCnt > 10)
            showCommentCnt = 10;

        for (int i = 0; i < showCommentCnt; i++) {
            FADTalkReplyListModel model = mTalkReplyListModel.get(i);

            CommonReplyView replyView = new CommonReplyView(getApplicationContext());

            // Each comment is adapted into the model CommonReplyView renders: the nickname goes
            // into the title slot, and the like and reply counts are fixed at "0".
            MainTalkMarketingEachModel marketingModel = new MainTalkMarketingEachModel();
            marketingModel.setProfileimgurl(model.getProfileimgurl());
            marketingModel.setTitle(model.getNickname());
            marketingModel.setDescription(model.getDescription());
            marketingModel.setLikeCnt("0");
            marketingModel.setReplycnt("0");
            marketingModel.setInserteddatetime(model.getInserteddatetime());
            marketingModel.setNo(model.getNo());

            replyView.setModel(marketingModel,true);

            // 내 댓글이면 삭제, 아니면 신고 버튼 표시
            if (model.getUserid().equals(LoginUtil.build().getUserId())) {
                // Each row shows exactly one of delete or report; the listener method for the
                // hidden button is left empty.
                replyView.setHideReportBtn(true, null);
                replyView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) { }

                    // 삭제클릭!
                    @Override
                    public void clickDelete(String no) {
                        setDeleteTalkComment(no);
                    }
                });
            } else {
                replyView.setHideDeleteBtn(true, null);
                replyView.setHideReportBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {
                        setReportTalkComment(no);
                    }

                    @Override
                    public void clickDelete(String no) { }
                });
            }

            mReplyContentsCover.addView(replyView);
        }
    }

    /**
     * Confirms before reporting a single comment by its own number.
     */
    private void setReportTalkComment(String no) {
        FADAlertDialog.doubleButtonShowAlert(this,null,getString(R.string.common_report_title),getString(R.string.common_report_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setReportTalkCommentAPI(no);
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }

    /**
     * Reports a comment with the REPLY_TALK type; a transport failure is silent, unlike the post
     * report.
     */
    private void setReportTalkCommentAPI(String replyNo) {
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.setReport(replyNo, FADReportType.REPLY_TALK, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if (model == null)
                    return;

                if (model.getCode().equals("200")) {
                    Toast.makeText(TalkDetailActivity.this, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TalkDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

            }
        });
    }

    /**
     * Confirms before deleting a single comment by its own number.
     */
    private void setDeleteTalkComment(String no) {
        FADAlertDialog.doubleButtonShowAlert(this,null,getString(R.string.common_delete_title),getString(R.string.common_delete_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setDeleteTalkCommentAPI(no);
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }

    /**
     * Deletes a comment with the TALK type. On code "200" the whole detail is refetched, which
     * rebuilds the comment rows and the empty-state text; a transport failure is silent.
     */
    private void setDeleteTalkCommentAPI(String replyNo) {
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.setDeleteReply(replyNo, FADDeleteType.TALK, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if (model == null)
                    return;

                if (model.getCode().equals("200")) {
                    Toast.makeText(TalkDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();

                    // 다시 한 번 새로고침 삼!
                    getApi();
                } else {
                    Toast.makeText(TalkDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

            }
        });
    }

    /**
     * Opens the all-comments screen only when LoginUtil's notLoginToast returns true, passing the
     * post number and the decoded title.
     */
    private void goAllReplyActivity() {
        if (LoginUtil.build().notLoginToast(this)) {
            startActivity(TalkCommentAllActivity.newIntent(getApplicationContext(), mNo, FADUtil.decodeValue(mTalkModel.getTitle())));
        }
    }

    /**
     * A link value of "n" gets an alert instead of being opened. Any other link is opened with
     * ACTION_VIEW, and if no installed app can handle it, the ActivityNotFoundException is caught
     * and shown as a toast.
     */
    private void goKakaoOpenChat() {
        if (mTalkModel != null && mTalkModel.getLink() != null) {
            // no 라면 존재하지 않음!
            if (mTalkModel.getLink().equals("n")) {
                FADAlertDialog.singleButtonShowAlert(this, null, getString(R.string.talk_detail_open_link_not_work), null);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mTalkModel.getLink()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.common_not_installed_app), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Does no background work; onPostExecute runs on the main thread, so addCommentRankView runs
     * there after the current main-thread work finishes.
     */
    private class AddCommentRankTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            addCommentRankView();
        }
    }

    /**
     * Sends the like using the post number held in the fetched model. The transport failure and
     * the manager's own fail listener show the same like-failure toast.
     */
    private void doLike() {
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.setTalkLike(mTalkModel.getNo(), new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if (model == null)
                    return;

                if (model.getCode().equals("200")) {
                    // Increments the count locally instead of refetching, for example "41" becomes
                    // "42"; the stored count must be a plain integer string for Integer.valueOf.
                    mTalkModel.setLiketalk(String.valueOf(Integer.valueOf(mTalkModel.getLiketalk()) +1));

                    mLikeCntTextView.setText(FADUtil.stringToNumberComma(mTalkModel.getLiketalk()));

                    // Switches to the filled heart without updating isLike, so the icon changes
                    // back only if a later fetch reports the like flag as not "on".
                    mLikeCntImageView.setImageDrawable(getDrawable(R.drawable.heart2));
                    Toast.makeText(getApplicationContext(), getString(R.string.common_like_success_message), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getString(R.string.talk_detail_like_fail_message), Toast.LENGTH_SHORT).show();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                Toast.makeText(getApplicationContext(), getString(R.string.talk_detail_like_fail_message), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
