/*
 * Binds the activity_np_save layout to eleven typed views: a close Button, a LinearLayout under
 * btn_show, the product, save, scroll, step1, step2 and tab LinearLayouts, two TextViews and a
 * WebView, all beside a CoordinatorLayout root. Control flows from inflate, which builds the tree,
 * into bind, which checks each id in turn and constructs the object only when all are present.
 * Because the only constructor is private, a binding never contains a null view.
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

public final class ActivityNpSaveBinding implements ViewBinding {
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
     * Every argument is stored unchanged. Because most parameters are LinearLayouts, the
     * positional order used in bind is the only thing keeping each view in its matching field.
     */
    private ActivityNpSaveBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnClose,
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
    public static ActivityNpSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNpSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always runs with attach false so the parent's layout parameters apply without
        // adding the view twice. When attachToParent is true, the explicit addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_np_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNpSaveBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // Leaving this block with break means a lookup returned null. Since id is reassigned just
        // before each search, a layout lacking desc_scroll but holding the four earlier views
        // exits with id equal to desc_scroll, and the later lookups are skipped.
        missingId: {
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_show;
            // The generic lookup casts to the declared type, so btn_show must sit on a
            // LinearLayout in the layout file. Any other view type throws a ClassCastException
            // here rather than the missing-view error.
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

            // Reaching this line means all eleven lookups succeeded. The unchecked cast still
            // requires the inflated root to be a CoordinatorLayout.
            return new ActivityNpSaveBinding((CoordinatorLayout) rootView, btnClose, btnShow, descProduct, descSave,
                    descScroll, descStep1, descStep2, descTab, tvTab, tvTitle, webview);
        }
        // The id is resolved to its resource name, so the thrown message identifies the absent
        // view by its layout entry, for example one ending in id/desc_scroll.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
