/*
 * Wraps the breadcrumb layout, whose only bound view is its ConstraintLayout root. No children are
 * looked up, so binding cannot fail for a missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.bulldozair.R;

@SuppressWarnings("all")
public final class BreadcrumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BreadcrumbBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbBinding bind(@NonNull View rootView) {
    // The cast below would accept null, so this check is what keeps a binding from holding a null
    // root; the exception message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException.
    return new BreadcrumbBinding((ConstraintLayout) rootView);
  }
}
