/*
 * Binds the activity_list layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which finds the RecyclerView and the toolbar by id and wraps them, with the root, in
 * one immutable object. The constructor is private and bind throws when a view is absent, so an
 * instance exists only when both required views were found.
 */
package com.galrovex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrovex.sdk.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityListBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recycleView,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while attaching false still lets it supply layout parameters. The
        // root is added afterwards only on request, so parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // Each lookup stores its id before searching, so the break carries the right id to the
        // error. For example, if recycle_view is found but the toolbar is not, id still holds
        // R.id.toolbar and the message names the toolbar.
        missingId: {
            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a CoordinatorLayout
            // fails here with a ClassCastException.
            return new ActivityListBinding((CoordinatorLayout) rootView, recycleView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
