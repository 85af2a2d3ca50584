/*
 * Shows the logged-in user's vote balance and sends a requested amount to exchange through
 * FADNetworkManager.setChangeStorePoint. Tapping the change button runs isCheckEditText, which
 * closes the keyboard and checks the input and the balance. setChangePoint then shows the loading
 * cover, sends the typed text, and on a "200" result reloads the user through LoginUtil before
 * finishing. The loading cover and spinner are shared state: each request callback decides whether
 * to hide them. Cancel simply finishes.
 */
package com.lanvoro.android.fanadvertise.Activity.Shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingChangePointActivity extends BaseActivity {

    /**
     * Root view handed to SoftKeyboard so it can track keyboard show and hide for this layout.
     */
    private LinearLayout mEditRootView = null;
    private TextView mMyVoteCntTextView = null;
    private EditText mEditText = null;
    private Button mChageButton = null;
    private Button mCancelButton = null;
    /**
     * Full-screen cover whose empty click listener absorbs taps while a request or user refresh is
     * running.
     */
    private LinearLayout mLoadingCover = null;
    private ProgressBar mLoading = null;


    /**
     * Carries no extras; the balance and user id come from LoginUtil's current user.
     */
    public static Intent newIntent(Context context)
    {
        Intent intent = new Intent(context, ShoppingChangePointActivity.class);
        return intent;
    }

    /**
     * Built in onCreate; it must exist before setKeyboard registers its callback and before
     * isCheckEditText closes the keyboard.
     */
    private SoftKeyboard mSoftKeyboard;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_change_point);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        mMyVoteCntTextView = findViewById(R.id.shopping_change_my_vote_cnt_text_view);
        mEditText = findViewById(R.id.shopping_change_cnt_edit_view);
        mChageButton = findViewById(R.id.shopping_change_action_button);
        mCancelButton = findViewById(R.id.shopping_change_cancel_button);
        mLoadingCover = findViewById(R.id.shopping_change_loading_cover);
        mLoading = findViewById(R.id.shopping_change_loading);
        mEditRootView = findViewById(R.id.shopping_change_action_cover_view);

        // swallow touches while the loading cover is shown
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // SoftKeyboard is constructed before setKeyboard, which dereferences it.
        mSoftKeyboard = new SoftKeyboard(mEditRootView, imm);
        setKeyboard();


        // Reads the user's vote count once at creation, so LoginUtil must already hold a user; the
        // count is comma-formatted by FADUtil and given the vote unit suffix.
        mMyVoteCntTextView.setText(FADUtil.stringToNumberComma(LoginUtil.build().getUser().getVote())+" 표");


        mChageButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                setChangePoint();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Registers show and hide callbacks that currently do nothing.
     */
    private void setKeyboard()
    {
        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

            @Override
            public void onSoftKeyboardHide() {

            }

            @Override
            public void onSoftKeyboardShow() { }

        });

    }

    /**
     * Returns true only when the field parses as an int above 0 and the user's vote count parses
     * as an int above 0. The request is not compared with the balance here, so asking for 100
     * against a balance of 50 still returns true.
     */
    private boolean isCheckEditText()
    {
        // Runs before any check, so the keyboard closes on every outcome, including failures.
        mSoftKeyboard.closeSoftKeyboard();

        Integer myCnt = 0;
        Integer reqDazzleCnt = 0;

        try
        {
            // Any parse failure lands in the catch, for example empty text, "abc", or
            // "3000000000", which is outside the int range.
            myCnt = Integer.valueOf(LoginUtil.build().getUser().getVote());
            reqDazzleCnt = Integer.valueOf(mEditText.getText().toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),"표를 정확히 입력바랍니다.", Toast.LENGTH_LONG).show();
            return false;
        }

        // Example: the input "0" or "-5" parses but is rejected here.
        if(reqDazzleCnt<=0)
        {
            Toast.makeText(getApplicationContext(),"표를 정확히 입력바랍니다.", Toast.LENGTH_LONG).show();
            return false;
        }

        if(myCnt<=0)
        {
            Toast.makeText(getApplicationContext(),"투표가능한 표가 없습니다.", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Does nothing when validation fails, so no request is sent and the cover stays hidden.
     */
    private void setChangePoint()
    {
        if(!isCheckEditText()) return;


        // The cover takes all touches until a callback hides it, so the change button cannot be
        // tapped twice. Every callback path that leaves the screen usable must hide it again.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager manager = new FADNetworkManager();
        // Sends the raw field text, not the parsed number, so an input such as "007" passes
        // validation and is sent as typed.
        manager.setChangeStorePoint(mEditText.getText().toString(), new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                // Hidden before the body is inspected, so every response branch starts with a
                // usable screen.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADDefaultResultModel dataModel = response.body();
                // A missing body or a missing code both show the error toast and close the screen.
                if(dataModel==null || dataModel.getCode() ==null)
                {
                    Toast.makeText(getApplicationContext(),"오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
                    finish();

                    return;
                }

                // The result code is compared as the string "200", not as a number.
                if(dataModel.getCode().equals("200"))
                {
                    Toast.makeText(getApplicationContext(),"교환 완료하였습니다.", Toast.LENGTH_LONG).show();
                    // Shown again while the user is reloaded. Only completeGetUser closes the
                    // screen; the logout callbacks leave the cover up.
                    mLoadingCover.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.VISIBLE);
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeGetUser() {
                            finish();
                        }

                        @Override
                        public void completeKakaoLogout() { }

                        @Override
                        public void completeGoogleLogout() { }

                        @Override
                        public void completeTwitterLogout() {}

                    });
                }
                else
                {
                    // On any other code the server's message is shown and the screen stays open,
                    // so the user can edit the amount and retry.
                    Toast.makeText(getApplicationContext(),dataModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t)
            {
                // Only hides the cover. No message is shown and the screen stays open.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

            }
        }, new FADNetworkFailListener()
        {
            // Hides the cover, shows the generic error toast and closes the screen.
            @Override
            public void onFail()
            {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(),"오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

}
