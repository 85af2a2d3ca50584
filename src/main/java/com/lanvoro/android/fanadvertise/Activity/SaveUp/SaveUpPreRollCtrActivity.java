/*
 * Hosts a BratanorVideoAd view that fills the cover layout. The view is configured with a JSON
 * string, started when the ad loads, and the screen finishes on any ad error. A click-through
 * calls saveUp, which posts the banner's sourceid, uid, vote and type through setFanAdData. The
 * isSaveupSuccess flag is raised before the request and lowered by the three failure paths: no
 * body, onFailure and the fail listener. So only a coded server answer stops later click-throughs
 * from posting again. Resume, pause and destroy are forwarded to the ad view, and destroy also
 * clears the field.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratanor.BratanorVideoAd;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataSetResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click-type preroll: plays a Bratanor video ad for the banner, and tapping through the ad credits
 * the banner's votes, once per opening.
 */
public class SaveUpPreRollCtrActivity extends BaseActivity {

    /**
     * A single extra key carries the serialized banner model. newIntent is the only place in this
     * class that sets it.
     */
    private static final String SAVE_UP_PRE_ROLL_CTR = "SAVE_UP_PRE_ROLL_CTR";

    public static Intent newIntent(Context context, FADDataBannerModel model) {
        Intent intent = new Intent(context, SaveUpPreRollCtrActivity.class);
        intent.putExtra(SAVE_UP_PRE_ROLL_CTR, model);
        return intent;
    }

    private FADDataBannerModel mBannerModel;
    private BratanorVideoAd mBratanorVideoAd;
    /**
     * Raised once a credit request is sent, not only when it succeeds. It is what keeps repeated
     * click-throughs from posting more than one request at a time.
     */
    private boolean isSaveupSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_pre_roll_ctr);

        // The banner extra is required. It is dereferenced right away for the subject and vote.
        mBannerModel = (FADDataBannerModel) getIntent().getSerializableExtra(SAVE_UP_PRE_ROLL_CTR);

        TopCommonActionBar topCommonActionBar = findViewById(R.id.save_up_preroll_ctr_top_action_bar);
        TextView guideTextView = findViewById(R.id.save_up_preroll_ctr_guide);
        LinearLayout adCoverView = findViewById(R.id.save_up_preroll_ctr_ad_cover);

        // A null subject becomes an empty action-bar title rather than being passed through as
        // null.
        topCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(mBannerModel.getSubject() == null ? "" : mBannerModel.getSubject(), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
        // The banner's vote text fills the guide string. For example, a vote of "30" is inserted
        // into save_up_preroll_ctr_guide.
        guideTextView.setText(String.format(getString(R.string.save_up_preroll_ctr_guide), mBannerModel.getVote()));

        mBratanorVideoAd = new BratanorVideoAd(this);
        // MATCH_PARENT in both directions makes the ad view fill adCoverView.
        mBratanorVideoAd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adCoverView.addView(mBratanorVideoAd);
        mBratanorVideoAd.setVolume(100);

        JSONObject jsonObject = new JSONObject();
        // JSONObject.put only throws for a null name or a non-finite number. With these fixed keys
        // and values the catch is not reached in practice.
        try {
            jsonObject.put("adslotid", "YOUR_BRATANOR_AD_SLOT_ID");
            jsonObject.put("videotimeout", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBratanorVideoAd.initAd(jsonObject.toString(), new BratanorVideoAd.BratanorVideoAdListener() {
            @Override
            public void onAdLoaded(String sessionKey) {
                // onDestroy nulls the field, so a load callback that arrives after destruction
                // skips startAd.
                if (mBratanorVideoAd != null) {
                    mBratanorVideoAd.startAd();
                }
            }

            @Override
            public void onAdError(String errorMsg, String sessionKey) {
                // Any ad error closes the screen with a toast, and no credit is requested.
                Toast.makeText(SaveUpPreRollCtrActivity.this, getString(R.string.save_up_google_ad_mission_fail_message), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onAdClickThru(String clickThruType, String sessionKey) {
                // A click-through can be reported more than once. saveUp's flag makes the repeats
                // return early.
                saveUp();
            }

            // The progress, quartile, skip and stop events are left empty. Crediting depends only
            // on the click-through.
            @Override
            public void onAdVideoProgress(String sessionKey) {
            }

            @Override
            public void onAdVideoStarted(String sessionKey) {
            }

            @Override
            public void onAdVideoFirstQuartile(String sessionKey) {
            }

            @Override
            public void onAdVideoMidpoint(String sessionKey) {
            }

            @Override
            public void onAdVideoThirdQuartile(String sessionKey) {
            }

            @Override
            public void onAdVideoComplete(String sessionKey) {
            }

            @Override
            public void onAdSkippableStateChange(String sessionKey) {
            }

            @Override
            public void onAdSkiped(String sessionKey) {
            }

            @Override
            public void onAdStoped(String sessionKey) {
            }
        });
    }

    private void saveUp() {
        // Returns early while a request is in flight or after a coded answer arrived.
        if (isSaveupSuccess) {
            return;
        }
        isSaveupSuccess = true;

        // The results arrive through three channels: the Retrofit callback and FADNetworkManager's
        // own fail listener.
        new FADNetworkManager().setFanAdData(mBannerModel.getSourceid(), mBannerModel.getUid(), mBannerModel.getVote(), mBannerModel.getType(), new Callback<FADDataSetResultModel>() {
            @Override
            public void onResponse(Call<FADDataSetResultModel> call, Response<FADDataSetResultModel> response) {
                FADDataSetResultModel result = response.body();
                // A null body, which Retrofit gives for a non-2xx status, lowers the flag so a
                // later click-through can retry.
                if (result == null) {
                    isSaveupSuccess = false;
                    Toast.makeText(SaveUpPreRollCtrActivity.this, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                // On code "200" the vote toast is shown and setUserInfoModelAPI runs for the
                // current user id.
                if ("200".equals(result.getCode())) {
                    Toast.makeText(SaveUpPreRollCtrActivity.this, String.format(getString(R.string.common_get_text_2), mBannerModel.getVote()), Toast.LENGTH_SHORT).show();
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                } else {
                    // Any other code shows the server's message and leaves the flag raised, so
                    // this opening does not retry.
                    Toast.makeText(SaveUpPreRollCtrActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDataSetResultModel> call, Throwable t) {
                // A transport failure lowers the flag and shows the generic failure toast.
                isSaveupSuccess = false;
                Toast.makeText(SaveUpPreRollCtrActivity.this, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                // This listener only lowers the flag and shows nothing.
                isSaveupSuccess = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is stopped and destroyed before super.onDestroy. Nulling the field turns late SDK
        // callbacks into no-ops through the null checks.
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.stopAd();
            mBratanorVideoAd.onDestroy();
            mBratanorVideoAd = null;
        }
        super.onDestroy();
    }
}
