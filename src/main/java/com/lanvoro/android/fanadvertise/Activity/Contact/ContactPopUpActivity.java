/*
 * Shows a contact pop-up with the user's ID and nickname and offers a way to reach support by
 * mail. The contact button copies the support address to the clipboard and opens a mail composer
 * filled with that address, a subject and a template body. The pop-up then closes two seconds
 * later, while cancel closes it at once. An ad view is loaded at the end of onCreate.
 */
package com.lanvoro.android.fanadvertise.Activity.Contact;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.R;

/******************************************************************************************
 ** 팬어드버타이징 앱의 문의하기 팝업창 액티비티 입니다.
 ******************************************************************************************/
public class ContactPopUpActivity extends BaseActivity {

    private TextView mIDTextView;
    private TextView mNickNameTextView;
    private ImageView mContactButton;
    private ImageView mCancelButton;
    private CommonAdPopcornView mCommonAdPopcornView;

    /**
     * These defaults are used when there is no logged-in user or no nickname. Both values are
     * shown on screen and sent in the mail body.
     */
    private String nickName = "GUEST";
    private String mId = "GUEST";

    public static Intent newIntent(Context context) {
        return new Intent(context, ContactPopUpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_pop_up);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        // The user and the nickname must both be non-null. mId is only replaced together with
        // nickname, so a user without a nickname keeps "GUEST" for both.
        if (LoginUtil.build().getUser() != null && LoginUtil.build().getUser().getNickname() != null) {
            nickName = LoginUtil.build().getUser().getNickname();
            mId = LoginUtil.build().getUser().getNo();
        }

        mIDTextView = decorView.findViewById(R.id.contact_id_text_view);
        mNickNameTextView = decorView.findViewById(R.id.contact_nickname_text_view);
        mContactButton = decorView.findViewById(R.id.contact_complete_button);
        mCancelButton = decorView.findViewById(R.id.contact_cancel_button);
        mCommonAdPopcornView = decorView.findViewById(R.id.contact_adpopcorn_view);


        mNickNameTextView.setText(nickName);
        mIDTextView.setText(mId);

        mContactButton.setOnClickListener(new View.OnClickListener() { // contact button
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("COPY EMAIL",getString(R.string.drawer_menu_contact_email_str));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(),getString(R.string.common_copy_email_clipboard),Toast.LENGTH_SHORT).show();

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("plain/Text");
                // Only the last setType counts, so the intent carries the message/rfc822 type,
                // which targets mail apps.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL,new String[]{getString(R.string.drawer_menu_contact_email_str)});
                i.putExtra(Intent.EXTRA_SUBJECT,"<"+getString(R.string.app_name)+" "+getString(R.string.drawer_menu_contact)+">");
                // The body carries the app version, ID and nickname. The device, OS and content
                // lines are left empty for the user to fill in.
                i.putExtra(Intent.EXTRA_TEXT,
                        "앱 버전 (AppVersion):"+ StaticValueUtil.getAppVersion()+"\nID : "+mId+"\n닉네임(Nickname) : "
                                + nickName + "\n기기명 (Device):\n안드로이드 OS (Android OS):\n내용 (Content):\n");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No mail app is available; the address is already on the clipboard.
                }

                // Finishes the pop-up 2000 ms after the click, whether or not a mail app was
                // found.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },2000);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() { //cancel button
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCommonAdPopcornView.adLoad();
    }
}
