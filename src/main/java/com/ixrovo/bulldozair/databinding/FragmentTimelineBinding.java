/*
 * Binds the fragment_timeline layout, which has a CoordinatorLayout root, to seven typed view
 * fields. inflate inflates the layout, attaches the root only on request, and calls bind. bind
 * resolves each id in turn and creates the binding only once all seven views are found. If any
 * lookup fails, the first missing id is reported in a NullPointerException. Two of the fields are
 * ComposeView hosts and one is a FragmentContainerView, and all are reached through the public
 * final fields.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * Holds final, non-null references only; the binding has no other state.
 */
public final class FragmentTimelineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView blockList;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ComposeView footer;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final FragmentContainerView timelinePopup;

  @NonNull
  public final View timelinePopupMask;

  /**
   * Private, so each instance passes through bind's null checks first.
   */
  private FragmentTimelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView blockList, @NonNull FrameLayout contentLayout,
      @NonNull ComposeView footer, @NonNull FrameLayout menuContainer,
      @NonNull FrameLayout progressBar, @NonNull FragmentContainerView timelinePopup,
      @NonNull View timelinePopupMask) {
    this.rootView = rootView;
    this.blockList = blockList;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.menuContainer = menuContainer;
    this.progressBar = progressBar;
    this.timelinePopup = timelinePopup;
    this.timelinePopupMask = timelinePopupMask;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is unattached and gets no container layout params.
   */
  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, which is dereferenced for addView.
   */
  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false lets parent shape the layout params while addView below does the
    // attaching, and then only when asked.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view, in the order written below.
   */
  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blockList;
      // blockList and footer are both ComposeView, so an id mix-up between them would bind with no
      // error.
      ComposeView blockList = ViewBindings.findChildViewById(rootView, id);
      if (blockList == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      ComposeView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timelinePopup;
      FragmentContainerView timelinePopup = ViewBindings.findChildViewById(rootView, id);
      if (timelinePopup == null) {
        break missingId;
      }

      id = R.id.timelinePopupMask;
      // Typed as plain View, so any view class under this id is accepted.
      View timelinePopupMask = ViewBindings.findChildViewById(rootView, id);
      if (timelinePopupMask == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a CoordinatorLayout.
      return new FragmentTimelineBinding((CoordinatorLayout) rootView, blockList, contentLayout,
          footer, menuContainer, progressBar, timelinePopup, timelinePopupMask);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
