/*
 * Holds the root ConstraintLayout of the item_list_filter_project layout together with its card,
 * image and checkbox views, found once by id. The inflate overloads create the layout and pass its
 * root to bind. bind looks up cardView, projectImageIcon and title_cb in that order and builds the
 * binding only when all three are present. Otherwise it throws a NullPointerException naming the
 * first one missing.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListFilterProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView projectImageIcon;

  /**
   * Bound from the resource id title_cb; the field name is its camel-case form.
   */
  @NonNull
  public final CheckBox titleCb;

  private ItemListFilterProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView projectImageIcon, @NonNull CheckBox titleCb) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.projectImageIcon = projectImageIcon;
    this.titleCb = titleCb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFilterProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFilterProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached here, so the view returned is the layout root rather than parent;
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_filter_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFilterProjectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if cardView is found but projectImageIcon is not, the break leaves id at
    // projectImageIcon and title_cb is never searched for.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.projectImageIcon;
      ImageView projectImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectImageIcon == null) {
        break missingId;
      }

      id = R.id.title_cb;
      CheckBox titleCb = ViewBindings.findChildViewById(rootView, id);
      if (titleCb == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemListFilterProjectBinding((ConstraintLayout) rootView, cardView,
          projectImageIcon, titleCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
