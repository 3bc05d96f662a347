/*
 * Binds the fragment_folders_treeview_dialog layout, a LinearLayout root with three
 * MaterialButtons, an empty-state LinearLayout and a RecyclerView. The list field is not looked
 * up; bind fills it with the root view, so list and getRoot return the same object. Both inflate
 * overloads route through bind. bind requires the other five children and throws a
 * NullPointerException naming the first one missing.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFoldersTreeviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final LinearLayout emptyStateLayout;

  /**
   * Same object as rootView, so anything done through list applies to the whole dialog layout.
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final RecyclerView treeViewRecyclerView;

  @NonNull
  public final MaterialButton validate;

  private FragmentFoldersTreeviewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancel, @NonNull MaterialButton clear,
      @NonNull LinearLayout emptyStateLayout, @NonNull LinearLayout list,
      @NonNull RecyclerView treeViewRecyclerView, @NonNull MaterialButton validate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.emptyStateLayout = emptyStateLayout;
    this.list = list;
    this.treeViewRecyclerView = treeViewRecyclerView;
    this.validate = validate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoldersTreeviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoldersTreeviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching, which needs a non-null parent,
    // happens through the addView below.
    View root = inflater.inflate(R.layout.fragment_folders_treeview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoldersTreeviewDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      MaterialButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      // The "list" view is the root layout itself.
      LinearLayout list = (LinearLayout) rootView;

      // list takes no lookup, so it can never be the view reported as missing. If rootView is not
      // a LinearLayout, the list cast just above has already thrown ClassCastException, after the
      // first three lookups but before this one.
      id = R.id.treeViewRecyclerView;
      RecyclerView treeViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (treeViewRecyclerView == null) {
        break missingId;
      }

      id = R.id.validate;
      MaterialButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // rootView is cast a second time here; the earlier cast for list has already confirmed it is
      // a LinearLayout.
      return new FragmentFoldersTreeviewDialogBinding((LinearLayout) rootView, cancel, clear,
          emptyStateLayout, list, treeViewRecyclerView, validate);
    }
    // For a missing validate button, the message ends with a name of the form package:id/validate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
