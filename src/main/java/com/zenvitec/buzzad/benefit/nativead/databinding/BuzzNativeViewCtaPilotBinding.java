/*
 * Inflates the buzz_native_view_cta_pilot layout, or wraps a tree already inflated from it, and
 * exposes its LinearLayout root and the TextView found under R.id.rewardTextView. Both inflate
 * overloads end in bind, which either returns a binding with both fields set or throws, so a held
 * instance never has a null field.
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

public final class BuzzNativeViewCtaPilotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardTextView;

  private BuzzNativeViewCtaPilotBinding(@NonNull LinearLayout rootView,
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
  public static BuzzNativeViewCtaPilotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzNativeViewCtaPilotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters for the root,
    // and attaching is left to the step below, so addView runs at most once. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.buzz_native_view_cta_pilot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzNativeViewCtaPilotBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only path to the exception below; id keeps the id
    // that was just looked up, so the message can name it.
    missingId: {
      id = R.id.rewardTextView;
      TextView rewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTextView == null) {
        break missingId;
      }

      return new BuzzNativeViewCtaPilotBinding((LinearLayout) rootView, rewardTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
