/*
 * Binds the fragment_text layout, which has a LinearLayout root, to five typed view fields. Either
 * inflate overload inflates the layout and calls bind. bind looks up each view in order, builds
 * the binding only when all five are present, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * A binding is immutable once built, and each view field is set exactly once by the constructor.
 */
public final class FragmentTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText richEditor;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView timelineIconHeaderStatusItem;

  @NonNull
  public final ImageButton validateButton;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private FragmentTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull EditText richEditor, @NonNull TextView textView3,
      @NonNull ImageView timelineIconHeaderStatusItem, @NonNull ImageButton validateButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.richEditor = richEditor;
    this.textView3 = textView3;
    this.timelineIconHeaderStatusItem = timelineIconHeaderStatusItem;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds an unattached tree with no parent layout params.
   */
  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent would fail at parent.addView.
   */
  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately below, so the root is added
    // once at most.
    View root = inflater.inflate(R.layout.fragment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several views are missing, the first in that order is
   * reported.
   */
  @NonNull
  public static FragmentTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.richEditor;
      // Typed as EditText, so any EditText subclass under this id satisfies the lookup.
      EditText richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderStatusItem;
      ImageView timelineIconHeaderStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderStatusItem == null) {
        break missingId;
      }

      id = R.id.validateButton;
      ImageButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout.
      return new FragmentTextBinding((LinearLayout) rootView, closeButton, richEditor, textView3,
          timelineIconHeaderStatusItem, validateButton);
    }
    // The failing id is resolved to its full resource name only here, on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
