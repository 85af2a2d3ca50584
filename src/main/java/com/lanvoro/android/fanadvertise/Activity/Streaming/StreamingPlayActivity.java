/*
 * Lets the user pick one streaming source for a song, open that source's app or an in-app YouTube
 * player, and have a streaming vote recorded once playback is confirmed. onCreate fills the screen
 * from the serialized view model, and onResume sends the user to permission popups until
 * battery-optimization exemption and notification-listener access are both granted. The vote
 * button runs local guards, then a server availability check, then checkVoteAvailable, which
 * configures the shared save-up service and launches playback. The service later calls complete,
 * and activeVote posts the vote. sponsorType is shared by the radio listeners, the vote flow and
 * the Spotify login callback.
 */
package com.lanvoro.android.fanadvertise.Activity.Streaming;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.YoutubeSaveUpPlayerActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingCheckAvailableResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Service.BackgroundService;
import com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveServiceResultListener;
import com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveUpService;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckResultListener;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingDetailViewModel;
import com.spotify.sdk.android.auth.AuthorizationClient;
import com.spotify.sdk.android.auth.AuthorizationRequest;
import com.spotify.sdk.android.auth.AuthorizationResponse;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the save-up service's result listener at construction, so playback outcomes come
 * back through complete.
 */
