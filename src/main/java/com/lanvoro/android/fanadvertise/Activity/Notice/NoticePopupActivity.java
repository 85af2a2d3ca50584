/*
 * Shows a notice popup for the main screen or the rank screen, chosen by a type string ("MAIN" or
 * "RANK") passed in the launch intent along with the notice model. Only the first entry of the
 * model's notice list is used. Its image is loaded at full screen width, and its ad flag decides
 * whether the all-close button shows and where a tap on the image leads. Opening and tapping the
 * popup are each logged as a Firebase event and through the network manager, whose results are
 * ignored. Every way out of the popup sets MainActivity's static close flag for the matching type,
 * which is the state this activity shares with MainActivity.
 */
package com.lanvoro.android.fanadvertise.Activity.Notice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeStoreModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;

import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticePopupActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent and onCreate; the model travels as a Serializable and the
     * type as a plain string.
     */
    private static final String NOTICE_POPUP_MODEL = "NOTICE_POPUP_MODEL";
    private static final String NOTICE_POPUP_TYPE = "NOTICE_POPUP_TYPE";

    private ImageView mMainImageView;
    private ImageButton mCloseButton;
    private TextView mAllCloseButton;

    private FADPopupNoticeModel mPopupNoticeModel;
    private String mType;

    /**
     * Builds the launch intent. The type should be "MAIN" or "RANK", because any other value skips
     * the logging and leaves both MainActivity close flags untouched.
     */
    public static Intent newIntent(Context context, FADPopupNoticeModel popupNoticeModel, String type) {
        Intent intent = new Intent(context, NoticePopupActivity.class);
        intent.putExtra(NOTICE_POPUP_MODEL, popupNoticeModel);
        intent.putExtra(NOTICE_POPUP_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_popup);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa10));

        // Pads the content view by the system bar insets so the popup is not drawn under the
        // status or navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent intent = getIntent();
        // The model must carry at least one notice entry, because index 0 of its list is read
        // throughout the rest of this method and in every click handler.
        mPopupNoticeModel = (FADPopupNoticeModel) intent.getSerializableExtra(NOTICE_POPUP_MODEL);
        mType = intent.getStringExtra(NOTICE_POPUP_TYPE);

        //Firebase Makes Log
        FADNetworkManager networkManager = new FADNetworkManager();

        // Opening is logged twice under the same screen name: once as a Firebase event with no
        // parameters, and once through sendGALogDB, whose callback does nothing on success or
        // failure.
        if(mType.equals("MAIN")){
            // main 화면 팝업
            FADFirebaseUtil.sendEvent("duckad_main_popup", new HashMap<>());
            Callback<FADDefaultResultModel> defaultResultModelCallback = new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {}
                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {}
            };
            String screenName = "duckad_main_popup";
            networkManager.sendGALogDB(screenName, defaultResultModelCallback);
        }
        if(mType.equals("RANK")){
            // rank 화면 팝업
            FADFirebaseUtil.sendEvent("duckad_rank_popup", new HashMap<>());
            Callback<FADDefaultResultModel> defaultResultModelCallback = new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {}
                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {}
            };
            String screenName = "duckad_rank_popup";
            networkManager.sendGALogDB(screenName, defaultResultModelCallback);
        }

        mMainImageView = findViewById(R.id.notice_popup_main_img_view);
        mAllCloseButton = findViewById(R.id.notice_popup_main_all_close_button);
        mCloseButton = findViewById(R.id.notice_popup_main_close_button);

        // The all-close button is hidden for ad notices (ad_yn of "y"). INVISIBLE rather than GONE
        // keeps its space in the layout, so the other views do not shift.
        if(mPopupNoticeModel.getPopupnoticelist().get(0).getAd_yn().equals("y")) {
            mAllCloseButton.setVisibility(View.INVISIBLE);
        }

        // The rounded rectangle is drawn 48 px taller than the view, which pushes its bottom
        // corners outside the view. Clipping therefore rounds only the top two corners.
        mMainImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radiue = 48;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radiue, radiue);
            }
        });

        mMainImageView.setClipToOutline(true);

        // The image is loaded as a Bitmap into a custom target so its real pixel size is known
        // before the view is sized. Using the application context ties the request to the app
        // rather than to this activity.
        Glide.with(FADApplication.context)
                .asBitmap()
                .load(mPopupNoticeModel.getPopupnoticelist().get(0).getMainimgurl())
                .priority(Priority.HIGH)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // Scales the height to the screen width, multiplying before dividing to
                        // keep integer precision. For example, a 1080 px wide screen and an
                        // 800x1200 image give 1080 * 1200 / 800 = 1620 px.
                        int height = size.x * resource.getHeight() / resource.getWidth();
                        // 화면 너비에 맞춰 비율을 유지한 높이로 설정
                        mMainImageView.getLayoutParams().height = height;
                        mMainImageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        mMainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the logging and navigation below still run
                // after it.
                finish();

                FADNetworkManager networkManager = new FADNetworkManager();

                // A tap is logged the same two ways as the opening, under a _click screen name. It
                // also sets the type's close flag, since tapping leaves the popup too.
                if(mType.equals("MAIN")){
                    FADFirebaseUtil.sendEvent("duckad_main_popup_click", new HashMap<>());
                    MainActivity.IS_POPUP_CLOSE = true;
                    Callback<FADDefaultResultModel> defaultResultModelCallback = new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {}
                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {}
                    };
                    String screenName = "duckad_main_popup_click";
                    networkManager.sendGALogDB(screenName, defaultResultModelCallback);
                }
                if(mType.equals("RANK")){
                    FADFirebaseUtil.sendEvent("duckad_rank_popup_click", new HashMap<>());
                    MainActivity.R_IS_POPUP_CLOSE = true;
                    Callback<FADDefaultResultModel> defaultResultModelCallback = new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {}
                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {}
                    };
                    String screenName = "duckad_rank_popup_click";
                    networkManager.sendGALogDB(screenName, defaultResultModelCallback);
                }

                // Ad notices open their link in whatever external app handles the URI, in a new
                // task. Other notices open the same link in the in-app web view, titled with the
                // notice string.
                if(mPopupNoticeModel.getPopupnoticelist().get(0).getAd_yn().equals("y")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(mPopupNoticeModel.getPopupnoticelist().get(0).getAd_link()));
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can handle this link; ignore the tap.
                    }
                } else {
                    startActivity(CommonWebViewActivity.newIntent(
                            NoticePopupActivity.this,
                            getString(R.string.notice),
                            mPopupNoticeModel.getPopupnoticelist().get(0).getAd_link(),
                            true
                    ));
                }
            }
        });

        // Before closing, stores a record in the FAD_SHARED preferences under the notice number.
        // The record holds that number and the current time in milliseconds.
        mAllCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FADPopupNoticeStoreModel popupNoticeStoreModel = new FADPopupNoticeStoreModel(mPopupNoticeModel.getPopupnoticelist().get(0).getNo(), new Date().getTime());
                FADSharedPreferenceUtil.build("FAD_SHARED").putObj(mPopupNoticeModel.getPopupnoticelist().get(0).getNo(), popupNoticeStoreModel, FADPopupNoticeStoreModel.class);

                if(mType.equals("MAIN")) {
                    MainActivity.IS_POPUP_CLOSE = true;
                }
                if(mType.equals("RANK")) {
                    MainActivity.R_IS_POPUP_CLOSE = true;
                }
                finish();
            }
        });

        // A plain close sets only the type's close flag and stores no notice record.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mType.equals("MAIN")) {
                    MainActivity.IS_POPUP_CLOSE = true;
                }
                if(mType.equals("RANK")) {
                    MainActivity.R_IS_POPUP_CLOSE = true;
                }
                finish();
            }
        });
    }

    /**
     * Back press sets the same close flag as the close button before the default handling finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if(mType.equals("MAIN")) {
            MainActivity.IS_POPUP_CLOSE = true;
        }
        if(mType.equals("RANK")) {
            MainActivity.R_IS_POPUP_CLOSE = true;
        }
        super.onBackPressed();
    }
}
