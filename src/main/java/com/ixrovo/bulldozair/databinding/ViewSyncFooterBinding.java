/*
 * Binds the view_sync_footer layout, exposing the TextViews info and syncTv under a
 * ConstraintLayout root. inflate inflates the layout and hands it to bind, which looks up info and
 * then syncTv by id. An instance is built only when both exist; otherwise a NullPointerException
 * names the first missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewSyncFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView syncTv;

  private ViewSyncFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull TextView syncTv) {
    this.rootView = rootView;
    this.info = info;
    this.syncTv = syncTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSyncFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's own layout_* attributes are dropped, with no
    // parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSyncFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sync_footer, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSyncFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A null at either lookup breaks here with id naming it, so only the first missing child is
    // ever reported.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.syncTv;
      TextView syncTv = ViewBindings.findChildViewById(rootView, id);
      if (syncTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound root has another type.
      return new ViewSyncFooterBinding((ConstraintLayout) rootView, info, syncTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
