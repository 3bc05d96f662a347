/*
 * Binds the punch-list tag layout, giving typed access to a LinearLayout, a Compose view for the
 * tag list and a toolbar under a CoordinatorLayout root. inflate builds the tree and calls bind.
 * bind looks the three up in order and throws at the first missing one, naming it by resource
 * name.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentPunchlistTagBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Compose host for the list. It is non-null because bind constructs the binding only after every
   * lookup succeeds.
   */
  @NonNull
  public final ComposeView tagList;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPunchlistTagBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull ComposeView tagList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.tagList = tagList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPunchlistTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPunchlistTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params at this step. The parent receives the view
    // through addView below when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_punchlist_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPunchlistTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainLayout;
      // The lookup walks the views below rootView, so the root itself is not matched even if it
      // carries this id.
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tagList;
      ComposeView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout at the top of the layout.
      return new FragmentPunchlistTagBinding((CoordinatorLayout) rootView, mainLayout, tagList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
