/*
 * Lets the user change their account email. Both fields must match Android's EMAIL_ADDRESS pattern
 * and equal each other before FADNetworkManager sends the first value. The isEmailUpdating flag
 * allows only one request at a time and is cleared in both callbacks. On code "200" the activity
 * sets RESULT_OK and finishes.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdateEmailActivity extends BaseActivity {
    private EditText editText;
    private EditText reEditText;
    private Button editButton;

    /**
     * Set just before the request and cleared on response or failure, so repeated taps while
     * waiting send nothing.
     */
    private Boolean isEmailUpdating = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, UserUpdateEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_update_activity);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        editText = (EditText)findViewById(R.id.email_update_edit_text_view);
        reEditText = (EditText)findViewById(R.id.email_update_edit_text_view_2);
        editButton = (Button)findViewById(R.id.email_update_button);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is checked in turn, and a failing check shows its own toast. An
                // invalid first field therefore stops the click before the second field is read.
                String content = editText.getText().toString();
                if (checkEmail(content) == false) {
                    return;
                }

                String recontent = reEditText.getText().toString();
                if (checkEmail(recontent) == false) {
                    return;
                }

                if (content.equals(recontent) == false) {
                    Toast.makeText(UserUpdateEmailActivity.this, getString(R.string.user_update_email_check_error_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isEmailUpdating == true) {
                    return;
                }

                isEmailUpdating = true;

                FADNetworkManager networkManager = new FADNetworkManager();
                networkManager.setUserInfoEmailUpdate(content, new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                        isEmailUpdating = false;

                        FADDefaultResultModel result = response.body();

                        // A null body clears the guard and shows the request-failed toast.
                        if (result == null) {
                            Toast.makeText(UserUpdateEmailActivity.this, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // finish() does not end this method, so on success the field is still
                        // cleared and the server message is still shown, through the application
                        // context.
                        if (result.getCode().equals("200")) {

                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        editText.setText(null);
                        Toast.makeText(FADApplication.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                        isEmailUpdating = false;
                        // Shows the exception's localized message, or its toString when it has
                        // none.
                        Toast.makeText(UserUpdateEmailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Returns whether the string matches Patterns.EMAIL_ADDRESS, and shows the invalid-format
     * toast when it does not. An empty string fails the check.
     */
    private Boolean checkEmail(String email) {
        Boolean isResult = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (isResult == false) {
            Toast.makeText(UserUpdateEmailActivity.this, getString(R.string.user_update_not_valid_format_email_error_message), Toast.LENGTH_SHORT).show();
        }

        return isResult;
    }
}
