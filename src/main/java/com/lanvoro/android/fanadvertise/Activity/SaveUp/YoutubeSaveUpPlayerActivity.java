/*
 * Plays one YouTube video and turns a watch that reaches near the end into a saved streaming vote.
 * The view model arrives as a serializable extra. onCreate fills the labels from it and derives
 * minPlayThreshold, then a player listener drives the session. The first PLAYING starts a
 * StreamingSaveUpService session, any PAUSED cancels it and closes the screen, and ENDED either
 * fails or submits the vote depending on how far playback got. Submission goes through
 * FADNetworkManager; a "200" code opens SaveUpSuccessActivity. The back key and the close icon
 * share onBackClick, which asks for confirmation only while the service reports a session as on.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveUpService;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingDetailViewModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeSaveUpPlayerActivity extends BaseActivity {
    private YouTubePlayerView playerView;
    private ImageView closeImageView;

    private TextView titleTextView;
    private TextView singerTextView;
    private TextView remainTitleTextView;
    private TextView remainCntTextView;
    private ImageView voteImageView;
    private TextView voteTextView;
    private TextView guideTextView1;
    private TextView guideTextView2;
    private TextView guideTextView3;
    private TextView guideTextView4;
    private TextView guideTextView5;
    private CommonTNKDALineCoverView commonTNKDALineCoverView;

    private StreamingDetailViewModel viewModel;
    /**
     * Example: a play time of 200 gives 190. A video that ends with the last reported second at
     * 190 or later succeeds, while 185 fails. A play time under 10 gives a negative threshold that
     * any ending passes.
     */
    private int minPlayThreshold; // 최소 몇 초 이상 재생해야 하는가.

    /**
     * Its isOn state decides which branch the state callback and onBackClick take.
     */
    private StreamingSaveUpService streamingSaveUpService = StreamingSaveUpService.build();

    /**
     * The extra key is assembled piece by piece here and again in onCreate. Both must produce the
     * same text, or onCreate finds no model and finishes at once. The model travels as a
     * Serializable extra.
     */
    public static Intent newIntent(Context context, StreamingDetailViewModel streamingDetailViewModel) {
        Intent intent = new Intent(context, YoutubeSaveUpPlayerActivity.class);
        intent.putExtra(new StringBuffer().append("YOUTUBE").append("_").append("VIDEO").append("_").append("MODEL").toString(), streamingDetailViewModel);

        return intent;
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_youtube_player);

        // Lets the window extend under the system bars. The insets listener below pads only the
        // bottom, so the top of the content stays under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View coreView = findViewById(android.R.id.content);

        ViewCompat.setOnApplyWindowInsetsListener(coreView, (view, insets) -> {
            Insets insetsStatus = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insetsStatus.bottom);
            return insets;
        });

        Intent intent = getIntent();

        View decorView = this.getWindow().getDecorView();

        viewModel = (StreamingDetailViewModel) intent.getSerializableExtra(new StringBuffer().append("YOUTUBE").append("_").append("VIDEO").append("_").append("MODEL").toString());

        // The return is needed because finish does not stop onCreate. Without it, the code below
        // would dereference the null model.
        if (viewModel == null) {
            finish();
            return;
        }

        minPlayThreshold = viewModel.getPlayTime() - 10;

        playerView = decorView.findViewById(R.id.youtube_player_view);
        closeImageView = decorView.findViewById(R.id.youtube_mv_native_close);
        titleTextView = decorView.findViewById(R.id.youtube_mv_title_text);
        singerTextView = decorView.findViewById(R.id.youtube_mv_singer_text);
        remainTitleTextView = decorView.findViewById(R.id.youtube_mv_remain_text);
        remainCntTextView = decorView.findViewById(R.id.youtube_mv_remain_cnt_text);
        voteImageView = decorView.findViewById(R.id.youtube_mv_vote_cnt_img);
        voteTextView = decorView.findViewById(R.id.youtube_mv_vote_cnt_text);
        guideTextView1 = decorView.findViewById(R.id.youtube_mv_guide_text_1);
        guideTextView2 = decorView.findViewById(R.id.youtube_mv_guide_text_2);
        guideTextView3 = decorView.findViewById(R.id.youtube_mv_guide_text_3);
        guideTextView4 = decorView.findViewById(R.id.youtube_mv_guide_text_4);
        guideTextView5 = decorView.findViewById(R.id.youtube_mv_guide_text_5);


        commonTNKDALineCoverView = decorView.findViewById(R.id.youtube_mv_ad);
        commonTNKDALineCoverView.setVisibility(View.VISIBLE);
        commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER\ud504\ub9ac\ub864");

        titleTextView.setText(viewModel.getTitle());
        singerTextView.setText(viewModel.getSinger());
        remainTitleTextView.setText("YouTube");
        remainCntTextView.setText(String.format("%s%s", FADUtil.stringToNumberComma(viewModel.getMvCnt()), getString(R.string.streaming_common_suffix)));
        voteTextView.setText(String.format("%s%s", viewModel.getVote(), getString(R.string.common_vote_suffix_3)));
        guideTextView1.setText(getString(R.string.streaming_youtube_guid_1));
        guideTextView2.setText(getString(R.string.streaming_youtube_guid_2));
        guideTextView3.setText(getString(R.string.streaming_youtube_guid_3));
        guideTextView4.setText(getString(R.string.streaming_youtube_guid_4));
        guideTextView5.setText(getString(R.string.streaming_youtube_guid_5));

        // A TextView only scrolls a marquee while it is selected or focused, so selecting these
        // lets long titles and singer names scroll.
        titleTextView.setSelected(true);
        singerTextView.setSelected(true);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });

        // The player view is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            // This listener-local state holds the last whole second reported by onCurrentSecond,
            // truncated from the float, and whether this listener started a session.
            private int lastPositionSeconds = 0;
            // True once this screen has started a session.
            private boolean sessionStarted = false;

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                lastPositionSeconds = (int) second;

            }

            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // cueVideo loads the video at second 0 without starting it. The session therefore
                // begins only once playback is actually started.
                youTubePlayer.cueVideo(viewModel.getMvSongId(), 0);

                // The start notification is posted as soon as the player is ready, before any
                // session exists.
                streamingSaveUpService.notifyStreaming(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.app_name), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_save_up_fail_notify_start));
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                // Only the first PLAYING starts a session. If the service already reports on
                // without a session from this screen, playback is paused, and the PAUSED branch
                // then cancels and finishes.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    // 재생중일때.

                    if (!streamingSaveUpService.isOn()) {
                        // start!
                        streamingSaveUpService.youtubeCheckSponsor();

                        streamingSaveUpService.notifyStreaming(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.app_name), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_save_up_fail_notify_starting));

                        // Records the session start. setSaveUpYoutubePlay later reads getStartTime
                        // and sends that value with the vote.
                        streamingSaveUpService.setStartTime();
                        sessionStarted = true;

                    } else if (!sessionStarted) {
                        youTubePlayer.pause();
                    }


                }
                // A user pause in mid-video also lands here, so a watch cannot be paused and
                // resumed. The vote is cancelled and the screen closes.
                if (state == PlayerConstants.PlayerState.PAUSED) {
                    // 멈췄을때

                    streamingSaveUpService.cancelStreamingVote();

                    youTubePlayer.pause();
                    playerView.release();
                    finish();
                }
                // Only the last reported position is compared with the threshold, not the total
                // time watched.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    // 재생 끝났을때.
                    if (lastPositionSeconds < minPlayThreshold) {
                        // 정상적으로 시청하지 않았으면.
                        failSaveUpYoutubePlay();
                    } else {
                        // 정상종료.
                        setSaveUpYoutubePlay();
                    }
                }
            }
        });

        // Passing true enables this callback from the start, so system back goes through the same
        // confirmation as the close icon.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackClick();
            }
        });
    }

    /**
     * Handles a video that ended too early. It cancels the vote, posts the failure notification,
     * releases the player and closes without contacting the server.
     */
    private void failSaveUpYoutubePlay() {
        // 최소 시청 시간을 채우지 못했을 경우 저장 실패 처리.
        streamingSaveUpService.cancelStreamingVote();
        streamingSaveUpService.notifyStreaming(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.app_name), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_save_up_fail_notify_message));

        playerView.release();
        finish();

    }

    /**
     * When a session is on, a dialog is shown. Its first listener does nothing. The second
     * listener closes the screen and cancels the vote, checking isOn again because the session may
     * have changed while the dialog was open.
     */
    private void onBackClick() {
        if(!streamingSaveUpService.isOn()) {
            // 시작도 안했으면 무조건 finish
            finish();
            return;
        }

        FADAlertDialog.doubleButtonShowAlert(this, null, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_youtube_finish_alert_message), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();

                if (streamingSaveUpService.isOn()) {
                    // 중지!
                    streamingSaveUpService.cancelStreamingVote();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate may finish early before the player view is bound
        if (playerView != null) {
            playerView.release();
        }
    }

    /**
     * Reads the start time, stops the local session, then sends the video number, the YOUTUBE
     * sponsor type and that start time to the server.
     */
    private void setSaveUpYoutubePlay() {
        Long startTime = StreamingSaveUpService.build().getStartTime();

        streamingSaveUpService.stopStreamingVote();

        FADNetworkManager networkManager = new FADNetworkManager();
        // A null body or a code other than "200" shows a toast and leaves this screen open. A
        // network failure shows a toast and closes it. Only "200" opens the success screen.
        networkManager.setStreamingVote(viewModel.getNo(), FADStreamingSponsorType.YOUTUBE, startTime, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(@NonNull Call<FADDefaultResultModel> call, @NonNull Response<FADDefaultResultModel> response) {
                FADDefaultResultModel resultModel = response.body();

                // Retrofit gives a null body for non-2xx responses.
                if (resultModel == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is compared as text, so only the exact string "200" counts as success.
                if (resultModel.getCode().equals("200")) {
                    // 성공저장.
                    streamingSaveUpService.notifyStreaming(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.app_name), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_save_up_fail_notify_success));

                    // An empty message makes SaveUpSuccessActivity build its text from this vote
                    // count. This overload sets the bonus to 0, so no "+bonus" part appears.
                    startActivity(SaveUpSuccessActivity.newIntent(getApplicationContext(), Integer.valueOf(viewModel.getVote()), ""));

                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                    
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FADDefaultResultModel> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
}
