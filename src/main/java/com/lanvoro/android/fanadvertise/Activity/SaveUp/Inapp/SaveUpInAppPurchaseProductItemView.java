/*
 * A list row that shows one Play Billing ProductDetails entry: its name and description, with a
 * purchase button. The click handler is attached once, during inflation. It forwards whatever
 * ProductDetails is stored at tap time to a SaveUpInAppPurchaseProductListener. The owner builds
 * the row, binds a product with setProductModel and registers the listener.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

public class SaveUpInAppPurchaseProductItemView extends LinearLayout{
    private Activity mActivity;

    private ProductDetails productDetails;
    /**
     * May stay null; taps on the purchase button are then ignored.
     */
    private SaveUpInAppPurchaseProductListener purchaseProductListener;
    private View rootView;

    private TextView titleTextView;
    private TextView descTextView;
    private Button purchaseBtn;

    /**
     * Inflation attaches the layout to this view, so rootView is this row and the lookups find its
     * own children. Only the one- and two-argument constructors run this.
     */
    private void initView() {
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_in_app_purchase_product_item_view, this);

        titleTextView = (TextView)rootView.findViewById(R.id.save_up_in_app_item_title);
        descTextView = (TextView)rootView.findViewById(R.id.save_up_in_app_item_desc);
        purchaseBtn = (Button)rootView.findViewById(R.id.save_up_in_app_item_purchase_btn);

        // Attached once here and never replaced. It reads productDetails when the tap happens, so
        // rebinding with setProductModel changes what a later tap reports.
        purchaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(purchaseProductListener!=null) {
                    // If no product has been bound yet, the listener receives null.
                    purchaseProductListener.onClick(productDetails);
                }
            }
        });
    }

    /**
     * Needs the views from initView. Calling it again rebinds the row to a different product.
     */
    public void setProductModel(Activity activity, ProductDetails model) {
        this.mActivity = activity;
        this.productDetails = model;

        titleTextView.setText(model.getName());
        descTextView.setText(model.getDescription());

    }

    /**
     * This overloads View.setOnClickListener with another parameter type. It sets only the
     * purchase-button callback and leaves the row's own click listener unchanged.
     */
    public void setOnClickListener(SaveUpInAppPurchaseProductListener listener) {
        this.purchaseProductListener = listener;
    }

    public SaveUpInAppPurchaseProductItemView(Context context) {
        super(context);
        initView();
    }

    public SaveUpInAppPurchaseProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpInAppPurchaseProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpInAppPurchaseProductItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
