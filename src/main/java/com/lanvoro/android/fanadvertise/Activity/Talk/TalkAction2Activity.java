/*
 * Lets the user write a talk post. Title and description come from the list's header row, one
 * chosen ad option supplies the grade, and an optional image is cropped, uploaded and attached by
 * its returned URL. The ad options arrive as a serialized list in the launch intent and are handed
 * to TalkAction2RecyclerAdapter. The adapter calls back through TalkAction2Listener for option
 * changes, image requests and submission. The activity and adapter hold the same list instance, so
 * a row index from the adapter indexes mAdOptions directly. Submission checks title, description
 * and grade in that order, shows a loading cover, and finishes on a "200" reply.
 */
package com.lanvoro.android.fanadvertise.Activity.Talk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkImageResponseModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkReplyAdOptionModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Talk.TalkWriteModel;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalkAction2Activity extends BaseActivity implements TalkAction2Listener {

    private RecyclerView mRecyclerView;
    private TalkAction2RecyclerAdapter adapter;
    private List<FADTalkReplyAdOptionModel> mAdOptions;
    /**
     * Grade of the currently chosen ad option. It stays null until the user picks one, and
     * completeTalk refuses to submit while it is null or empty.
     */
    private String mGrade;
    /**
     * The cover and spinner are shown during submission, and every non-success result of setTalk
     * hides them again.
     */
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    /**
     * Intent extra key under which newIntent stores the option list and onCreate reads it back.
     */
    private static final String TALK_AD_OPTION = "TALK_AD_OPTION";
    private static final int REQUEST_CODE = 0;

    /**
     * Registered in onCreate because registerForActivityResult must be called before the activity
     * is started, so it cannot wait until setChoiceImage.
     */
    private ActivityResultLauncher<CropImageContractOptions> cropImageActivityForResult;

    /**
     * The list is cast to Serializable for putExtra, so callers must pass a Serializable list type
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static Intent newIntent(Context packageContext, List<FADTalkReplyAdOptionModel> adOption) {
        Intent intent = new Intent(packageContext, TalkAction2Activity.class);
        intent.putExtra(TALK_AD_OPTION, (Serializable)adOption);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_talk_action2);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        // The extra is required: setAdOptions iterates this list, so a missing extra fails there.
        mAdOptions = (List<FADTalkReplyAdOptionModel>)getIntent().getSerializableExtra(TALK_AD_OPTION);

        mRecyclerView = findViewById(R.id.talk_action_list);

        mLoadingCover = findViewById(R.id.talk_action_2_loading_cover);
        mLoading = findViewById(R.id.talk_action_2_loading);

        adapter = new TalkAction2RecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // setAdOptions clears every option's checked flag, so the screen opens with nothing
        // selected and mGrade still null.
        adapter.setAdOptions(mAdOptions);
        adapter.setListener(this);

        // On a successful crop, the cropped image's file path is uploaded. On failure the error is
        // read and the screen is left unchanged.
        cropImageActivityForResult = registerForActivityResult(
                new CropImageContract(), result -> {
                    if(result.isSuccessful()) {

                        String filePath = result.getUriFilePath(this, true);
                        // 업로드
                        FADNetworkManager fadNetworkManager = new FADNetworkManager();
                        fadNetworkManager.registerTalkImage(filePath, new Callback<FADTalkImageResponseModel>() {
                            @Override
                            public void onResponse(Call<FADTalkImageResponseModel> call, Response<FADTalkImageResponseModel> response) {

                                FADTalkImageResponseModel responseModel = response.body();
                                // If any part of the reply is missing (body, code or message), the
                                // generic upload-failure toast is shown, because there is no
                                // server message to display.
                                if(responseModel == null || responseModel.getCode() == null || responseModel.getMessage() == null) {
                                    Toast.makeText(TalkAction2Activity.this, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_choice_image_upload_fail),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only "200" stores the returned main image URL in the adapter
                                    // and refreshes, so the button row rebinds and displays it.
                                    // The server message is shown for success and for other codes
                                    // alike.
                                    if(responseModel.getCode().equals("200")) {
                                        // 이미지 업로드 성공
                                        adapter.setImage(responseModel.getMainimgurl());
                                        adapter.notifyDataSetChanged();
                                    }
                                    Toast.makeText(TalkAction2Activity.this, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<FADTalkImageResponseModel> call, Throwable t) {
                                // A network failure only prints its message to standard output,
                                // and the user sees no toast.
                                System.out.println(t.getMessage());
                            }
                        });
                    } else {
                        Exception exception = result.getError();
                    }
                });
    }

    @Override
    public void onChange(int pos) {
        // pos is the option index, already shifted past the header by the adapter, and it indexes
        // the same list the adapter holds.
        mGrade = this.mAdOptions.get(pos).getGrade();
        // The refresh is posted to the main-thread queue instead of running here, so rows are
        // rebound only after the radio button's checked-change callback that led here has
        // returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateImage() {
        // Opens the image cropper; the upload result arrives later in the launcher callback
        // registered in onCreate.
        setChoiceImage();
    }

    @Override
    public void completeTalk(String title, String desc, String imgUrl) {
        // Checks title, then description, then grade, and each failure shows its own toast. For
        // example, a filled title and description with no option chosen reaches only the
        // talk_request_action_choice_ad toast.
        if(title != null && !title.isEmpty()) {
            if(desc != null && !desc.isEmpty()) {
                if(mGrade != null && !mGrade.isEmpty()) {
                    mLoadingCover.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.VISIBLE);

                    // Title and description pass through FADUtil.encodeValue before sending, while
                    // the grade is sent as given.
                    String titleUt8 = FADUtil.encodeValue(title);
                    String descUt8 = FADUtil.encodeValue(desc);

                    // With no uploaded image, imgUrl is null and is sent as an empty string.
                    TalkWriteModel writeModel = new TalkWriteModel(titleUt8, "", (imgUrl == null) ? "" : imgUrl, descUt8);

                    FADNetworkManager manager = new FADNetworkManager();
                    // Besides the Retrofit callback, setTalk takes a FADNetworkFailListener. The
                    // null-body, non-200, onFailure and onFail paths each hide the loading cover,
                    // and success hides it before finishing.
                    manager.setTalk(writeModel,this.mGrade, new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                            FADDefaultResultModel resultModel = response.body();

                            if(resultModel == null) {
                                Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                                mLoadingCover.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                return;
                            }

                            if(resultModel.getCode().equals("200")) {
                                Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_success_message), Toast.LENGTH_SHORT).show();
                                mLoadingCover.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                finish();
                            } else {
                                // Other codes show the server's own message and keep the form
                                // open, so the user can correct it and submit again.
                                Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                                mLoadingCover.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                            mLoadingCover.setVisibility(View.GONE);
                            mLoading.setVisibility(View.GONE);
                        }
                    }, new FADNetworkFailListener() {
                        @Override
                        public void onFail() {

                            Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                            mLoadingCover.setVisibility(View.GONE);
                            mLoading.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_choice_ad), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_desc), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.talk_request_action_title), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No source URI is given, so the cropper first lets the user pick an image. The camera is
     * excluded as a source, and the crop is rectangular with guidelines shown.
     */
    private void setChoiceImage() {
        CropImageContractOptions options = new CropImageContractOptions(null, new CropImageOptions());
        options.getCropImageOptions().guidelines = CropImageView.Guidelines.ON;
        options.getCropImageOptions().cropShape = CropImageView.CropShape.RECTANGLE;
        options.getCropImageOptions().activityTitle = getString(R.string.talk_request_action_choice_image_title);
        options.getCropImageOptions().imageSourceIncludeCamera = false;
        cropImageActivityForResult.launch(options);
    }
}
