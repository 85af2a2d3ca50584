/*
 * Binds the activity_np_traffic layout to ten typed views: a close Button, a LinearLayout under
 * btn_show, the step1, step2, step3, step5 and tab LinearLayouts, two TextViews and a WebView,
 * alongside the CoordinatorLayout root. inflate produces the tree and delegates to bind, which
 * checks each id in sequence and throws on the first one it cannot find. Instances come only from
 * bind, so every field refers to a found view.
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

public final class ActivityNpTrafficBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final LinearLayout btnShow;

    @NonNull
    public final LinearLayout descStep1;

    @NonNull
    public final LinearLayout descStep2;

    @NonNull
    public final LinearLayout descStep3;

    @NonNull
    public final LinearLayout descStep5;

    @NonNull
    public final LinearLayout descTab;

    @NonNull
    public final TextView tvTab;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webview;

    /**
     * The constructor just copies references. Five parameters are LinearLayouts, so the order in
     * bind's call decides which view lands in which field, and a swap there would compile
     * silently.
     */
    private ActivityNpTrafficBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnClose,
            @NonNull LinearLayout btnShow, @NonNull LinearLayout descStep1, @NonNull LinearLayout descStep2,
            @NonNull LinearLayout descStep3, @NonNull LinearLayout descStep5, @NonNull LinearLayout descTab,
            @NonNull TextView tvTab, @NonNull TextView tvTitle, @NonNull WebView webview) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShow = btnShow;
        this.descStep1 = descStep1;
        this.descStep2 = descStep2;
        this.descStep3 = descStep3;
        this.descStep5 = descStep5;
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
    public static ActivityNpTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNpTrafficBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters at inflation time. It is attached to
        // explicitly afterwards, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_np_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNpTrafficBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // The ten lookups run in declaration order, each setting id first. If btn_close, btn_show,
        // desc_step1 and desc_step2 are found but desc_step3 is not, the block exits with id
        // holding desc_step3, and the lookups for desc_step5 onward never run.
        missingId: {
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_show;
            // Because the generic lookup casts to LinearLayout, a btn_show declared as some other
            // view type throws a ClassCastException here instead of the missing-view message.
            LinearLayout btnShow = ViewBindings.findChildViewById(rootView, id);
            if (btnShow == null) {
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

            id = R.id.desc_step3;
            LinearLayout descStep3 = ViewBindings.findChildViewById(rootView, id);
            if (descStep3 == null) {
                break missingId;
            }

            id = R.id.desc_step5;
            LinearLayout descStep5 = ViewBindings.findChildViewById(rootView, id);
            if (descStep5 == null) {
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

            // Reached only after all ten views were found. The root cast is unchecked, so the
            // layout's root must be a CoordinatorLayout.
            return new ActivityNpTrafficBinding((CoordinatorLayout) rootView, btnClose, btnShow, descStep1, descStep2,
                    descStep3, descStep5, descTab, tvTab, tvTitle, webview);
        }
        // The numeric id becomes a resource name such as one ending in id/desc_step3, so the
        // NullPointerException names the layout entry that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
