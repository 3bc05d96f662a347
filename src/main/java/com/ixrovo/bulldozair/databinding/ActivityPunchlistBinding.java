/*
 * Binds the activity_punchlist hierarchy. bind looks up three required children under a
 * FrameLayout root and either returns a holder with all three or throws, naming the first id not
 * found; both inflate overloads end in bind.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.speeddial.SpeedDialView;

public final class ActivityPunchlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id nav_host_fragment, which differs from the field name.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final SpeedDialView nextFab;

  @NonNull
  public final LinearLayout taskCreationProgressLayout;

  /**
   * Private so only bind, after all three lookups succeeded, creates instances.
   */
  private ActivityPunchlistBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull SpeedDialView nextFab,
      @NonNull LinearLayout taskCreationProgressLayout) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.nextFab = nextFab;
    this.taskCreationProgressLayout = taskCreationProgressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPunchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPunchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so bind always gets the layout's own root,
    // never the parent; passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_punchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPunchlistBinding bind(@NonNull View rootView) {
    int id;
    // The order is nav_host_fragment, nextFab, taskCreationProgressLayout; if the first two are
    // both missing, only nav_host_fragment is reported.
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nextFab;
      SpeedDialView nextFab = ViewBindings.findChildViewById(rootView, id);
      if (nextFab == null) {
        break missingId;
      }

      id = R.id.taskCreationProgressLayout;
      LinearLayout taskCreationProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskCreationProgressLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a FrameLayout.
      return new ActivityPunchlistBinding((FrameLayout) rootView, navHostFragment, nextFab,
          taskCreationProgressLayout);
    }
    // Turns the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
