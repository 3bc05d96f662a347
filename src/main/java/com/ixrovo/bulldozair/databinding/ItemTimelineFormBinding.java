/*
 * Gives callers typed, final references to the six child views of a timeline form row. The caller
 * inflates the row through either inflate overload or passes an existing root to bind. bind checks
 * formItemCreatedByAt, formItemDelete, formItemRecentlyUsed, formItemTitle, timelineIconTagItem
 * and view2 in that order. If one is missing it throws a NullPointerException naming it; otherwise
 * it builds the binding. The root is cast to ConstraintLayout only when the binding is created,
 * after all six children were found.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemTimelineFormBinding implements ViewBinding {
  /**
   * Root of the row. getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formItemCreatedByAt;

  @NonNull
  public final ImageView formItemDelete;

  @NonNull
  public final TextView formItemRecentlyUsed;

  @NonNull
  public final TextView formItemTitle;

  @NonNull
  public final ImageView timelineIconTagItem;

  @NonNull
  public final View view2;

  private ItemTimelineFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView formItemCreatedByAt, @NonNull ImageView formItemDelete,
      @NonNull TextView formItemRecentlyUsed, @NonNull TextView formItemTitle,
      @NonNull ImageView timelineIconTagItem, @NonNull View view2) {
    this.rootView = rootView;
    this.formItemCreatedByAt = formItemCreatedByAt;
    this.formItemDelete = formItemDelete;
    this.formItemRecentlyUsed = formItemRecentlyUsed;
    this.formItemTitle = formItemTitle;
    this.timelineIconTagItem = timelineIconTagItem;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed through to the inflater. parent only lends layout params, and
    // the root is attached afterwards by addView when asked. A null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_timeline_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with formItemDelete and view2 both missing, id still holds the formItemDelete id
    // when the block is left, so view2 is never searched for or reported.
    missingId: {
      id = R.id.formItemCreatedByAt;
      TextView formItemCreatedByAt = ViewBindings.findChildViewById(rootView, id);
      if (formItemCreatedByAt == null) {
        break missingId;
      }

      id = R.id.formItemDelete;
      ImageView formItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (formItemDelete == null) {
        break missingId;
      }

      id = R.id.formItemRecentlyUsed;
      TextView formItemRecentlyUsed = ViewBindings.findChildViewById(rootView, id);
      if (formItemRecentlyUsed == null) {
        break missingId;
      }

      id = R.id.formItemTitle;
      TextView formItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (formItemTitle == null) {
        break missingId;
      }

      id = R.id.timelineIconTagItem;
      ImageView timelineIconTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconTagItem == null) {
        break missingId;
      }

      // view2 is the last lookup, so its id is reported only when every earlier child was found.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This is the only place a root type other than ConstraintLayout shows up, as a
      // ClassCastException after every lookup has succeeded.
      return new ItemTimelineFormBinding((ConstraintLayout) rootView, formItemCreatedByAt,
          formItemDelete, formItemRecentlyUsed, formItemTitle, timelineIconTagItem, view2);
    }
    // The message turns the id into its package:type/entry resource name, for example ending in
    // id/formItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
