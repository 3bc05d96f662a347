/*
 * Gives typed handles to the project layout: a Compose view, a general fragment container, and a
 * filter popup made of a ConstraintLayout, a mask view and its own fragment container. The inflate
 * overloads create the tree and call bind, which resolves the five children in declaration order.
 * The binding is constructed only after all five are found. The first missing child aborts the
 * remaining lookups and is named in the thrown NullPointerException; a tree with projectView and
 * fragmentContainer but no popupFilters, for example, fails on the third lookup.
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
 * Binding for R.layout.activity_project: the project screen (Compose), its fragment container and the filter popup.
 */
public final class ActivityProjectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView projectView;

  /**
   * One of two separate FrameLayout containers. It is distinct from filterFragmentContainer, and
   * each is resolved by its own id.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout popupFilters;

  @NonNull
  public final View maskPopupFilters;

  @NonNull
  public final FrameLayout filterFragmentContainer;

  private ActivityProjectBinding(@NonNull FrameLayout rootView, @NonNull ComposeView projectView, @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout popupFilters, @NonNull View maskPopupFilters, @NonNull FrameLayout filterFragmentContainer) {
    this.rootView = rootView;
    this.projectView = projectView;
    this.fragmentContainer = fragmentContainer;
    this.popupFilters = popupFilters;
    this.maskPopupFilters = maskPopupFilters;
    this.filterFragmentContainer = filterFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The view joins the parent below only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break jumps past the return to the error code, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.projectView;
      ComposeView projectView = ViewBindings.findChildViewById(rootView, id);
      if (projectView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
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

      id = R.id.filterFragmentContainer;
      FrameLayout filterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null. The root cast assumes the layout root is
      // a FrameLayout.
      return new ActivityProjectBinding((FrameLayout) rootView, projectView, fragmentContainer, popupFilters, maskPopupFilters, filterFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
