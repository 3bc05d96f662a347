/*
 * Binds the item_list_filter_status layout: its ConstraintLayout root, a plain View with id
 * color_circle and a CheckBox with id title_cb. inflate creates the layout and passes the root to
 * bind. bind finds both children by id before constructing the immutable binding, or throws,
 * naming the first id it could not find.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListFilterStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View colorCircle;

  @NonNull
  public final CheckBox titleCb;

  private ItemListFilterStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull View colorCircle, @NonNull CheckBox titleCb) {
    this.rootView = rootView;
    this.colorCircle = colorCircle;
    this.titleCb = titleCb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFilterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFilterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the layout root that bind expects; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_list_filter_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFilterStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // color_circle is checked first, so when both views are missing the message names
    // color_circle, not title_cb.
    missingId: {
      id = R.id.color_circle;
      View colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.title_cb;
      CheckBox titleCb = ViewBindings.findChildViewById(rootView, id);
      if (titleCb == null) {
        break missingId;
      }

      return new ItemListFilterStatusBinding((ConstraintLayout) rootView, colorCircle, titleCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
