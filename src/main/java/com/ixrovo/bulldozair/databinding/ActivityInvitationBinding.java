/*
 * Gives typed access to the eight views of the activity_invitation layout under a
 * CoordinatorLayout root. inflate builds the tree from the layout resource, attaches it to parent
 * by hand if asked, and passes it to bind. bind looks up each ID under the root in a fixed order;
 * the first lookup that finds nothing stops it with a NullPointerException naming that ID, and
 * only when all eight succeed does the private constructor store them in final fields. A binding
 * therefore either holds every view or is not created at all, and getRoot returns the root that
 * was passed in.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.ResignInContainer;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityInvitationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton acceptAllFAB;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout noConnectionLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the project's own ResignInContainer, so the view with this ID in the layout must be
   * that class or a subclass, or bind fails on the assignment with ClassCastException.
   */
  @NonNull
  public final ResignInContainer signInLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are matched by position; emptyStateLayout and noConnectionLayout are both
   * LinearLayout, so swapping them here or in bind compiles but puts each view in the other's
   * field.
   */
  private ActivityInvitationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton acceptAllFAB,
      @NonNull LinearLayout emptyStateLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout noConnectionLayout, @NonNull RecyclerView recyclerView,
      @NonNull ResignInContainer signInLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.acceptAllFAB = acceptAllFAB;
    this.emptyStateLayout = emptyStateLayout;
    this.fragmentContainer = fragmentContainer;
    this.noConnectionLayout = noConnectionLayout;
    this.recyclerView = recyclerView;
    this.signInLayout = signInLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout root itself; parent, if given, is
    // only used to build the root's layout params until the addView call below.
    View root = inflater.inflate(R.layout.activity_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in the order acceptAllFAB, emptyStateLayout, fragmentContainer and so on; id
    // always holds the ID being searched for, so after a break it names the first missing view.
    missingId: {
      id = R.id.acceptAllFAB;
      ExtendedFloatingActionButton acceptAllFAB = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllFAB == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.noConnectionLayout;
      LinearLayout noConnectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the ResignInContainer type is taken from this assignment,
      // and a view of another class under this ID throws ClassCastException here instead of the
      // missing-view error.
      id = R.id.signInLayout;
      ResignInContainer signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups have returned a view; the cast of rootView to
      // CoordinatorLayout is made here, so a root of another class fails only once every child is
      // known to exist.
      return new ActivityInvitationBinding((CoordinatorLayout) rootView, acceptAllFAB,
          emptyStateLayout, fragmentContainer, noConnectionLayout, recyclerView, signInLayout,
          swipeRefresh, toolbar);
    }
    // The numeric ID is turned into its resource name for the message, for example one ending in
    // id/swipeRefresh when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
