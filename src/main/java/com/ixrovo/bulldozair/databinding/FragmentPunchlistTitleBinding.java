/*
 * Gives typed access to the punch-list title layout's Compose list and toolbar, both required
 * under a CoordinatorLayout root. The inflate overloads create the tree and delegate to bind. bind
 * looks up titleList, then toolbar, and throws naming the first one absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentPunchlistTitleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Stays non-null for the binding's lifetime, because bind refuses to construct the binding
   * without it.
   */
  @NonNull
  public final ComposeView titleList;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPunchlistTitleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView titleList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleList = titleList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPunchlistTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root receives no
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPunchlistTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_punchlist_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPunchlistTitleBinding bind(@NonNull View rootView) {
    int id;
    // When a view is missing, the break leaves id on that view's id, and the error below resolves
    // it to a name.
    missingId: {
      id = R.id.titleList;
      ComposeView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed.
      return new FragmentPunchlistTitleBinding((CoordinatorLayout) rootView, titleList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
