/*
 * Top action bar with a title, a back button, a share button and a close button on the right. The
 * two-argument constructor chains to the three-argument one and then inflates.
 * setActionBarViewModel sets the title and wires every click handler. The back, back-cover and
 * close buttons call the view model's listener doBack; the share button and its cover open
 * ShareActivity with the stored ShareViewModel. setShareButton(true, ...) must run first for share
 * taps to carry a model, and the other public methods toggle visibility or set colors on the
 * inflated views.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvoro.android.fanadvertise.Activity.Share.ShareActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;

public class TopCommonActionBar extends LinearLayout {
    /**
     * Read again on every tap, so a listener changed in the view model later still receives the
     * next tap.
     */
    private TopCommonActionBarViewModel mActionBarViewModel;
    /**
     * Set only when setShareButton is called with true; a false call keeps the earlier value.
     */
    private ShareViewModel mShareViewModel;
    private View rootView;
    private TextView titleTextView;
    private ImageButton backButton;
    /**
     * This cover button and shareButtonCover get handlers that match the buttons they pair with.
     */
    private Button backkButtonCover;
    private Button shareButtonCover;
    private ImageButton shareButton;
    private ImageButton rightCloseButton;

    /**
     * Chains to the three-argument constructor, which does not inflate. initView is called only
     * from the two-argument constructor.
     */
    public TopCommonActionBar(@NonNull Context context) {
        this(context, null, 0);
    }

    public TopCommonActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        // Runs after this(...), because a delegating call must be the first statement of a
        // constructor.
        initView();
    }

    public TopCommonActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopCommonActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The title is set and all listeners are attached; calling this again replaces them.
     */
    public void setActionBarViewModel(TopCommonActionBarViewModel actionBarViewModel) {
        this.mActionBarViewModel = actionBarViewModel;
        setData();
    }

    /**
     * true shows the share icon and its cover and stores the model; false hides both.
     */
    public void setShareButton(boolean type, ShareViewModel shareViewModel) {
        if (type) {
            shareButton.setVisibility(VISIBLE);
            shareButtonCover.setVisibility(VISIBLE);
            mShareViewModel = shareViewModel;
        } else {
            shareButton.setVisibility(GONE);
            shareButtonCover.setVisibility(GONE);
        }
    }

    /**
     * Also hides the close button, so no back control remains visible.
     */
    public void hiddenLeftBackButton() {
        backButton.setVisibility(GONE);
        backkButtonCover.setVisibility(GONE);
        rightCloseButton.setVisibility(GONE);
    }

    /**
     * Swaps the back pair for the close button; both routes end in doBack.
     */
    public void showRightCloseButton() {
        backButton.setVisibility(GONE);
        backkButtonCover.setVisibility(GONE);
        rightCloseButton.setVisibility(VISIBLE);
    }

    public void setBackGroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setLeftButtonGroundColor(int color) {
        // Colors only the icon button, not its cover.
        backButton.setBackgroundColor(color);
    }

    public void setNavigationTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    private void initView() {
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.top_basic_action_bar, this);
        // White is the default; setBackGroundColor can override it later.
        rootView.setBackgroundColor(Color.WHITE);
        titleTextView = rootView.findViewById(R.id.top_title);
        backButton = rootView.findViewById(R.id.top_back_button);
        backkButtonCover = rootView.findViewById(R.id.top_back_button_cover);
        shareButton = rootView.findViewById(R.id.top_share_button);
        shareButtonCover = rootView.findViewById(R.id.top_share_button_cover);
        rightCloseButton = rootView.findViewById(R.id.top_right_close_button);
    }

    private void setData() {
        // mActionBarViewModel must be non-null here.
        titleTextView.setText(mActionBarViewModel.getTitle());
        buttonClickSetting();
    }

    private void buttonClickSetting() {
        rightCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, back and close taps do nothing.
                if (mActionBarViewModel.getActionBarListener() != null) {
                    mActionBarViewModel.getActionBarListener().doBack();
                }
            }
        });
        backkButtonCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionBarViewModel.getActionBarListener() != null) {
                    mActionBarViewModel.getActionBarListener().doBack();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionBarViewModel.getActionBarListener() != null) {
                    mActionBarViewModel.getActionBarListener().doBack();
                }
            }
        });
        shareButtonCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as doShare.
                getContext().startActivity(ShareActivity.newIntent(getContext(), mShareViewModel));
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare();
            }
        });
    }

    /**
     * Public, so a screen can start sharing without a tap; it uses whatever share model was last
     * stored.
     */
    public void doShare() {
        getContext().startActivity(ShareActivity.newIntent(getContext(), mShareViewModel));
    }

    public void setTextSingleLine() {
        titleTextView.setSingleLine();
    }
}