public class StreamingPlayActivity extends BaseActivity implements
        StreamingSaveServiceResultListener
{
    /**
     * Extra key shared by newIntent and onCreate; the two must match for the view model to be
     * found.
     */
    private static final String STREAMING_DETAIL_PLAY_INFO = "STREAMING_DETAIL_PLAY_INFO";

    private ImageView imageView;
    private TextView titleTextView;
    private TextView singerTextView;
    private TextView voteTextView;

    private ConstraintLayout voteBtn;
    private ConstraintLayout changeMoneyBtn;

    private RadioButton melonTypeBtn;
    private RadioButton ginnieTypeBtn;
    private RadioButton bugsTypeBtn;
    private RadioButton spotifyTypeBtn;
    private RadioButton youtubeTypeBtn;

    private RadioGroup mVoteTypeGroup1;
    private RadioGroup mVoteTypeGroup2;
    private RadioGroup mVoteTypeGroup3;

    private CommonTNKDALineCoverView commonTNKDALineCoverView;

    private StreamingDetailViewModel viewModel;
    /**
     * Starts as MELON, so a vote can be attempted before any radio button is touched; the NONE
     * checks only fire if some other code sets NONE.
     */
    private FADStreamingSponsorType sponsorType = FADStreamingSponsorType.MELON;
    /**
     * Built and registered while the activity is constructed, before onCreate, with this activity
     * as its result listener.
     */
    private StreamingSaveUpService streamingSaveUpService = StreamingSaveUpService.build().resultListener(this).register();

    /**
     * Read with the application context; only used to block a vote when the music stream volume is
     * zero.
     */
    private AudioManager audioManager = (AudioManager) FADApplication.context.getSystemService(Context.AUDIO_SERVICE);

    private String melonScheme = "melonapp://play?cid=%s&ctype=1";
    private String genieScheme = "igeniesns://detail?landingtype=06&landingtarget=%s";
    private String bugsScheme = "bugs3://app/trackinfo/%s";
    private String spotifyScheme = "spotify:track:%s";
    /**
     * Holds the formatted Spotify URI between checkVoteAvailable and the login result; an empty
     * value keeps onActivityResult from opening anything.
     */
    private String spotifyFullScheme = "";

    /**
     * The view model must be Serializable, because onCreate reads it back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, StreamingDetailViewModel viewModel) {
        Intent intent = new Intent(context, StreamingPlayActivity.class);
        intent.putExtra(STREAMING_DETAIL_PLAY_INFO, viewModel);

        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MELON choice is the only case that can show the change-money button, and only when
        // FADUtil reports Korean.
        if (FADUtil.isKoreaLang() == true && sponsorType == FADStreamingSponsorType.MELON) {
            changeMoneyBtn.setVisibility(View.VISIBLE);
        } else {
            changeMoneyBtn.setVisibility(View.GONE);
        }

        // Runs on every resume, so returning from a permission popup or from system settings
        // checks both permissions again.
        checkPermissionBatterySetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming_play);

        // Dark status-bar icons over a semi-transparent black status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        // onCreate depends on this extra. Without it viewModel is null, and the getters that
        // follow throw.
        viewModel = (StreamingDetailViewModel)getIntent().getSerializableExtra(STREAMING_DETAIL_PLAY_INFO);

        imageView = findViewById(R.id.streaming_play_img);
        titleTextView = findViewById(R.id.streaming_play_contents_title);
        singerTextView = findViewById(R.id.streaming_play_contents_singer);
        voteTextView = findViewById(R.id.streaming_play_vote_cnt);
        mVoteTypeGroup1 = findViewById(R.id.streaming_play_vote_type_group_1);
        mVoteTypeGroup2 = findViewById(R.id.streaming_play_vote_type_group_2);
        mVoteTypeGroup3 = findViewById(R.id.streaming_play_vote_type_group_3);
        melonTypeBtn = findViewById(R.id.streaming_play_vote_melon_type);
        ginnieTypeBtn = findViewById(R.id.streaming_play_vote_ginnie_type);
        bugsTypeBtn = findViewById(R.id.streaming_play_vote_bugs_type);
        spotifyTypeBtn = findViewById(R.id.streaming_play_vote_spotify_type);
        youtubeTypeBtn = findViewById(R.id.streaming_play_vote_youtube_type);
        voteBtn = findViewById(R.id.streaming_play_vote_btn);
        changeMoneyBtn = findViewById(R.id.streaming_change_money_btn);

        commonTNKDALineCoverView = findViewById(R.id.streaming_play_contents_ad);
        commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER\ud504\ub9ac\ub864");

        // The rounded-corner drawable plus setClipToOutline clips the cover image to rounded
        // corners.
        GradientDrawable drawable = (GradientDrawable)getApplicationContext().getDrawable(R.drawable.corner_radius);
        imageView.setBackground(drawable);
        imageView.setClipToOutline(true);

        // Loads into the application context; the same drawable is shown while the image loads and
        // if it fails.
        Glide.with(FADApplication.context).load(viewModel.getImgUrl())
        .centerCrop().placeholder(R.drawable.n_1280_720).error(R.drawable.n_1280_720).into(imageView);

        titleTextView.setText(viewModel.getTitle());
        singerTextView.setText(viewModel.getSinger());
        // Vote count with the suffix string appended, for example "30" followed by the
        // common_vote_suffix_3 text.
        voteTextView.setText(viewModel.getVote() + getString(R.string.common_vote_suffix_3));

        // Each label is the source name followed by that source's count and suffix in parentheses.
        melonTypeBtn.setText(getString(R.string.streaming_melon_text)+"("+FADUtil.stringToNumberComma(viewModel.getMelonCnt())+getString(R.string.streaming_common_suffix)+")");
        ginnieTypeBtn.setText(getString(R.string.streaming_ginie_text)+"("+FADUtil.stringToNumberComma(viewModel.getGenieCnt())+getString(R.string.streaming_common_suffix)+")");
        bugsTypeBtn.setText(getString(R.string.streaming_bugs_text)+"("+FADUtil.stringToNumberComma(viewModel.getBugsCnt())+getString(R.string.streaming_common_suffix)+")");
        spotifyTypeBtn.setText(getString(R.string.streaming_spotify_text)+"("+FADUtil.stringToNumberComma(viewModel.getSpotifyCnt())+getString(R.string.streaming_common_suffix)+")");
        youtubeTypeBtn.setText(getString(R.string.streaming_youtube_text)+"("+FADUtil.stringToNumberComma(viewModel.getMvCnt())+getString(R.string.streaming_common_suffix)+")");


        // The three groups act as one exclusive choice; each listener clears the other two groups
        // when it receives a real selection.
        mVoteTypeGroup1.setOnCheckedChangeListener(group1Listener);
        mVoteTypeGroup2.setOnCheckedChangeListener(group2Listener);
        mVoteTypeGroup3.setOnCheckedChangeListener(group3Listener);

        // Goes through the guard chain in checkStreamingVoteSaveUp instead of starting playback
        // directly.
        voteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStreamingVoteSaveUp();
            }
        });

        // Opens an external app by URI scheme, or offers its store page when the app is missing.
        changeMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityRewordPlay();
            }
        });
    }

    /**
     * When notification-listener access is missing, shows the NOTIFY popup; its callback finishes
     * this activity.
     */
    private void checkPermissionNotifySetting() {
        if(!isNotificationServiceEnabled()) {
            // The Kotlin Function0 returns Unit, so null is returned from Java after calling
            // finish.
            this.startActivity(StreamingSettingPermissionPopupActivity.Companion.newIntent(this,
            StreamingSettingPermissionType.NOTIFY,new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    finish();
                    return null;
                }
            }));
        }
    }

    /**
     * Battery check first; the notification check runs only once the battery exemption is granted,
     * so only one popup opens at a time.
     */
    private void checkPermissionBatterySetting() {
        if(!isIgnoringBatteryOptimizations()) {
            this.startActivity(StreamingSettingPermissionPopupActivity.Companion.newIntent(this,
            StreamingSettingPermissionType.BATTERY, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    finish();
                    return null;
                }
            }));
        } else {
            checkPermissionNotifySetting();
        }
    }

    /**
     * Handles the MELON and GENIE buttons; sets sponsorType and updates change-money visibility
     * for the chosen button.
     */
    private RadioGroup.OnCheckedChangeListener group1Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.streaming_play_vote_melon_type) {
                sponsorType = FADStreamingSponsorType.MELON;
                // Same rule as onResume: visible for MELON only when FADUtil reports Korean.
                changeMoneyBtn.setVisibility(FADUtil.isKoreaLang() == true ? View.VISIBLE : View.GONE);
            }
            if (checkedId == R.id.streaming_play_vote_ginnie_type) {
                sponsorType = FADStreamingSponsorType.GENIE;
                changeMoneyBtn.setVisibility(View.GONE);
            }

            // clearCheck reports NO_ID; skipping that value means only a real selection clears the
            // other groups.
            if (checkedId != RadioGroup.NO_ID){
                // The listener is detached before clearCheck so clearing does not run
                // group2Listener, then put back so later taps still work.
                mVoteTypeGroup2.setOnCheckedChangeListener(null);
                mVoteTypeGroup2.clearCheck();
                mVoteTypeGroup2.setOnCheckedChangeListener(group2Listener);

                mVoteTypeGroup3.setOnCheckedChangeListener(null);
                mVoteTypeGroup3.clearCheck();
                mVoteTypeGroup3.setOnCheckedChangeListener(group3Listener);
            }
        }
    };

    /**
     * Handles the BUGS and SPOTIFY buttons; neither shows the change-money button.
     */
    private RadioGroup.OnCheckedChangeListener group2Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.streaming_play_vote_bugs_type) {
                sponsorType = FADStreamingSponsorType.BUGS;

                changeMoneyBtn.setVisibility(View.GONE);
            }
            if (checkedId == R.id.streaming_play_vote_spotify_type) {
                sponsorType = FADStreamingSponsorType.SPOTIFY;
                changeMoneyBtn.setVisibility(View.GONE);
            }

            // Same clearing pattern as group1Listener, here applied to groups 1 and 3.
            if (checkedId != RadioGroup.NO_ID){
                mVoteTypeGroup1.setOnCheckedChangeListener(null);
                mVoteTypeGroup1.clearCheck();
                mVoteTypeGroup1.setOnCheckedChangeListener(group1Listener);

                mVoteTypeGroup3.setOnCheckedChangeListener(null);
                mVoteTypeGroup3.clearCheck();
                mVoteTypeGroup3.setOnCheckedChangeListener(group3Listener);
            }
        }
    };

    /**
     * Handles the YOUTUBE button, the only choice that plays in-app instead of in an external app.
     */
    private RadioGroup.OnCheckedChangeListener group3Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.streaming_play_vote_youtube_type) {
                sponsorType = FADStreamingSponsorType.YOUTUBE;
                changeMoneyBtn.setVisibility(View.GONE);
            }

            if (checkedId != RadioGroup.NO_ID){
                mVoteTypeGroup1.setOnCheckedChangeListener(null);
                mVoteTypeGroup1.clearCheck();
                mVoteTypeGroup1.setOnCheckedChangeListener(group1Listener);

                mVoteTypeGroup2.setOnCheckedChangeListener(null);
                mVoteTypeGroup2.clearCheck();
                mVoteTypeGroup2.setOnCheckedChangeListener(group2Listener);
            }
        }
    };

    /**
     * True when this package is in the enabled notification-listener set returned by
     * NotificationManagerCompat.
     */
    private boolean isNotificationServiceEnabled(){
        Set<String> pkgNames =
                NotificationManagerCompat.getEnabledListenerPackages(this);
        return pkgNames.contains(getPackageName());
    }

    /**
     * Asks PowerManager whether this package is exempt from battery optimizations.
     */
    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        String name = getPackageName();
        return powerManager.isIgnoringBatteryOptimizations(name);
    }

    /**
     * Requests a Spotify TOKEN with the "streaming" scope; the redirect URI must match what the
     * Spotify SDK setup expects.
     */
    private void showSpotifyLogin() {
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
        "YOUR_SPOTIFY_CLIENT_ID", AuthorizationResponse.Type.TOKEN,
        "open://duckad");
        builder.setScopes(new String[]{"streaming"});

        AuthorizationRequest request = builder.build();
        // Request code 100 is the case onActivityResult switches on.
        AuthorizationClient.openLoginActivity(this, 100, request);
    }

    /**
     * Only request code 100, the Spotify login, is handled; other codes go to the superclass only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Check if result comes from the correct activity
        switch (requestCode) {
            case 100:
            // Converts the raw result into a Spotify AuthorizationResponse whose type chooses the
            // branch below.
            AuthorizationResponse response = AuthorizationClient.getResponse(resultCode, intent);

            switch (response.getType()) {
                // Response was successful and contains auth token
                case TOKEN:
                    Log.d("Constraints", "asdfads");

                    // Opens the track only if the user still has SPOTIFY selected and
                    // checkVoteAvailable stored a URI.
                    if (sponsorType == FADStreamingSponsorType.SPOTIFY && !spotifyFullScheme.isEmpty()) {
                        Intent sIntent = new Intent(Intent.ACTION_VIEW);
                        sIntent.setData(Uri.parse(spotifyFullScheme));
                        startActivity(sIntent);
                        // After the Spotify app is launched, the service is handed the same URI
                        // through spotifyCheckSponsor.
                        streamingSaveUpService.spotifyCheckSponsor(spotifyFullScheme);
                    }
                break;

                // Auth flow returned an error
            case ERROR:
                Log.d("Constraints", "asdfads error");
                break;

            default:
                break;
            }
            break;
        }
    }

    private void startActivityRewordPlay() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("reword://facebooklink"));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // Shown only when no installed app can handle the scheme.
            FADAlertDialog.singleButtonShowAlert(StreamingPlayActivity.this, null,
                    getString(R.string.streaming_save_up_fail_install_app),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent dt = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.rewordplay"));
                            startActivity(dt);
                        }
                    });
        }
    }

    /**
     * Final step before playback, reached from a successful server check or from
     * onRequestPermissionsResult.
     */
    private void checkVoteAvailable() {
        // Stops here without notification permission; FADPermissionCheckUtil's result handler
        // calls this method again once the permission is granted.
        if (!FADPermissionCheckUtil.checkNotificationPermission(this)) return;

        // Loads song details and the chosen source into the shared service, which later reports
        // them back through complete.
        streamingSaveUpService.setTitle(viewModel.getTitle())
                .setSinger(viewModel.getSinger())
                .setPlayTime(viewModel.getPlayTime())
                .setSponsorType(sponsorType)
                .setNo(viewModel.getNo());

        // Stays null for YOUTUBE, which uses no URI scheme.
        String scheme = null;
        switch (sponsorType) {
            case MELON:
            // Song id set on the service and used in the URI both come from the same view-model
            // getter, so they always match.
            streamingSaveUpService.setSongId(viewModel.getMelonSongId());
            scheme = String.format(this.melonScheme, viewModel.getMelonSongId());
            break;

            case BUGS:
            streamingSaveUpService.setSongId(viewModel.getBugsSongId());
            scheme = String.format(this.bugsScheme, viewModel.getBugsSongId());
            break;

            case GENIE:
            streamingSaveUpService.setSongId(viewModel.getGenieSongId());
            scheme = String.format(this.genieScheme, viewModel.getGenieSongId());
            break;

            case SPOTIFY:
            streamingSaveUpService.setSongId(viewModel.getSpotifySongId());
            scheme = String.format(this.spotifyScheme, viewModel.getSpotifySongId());
            break;

            case YOUTUBE:
            break;
        }

        // Spotify needs an installed app and a login before playback; the track itself is opened
        // in onActivityResult.
        if (sponsorType == FADStreamingSponsorType.SPOTIFY) {
            try {
                // Throws NameNotFoundException when the Spotify package is not installed, which
                // leads to the install-app alert.
                getPackageManager().getPackageInfo("com.spotify.music", PackageManager.GET_ACTIVITIES);
                // Stored before starting login so the TOKEN branch of onActivityResult can open
                // it.
                spotifyFullScheme = scheme;
                showSpotifyLogin();
            }
            catch (PackageManager.NameNotFoundException e) {
                FADAlertDialog.singleButtonShowAlert(this, null,
                        getString(R.string.streaming_save_up_fail_install_app), null);
                return;
            }
        }
        else if (sponsorType == FADStreamingSponsorType.YOUTUBE) {
            // YouTube plays in YoutubeSaveUpPlayerActivity, and this screen closes.
            startActivity(YoutubeSaveUpPlayerActivity.newIntent(this, viewModel));
            this.finish();
        }
        else {
            // MELON, BUGS and GENIE open their app directly from the formatted scheme URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));
            try {
                startActivity(intent);
                // Marks the session as not complete and posts the start notification, but only
                // after startActivity has succeeded.
                streamingSaveUpService.setComplete(false);
                streamingSaveUpService.notifyStreaming(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.app_name),
                        FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_save_up_fail_notify_start));
            }
            catch (ActivityNotFoundException e) {
                // Shown when no installed app handles the scheme; the service state is not reset
                // here.
                FADAlertDialog.singleButtonShowAlert(this, null,
                        getString(R.string.streaming_save_up_fail_install_app), null);
            }
        }
    }

    /**
     * Hands permission results to FADPermissionCheckUtil; a completed grant restarts
     * checkVoteAvailable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FADPermissionCheckUtil.permissionResult(this, requestCode, permissions, grantResults, new FADPermissionCheckResultListener() {
            @Override
            public void complete() {
                checkVoteAvailable();
            }

            @Override
            public void notComplete() {
            }
        });
    }

    /**
     * Order of checks: battery exemption, notification access, selection, no session already
     * running, music volume above zero.
     */
    private void checkStreamingVoteSaveUp() {
        // Returns silently; onResume's popups are the only place these two conditions are
        // explained to the user.
        if (!isIgnoringBatteryOptimizations()) return;
        if (!isNotificationServiceEnabled()) return;

        // A session already running (isOn) blocks a second one, showing the pre-play alert.
        if (sponsorType == FADStreamingSponsorType.NONE) {
            Toast.makeText(getApplicationContext(), getString(R.string.streaming_save_up_choice_text), Toast.LENGTH_LONG).show();
        }
        else if (streamingSaveUpService.isOn()) {
            FADAlertDialog.singleButtonShowAlert(StreamingPlayActivity.this, null,
                    getString(R.string.streaming_save_up_fail_is_pre_play), null);
        }
        else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            FADAlertDialog.singleButtonShowAlert(StreamingPlayActivity.this, null,
                    getString(R.string.streaming_save_up_fail_notify_volume2), null);
        }
        else {
            startStreamingVoteSaveUp();
        }
    }

    /**
     * Starts BackgroundService before the server check, so the service is started even when the
     * check refuses the vote.
     */
    private void startStreamingVoteSaveUp() {
        Intent intent = new Intent(StreamingPlayActivity.this, BackgroundService.class);
        startService(intent);

        FADNetworkManager manager = new FADNetworkManager();
        // Asks the server whether this song number and source can be voted now.
        manager.checkStreamingVote(viewModel.getNo(), sponsorType, new Callback<FADStreamingCheckAvailableResultModel>() {
            @Override
            public void onResponse(Call<FADStreamingCheckAvailableResultModel> call, Response<FADStreamingCheckAvailableResultModel> response) {
                FADStreamingCheckAvailableResultModel resultModel = response.body();

                // A null body, such as a non-2xx response, ends the flow with no message;
                // onFailure also does nothing.
                if (resultModel == null) return;

                // "200" allows the vote; "102" shows the server message; any other code shows a
                // retry-time dialog when timeint is present, or a toast otherwise.
                if (!resultModel.getCode().equals("200")) {
                    if (resultModel.getCode().equals("102")) {
                        FADAlertDialog.singleButtonShowAlert(StreamingPlayActivity.this, "안내", resultModel.getMessage(), null);
                    }
                    else {
                        if (resultModel.getTimeint() != null) {
                            // Builds the dialog text with the server's timeint value embedded
                            // between fixed text.
                            String message = "참여 가능한 시간이 아닙니다.\n\n다음 참여는 "+ resultModel.getTimeint()+" 이후에 가능합니다.\n\n다른 스트리밍 앱을 선택해 시도해주세요.";
                            FADAlertDialog.singleButtonShowAlert(StreamingPlayActivity.this, "안내",
                                    message, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });
                        }
                        else {
                            Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    // Passes the server's yesver value to the service as its minimum SDK before
                    // playback starts.
                    streamingSaveUpService.setAvailableMinSdk(resultModel.getYesver());
                    checkVoteAvailable();
                }
            }

            @Override
            public void onFailure(Call<FADStreamingCheckAvailableResultModel> call, Throwable t) {}
        });
    }

    /**
     * The sponsorType parameter hides the field; this method uses the value the service reported.
     */
    private void activeVote(String songId, FADStreamingSponsorType sponsorType) {
        if (sponsorType == FADStreamingSponsorType.NONE) {
            Toast.makeText(getApplicationContext(), getString(R.string.streaming_save_up_choice_text), Toast.LENGTH_LONG).show();
        }
        else {
            FADNetworkManager manager = new FADNetworkManager();
            // The start time comes from StreamingSaveUpService.build() rather than from the
            // streamingSaveUpService field.
            manager.setStreamingVote(songId,
                    sponsorType,
                    StreamingSaveUpService.build().getStartTime(),
                    new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                            FADDefaultResultModel resultModel = response.body();

                            if (resultModel == null) return;

                            // On "200", notifies success, opens the success screen with the vote
                            // count, refreshes user info and closes this screen.
                            if (resultModel.getCode().equals("200")) {
                                streamingSaveUpService.notifyStreaming(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.app_name),
                                        FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.streaming_save_up_fail_notify_success));

                                // getVote() must parse as an integer here, or Integer.valueOf
                                // throws NumberFormatException.
                                startActivity(SaveUpSuccessActivity.newIntent(getApplicationContext(), Integer.valueOf(viewModel.getVote()), ""));

                                // Reloads the user's info from the API so vote balances shown
                                // elsewhere are updated.
                                LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                                finish();
                            }
                            else {
                                Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {}
                    }
            );
        }
    }

    /**
     * Called by the save-up service when playback monitoring ends; it carries the song id and
     * source that were played.
     */
    @Override
    public void complete(Boolean isSuccess, String songId, FADStreamingSponsorType sponsorType) {
        if (isSuccess) {
            activeVote(songId, sponsorType);
        }
        else {
            // A failed session still refreshes user info before closing, as on success, but no
            // vote is sent.
            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
            finish();
        }
    }
}
