/*
 * Binds the picture layout: a Compose host plus a filter popup made of a ConstraintLayout, a mask
 * view and a FrameLayout container. inflate creates the tree and delegates to bind, which resolves
 * the four children in a fixed order. The binding is built only when all four are present. If one
 * is absent, the thrown NullPointerException carries its resource name; a layout lacking
 * maskPopupFilters, for example, fails on the third lookup after the first two succeed.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * Binding for R.layout.activity_picture: the pictures screen (Compose) and the filter popup.
 */
public final class ActivityPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout popupFilters;

  /**
   * Typed as a plain View, so callers get no subclass methods without casting.
   */
  @NonNull
  public final View maskPopupFilters;

  @NonNull
  public final FrameLayout filterLayout;

  private ActivityPictureBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull ConstraintLayout popupFilters, @NonNull View maskPopupFilters, @NonNull FrameLayout filterLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.popupFilters = popupFilters;
    this.maskPopupFilters = maskPopupFilters;
    this.filterLayout = filterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the break it holds the id whose lookup came back
    // null.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.popupFilters;
      ConstraintLayout popupFilters = ViewBindings.findChildViewById(rootView, id);
      if (popupFilters == null) {
        break missingId;
      }

      id = R.id.maskPopupFilters;
      View maskPopupFilters = ViewBindings.findChildViewById(rootView, id);
      if (maskPopupFilters == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      FrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException instead of the missing-id error.
      return new ActivityPictureBinding((FrameLayout) rootView, composeView, popupFilters, maskPopupFilters, filterLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
