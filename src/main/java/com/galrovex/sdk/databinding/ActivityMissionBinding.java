/*
 * Binds the activity_mission layout, whose only required child is a WebView. inflate creates the
 * tree and bind checks it, so callers receive either a complete binding or an exception, never a
 * binding with a null view.
 */
package com.galrovex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrovex.sdk.R;

public final class ActivityMissionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final WebView webview;

    private ActivityMissionBinding(@NonNull CoordinatorLayout rootView, @NonNull WebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets fitting layout parameters. When
        // attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.activity_mission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMissionBinding bind(@NonNull View rootView) {
        int id = R.id.webview;
        WebView webview = ViewBindings.findChildViewById(rootView, id);
        // A missing WebView raises a NullPointerException whose message holds the resource name
        // from getResourceName, rather than leaving the field null.
        if (webview == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast is unchecked, so a root of any type other than CoordinatorLayout throws a
        // ClassCastException.
        return new ActivityMissionBinding((CoordinatorLayout) rootView, webview);
    }
}
