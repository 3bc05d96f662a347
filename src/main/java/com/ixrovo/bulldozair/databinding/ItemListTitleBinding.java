/*
 * Gives callers typed references to a title row's catalog and title text views and to its root.
 * The inflate overloads lead to bind, which checks catalog and then title, and fills temItem with
 * the root itself. The first missing child stops bind with a NullPointerException that names it.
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

public final class ItemListTitleBinding implements ViewBinding {
  /**
   * Same object as temItem. getRoot returns this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final ConstraintLayout temItem;

  @NonNull
  public final TextView title;

  private ItemListTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView catalog,
      @NonNull ConstraintLayout temItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.temItem = temItem;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching, if asked for, happens in the addView
    // below.
    View root = inflater.inflate(R.layout.item_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.catalog;
      TextView catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups. So a root that is not a ConstraintLayout
      // fails with ClassCastException after catalog is found but before title is checked.
      ConstraintLayout temItem = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemListTitleBinding((ConstraintLayout) rootView, catalog, temItem, title);
    }
    // Example: with catalog present and title missing, id still holds the title id, so the message
    // ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
