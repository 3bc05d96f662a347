/*
 * Wraps the view_checkbox layout, a LinearLayout root holding a FrameLayout checkBoxBt and a
 * TextView checkBoxLabel, exposed as final fields. The inflate overloads end in bind, which
 * resolves both views in order and only then constructs the binding; if either is missing it
 * throws with that view's resource name, so fields are never null.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkBoxBt;

  @NonNull
  public final TextView checkBoxLabel;

  private ViewCheckboxBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout checkBoxBt,
      @NonNull TextView checkBoxLabel) {
    this.rootView = rootView;
    this.checkBoxBt = checkBoxBt;
    this.checkBoxLabel = checkBoxLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout's own root
    // while taking layout params from parent; attachToParent true then adds it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Because id is set before each lookup, breaking out leaves the id of the first missing view;
    // e.g. with checkBoxBt present and checkBoxLabel absent, id is R.id.checkBoxLabel.
    missingId: {
      id = R.id.checkBoxBt;
      FrameLayout checkBoxBt = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBt == null) {
        break missingId;
      }

      id = R.id.checkBoxLabel;
      TextView checkBoxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLabel == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ViewCheckboxBinding((LinearLayout) rootView, checkBoxBt, checkBoxLabel);
    }
    // The resource name identifies the missing view by package:type/entry instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
