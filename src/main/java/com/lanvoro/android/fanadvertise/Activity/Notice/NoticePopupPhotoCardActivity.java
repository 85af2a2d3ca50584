/*
 * Shows a single photo card as a popup, using a serializable view model passed in the launch
 * intent: its main image, star name, profile image, nickname and date text. Closing by button or
 * back press sets MainActivity.R_IS_PHOTO_POPUP_CLOSE, the state shared with MainActivity. Tapping
 * the image opens the photo card list on top, without closing the popup or setting that flag.
 */
package com.lanvoro.android.fanadvertise.Activity.Notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.PhotoCard.PhotoCardListActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.NoticePopup.NoticePopupPhotoCardViewModel;

public class NoticePopupPhotoCardActivity extends BaseActivity {

    private static final String NOTICE_POPUP_PHOTO_CARD_MODEL = "NOTICE_POPUP_PHOTO_CARD_MODEL";

    private Button mCloseButton;

    private ImageView imageView;
    private ImageView bgImageView;
    private TextView starNameTextView;
    private ImageView profileImageView;
    private TextView nickNameTextView;
    private TextView dateTextView;

    private NoticePopupPhotoCardViewModel viewModel;

    /**
     * Builds the launch intent. The view model is read back in onCreate through
     * getSerializableExtra under the same key, so it must be Serializable.
     */
    public static Intent newIntent(Context context, NoticePopupPhotoCardViewModel noticePopupPhotoCardViewModel) {
        Intent intent = new Intent(context, NoticePopupPhotoCardActivity.class);
        intent.putExtra(NOTICE_POPUP_PHOTO_CARD_MODEL, noticePopupPhotoCardViewModel);
        return intent;
    }


    /**
     * Back press sets the same flag as the close button, so MainActivity sees the popup as closed
     * either way.
     */
    @Override
    public void onBackPressed() {
        MainActivity.R_IS_PHOTO_POPUP_CLOSE = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_popup_photo_card);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa10));

        // Pads the content view by the system bar insets so nothing is drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent intent = getIntent();
        viewModel = (NoticePopupPhotoCardViewModel) intent.getSerializableExtra(NOTICE_POPUP_PHOTO_CARD_MODEL);

        imageView = findViewById(R.id.notice_popup_photo_card_contents_img);
        bgImageView = findViewById(R.id.notice_popup_photo_card_contents_img_bg);
        starNameTextView = findViewById(R.id.notice_popup_photo_card_contents_star);
        profileImageView = findViewById(R.id.notice_popup_photo_card_contents_user_img);
        nickNameTextView = findViewById(R.id.notice_popup_photo_card_contents_nick_name);
        dateTextView = findViewById(R.id.notice_popup_photo_card_contents_date);
        mCloseButton = findViewById(R.id.notice_popup_photo_card_close_button);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = size.x;
        int height = size.x * 4 / 3;
        // The main image is center-cropped to fill its view. Unlike the profile image below, it
        // has no placeholder or error image.
        Glide.with(FADApplication.context)
                .load(viewModel.getMainImageUrl())
                .centerCrop()
                .into(imageView);

        starNameTextView.setText(viewModel.getStarName());
        // Selecting the text view lets its text scroll if the layout ellipsizes it as a marquee.
        starNameTextView.setSelected(true);

        // The round drawable set as background gives the view its outline. Clipping to that
        // outline crops the profile image to the same shape.
        GradientDrawable mainDrawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.main_user_img_round);
        profileImageView.setBackground(mainDrawable);
        profileImageView.setClipToOutline(true);

        // The same fallback image shows while the profile image loads and when the load fails.
        Glide.with(FADApplication.context)
                .load(viewModel.getProfileImageUrl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .error(R.drawable.n_1280_720)
                .into(profileImageView);

        nickNameTextView.setText(viewModel.getNickName());
        dateTextView.setText(viewModel.getInsertDateTime());

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.R_IS_PHOTO_POPUP_CLOSE = true;
                finish();
            }
        });

        // Starts the list on top of this popup. The popup is not finished, so returning from the
        // list shows it again.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PhotoCardListActivity.newIntent(NoticePopupPhotoCardActivity.this));
            }
        });
    }
}
