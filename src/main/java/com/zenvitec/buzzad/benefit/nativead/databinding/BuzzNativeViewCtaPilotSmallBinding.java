/*
 * Works the same way as the pilot binding, but over the buzz_native_view_cta_pilot_small layout: a
 * LinearLayout root that holds a TextView found by R.id.rewardTextView. Each inflate overload
 * delegates to bind, which either returns a binding with both fields set or throws a
 * NullPointerException that names the absent id.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.nativead.R;

public final class BuzzNativeViewCtaPilotSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardTextView;

  private BuzzNativeViewCtaPilotSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rewardTextView) {
    this.rootView = rootView;
    this.rewardTextView = rewardTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzNativeViewCtaPilotSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzNativeViewCtaPilotSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards only when attachToParent is
    // true; with a null parent that flag must stay false, since addView is called on parent.
    View root = inflater.inflate(R.layout.buzz_native_view_cta_pilot_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzNativeViewCtaPilotSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rewardTextView;
      TextView rewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout. Any other root type
      // fails here with a ClassCastException rather than with the missing-id error below.
      return new BuzzNativeViewCtaPilotSmallBinding((LinearLayout) rootView, rewardTextView);
    }
    // getResourceName turns the numeric id into a readable name, so the exception message names
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
