/*
 * Share screen for a ShareViewModel passed in the launching intent. It offers Kakao sharing, an
 * email-style send intent, copying the app's store link to the clipboard, and a cancel button that
 * closes the screen. onCreate sets the status-bar look and inset padding. It then reads the model,
 * finds the buttons and attaches one click handler to each, in that order.
 */
package com.lanvoro.android.fanadvertise.Activity.Share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADShareUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;

public class ShareActivity extends BaseActivity {

    private static final String SHARE_PARAM = "SHARE_PARAM";

    private ShareViewModel mShareViewModel;
    private ImageButton mKakaoButton;
    private ImageButton mMailButton;
    private ImageButton mLinkButton;

    private Button mCancelButton;

    /**
     * The model is stored as a Serializable extra, matching the getSerializableExtra read in
     * onCreate. Callers should start the screen with this intent, because the mail and Kakao
     * handlers use the model.
     */
    public static Intent newIntent(Context context, ShareViewModel shareViewModel) {

        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(SHARE_PARAM, shareViewModel);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        View decorView = getWindow().getDecorView();
        // The light-status-bar flag asks for dark status-bar icons. The bar colour itself comes
        // from the colorBlackOpa70 resource.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        final View mainView = findViewById(android.R.id.content);
        if (mainView != null) {
            // Pads the content view's top and bottom by the system-bar insets and keeps its own
            // left and right padding. The insets are returned unconsumed, so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        mShareViewModel = (ShareViewModel) getIntent().getSerializableExtra(SHARE_PARAM);

        // Must run before the doClick methods, which attach listeners to the buttons found here.
        initView();

        doClickCancelButton();
        doClickKakaoButton();
        doClickMailButton();
        doClickCopyButton();
    }

    private void initView() {
        mKakaoButton = findViewById(R.id.share_kakao_button);
        mMailButton = findViewById(R.id.share_mail_button);
        mLinkButton = findViewById(R.id.share_link_button);
        mCancelButton = findViewById(R.id.share_cancel_button);
    }

    private void doClickMailButton() {
        mMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_SEND);
                // Only the last setType takes effect, so the intent is sent with MIME type
                // message/rfc822.
                i.setType("plain/Text");
                i.setType("message/rfc822");
                // Body layout: first prefix, title, newline, second prefix, description, newline.
                // For title "T" and description "D" that is prefix + "T\n" + prefix2 + "D\n".
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_email_send_prefix) + mShareViewModel.getTitie() + "\n" + getString(R.string.share_email_send_prefix_2) + mShareViewModel.getDescription() + "\n");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles this send intent; nothing is shared.
                }
            }
        });
    }

    private void doClickCopyButton() {
        mLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies a fixed store URL labelled "APP URL". It does not use the share model,
                // then confirms with a short toast.
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("APP URL", "https://play.google.com/store/apps/details?id=com.lanvoro.android.fanadvertise");
                clipboard.setPrimaryClip(clip);

                Toast.makeText(ShareActivity.this, getString(R.string.common_copy_url_clipboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doClickCancelButton() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sharing anything.
                finish();
            }
        });
    }

    private void doClickKakaoButton() {
        mKakaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendKakaoLink();
            }
        });
    }

    /**
     * Kakao sharing is handed to FADShareUtil, with the model from the intent and this activity as
     * the context.
     */
    private void sendKakaoLink() {
        FADShareUtil.shareKakao(mShareViewModel, ShareActivity.this);
    }
}
