/*
 * Deletes the signed-in user's account after a local check and a confirmation dialog. The button's
 * click handler requires a logged-in user, a typed ID equal to LoginUtil's user ID, and a
 * non-blank reason of at least 10 characters. It then logs a "DELETE_MEMBER" event and shows a
 * two-button alert whose listener calls FADNetworkManager.setUserDelete. On code "200" the user is
 * logged out through LoginUtil for their login type. The logout completion shows a success toast,
 * sets result 200 with a MainActivity intent and closes the screen. Every failure path shows the
 * same delete-failed toast.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserWithDrawActivity extends BaseActivity {
    private TopCommonActionBar topCommonActionBar;

    private EditText idReasonEditText;
    private EditText reasonEditText;
    private Button withDrawButton;

    /**
     * Returns a plain explicit intent for this screen; the screen's result is delivered through
     * setResult after a successful delete.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, UserWithDrawActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_widtdraw);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View topLayout = findViewById(android.R.id.content);
        if (topLayout != null) {
            // Pads the content root by the system bars' top and bottom insets so the form is not
            // hidden behind the status or navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(topLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // 패딩 설정 (하단 여백 추가)
                v.setPadding(
                        v.getPaddingLeft(),
                        systemBars.top,
                        v.getPaddingRight(),
                        systemBars.bottom
                );
                return insets;
            });
        }

        topCommonActionBar = findViewById(R.id.user_withdraw_top);
        idReasonEditText = findViewById(R.id.user_withdraw_reason_id_edit_text);
        reasonEditText = findViewById(R.id.user_withdraw_reason_edit_text);
        withDrawButton = findViewById(R.id.user_withdraw_button);

        // Both helpers use the views found above, so they must run after the findViewById calls.
        setData();
        setUserDeleteClick();
    }

    private void setData() {
        // Back in the action bar just closes the screen without setting a result.
        topCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.user_delete_text), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
    }

    private void setUserDeleteClick() {
        withDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler stops here whenever LoginUtil's notLoginToast returns false.
                if (!LoginUtil.build().notLoginToast(UserWithDrawActivity.this)) {
                    return;
                }

                String reasonId = idReasonEditText.getText().toString();
                String reason = reasonEditText.getText().toString();

                // The blank check trims, but the later checks use the raw text, so surrounding
                // spaces still count against the ID match and toward the reason length.
                if (reasonId.trim().isEmpty() || reason.trim().isEmpty()) {
                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.with_draw_required_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // This is an exact, case-sensitive comparison with the logged-in user's ID. A
                // value that differs only by a trailing space is rejected.
                if (!reasonId.equals(LoginUtil.build().getUserId())) {
                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.with_draw_required_check_id_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length is counted in chars: a 9-character reason is rejected and a 10-character
                // one passes.
                if (reason.length() < 10) {
                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.with_draw_required_reason_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The event is sent before the dialog appears, so it is logged even if the
                // deletion is never confirmed or fails.
                FADFirebaseUtil.sendEvent("DELETE_MEMBER", new HashMap<>());

                // Only the supplied listener starts the delete request; nothing is sent from the
                // other button.
                FADAlertDialog.doubleButtonShowAlert(UserWithDrawActivity.this, getString(R.string.user_delete_text), getString(R.string.user_delete_description_text), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FADNetworkManager fadNetworkManager = new FADNetworkManager();
                        // setUserDelete takes both a Retrofit callback and a separate
                        // FADNetworkFailListener; an empty body, a non-200 code, onFailure and
                        // onFail all end with the same toast and leave the screen open.
                        fadNetworkManager.setUserDelete(new Callback<FADDefaultResultModel>() {
                            @Override
                            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                                FADDefaultResultModel result = response.body();
                                // An empty body shows the delete-failed toast and ends here.
                                if (result == null) {
                                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_fail_text), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (result.getCode().equals("200")) {
                                    // The login type comes from the cached user record, so
                                    // LoginUtil must still hold a user when the delete succeeds.
                                    // The result is sent only from the logout completion, not from
                                    // the delete response itself.
                                    LoginUtil.build().logOut(UserWithDrawActivity.this, FADLoginType.getLoginType(LoginUtil.build().getUser().getType()), new LoginUtilGetUserListener() {
                                        @Override
                                        public void completeGetUser() {
                                        }

                                        @Override
                                        public void completeKakaoLogout() {
                                            // Each logout completion posts its work with
                                            // runOnUiThread, so the toast, setResult and finish
                                            // run on the main thread whatever thread calls the
                                            // listener.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_success_text), Toast.LENGTH_SHORT).show();

                                                    // The caller receives code 200 with a MainActivity
                                                    // intent built with false; the same pair is set in
                                                    // all three logout branches.
                                                    setResult(200, MainActivity.newIntent(false));
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void completeGoogleLogout() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_success_text), Toast.LENGTH_SHORT).show();

                                                    setResult(200, MainActivity.newIntent(false));
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void completeTwitterLogout() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_success_text), Toast.LENGTH_SHORT).show();

                                                    setResult(200, MainActivity.newIntent(false));
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // A body whose code is anything other than "200" keeps the
                                    // user logged in and the screen open.
                                    Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_fail_text), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                                Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_fail_text), Toast.LENGTH_SHORT).show();
                            }
                        }, new FADNetworkFailListener() {
                            @Override
                            public void onFail() {
                                Toast.makeText(UserWithDrawActivity.this, getString(R.string.user_delete_fail_text), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
