/*
 * A list row that shows one purchased item from a FADPurchaseListItemResultModel: its date,
 * product name and description, plus one action button. The button's colour and label are chosen
 * from the model's btn_type string. A tap on the button is passed back to the owner through
 * SaveUpInAppPurchaseNotUseItemViewListener, together with the model bound at that moment. The
 * owner builds the view with a one- or two-argument constructor, then calls setItemResultModel and
 * setUseItemViewListener in either order.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

public class SaveUpInAppPurchaseNotUseItemView extends LinearLayout{

    /**
     * May be null; taps are then ignored. The click handler reads it when the tap happens, so it
     * can be set after setItemResultModel.
     */
    private SaveUpInAppPurchaseNotUseItemViewListener useItemViewListener;
    private View rootView;

    private Activity mActivity;

    private FADPurchaseListItemResultModel itemResultModel;

    private TextView dateTextView;
    private TextView nameTextView;
    private TextView descTextView;
    private Button useBtn;

    /**
     * Inflates with the localized context and attaches the layout to this view, so the
     * findViewById calls below search this row's own children. Only the one- and two-argument
     * constructors call this, and setItemResultModel needs the views found here.
     */
    private void initView() {
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_in_app_purchase_not_use_item_view, this);

        dateTextView = (TextView)findViewById(R.id.inapp_purchase_not_use_date_text);
        nameTextView = (TextView)findViewById(R.id.inapp_purchase_not_use_name_text);
        descTextView = (TextView)findViewById(R.id.inapp_purchase_not_use_desc_text);
        useBtn = (Button)findViewById(R.id.inapp_purchase_not_use_use_btn);
    }

    /**
     * Can be called again on the same view to rebind it. Each call overwrites the stored activity
     * and model and installs a fresh click handler, so a tap always reports the most recently
     * bound model.
     */
    public void setItemResultModel(Activity activity, FADPurchaseListItemResultModel model) {
        this.mActivity = activity;
        this.itemResultModel = model;

        // Forces the button visible on every bind, whatever its state was before.
        useBtn.setVisibility(View.VISIBLE);

        dateTextView.setText(model.getInserteddatetime());
        nameTextView.setText(model.getProductname());
        descTextView.setText(model.getDescription());

        // The btn_type checks are independent and compare exact lowercase strings. A null btn_type
        // or a value not listed matches nothing, and the background and label then stay as the
        // layout or an earlier bind left them.
        if("ready".equals(model.getBtn_type())) {
            GradientDrawable btn_drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_5_blue);
            useBtn.setBackground(btn_drawable);
            useBtn.setText(activity.getString(R.string.purchase_ticket_box_use_btn_title));
        }

        // "complete" and "cancel" share the same grey drawable and differ only in their label.
        if("complete".equals(model.getBtn_type())) {
            GradientDrawable btn_drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_5_bdbcbc);
            useBtn.setBackground(btn_drawable);
            useBtn.setText(activity.getString(R.string.purchase_ticket_box_complete_btn_title));
        }

        if("cancel".equals(model.getBtn_type())) {
            GradientDrawable btn_drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_5_bdbcbc);
            useBtn.setBackground(btn_drawable);
            useBtn.setText(activity.getString(R.string.purchase_ticket_box_cancel_btn_title));
        }

        // For example, btn_type "retry" gives the red rounded background and the retry label.
        // "ready" gives blue.
        if("retry".equals(model.getBtn_type())) {
            GradientDrawable btn_drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_5_red);
            useBtn.setBackground(btn_drawable);
            useBtn.setText(activity.getString(R.string.purchase_ticket_box_retry_btn_title));
        }

        // "cs" uses the black background with the copy label.
        if("cs".equals(model.getBtn_type())) {
            GradientDrawable btn_drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_5_black);
            useBtn.setBackground(btn_drawable);
            useBtn.setText(activity.getString(R.string.purchase_ticket_box_copy_btn_title));
        }

        // The handler reads the fields, not the method arguments, so it picks up a listener that
        // is set after binding.
        useBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until both a listener and a model are present.
                if(useItemViewListener !=null && itemResultModel != null) {
                    useItemViewListener.onClickUse(itemResultModel);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null turns off tap reporting.
     */
    public void setUseItemViewListener(SaveUpInAppPurchaseNotUseItemViewListener listener) {
        this.useItemViewListener = listener;
    }

    /**
     * This constructor and the next one inflate the layout. The two style-taking constructors
     * below do not call initView.
     */
    public SaveUpInAppPurchaseNotUseItemView(Context context) {
        super(context);
        initView();
    }

    public SaveUpInAppPurchaseNotUseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpInAppPurchaseNotUseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpInAppPurchaseNotUseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
