/*
 * Runs the app's main screen: a toolbar with a side drawer, a bottom navigation bar that swaps a
 * fixed set of fragments into one container, and the exit flow for the back button. onCreate
 * builds the views in a required order: setToolBar assigns mNavigationView before
 * initBottomNavigationView reads it through setNavigationHeaderView. Each onResume starts
 * independent server calls for the cached rank button, app info (which leads to the version check
 * and then the notice popup), the pre-roll ad and the daily will-minus request, then refreshes the
 * drawer menu. previousTap records the last tab whose fragment was actually committed, so a
 * cancelled or failed selection can go back to it.
 */
package com.lanvoro.android.fanadvertise;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionVoteActivity;
import com.lanvoro.android.fanadvertise.Activity.Contact.ContactPopUpActivity;
import com.lanvoro.android.fanadvertise.Activity.Event.EventActivity;
import com.lanvoro.android.fanadvertise.Activity.LanguageSetting.LanguageSettingActivity;
import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticeTNKPopupBottomAdActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteListActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpHistoryActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserModifyActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserRecommendActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteHistory2Activity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginUserInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeStoreModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Service.ForcedTerminationService;
import com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveUpService;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckResultListener;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADShareUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonTnkEndPopupActivity;
import com.lanvoro.android.fanadvertise.Fragment.HomeFragment;
import com.lanvoro.android.fanadvertise.Fragment.Listener.MainPageMoveListener;
import com.lanvoro.android.fanadvertise.Fragment.OpenVoteMainFragment;
import com.lanvoro.android.fanadvertise.Fragment.RankFragment;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;
import com.lanvoro.android.fanadvertise.Fragment.StreamingMusicFragment;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.user.UserApiClient;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the bottom bar's item-selected listener, so every tab change, including programmatic
 * setSelectedItemId calls made elsewhere in this class, ends up in onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationBarView.OnItemSelectedListener {

    /**
     * Extra key under which newIntent stores the boolean login result.
     */
    public static final String LOGIN_RESULT = "SUCCESS";

    /**
     * Request code used for the login and user-modify screens; onActivityResult reselects the
     * current tab and rebuilds the drawer menu when it comes back.
     */
    public static final int LOGIN_ACTIVITY_RESULT = 200;

    /**
     * When true, setPopupNoticeModel shows no notice popup; onDestroy sets it back to false so a
     * new instance starts with popups allowed.
     */
    public static Boolean IS_POPUP_CLOSE = false;

    /**
     * Within this class this flag is only reset to false in onDestroy.
     */
    public static Boolean R_IS_POPUP_CLOSE = false;

    /**
     * Within this class this flag is only reset to false in onDestroy.
     */
    public static Boolean R_IS_PHOTO_POPUP_CLOSE = false;

    /**
     * While false, initOutAdPopup opens the bottom ad popup activity on every onResume; onDestroy
     * resets it to false.
     */
    public static Boolean IS_AD_POPUP_CLOSE = false;

    /**
     * 공통 view
     */
    private Toolbar toolbar;

    /**
     * Drawer that holds mNavigationView; onBackPressed and the toolbar home button open or close
     * it at GravityCompat.START.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Links the drawer with the toolbar; it is synced in onPostCreate and receives configuration
     * changes in onConfigurationChanged.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Side drawer; setNavigationHeaderView looks up all header and menu views inside it.
     */
    private NavigationView mNavigationView;

    /**
     * Bottom tab bar; this activity is its item-selected listener, and several paths call
     * setSelectedItemId on it to switch tabs or to revert a tab.
     */
    private BottomNavigationView mBottomNavigationView;

    /**
     * Floating pre-roll ad button; setPreRollBannerModel shows it and labels it with the first
     * banner's vote amount, and hides it when there is no banner.
     */
    private Button floatingVideoBtn;

    /**
     * Floating button showing the image of the member cached under the user's rank key; hidden
     * when logged out or when nothing is cached.
     */
    private ImageView floatingRankVoteBtn;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; a second press
     * within 2000 ms of it finishes the activity.
     */
    private long backKeyPressedTime = 0;


    /**
     * Full-screen help cover; clicking it opens the FAQ page in CommonWebViewActivity.
     */
    private ConstraintLayout guideCoverView;

    /**
     * Last exit toast, kept so that mainFinish can cancel it and it does not stay on screen after
     * the activity finishes.
     */
    private Toast mToast;

    /**
     * Last app info response with code "200"; checkVersion reads only the first entry of its app
     * list.
     */
    private FADAppInfoModel mAppInfoModel;

    /**
     * Last notice popup response with code "200"; its first entry decides whether and how a popup
     * is shown.
     */
    private FADPopupNoticeModel mPopupNoticeModel;

    /**
     * 네비바 컨트롤
     */

    private ImageView mNavigationViewImageView;

    private TextView mNavigationViewIdTextView;

    private TextView mNavigationViewVoteCntTextView;

    private TextView mNavigationViewRemainVoteCntTextView;

    /**
     * End-of-app interstitial ad; initEndInterstitialAD creates and loads a new instance in
     * onCreate and again after destroying the old one on every tab selection.
     */
    private AdPopcornSSPInterstitialAd mInterstitialAd = null;

    /**
     * First side menu entry (user modify); setNavigationHeaderView finds it and gives it a click
     * listener.
     */
    private ImageView mNavigationViewSide_1_ImageView;

    /**
     * Side menu entries 2 to 12 are layouts; each one is looked up and given a click listener in
     * setNavigationHeaderView.
     */
    private ConstraintLayout mNavigationViewSide_2_ImageView;

    private ConstraintLayout mNavigationViewSide_3_ImageView;

    private ConstraintLayout mNavigationViewSide_4_ImageView;

    private ConstraintLayout mNavigationViewSide_5_ImageView;

    private ConstraintLayout mNavigationViewSide_6_ImageView;

    private ConstraintLayout mNavigationViewSide_7_ImageView;

    private ConstraintLayout mNavigationViewSide_8_ImageView;

    private ConstraintLayout mNavigationViewSide_9_ImageView;

    private ConstraintLayout mNavigationViewSide_10_ImageView;

    private ConstraintLayout mNavigationViewSide_11_ImageView;

    private ConstraintLayout mNavigationViewSide_12_ImageView;


    /**
     * Fragment manager taken when the field is initialized; every tab switch uses replace on
     * R.id.frame_containt_layout with the same fragment instances below.
     */
    private FragmentManager fm = getSupportFragmentManager();

    /**
     * Fragment instances are created once with the activity and reused for each tab switch, so the
     * activity can call their methods (reloadRecycleView, initRankListAPI, initFetchOpenVoteList)
     * at any time.
     */
    private HomeFragment mHomeFragment = HomeFragment.newInstance();

    private RankFragment mRankFragment = RankFragment.newInstance();

    private StreamingMusicFragment mStreamingMusicFragment = StreamingMusicFragment.newInstance();

    /**
     * Created during field initialization, so these factories receive the activity before onCreate
     * has run.
     */
    private OpenVoteMainFragment mOpenVoteMainFragment = OpenVoteMainFragment.Companion.newIntent(this);

    private SaveUpNewFragment saveUpNewFragment = SaveUpNewFragment.Companion.newIntent(this);


    /**
     * Streaming save-up service handle; mainFinish calls forcedStreamingVote on it when it is on,
     * before finishing.
     */
    private StreamingSaveUpService streamingSaveUpService = StreamingSaveUpService.build();


    /**
     * Set to true once a pre-roll response has a non-empty ad list; getADApi then skips further
     * requests until a logged-out check resets it.
     */
    private boolean isPreRollADComplete = false;

    /**
     * Keeps setWillMinusApi from sending a second request while one is still running; every
     * callback and the already-done path clear it.
     */
    private boolean isRequestWillMinus = false;


    /**
     * Menu id of the last tab whose fragment was committed; starts as home because
     * initBottomNavigationView shows the home fragment.
     */
    private int previousTap = R.id.navigation_menu_home;

    /**
     * Builds a result intent with no target component that only carries the login result under
     * LOGIN_RESULT.
     */
    public static Intent newIntent(boolean isSuccess){
        Intent intent = new Intent();
        intent.putExtra(LOGIN_RESULT, isSuccess);

        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Runs on every return to the screen: the server calls start one after another without waiting
     * for each other, asyncSetMenu defers the drawer rebuild to a later main-thread pass, and the
     * bottom ad popup opens unless its flag is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRecentRankVote();

        getVersionAPI();

        getADApi();

        setWillMinusApi();

        asyncSetMenu();

        initOutAdPopup();
    }

    /**
     * A link delivered to this already running activity goes through the same link routing that
     * onCreate applies to the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        schemeOpen(intent);
    }

    /**
     * Resets the static popup flags so that a later MainActivity instance shows its popups again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        IS_POPUP_CLOSE = false;

        R_IS_POPUP_CLOSE = false;

        R_IS_PHOTO_POPUP_CLOSE = false;

        IS_AD_POPUP_CLOSE = false;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Dark status bar icons on a white status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(0xFFFFFFFF);

        final View rootView = findViewById(R.id.main_root);

        if (rootView != null) {
            // Adds the status bar height as top padding on the root view, keeping the other three
            // paddings, and returns the insets unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());

                view.setPadding(view.getPaddingLeft(), statusBarInsets.top,
                        view.getPaddingRight(), view.getPaddingBottom());

                return insets;
            });
        }




        // Starts ForcedTerminationService each time the activity is created.
        Intent mIntent = new Intent(MainActivity.this, ForcedTerminationService.class);

        startService(mIntent);

        // Initializes the AdPopcorn SSP SDK once; the interstitial created in
        // initEndInterstitialAD needs it.
        if (!AdPopcornSSP.isInitialized(this)){
            AdPopcornSSP.init(this);
        }

        floatingVideoBtn = (Button) findViewById(R.id.main_floating_video_btn);

        floatingRankVoteBtn = (ImageView) findViewById(R.id.main_floating_rank_vote_btn);

        guideCoverView = (ConstraintLayout) findViewById(R.id.main_help_cover_view);

        toolbar = (Toolbar) findViewById(R.id.main_tool_bar);


        // Empty title; the home-as-up arrow is replaced by a menu icon, and onOptionsItemSelected
        // opens the drawer when it is pressed.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getApplicationContext().getDrawable(R.drawable.top_menu));
        }

        // Writes the height into the toolbar's existing layout params before the first layout
        // pass; for a 1080 px wide window, calcToolbarHeight returns round(1080 × 0.134375) =
        // round(145.125) = 145 px.
        int toolbarHeight = calcToolbarHeight();

        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        params.height = toolbarHeight;

        // Must come before initBottomNavigationView, which reads mNavigationView through
        // setNavigationHeaderView.
        setToolBar();

        // Starts loading the end ad now, so it can already be loaded when the user first presses
        // back.
        initEndInterstitialAD();

        initBottomNavigationView();

        // Handles a link in the launch intent; onNewIntent covers links that arrive later.
        schemeOpen(getIntent());

        guideCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebViewActivity.newIntent(MainActivity.this, getString(R.string.faq), "http://fanvote.example/xe/index.php?mid=site_faq", false));
            }
        });

        // Lets HomeFragment switch tabs: values 1 to 5 select home, rank, save-up, streaming and
        // talk in that order and record the tab in previousTap; any other value does nothing.
        // setSelectedItemId runs onNavigationItemSelected, which applies that tab's login and
        // permission checks.
        mHomeFragment.setMoveListener(new MainPageMoveListener() {
            @Override
            public void moveTap(int moveTap) {
                if (moveTap == 1){
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_menu_home);
                    previousTap = R.id.navigation_menu_home;
                }

                if (moveTap == 2){
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_menu_rank);
                    previousTap = R.id.navigation_menu_rank;
                }

                if (moveTap == 3){
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_menu_save_up);
                    previousTap = R.id.navigation_menu_save_up;
                }

                if (moveTap == 4){
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_menu_streaming);
                    previousTap = R.id.navigation_menu_streaming;
                }

                if (moveTap == 5){
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_menu_talk);
                    previousTap = R.id.navigation_menu_talk;
                }


            }
        });

    }

    /**
     * Returns a toolbar height that scales with the window width: from API 30 on it reads the
     * current window bounds, and on older versions it reads the default display size.
     */
    private int calcToolbarHeight(){
        int displayWidth = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            displayWidth = windowMetrics.getBounds().width();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            displayWidth = size.x;
        }

        return Math.round(displayWidth * 0.134375f);
    }

    /**
     * Opens the bottom ad popup on every resume until IS_AD_POPUP_CLOSE becomes true.
     */
    private void initOutAdPopup(){
        if (!IS_AD_POPUP_CLOSE){
            startActivity(NoticeTNKPopupBottomAdActivity.newIntent(this));
        }
    }


    /**
     * Creates a fresh interstitial with the placement id from resources and a semi-transparent
     * black background extra, sets its callbacks and starts loading. Opening shows the exit toast,
     * a failure to open finishes the activity, and closing with any code except 1 finishes it,
     * while code 1 leaves the app running.
     */
    private void initEndInterstitialAD(){
        Map<String, Object> extrasMap = new HashMap<>();

        mInterstitialAd = new AdPopcornSSPInterstitialAd(this);

        mInterstitialAd.setPlacementId(getString(R.string.adpopcon_end_interstitial_banner_pid));

        mInterstitialAd.setCurrentActivity(this);

        extrasMap.put("backgroundColor", getColor(R.color.colorBlackOpa70));

        mInterstitialAd.setCustomExtras(extrasMap);

        mInterstitialAd.setInterstitialShowEventCallbackListener(new IInterstitialShowEventCallbackListener() {
            @Override
            public void OnInterstitialOpened() {
                showGuide();
            }

            @Override
            public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                mainFinish();
            }

            @Override
            public void OnInterstitialClosed(int i) {
                if (i != 1){
                    mainFinish();
                }
            }

            @Override
            public void OnInterstitialClicked() {
            }
        });

        if (mInterstitialAd != null){

            mInterstitialAd.loadAd();
        }
    }

    /**
     * Exit path shared by the back flow and the ad callbacks: it forces the streaming vote first
     * when the service is on, then finishes and cancels any exit toast still showing.
     */
    private void mainFinish(){
        if (streamingSaveUpService.isOn()){
            streamingSaveUpService.forcedStreamingVote();
        }

        finish();
        if (mToast != null){
            mToast.cancel();
        }
    }

    /**
     * 최신 랭크 정보 갱신
     */
    private void getRecentRankVote(){
        // A user who is not logged in never sees the rank button. For a logged-in user the button
        // shows only when preferences "FAD_SHARED" hold a VoteAcitivtyViewModel under userId +
        // "_RANK" (user "abc" reads "abc_RANK") whose image URL is not empty; in every other case
        // it is hidden.
        if (LoginUtil.build().isLogin() != LoginStateType.LOGIN){
            floatingRankVoteBtn.setVisibility(View.GONE);

            return;
        }

            VoteAcitivtyViewModel viewModel = (VoteAcitivtyViewModel) FADSharedPreferenceUtil.build("FAD_SHARED").getObj(LoginUtil.build().getUserId() + "_RANK", VoteAcitivtyViewModel.class);

            if (viewModel != null && viewModel.getImageUrl() != null && !viewModel.getImageUrl().isEmpty()){
                floatingRankVoteBtn.setVisibility(View.VISIBLE);

                // Rounded background with clipping, so the centre-cropped image loaded by Glide
                // takes the button's shape.
                GradientDrawable drawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.main_floating_btn_bg);
                floatingRankVoteBtn.setBackground(drawable);
                floatingRankVoteBtn.setClipToOutline(true);

                Glide.with(FADApplication.context).load(viewModel.getImageUrl())
                        .centerCrop()
                        .into(floatingRankVoteBtn);

                // Builds a detail model from the cached values, with rank 0, not selected and an
                // empty total vote, for RankMemberDetailActivity.
                CompetitionMemberCellViewModel rankDetailViewModel = new CompetitionMemberCellViewModel();

                rankDetailViewModel.setImgUrl(viewModel.getImageUrl());
                rankDetailViewModel.setVoteId(viewModel.getNo());
                rankDetailViewModel.setRank(0);
                rankDetailViewModel.setName(viewModel.getMemberName());
                rankDetailViewModel.setSelected(false);
                rankDetailViewModel.setTitle(viewModel.getTitle());
                rankDetailViewModel.setTotalVote("");

                floatingRankVoteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail only after the login check passes, and does nothing
                        // when the cached number is "1".
                        if (LoginUtil.build().notLoginToast(MainActivity.this)){
                            if (viewModel.getNo().equals("1")){
                                return;
                            }

                            startActivity(RankMemberDetailActivity.newIntent(MainActivity.this, rankDetailViewModel));
                        }
                    }
                });

                return;
            }

        floatingRankVoteBtn.setVisibility(View.GONE);
    }

    /**
     * 서버 공지사항 팝업 api bind
     */
    private void getPopupAPI(){
        // Requests the "main" notice popup and passes it on only when the body has code "200"; an
        // empty body or a failure is ignored. Only checkVersion calls this, and only when no
        // forced update is needed.
        new FADNetworkManager().getNoticePopup("main", new Callback<FADPopupNoticeModel>() {
            @Override
            public void onResponse(Call<FADPopupNoticeModel> call, Response<FADPopupNoticeModel> response) {
                FADPopupNoticeModel popupNoticeModel = response.body();

                if (popupNoticeModel == null){
                    return;
                }

                if (popupNoticeModel.getCode().equals("200")){
                    setPopupNoticeModel(popupNoticeModel);
                }
            }

            @Override
            public void onFailure(Call<FADPopupNoticeModel> call, Throwable t) {
            }
        });
    }

    /**
     * preroll ad 서버 통신
     */

    private void getADApi(){
        // Logging out resets the completed flag, so the next login fetches pre-roll ads again;
        // once a non-empty list has arrived no further request is sent.
        if (LoginUtil.build().isLogin() != LoginStateType.LOGIN){
            isPreRollADComplete = false;

            return;
        }

        if (isPreRollADComplete){
            return;
        }

        new FADNetworkManager().getPreRollAdData(new Callback<FADDataModel>() {
            @Override
            public void onResponse(Call<FADDataModel> call, Response<FADDataModel> response) {
                FADDataModel adModel = response.body();

                if (adModel == null){
                    return;
                }

                // Only a non-empty list marks completion, so an empty response is fetched again on
                // the next resume.
                if(adModel.getPreroll_adlist() != null && adModel.getPreroll_adlist().size() > 0){
                    isPreRollADComplete = true;

                    setPreRollBannerModel(adModel.getPreroll_adlist());
                }

            }

            @Override
            public void onFailure(Call<FADDataModel> call, Throwable t) {

            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends the will-minus request at most once a day per user. The key is year.month.day.userId
     * with Calendar's zero-based month raised by one and no zero padding, so the seventh day of
     * the third month gives "<year>.3.7.<userId>". The key is stored only after a "200" answer, so
     * a failed day is retried on the next resume.
     */
    private void setWillMinusApi(){
        if (LoginUtil.build().isLogin() != LoginStateType.LOGIN){
            return;
        }

        if (isRequestWillMinus){
            return;
        }

        isRequestWillMinus = true;

        Calendar aCalendar = Calendar.getInstance(TimeZone.getDefault());

        int year = aCalendar.get(Calendar.YEAR);

        int month = aCalendar.get(Calendar.MONTH) + 1;

        int day = aCalendar.get(Calendar.DAY_OF_MONTH);

        String userId = LoginUtil.build().getUserId();

        // A missing or empty user id sends nothing and leaves isRequestWillMinus set to true,
        // which blocks later calls from this instance.
        if (userId != null && !userId.isEmpty() && !userId.equals("")){
            String key = year + "." + month + "." + day + "." + userId;

            // Today's request has already succeeded for this user, so the guard is released and
            // nothing is sent.
            if (FADSharedPreferenceUtil.build("FAD_SHARED").getBoolean(key)){
                isRequestWillMinus = false;

                return;
            }

            new FADNetworkManager().setWillMinus(new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                    // The guard is cleared before the body is checked, so a null body or a code
                    // other than "200" still allows a retry.
                    isRequestWillMinus = false;

                    FADDefaultResultModel resultModel = response.body();

                    if (resultModel == null){
                        return;
                    }

                    if (resultModel.getCode().equals("200")){//성공
                        FADSharedPreferenceUtil.build("FAD_SHARED").putBoolean(key,true);
                    }

                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                    isRequestWillMinus = false;
                }
            }, new FADNetworkFailListener() {
                @Override
                public void onFail() {
                    isRequestWillMinus = false;
                }
            });

        }

    }

    /**
     * Only the first banner is used; an empty list or a null first entry hides the button. The
     * label is "+" + vote + a line break + "VOTE", so a vote value of 10 shows "+10" above "VOTE".
     */
    private void setPreRollBannerModel(List<FADDataBannerModel> adBanners){
        int adBannersCnt = adBanners.size();

        if (adBannersCnt <= 0){
            floatingVideoBtn.setVisibility(View.GONE);

            return;
        }

        FADDataBannerModel bannerModel = adBanners.get(0);

        if (bannerModel == null){
            floatingVideoBtn.setVisibility(View.GONE);

            return;
        }


        floatingVideoBtn.setVisibility(View.VISIBLE);

        floatingVideoBtn.setText("+" + bannerModel.getVote() + "\nVOTE");

        floatingVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click needs a login and a granted permission, then fetches the advertising id;
                // with the id it opens SaveUpPreRollPopupActivity for this banner, and without it
                // it shows an error alert.
                if (LoginUtil.build().notLoginToast(MainActivity.this)){

                    if (FADPermissionCheckUtil.checkPermission(MainActivity.this)){
                        StaticValueUtil.setAdid(MainActivity.this, new StaticValueUtil.OnGoogleAdIdListener() {
                            @Override
                            public void onSuccess(AdvertisingIdClient.Info adId) {
                                startActivity(SaveUpPreRollPopupActivity.newIntent(getApplicationContext(), bannerModel));
                            }

                            @Override
                            public void onFail() {
                                FADAlertDialog.singleButtonShowAlert(MainActivity.this, "", getString(R.string.request_advertising_id_error_message), null);
                            }
                        });

                    }
                }
            }
        });
    }


    /**
     * Stores the model and decides from its first notice whether to show a popup; an empty list
     * shows nothing.
     */
    private void setPopupNoticeModel(FADPopupNoticeModel noticeModel){
        mPopupNoticeModel = noticeModel;

        if (mPopupNoticeModel.getPopupnoticelist().size() <= 0){
            return;
        }



        // A stored record for this notice number suppresses the popup for under a day. The
        // millisecond difference is divided by 86,400,000 with truncation toward zero before abs:
        // 20 hours gives 0 (suppressed) and 30 hours gives -1, then 1 (shown).
        FADPopupNoticeStoreModel storeModel = (FADPopupNoticeStoreModel) FADSharedPreferenceUtil.build("FAD_SHARED").getObj(mPopupNoticeModel.getPopupnoticelist().get(0).getNo(), FADPopupNoticeStoreModel.class);

        if (storeModel != null){

            Long nowMillis = new Date().getTime();

            Long diffDays = Math.abs((storeModel.getDateTime() - nowMillis) / (24 * 60 * 60 * 1000));

            if (diffDays < 1){
                return;
            }
        }

        // A popup already closed by this flag is not shown again until onDestroy resets it.
        if (IS_POPUP_CLOSE){
            return;
        }

        // A notice whose eng field is "y" is skipped when FADUtil.isKoreaLang() is true.
        if (mPopupNoticeModel.getPopupnoticelist().get(0).getEng().equals("y") && FADUtil.isKoreaLang()){
            return;
        }

        // popupyn "y" opens the native popup activity and any other value opens the web view
        // popup; both receive "MAIN" as the origin.
        if (mPopupNoticeModel.getPopupnoticelist().get(0).getPopupyn().equals("y")){
            startActivity(NoticePopupActivity.newIntent(MainActivity.this, mPopupNoticeModel, "MAIN"));
        } else {
            startActivity(NoticePopupWebViewActivity.newIntent(MainActivity.this, mPopupNoticeModel, "MAIN"));
        }
    }

    /**
     * 버전 정보 가져오기
     */

    private void getVersionAPI(){


        // Fetches app info on every resume; only a body with code "200" reaches setAppInfoModel,
        // and failures are ignored.
        new FADNetworkManager().getAppInfo(new Callback<FADAppInfoModel>() {
            @Override
            public void onResponse(Call<FADAppInfoModel> call, Response<FADAppInfoModel> response) {
                FADAppInfoModel appInfoModel = response.body();

                if (appInfoModel == null){
                    return;
                }

                if (appInfoModel.getCode().equals("200")){
                    setAppInfoModel(appInfoModel);
                }
            }

            @Override
            public void onFailure(Call<FADAppInfoModel> call, Throwable t) {

            }
        });
    }

    private void setAppInfoModel(FADAppInfoModel model){
        mAppInfoModel = model;

        checkVersion();
    }

    /**
     * Works only on the first app entry: it stores current_version in StaticValueUtil, then either
     * opens the update popup with the market URL when FADUtil.isForceUpdate says so, or asks for
     * the notice popup. Because of this order, no notice popup is requested while a forced update
     * is pending.
     */
    private void checkVersion(){


        if (mAppInfoModel == null || mAppInfoModel.getApplist() == null || mAppInfoModel.getApplist().size() <= 0){
            return;
        }

        FADAppInfoEachModel eachModel = mAppInfoModel.getApplist().get(0);


        StaticValueUtil.setApiAppVersion(eachModel.getCurrent_version());

        if (FADUtil.isForceUpdate(eachModel.getAppVersion())){

            startActivity(VersionPopupAcitivity.newIntent(this, eachModel.getMarketUrl()));
        } else {
            getPopupAPI();
        }

    }


    /**
     * After a permission request completes, reselecting the current tab runs
     * onNavigationItemSelected again, so a tab that waited for the permission, such as save-up,
     * can now load.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FADPermissionCheckUtil.permissionResult(this, requestCode, permissions, grantResults, new FADPermissionCheckResultListener() {
            @Override
            public void complete() {
                mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getSelectedItemId());
            }

            @Override
            public void notComplete() {

            }
        });
    }

    /**
     * Maps the link type through VoteActionType: OPEN, COMPETITION and TALK open their detail
     * screens for the id, RANK switches to the rank tab and ignores the id, and any other value
     * does nothing.
     */
    private void schemeRouter(String type, String id){
        switch (VoteActionType.fromString(type)){
            case OPEN:
                startActivity(OpenVoteDetailActivity.newIntent(getApplicationContext(), id));
                break;
            case COMPETITION:
                startActivity(CompetitionVoteActivity.newIntent(getApplicationContext(), id));

                break;
            case TALK:
                startActivity(TalkDetailActivity.newIntent(getApplicationContext(), id));

                break;
            case RANK:
                mBottomNavigationView.setSelectedItemId(R.id.navigation_menu_rank);
                previousTap = R.id.navigation_menu_rank;

                break;
        }
    }

    /**
     * Only ACTION_VIEW intents whose data has non-blank vote_id and type query parameters are
     * routed, for example vote_id=42 with a type that maps to OPEN opens OpenVoteDetailActivity
     * for 42. Routing happens only when the Kakao auth client holds a token, the token info lookup
     * returns no error and kakaoSetLogin reports completeGetUser; otherwise the link does nothing.
     */
    private void schemeOpen(Intent intent){
        if (Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri uri = intent.getData();

            String vote_id = uri.getQueryParameter("vote_id");
            String type = uri.getQueryParameter("type");

            if (vote_id == null || vote_id.trim().isEmpty() || vote_id.trim().equals("") ||
                    type == null || type.trim().isEmpty() || type.trim().equals("")){
                return;
            }

            // 카카오 토큰이 있으면 로그인 처리 후 화면 이동
            if (AuthApiClient.getInstance().hasToken()) {
                // The callback is a Kotlin function type, so this Java lambda returns null to
                // stand for Unit.
                UserApiClient.getInstance().accessTokenInfo((accessTokenInfo, error) -> {
                    if (error == null) {
                        LoginUtil.build().kakaoSetLogin(LoginUtil.build().getKakaoUser(), new LoginUtilGetUserListener() {
                            @Override
                            public void completeGetUser() {
                                schemeRouter(type, vote_id);
                            }

                            @Override
                            public void completeGoogleLogout() {

                            }

                            @Override
                            public void completeKakaoLogout() {

                            }

                            @Override
                            public void completeTwitterLogout() {

                            }
                        }, null);
                    }
                    return null;
                });
            }
        }
    }

    /**
     * Wires the drawer: the navigation view ignores window insets, the toggle ties the drawer to
     * the toolbar, each opening refreshes the header from the server, and any menu item selection
     * closes the drawer.
     */
    private void setToolBar(){
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);

        mNavigationView = (NavigationView) findViewById(R.id.main_navigation);


        // Clears the padding and consumes the insets, so the drawer content is laid out with no
        // system-bar padding.
        ViewCompat.setOnApplyWindowInsetsListener(mNavigationView, (view, insets) -> {

            view.setPadding(0,0,0,0);

            return WindowInsetsCompat.CONSUMED;
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            // Each time the drawer opens for a known user id, the user info is fetched again and
            // the header is rebound when it arrives, so vote counts stay current.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().isEmpty()){
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeGetUser() {
                            setNavigationHeaderData();
                        }

                        @Override
                        public void completeGoogleLogout() {

                        }

                        @Override
                        public void completeKakaoLogout() {

                        }

                        @Override
                        public void completeTwitterLogout() {

                        }


                    });
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returns false, so the tapped menu item is not shown as selected.
                mDrawerLayout.closeDrawer(GravityCompat.START);

                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is closed does the exit flow run.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)){
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }else {
            showEndInterstitialAD();
        }
    }



    /**
     * Without the finish ad, the first back press shows the toast and stores its time, and a
     * second press within 2000 ms finishes: presses at 0 and 1500 ms exit, while presses at 0 and
     * 2500 ms show the toast again and restart the window. With the finish ad, the direct ad flag
     * opens CommonTnkEndPopupActivity, and otherwise a loaded interstitial is shown or the
     * activity finishes at once.
     */
    private void showEndInterstitialAD(){
        if (!StaticValueUtil.getIsFinishAD()){ // 종료 광고 X
            if (System.currentTimeMillis() > backKeyPressedTime + 2000){
                backKeyPressedTime = System.currentTimeMillis();
                showGuide();
                return;
            }

            if (System.currentTimeMillis() <= backKeyPressedTime + 2000){
                mainFinish();
            }
        } else { //종료광고
            if (StaticValueUtil.getIsDirectAD()){
                startActivity(CommonTnkEndPopupActivity.Companion.newIntent(this));
            } else {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                    mInterstitialAd.showAd();
                } else {
                    mainFinish();
                }
            }
        }
    }

    /**
     * Public exit toast; the back flow and the interstitial's opened callback both call it, and
     * mainFinish cancels it.
     */
    public void showGuide(){
        mToast = Toast.makeText(getApplicationContext(), getString(R.string.common_app_finish_message), Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the toolbar show, and the call is used to
        // rebuild the drawer menu.
        asyncSetMenu();

        return true;
    }

    /**
     * The background step does no work; AsyncTask calls onPostExecute on the main thread after the
     * current work, so setMenu runs later and not inside the caller. It is called from onResume,
     * onCreateOptionsMenu and onActivityResult.
     */
    public void asyncSetMenu(){
        new ConnectServerTask().execute();
    }

    /**
     * Finds the header and menu views again, binds their listeners and data, then reloads the home
     * fragment's list.
     */
    private void setMenu(){
        setNavigationHeaderView();

        setHomeFragmentReload();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The toolbar's home button, shown as the menu icon, opens the drawer if it is not
            // already open.
            case android.R.id.home:
                if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)){
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }


                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     *
     * 하단 view
     */
    private void initBottomNavigationView(){

        // Header views are bound before the bar is found. A null tint list shows the icons in
        // their own colors, and the home fragment is committed before this activity becomes the
        // listener, so the first screen does not pass through onNavigationItemSelected.
        setNavigationHeaderView();

        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);

        mBottomNavigationView.setItemIconTintList(null);

        fm.beginTransaction().replace(R.id.frame_containt_layout, mHomeFragment).commitAllowingStateLoss();

        mBottomNavigationView.setOnItemSelectedListener(this);
    }

    /**
     * Each selection replaces the interstitial and logs a Firebase event for the tab. Home and
     * talk switch at once, and reselecting rank or talk while on it fetches its list again.
     * Streaming needs a login, and save-up also needs a permission and the advertising id before
     * its fragment is committed. previousTap changes only when a fragment is committed. Returning
     * true marks the item selected even when a check stops the switch.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        //하단 바 바뀔때 마다
        mInterstitialAd.destroy();

        initEndInterstitialAD();

        FragmentTransaction transaction = fm.beginTransaction();

        switch (item.getItemId()){

            case R.id.navigation_menu_home:

                FADFirebaseUtil.sendEvent("MAIN_BOTTOM_HOME_BTN",new HashMap<>());

                transaction.replace(R.id.frame_containt_layout, mHomeFragment).commitAllowingStateLoss();

                previousTap = item.getItemId();

                break;
            case R.id.navigation_menu_rank:

                FADFirebaseUtil.sendEvent("MAIN_BOTTOM_RANK_BTN",new HashMap<>());

                transaction.replace(R.id.frame_containt_layout, mRankFragment).commitAllowingStateLoss();

                // previousTap still holds the old tab here, so this is true only when rank was
                // already showing.
                if (previousTap == R.id.navigation_menu_rank){
                    mRankFragment.initRankListAPI();
                }

                previousTap = item.getItemId();

                break;
            case R.id.navigation_menu_save_up:

                FADFirebaseUtil.sendEvent("MAIN_BOTTOM_GET_VOTE_BTN",new HashMap<>());

                // 광고아이디 획득
                if (!LoginUtil.build().notLoginToast(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBottomNavigationView.setSelectedItemId(previousTap);
                    }
                })){
                    break;
                }

                // The transaction is committed later inside the advertising id callback, and
                // previousTap changes only on success; a failure shows an alert and selects
                // previousTap again. When the permission check returns false, nothing is
                // committed; onRequestPermissionsResult reselects the tab after the user answers.
                if (FADPermissionCheckUtil.checkPermission(this)){

                    StaticValueUtil.setAdid(this, new StaticValueUtil.OnGoogleAdIdListener() {
                        @Override
                        public void onSuccess(AdvertisingIdClient.Info adId) {
                            transaction.replace(R.id.frame_containt_layout, saveUpNewFragment).commitAllowingStateLoss();

                            previousTap = item.getItemId();

                        }

                        @Override
                        public void onFail() {
                            FADAlertDialog.singleButtonShowAlert(MainActivity.this, "", getString(R.string.request_advertising_id_error_message), null);

                            mBottomNavigationView.setSelectedItemId(previousTap);
                        }
                    });

                }

                break;
            case R.id.navigation_menu_streaming:
                FADFirebaseUtil.sendEvent("MAIN_BOTTOM_STREAMING_BTN",new HashMap<>());
                // Same login gate as save-up: a failed check leaves the old fragment, and the
                // dialog button selects previousTap again.
                if (!LoginUtil.build().notLoginToast(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBottomNavigationView.setSelectedItemId(previousTap);
                    }
                })){
                    break;
                }

                transaction.replace(R.id.frame_containt_layout, mStreamingMusicFragment).commitAllowingStateLoss();

                previousTap = item.getItemId();

                break;

            case R.id.navigation_menu_talk:

                FADFirebaseUtil.sendEvent("MAIN_BOTTOM_VOTE_OPEN_BTN",new HashMap<>());

                transaction.replace(R.id.frame_containt_layout, mOpenVoteMainFragment).commitAllowingStateLoss();

                // Reselecting talk while it is showing fetches the open vote list again.
                if (previousTap == R.id.navigation_menu_talk){
                    mOpenVoteMainFragment.initFetchOpenVoteList();
                }

                previousTap = item.getItemId();

                break;
        }


        return true;
    }


    /**
     * 네비바 처리
     */
    private void setNavigationHeaderView(){
        // Runs from initBottomNavigationView and again from every setMenu, so views are looked up
        // each time and setOnClickListener replaces earlier listeners instead of adding more.
        mNavigationViewImageView = mNavigationView.findViewById(R.id.navigation_side_menu_1_user_img);

        mNavigationViewIdTextView = mNavigationView.findViewById(R.id.navigation_side_menu_1_user_nickname);

        mNavigationViewVoteCntTextView = mNavigationView.findViewById(R.id.navigation_side_menu_1_user_vote_cnt);

        mNavigationViewRemainVoteCntTextView = mNavigationView.findViewById(R.id.navigation_side_menu_2_user_vote_cnt);


        mNavigationViewSide_1_ImageView = (ImageView) mNavigationView.findViewById(R.id.navigation_side_menu_1);

        mNavigationViewSide_2_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_2);

        mNavigationViewSide_3_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_3);

        mNavigationViewSide_4_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_4);

        mNavigationViewSide_5_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_5);

        mNavigationViewSide_6_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_6);

        mNavigationViewSide_7_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_7);

        mNavigationViewSide_8_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_8);

        mNavigationViewSide_9_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_9);

        mNavigationViewSide_10_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_10);

        mNavigationViewSide_11_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_11);

        mNavigationViewSide_12_ImageView = (ConstraintLayout) mNavigationView.findViewById(R.id.navigation_side_menu_12);

        // Rounded background with clipping on the profile image, so the Glide result takes the
        // round shape.
        GradientDrawable drawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.main_navigation_back_cover_round);
        mNavigationViewImageView.setBackground(drawable);
        mNavigationViewImageView.setClipToOutline(true);

        mNavigationViewIdTextView.setSelected(true);

        setNavigationHeaderData();

        // The profile image and the nickname open the login screen for a result only when the user
        // is not logged in; otherwise a tap does nothing.
        mNavigationViewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().isLogin() != LoginStateType.LOGIN){
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), LOGIN_ACTIVITY_RESULT);
                }
            }
        });

        mNavigationViewIdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().isLogin() != LoginStateType.LOGIN){
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), LOGIN_ACTIVITY_RESULT);
                }
            }
        });

        mNavigationViewSide_1_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens user modify with the login request code, so its return also reselects the
                // tab and rebuilds the menu.
                if (LoginUtil.build().notLoginToast(MainActivity.this)){
                    FADFirebaseUtil.sendEvent("SIDE_USER_MODIFY_BTN", new HashMap<>());
                    startActivityForResult(UserModifyActivity.newIntent(getApplicationContext()), LOGIN_ACTIVITY_RESULT);
                }

            }
        });

        mNavigationViewSide_2_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(MainActivity.this)){
                    FADFirebaseUtil.sendEvent("SIDE_TODAY_GET_VOTE_BTN", new HashMap<>());

                    startActivity(SaveUpHistoryActivity.newIntent(getApplicationContext()));
                }

            }
        });

        mNavigationViewSide_3_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(MainActivity.this)){
                    FADFirebaseUtil.sendEvent("SIDE_VOTE_BTN", new HashMap<>());

                    startActivity(VoteHistory2Activity.Companion.newIntent(MainActivity.this));
                }
            }
        });

        mNavigationViewSide_4_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice page opens without a login, with its title taken from FADUtil's
                // localized context.
                FADFirebaseUtil.sendEvent("SIDE_NOTICE_BTN", new HashMap<>());

                startActivity(CommonWebViewActivity.newIntent(MainActivity.this.getApplicationContext(), FADUtil.getLocalizedContext(MainActivity.this.getApplicationContext()).getString(R.string.notice), "http://www.fanvote.example/xe/site_notice", false));
            }
        });

        mNavigationViewSide_5_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer before the login check, so it closes even when the login toast
                // stops the navigation.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)){
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                }

                if (LoginUtil.build().notLoginToast(MainActivity.this)){

                    FADFirebaseUtil.sendEvent("SIDE_ALL_OPEN_VOTE_BTN", new HashMap<>());

                    startActivity(OpenVoteListActivity.newIntent(MainActivity.this));
                }
            }
        });

        mNavigationViewSide_6_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FADFirebaseUtil.sendEvent("SIDE_AD_AFTER_BTN", new HashMap<>());

                startActivity(CommonWebViewActivity.newIntent(MainActivity.this.getApplicationContext(), FADUtil.getLocalizedContext(MainActivity.this.getApplicationContext()).getString(R.string.ad_subnotice),"http://www.fanvote.example/xe/site_subnotice", false));
            }
        });

        mNavigationViewSide_7_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FADFirebaseUtil.sendEvent("SIDE_USE_INFO_BTN", new HashMap<>());

                startActivity(CommonWebViewActivity.newIntent(MainActivity.this.getApplicationContext(), FADUtil.getLocalizedContext(MainActivity.this.getApplicationContext()).getString(R.string.faq), "http://www.fanvote.example/xe/site_faq", false));
            }
        });

        mNavigationViewSide_8_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FADFirebaseUtil.sendEvent("SIDE_CONTACT_BTN", new HashMap<>());


                // Contact offers three choices: the frequent-questions page, the contact popup
                // activity and a shopping-contact page.
                FADAlertDialog.tripleButtonShowAlertCancelable(MainActivity.this,
                        getString(R.string.drawer_menu_contact),
                        getString(R.string.contact_sub_text),
                        getString(R.string.frequently_contact_text),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(CommonWebViewActivity.newIntent(MainActivity.this, getString(R.string.frequently_contact_text), "http://fanvote.example/xe/index.php?mid=site_faq", false));

                    }
                }, getString(R.string.etc_contact_text),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(ContactPopUpActivity.newIntent(MainActivity.this));
                    }
                }, getString(R.string.a_d_mission_shopping_contact_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(CommonWebViewActivity.newIntent(MainActivity.this,getString(R.string.a_d_mission_shopping_contact_text) , "http://fanvote.example/xe/index.php?mid=site_faq&document_srl=256", false));


                    }
                });
            }
        });

        mNavigationViewSide_9_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(MainActivity.this)){

                    FADFirebaseUtil.sendEvent("SIDE_KAKAO_RECOMMEND_BTN", new HashMap<>());

                    // Only users whose type is "kakao" can share through Kakao; the share text
                    // includes the user's number from getNo(), and other users get an explanation
                    // alert.
                    if (LoginUtil.build().getUser().getType().equals("kakao")){
                        FADShareUtil.shareKakao(new ShareViewModel(getString(R.string.app_name),"팬보트 - 팬투표로 아이돌에게 선물하는 VOTE! (추천인ID : "+LoginUtil.build().getUser().getNo()+")", "http://cdn.fanvote.example/main_title.jpg", VoteActionType.MAIN, ""), MainActivity.this);

                    } else {
                        FADAlertDialog.singleButtonShowAlert(MainActivity.this, "", getString(R.string.kakao_user_recommend_message), null);
                    }
                }
            }
        });

        mNavigationViewSide_10_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(MainActivity.this)){

                    FADFirebaseUtil.sendEvent("SIDE_USER_RECOMMEND_CODE_BTN", new HashMap<>());

                    startActivity(UserRecommendActivity.newIntent(MainActivity.this.getApplicationContext()));
                }

            }
        });

        mNavigationViewSide_11_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FADFirebaseUtil.sendEvent("SIDE_EVENT_BTN", new HashMap<>());

                if (LoginUtil.build().notLoginToast(MainActivity.this)){
                    startActivity(EventActivity.newIntent(MainActivity.this.getApplicationContext()));
                }

            }
        });

        mNavigationViewSide_12_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LanguageSettingActivity.Companion.newIntent(MainActivity.this));
            }
        });
    }

    /**
     * Binds the header to the cached user. With a user it loads the profile image, sets the
     * nickname and shows the vote text; without one it shows the default image and the login
     * prompt and hides both count views.
     */
    private void setNavigationHeaderData(){
        FADLoginUserInfoModel userData =  LoginUtil.build().getUser();

        if (userData != null){

            // A blank image URL skips loading, so the view keeps whatever image it already shows.
            if (userData.getProfileimgurl() != null && !userData.getProfileimgurl().trim().isEmpty() && !userData.getProfileimgurl().trim().equals("")){
                Glide.with(FADApplication.context).load(userData.getProfileimgurl())
                        .centerCrop()
                        .placeholder(R.drawable.profile_no)
                        .error(R.drawable.profile_no)
                        .into(mNavigationViewImageView);
            }

            mNavigationViewIdTextView.setText(userData.getNickname());


            mNavigationViewVoteCntTextView.setVisibility(View.VISIBLE);

            mNavigationViewRemainVoteCntTextView.setVisibility(View.VISIBLE);


            Log.d("LANG_TEST", getResources().getConfiguration().getLocales().get(0).getLanguage());

            String willTxt = getString(R.string.will_minus_expiration_time_desc_str);


            String voteSuffix = getString(R.string.common_vote_suffix_2);

            // The will text is always last, so the span starts at text.length() -
            // willTxt.length(); with a 40-character text and a 15-character will text it covers 25
            // to 40 and draws that part at 22 px.
            String text = FADUtil.stringToNumberComma(userData.getVote()) + voteSuffix+" " + willTxt;

            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new AbsoluteSizeSpan(22),text.length() - willTxt.length(), text.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mNavigationViewVoteCntTextView.setText(ssb);


            mNavigationViewVoteCntTextView.setSelected(true);

            mNavigationViewRemainVoteCntTextView.setSelected(true);
        } else {
            // The default image is set directly, replacing any earlier profile image after logout.
            mNavigationViewImageView.setImageDrawable(getApplicationContext().getDrawable(R.drawable.profile_no));

            mNavigationViewIdTextView.setText(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_login_check_toast_text));

            mNavigationViewVoteCntTextView.setVisibility(View.GONE);


            mNavigationViewRemainVoteCntTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Asks the home fragment to reload its list; setMenu calls it after the header is rebuilt.
     */
    private void setHomeFragmentReload(){
        mHomeFragment.reloadRecycleView();
    }









    /**
     * Does nothing in the background; onPostExecute only defers setMenu to a later main-thread
     * pass and skips it when the activity has been destroyed by then.
     */
    private class ConnectServerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (isDestroyed()){
                return;
            }

            setMenu();
        }
    }

    /**
     * Syncs the toggle indicator with the drawer's restored open or closed state once onCreate has
     * finished.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes configuration changes to the drawer toggle so that it stays in sync with the
        // drawer.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the login request code, whatever the result code, reselecting the current tab runs
        // its checks again under the new login state, and the drawer menu is rebuilt; other
        // request codes are ignored.
        switch (requestCode){
            case LOGIN_ACTIVITY_RESULT :
                mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getSelectedItemId());

                asyncSetMenu();
                break;
        }
    }

}
