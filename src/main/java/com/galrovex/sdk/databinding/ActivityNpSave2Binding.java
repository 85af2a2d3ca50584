/*
 * Binds the activity_np_save2 layout: a close Button, a LinearLayout bound under the btn_show id,
 * six description LinearLayouts, two TextViews and a WebView, held as public final fields beside
 * the CoordinatorLayout root. inflate turns the layout into a view tree and passes its root to
 * bind. bind looks up the eleven ids in a fixed order and either builds the binding or throws. The
 * constructor is private, so every instance holds eleven non-null views.
 */
package com.galrovex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrovex.sdk.R;

public final class ActivityNpSave2Binding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final LinearLayout btnShow;

    @NonNull
    public final LinearLayout descProduct;

    @NonNull
    public final LinearLayout descSave;

    @NonNull
    public final LinearLayout descScroll;

    @NonNull
    public final LinearLayout descStep1;

    @NonNull
    public final LinearLayout descStep2;

    @NonNull
    public final LinearLayout descTab;

    @NonNull
    public final TextView tvTab;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webview;

    /**
     * The constructor only stores references. Six parameters share the LinearLayout type, so their
     * order must match the call in bind exactly, because the compiler would not catch two swapped
     * arguments.
     */
    private ActivityNpSave2Binding(@NonNull CoordinatorLayout rootView, @NonNull Button btnClose,
            @NonNull LinearLayout btnShow, @NonNull LinearLayout descProduct, @NonNull LinearLayout descSave,
            @NonNull LinearLayout descScroll, @NonNull LinearLayout descStep1, @NonNull LinearLayout descStep2,
            @NonNull LinearLayout descTab, @NonNull TextView tvTab, @NonNull TextView tvTitle, @NonNull WebView webview) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShow = btnShow;
        this.descProduct = descProduct;
        this.descSave = descSave;
        this.descScroll = descScroll;
        this.descStep1 = descStep1;
        this.descStep2 = descStep2;
        this.descTab = descTab;
        this.tvTab = tvTab;
        this.tvTitle = tvTitle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNpSave2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNpSave2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters during inflation. The root is attached
        // afterwards, and only when asked, which requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.activity_np_save2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNpSave2Binding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // Lookups run in field order and each records its id first, so leaving the block reports
        // the first absent view. If btn_close and btn_show exist but desc_product does not, id
        // holds desc_product when the block exits, and the remaining views are never searched.
        missingId: {
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_show;
            // findChildViewById returns whatever view type the assignment expects. A btn_show that
            // exists but is not a LinearLayout therefore fails with a ClassCastException instead
            // of being reported as missing.
            LinearLayout btnShow = ViewBindings.findChildViewById(rootView, id);
            if (btnShow == null) {
                break missingId;
            }

            id = R.id.desc_product;
            LinearLayout descProduct = ViewBindings.findChildViewById(rootView, id);
            if (descProduct == null) {
                break missingId;
            }

            id = R.id.desc_save;
            LinearLayout descSave = ViewBindings.findChildViewById(rootView, id);
            if (descSave == null) {
                break missingId;
            }

            id = R.id.desc_scroll;
            LinearLayout descScroll = ViewBindings.findChildViewById(rootView, id);
            if (descScroll == null) {
                break missingId;
            }

            id = R.id.desc_step1;
            LinearLayout descStep1 = ViewBindings.findChildViewById(rootView, id);
            if (descStep1 == null) {
                break missingId;
            }

            id = R.id.desc_step2;
            LinearLayout descStep2 = ViewBindings.findChildViewById(rootView, id);
            if (descStep2 == null) {
                break missingId;
            }

            id = R.id.desc_tab;
            LinearLayout descTab = ViewBindings.findChildViewById(rootView, id);
            if (descTab == null) {
                break missingId;
            }

            id = R.id.tv_tab;
            TextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The root is cast unchecked, and the arguments follow the constructor's parameter
            // order, where the six LinearLayouts must not be interchanged.
            return new ActivityNpSave2Binding((CoordinatorLayout) rootView, btnClose, btnShow, descProduct, descSave,
                    descScroll, descStep1, descStep2, descTab, tvTab, tvTitle, webview);
        }
        // getResourceName turns the numeric id into a readable name ending in id/ plus the entry,
        // such as id/desc_product. This makes the NullPointerException point at the layout entry
        // that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
