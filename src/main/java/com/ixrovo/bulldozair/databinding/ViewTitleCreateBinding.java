/*
 * Binds the view_title_create layout, whose root is a MaterialCardView, to references for its two
 * text views, its Material button and a LinearLayout. inflate creates the view tree and hands it
 * to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first one absent. Only when all four are found does it cast the root and call the
 * private constructor.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ViewTitleCreateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView catalogTitle;

  @NonNull
  public final MaterialButton createTitleButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleTitle;

  private ViewTitleCreateBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView catalogTitle, @NonNull MaterialButton createTitleButton,
      @NonNull LinearLayout linearLayout, @NonNull TextView titleTitle) {
    this.rootView = rootView;
    this.catalogTitle = catalogTitle;
    this.createTitleButton = createTitleButton;
    this.linearLayout = linearLayout;
    this.titleTitle = titleTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the root gets parent-derived layout params whenever a
    // parent is passed, attached or not.
    View root = inflater.inflate(R.layout.view_title_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order catalogTitle, createTitleButton, linearLayout, titleTitle. A layout
    // lacking both linearLayout and titleTitle therefore reports linearLayout.
    missingId: {
      id = R.id.catalogTitle;
      TextView catalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogTitle == null) {
        break missingId;
      }

      id = R.id.createTitleButton;
      MaterialButton createTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (createTitleButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleTitle;
      TextView titleTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleTitle == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView passes every lookup and then fails here with
      // ClassCastException.
      return new ViewTitleCreateBinding((MaterialCardView) rootView, catalogTitle, createTitleButton,
          linearLayout, titleTitle);
    }
    // getResourceName gives the package:type/entry name for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
