/*
 * Turns the fragment_home_project_list layout, whose root is a LinearLayout, into one object with
 * five required children: a RecyclerView, a row layout, a check box, a button and a toolbar.
 * inflate creates the tree and passes its root to bind. bind checks each child in turn and builds
 * the holder only when all five are present.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentHomeProjectListBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView projectsRecyclerView;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final AppCompatCheckBox selectAllCheckBox;

  @NonNull
  public final AppCompatButton syncButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reached only from bind, after all five lookups have succeeded.
   */
  private FragmentHomeProjectListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView projectsRecyclerView, @NonNull LinearLayout selectAll,
      @NonNull AppCompatCheckBox selectAllCheckBox, @NonNull AppCompatButton syncButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.projectsRecyclerView = projectsRecyclerView;
    this.selectAll = selectAll;
    this.selectAllCheckBox = selectAllCheckBox;
    this.syncButton = syncButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the returned view is the layout's root and never the
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_home_project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains these IDs with matching types, not only one built by inflate.
   */
  @NonNull
  public static FragmentHomeProjectListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block means a view was missing. Code after the block reports the ID
    // still held in id.
    missingId: {
      id = R.id.projectsRecyclerView;
      RecyclerView projectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectAll;
      LinearLayout selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectAllCheckBox;
      AppCompatCheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.syncButton;
      AppCompatButton syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // The view must be the AppCompat Toolbar class imported here. A framework Toolbar with this
      // ID fails the cast at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new FragmentHomeProjectListBinding((LinearLayout) rootView, projectsRecyclerView,
          selectAll, selectAllCheckBox, syncButton, toolbar);
    }
    // This line is reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
