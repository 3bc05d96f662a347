/*
 * Binds the view_project_property layout, giving typed access to two TextViews, propertyKey and
 * propertyValue, under a LinearLayout root. inflate builds the tree and calls bind, which resolves
 * propertyKey and then propertyValue by id. bind throws a NullPointerException naming the first
 * one not found.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewProjectPropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView propertyKey;

  @NonNull
  public final TextView propertyValue;

  /**
   * Reached only from bind, with both TextViews already checked non-null.
   */
  private ViewProjectPropertyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView propertyKey, @NonNull TextView propertyValue) {
    this.rootView = rootView;
    this.propertyKey = propertyKey;
    this.propertyValue = propertyValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller is responsible for placing getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProjectPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the root is added at most once, by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_project_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProjectPropertyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If propertyKey is found but propertyValue is not, id is left at R.id.propertyValue when the
    // block breaks, and that name goes into the message.
    missingId: {
      id = R.id.propertyKey;
      TextView propertyKey = ViewBindings.findChildViewById(rootView, id);
      if (propertyKey == null) {
        break missingId;
      }

      id = R.id.propertyValue;
      TextView propertyValue = ViewBindings.findChildViewById(rootView, id);
      if (propertyValue == null) {
        break missingId;
      }

      return new ViewProjectPropertyBinding((LinearLayout) rootView, propertyKey, propertyValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
