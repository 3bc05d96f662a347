/*
 * Binds the fragment_bottom_sheet_bulk_actions layout, a LinearLayout root holding five
 * LinearLayout rows found by id: archive, dueDate, invitation, setPrivate and setPublic. The list
 * field is the root itself. inflate hands the root to bind, which checks the rows in order and
 * throws naming the first one absent, so a returned holder has every row set.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

@SuppressWarnings("all")
public final class FragmentBottomSheetBulkActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout archive;

  @NonNull
  public final LinearLayout dueDate;

  @NonNull
  public final LinearLayout invitation;

  /**
   * Same object as rootView and as the value getRoot() returns.
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final LinearLayout setPrivate;

  @NonNull
  public final LinearLayout setPublic;

  private FragmentBottomSheetBulkActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout archive, @NonNull LinearLayout dueDate,
      @NonNull LinearLayout invitation, @NonNull LinearLayout list,
      @NonNull LinearLayout setPrivate, @NonNull LinearLayout setPublic) {
    this.rootView = rootView;
    this.archive = archive;
    this.dueDate = dueDate;
    this.invitation = invitation;
    this.list = list;
    this.setPrivate = setPrivate;
    this.setPublic = setPublic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetBulkActionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetBulkActionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false gives the root layout params without attaching it; the inflater
    // then returns the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_bulk_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetBulkActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.archive;
      LinearLayout archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.dueDate;
      LinearLayout dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.invitation;
      LinearLayout invitation = ViewBindings.findChildViewById(rootView, id);
      if (invitation == null) {
        break missingId;
      }

      // Placed between lookups but assigns no id. list is the root taken by cast, so it can never
      // be the missing view, and if setPrivate is absent, the id reported is setPrivate, not
      // invitation.
      LinearLayout list = (LinearLayout) rootView;

      id = R.id.setPrivate;
      LinearLayout setPrivate = ViewBindings.findChildViewById(rootView, id);
      if (setPrivate == null) {
        break missingId;
      }

      id = R.id.setPublic;
      LinearLayout setPublic = ViewBindings.findChildViewById(rootView, id);
      if (setPublic == null) {
        break missingId;
      }

      // The first constructor argument and list are the same LinearLayout.
      return new FragmentBottomSheetBulkActionsBinding((LinearLayout) rootView, archive, dueDate,
          invitation, list, setPrivate, setPublic);
    }
    // Example: with archive present and dueDate missing, id is R.id.dueDate and the later rows are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
