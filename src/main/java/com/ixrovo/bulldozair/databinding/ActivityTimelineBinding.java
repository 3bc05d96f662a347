/*
 * Binds the activity_timeline hierarchy, which has a CoordinatorLayout root and seven required
 * children. The inflate overloads inflate detached, optionally add the root to the given parent,
 * and pass it to bind. bind resolves ids in a fixed order and either returns a holder whose fields
 * are all non-null or throws, naming the first id not found.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.ResignInContainer;
import com.google.android.material.navigation.NavigationView;

public final class ActivityTimelineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found below the root rather than being the root; bind separately casts the root to
   * CoordinatorLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ResignInContainer signInLayout;

  /**
   * timelineFragmentContainer and fragmentContainer are distinct ids, and each must be present.
   */
  @NonNull
  public final FrameLayout timelineFragmentContainer;

  @NonNull
  public final FrameLayout timelineItemFrameLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so only bind, after every lookup succeeded, can create instances.
   */
  private ActivityTimelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull NavigationView navView, @NonNull ResignInContainer signInLayout,
      @NonNull FrameLayout timelineFragmentContainer, @NonNull FrameLayout timelineItemFrameLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navView = navView;
    this.signInLayout = signInLayout;
    this.timelineFragmentContainer = timelineFragmentContainer;
    this.timelineItemFrameLayout = timelineItemFrameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind searches and
    // casts; adding it to the parent is done by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order of the fields. For example, if navView and toolbar are both
    // absent, id holds R.id.navView when the block breaks, and only navView appears in the
    // message.
    missingId: {
      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      ResignInContainer signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.timelineFragmentContainer;
      FrameLayout timelineFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineFragmentContainer == null) {
        break missingId;
      }

      id = R.id.timelineItemFrameLayout;
      FrameLayout timelineItemFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout, even with all
      // children found.
      return new ActivityTimelineBinding((CoordinatorLayout) rootView, drawerLayout,
          fragmentContainer, navView, signInLayout, timelineFragmentContainer,
          timelineItemFrameLayout, toolbar);
    }
    // Resolves the failing id to its package:type/entry name, e.g.
    // com.ixrovo.bulldozair:id/navView, for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
