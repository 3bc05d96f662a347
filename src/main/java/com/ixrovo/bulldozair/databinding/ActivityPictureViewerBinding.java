/*
 * Exposes the picture viewer layout's extended floating action button and ViewPager, both required
 * children under a CoordinatorLayout root. Either inflate overload produces the view tree and
 * hands it to bind. bind checks goToFAB first, then viewPager, and throws on the first one that is
 * absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import com.ixrovo.bulldozair.R;

public final class ActivityPictureViewerBinding implements ViewBinding {
  /**
   * Held privately and reachable only through getRoot. bind obtains it by casting the view it
   * receives.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton goToFAB;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPictureViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton goToFAB,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.goToFAB = goToFAB;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root gets no parent-derived
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goToFAB;
      // If goToFAB is absent, viewPager is never looked up, because the break skips straight to
      // the error.
      ExtendedFloatingActionButton goToFAB = ViewBindings.findChildViewById(rootView, id);
      if (goToFAB == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPictureViewerBinding((CoordinatorLayout) rootView, goToFAB, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name rather than the numeric id, so it states which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
