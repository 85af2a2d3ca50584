/*
 * Collects a song title and singer and sends them as a streaming request through
 * FADNetworkManager, closing the screen when the server answers with code "200". Any other code is
 * treated as a clash with an earlier request. The reply carries that earlier request's title and
 * singer, which are shown in a dialog whose delete button sends a separate delete call. Both
 * network calls run asynchronously and report back through Retrofit callbacks that update this
 * activity's UI.
 */
package com.lanvoro.android.fanadvertise.Activity.Streaming;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingRequestResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StreamingRequestActivity extends BaseActivity {
    private EditText titleEdit, singerEdit;
    private ConstraintLayout requestBtn;

    /**
     * Builds the launch intent with no extras, so all input comes from the two edit fields on
     * screen.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, StreamingRequestActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_streaming_request);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        titleEdit = findViewById(R.id.streaming_request_title_edit);
        singerEdit = findViewById(R.id.streaming_request_singer_edit);

        requestBtn = findViewById(R.id.streaming_request_button);
        requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStreamingRequest();
            }
        });
    }

    /**
     * Reads both fields when the button is tapped and sends them only when neither is empty.
     * isEmpty checks length alone, so a field holding only spaces still passes. For example, title
     * "Song" with an empty singer stops at the toast in the else branch and makes no network call.
     */
    private void setStreamingRequest() {
        String titleStr = titleEdit.getText().toString();
        String singerStr = singerEdit.getText().toString();

        if(!titleStr.isEmpty() && !singerStr.isEmpty()) {
            FADNetworkManager fadNetworkManager = new FADNetworkManager();
            fadNetworkManager.setStreamingRequest(titleStr, singerStr, new Callback<FADStreamingRequestResultModel>() {
                @Override
                public void onResponse(Call<FADStreamingRequestResultModel> call, Response<FADStreamingRequestResultModel> response) {
                    // Retrofit leaves body() null for non-2xx responses, and that case ends the
                    // callback with no feedback to the user.
                    FADStreamingRequestResultModel result = response.body();

                    if(result == null) {
                        return;
                    }

                    // Only the exact string "200" counts as success, and the activity then
                    // finishes so the form closes.
                    if(result.getCode().equals("200")) {
                        Toast.makeText(StreamingRequestActivity.this, getString(R.string.streaming_request_complete_text), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // An existing request is pending; offer to delete it
                        String msgStr = String.format(getString(R.string.streaming_request_guide_message),
                                result.getTitle(), result.getSinger());

                        // The message format receives the earlier request's title and then its
                        // singer. The cancel listener is empty, so only the delete button leads to
                        // further work.
                        FADAlertDialog.doubleButtonShowAlert(StreamingRequestActivity.this, getString(R.string.streaming_request_guide), msgStr,
                                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }, getString(R.string.common_delete_btn_title), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteStreamingRequest();
                                    }
                                });
                    }
                }

                // A transport failure changes nothing on screen, and the form stays as it was.
                @Override
                public void onFailure(Call<FADStreamingRequestResultModel> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.streaming_request_check_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes no title or singer, so nothing from the form identifies the request being removed.
     * After a "200" reply only a toast appears and the activity stays open, so the user can tap
     * the request button again to resend the same fields.
     */
    private void deleteStreamingRequest() {

        FADNetworkManager fadNetworkManager = new FADNetworkManager();
        fadNetworkManager.deleteStreamingRequest(new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                FADDefaultResultModel result = response.body();

                if(result == null) {
                    return;
                }

                // Other codes and null bodies give no feedback.
                if(result.getCode().equals("200")) {
                    Toast.makeText(StreamingRequestActivity.this, getString(R.string.streaming_request_delete),
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
            }
        });
    }
}
