/*
 * Wraps the view_auto_sync_dialog_content layout, whose root is a NestedScrollView containing two
 * TextViews, helpCenter and text2. Both inflate overloads end in bind, which finds both views in
 * order and builds the binding through the private constructor only if neither is missing;
 * otherwise it throws naming the absent view.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewAutoSyncDialogContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView helpCenter;

  @NonNull
  public final TextView text2;

  private ViewAutoSyncDialogContentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView helpCenter, @NonNull TextView text2) {
    this.rootView = rootView;
    this.helpCenter = helpCenter;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoSyncDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoSyncDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the scroll view root itself comes back while parent still
    // provides layout params; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_auto_sync_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoSyncDialogContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id tracks the lookup in progress, so a break leaves the missing view's id for the message;
    // e.g. if text2 is absent, helpCenter was found and id is R.id.text2.
    missingId: {
      id = R.id.helpCenter;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, matching the type getRoot
      // returns.
      return new ViewAutoSyncDialogContentBinding((NestedScrollView) rootView, helpCenter, text2);
    }
    // getResourceName converts the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
