/*
 * Shows the result screen after a vote is saved, building its message from intent extras and
 * offering a completion button that closes it. Both newIntent overloads write all three extras, so
 * onCreate can read each one back. A Pangle native ad is requested into its container, and an
 * AdPopcorn 300x250 half banner takes over whenever Pangle init or loading fails. The TNK line
 * banner only gets its placement id. The flag mPangleLoadFailed is shared between the asynchronous
 * SDK callbacks so that the fallback, once shown, is not hidden again.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.R;
import com.igaworks.ssp.AdSize;

import java.util.ArrayList;
import java.util.List;

public class SaveUpSuccessActivity extends BaseActivity {
    /**
     * These are the extra keys shared by the two newIntent overloads and onCreate. The key text
     * does not always match the constant name, so a lookup only matches when it goes through these
     * same constants.
     */
    private static final String SAVE_UP_VOTE_COMPLETE = "NEWS_VOTE_COMPLETE";
    private static final String SAVE_UP_VOTE_COMPLETE_MESSAGE = "SAVE_UP_VOTE_COMPLETE_MESSAGE";
    private static final String SAVE_UP_VOTE_COMPLETE_BONUS = "SAVE_UP_VOTE_COMPLETE_BONUS";

    private Integer mSaveVote;
    private String mResultMessage;
    private Integer mBonusVote;

    private View mConstraintCoverView;
    private TextView mMessageTextView;
    private ConstraintLayout mCompleteButtonCover;
    private TextView mCompleteButton;

    private RelativeLayout pangleAdViewCover;
    private CommonAdPopcornView mCommonAdPopcornHalfView;
    private CommonTNKDALineCoverView bannerAdViewCover;
    /**
     * Set only by the native load error callback and read only by the init success callback. An
     * init success that arrives after a load failure therefore leaves the half banner in place.
     */
    private boolean mPangleLoadFailed;

    /**
     * In this variant the message is shown as given when it is non-empty. The bonus is fixed at 0,
     * so an empty message falls back to the plain vote count text.
     */
    public static Intent newIntent(Context context, Integer voteId, String message) {
        Intent intent = new Intent(context, SaveUpSuccessActivity.class);
        intent.putExtra(SAVE_UP_VOTE_COMPLETE, voteId);
        intent.putExtra(SAVE_UP_VOTE_COMPLETE_MESSAGE, message);
        intent.putExtra(SAVE_UP_VOTE_COMPLETE_BONUS, 0);
        return intent;
    }

    /**
     * This variant puts an empty message, which makes onCreate build the text from the vote count
     * and this bonus.
     */
    public static Intent newIntent(Context context, Integer voteId, Integer bonusVote) {
        Intent intent = new Intent(context, SaveUpSuccessActivity.class);
        intent.putExtra(SAVE_UP_VOTE_COMPLETE, voteId);
        intent.putExtra(SAVE_UP_VOTE_COMPLETE_MESSAGE, "");
        intent.putExtra(SAVE_UP_VOTE_COMPLETE_BONUS, bonusVote);
        return intent;
    }

    /**
     * Overriding without calling super swallows the back key, which leaves the completion button
     * to close this screen.
     */
    @Override
    public void onBackPressed() {

    }



    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        setContentView(R.layout.save_up_success);

        View decor = getWindow().getDecorView();

        // The light status bar flag asks for dark status bar icons, drawn over the translucent
        // black status bar color set on the next line.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        View coreView = findViewById(android.R.id.content);
        if (coreView != null) {
            // Pads the content root at top and bottom by the system bar insets and keeps its own
            // side padding. The insets are returned unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(coreView, (view, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), insets.bottom);

                return windowInsets;
            });
        }


        Intent intent = getIntent();
        mSaveVote = (Integer) intent.getSerializableExtra(SAVE_UP_VOTE_COMPLETE);
        mResultMessage = intent.getStringExtra(SAVE_UP_VOTE_COMPLETE_MESSAGE);
        mBonusVote = (Integer) intent.getSerializableExtra(SAVE_UP_VOTE_COMPLETE_BONUS);

        mConstraintCoverView = decor.findViewById(R.id.success_message_const_cover_view);
        mMessageTextView = decor.findViewById(R.id.success_message_text_view);
        mCompleteButtonCover = decor.findViewById(R.id.success_complete_button_cover);
        mCompleteButton = decor.findViewById(R.id.success_complete_button);

        bannerAdViewCover = decor.findViewById(R.id.save_up_success_tnk_banner_view);

        pangleAdViewCover = decor.findViewById(R.id.save_up_pangle_view);

        mCommonAdPopcornHalfView = decor.findViewById(R.id.save_up_adpopcorn_half_view);
        // The fallback banner is sized here, before any SDK callback can call adLoad on it.
        mCommonAdPopcornHalfView.changeSize(AdSize.BANNER_300x250, getString(R.string.adpopcon_half_banner_pid));

        // Example: with no message, a vote of 3 and a bonus of 2, the format argument becomes
        // "3+2"; with a bonus of 0 it is just "3". mBonusVote is unboxed here, so this relies on
        // the bonus extra that both overloads write.
        if (mResultMessage != null && !mResultMessage.equals("")) {
            mMessageTextView.setText(mResultMessage);
        } else {
            if (mBonusVote > 0) {
                mMessageTextView.setText(getString(R.string.success_vote_message, mSaveVote + "+" + mBonusVote));
            } else {
                mMessageTextView.setText(getString(R.string.success_vote_message, "" + mSaveVote));
            }
        }

        mCompleteButtonCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        initPangleNative();
        //TNK AD VIEW
        bannerAdViewCover.setPlacementId("DUCKAD_AD_AOS_BANNER\ud2f0\ucf13\ud0ed\uacfc\ud31d\uc5c5");
    }

    /**
     * loadAd is issued right after init, without waiting for the init callback. Their callbacks
     * can therefore interleave, and both paths toggle the same two views.
     */
    private void initPangleNative() {
        // Init success shows the native container and hides the half banner, unless the native
        // load has already failed. Init failure swaps
        // them and loads the half banner.
        PAGSdk.init(this, StaticValueUtil.pangleBuildNewConfig(), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Log.d("PANGLE", "pangle init success: ");
                // Skipping this after a load failure keeps the half banner that onError already
                // loaded and made visible.
                if (!mPangleLoadFailed) {
                    pangleAdViewCover.setVisibility(View.VISIBLE);
                    mCommonAdPopcornHalfView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void fail(int i, String s) {
                Log.d("PANGLE", "pangle init fail: ");
                pangleAdViewCover.setVisibility(View.INVISIBLE);
                mCommonAdPopcornHalfView.setVisibility(View.VISIBLE);
                mCommonAdPopcornHalfView.adLoad();
            }
        });

        // On error the flag is set before the views are swapped, so an init success that comes
        // later sees it.
        PAGNativeAd.loadAd("YOUR_PANGLE_NATIVE_SLOT_ID", new PAGNativeRequest(), new PAGNativeAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("PANGLE", "pangle load fail : " + s);
                mPangleLoadFailed = true;

                pangleAdViewCover.setVisibility(View.INVISIBLE);
                mCommonAdPopcornHalfView.setVisibility(View.VISIBLE);
                mCommonAdPopcornHalfView.adLoad();
            }

            @Override
            public void onAdLoaded(PAGNativeAd ad) {
                Log.d("PANGLE", "pangle load success: ");

                // The loaded media view goes into the container, but visibility is left to the
                // init success callback. That callback shows the container only when no load error
                // was recorded.
                PAGMediaView mediaView = ad.getNativeAdData().getMediaView();
                pangleAdViewCover.addView(mediaView);
                List<View> viewList = new ArrayList<>();
                viewList.add(pangleAdViewCover);
                // The container itself is passed as the only clickable view, tying its whole area
                // to the ad's click handling. The interaction listener only prints show, click and
                // dismiss events.
                ad.registerViewForInteraction(pangleAdViewCover, viewList, null, null, new PAGNativeAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        System.out.println("show native");
                    }

                    @Override
                    public void onAdClicked() {
                        System.out.println("show click");
                    }

                    @Override
                    public void onAdDismissed() {
                        System.out.println("show dismissed");
                    }
                });
            }
        });
    }

}
