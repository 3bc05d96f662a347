/*
 * Turns the fragment_group_options layout into one object with a typed field per required child.
 * Either inflate method builds the view tree from the layout resource, adds it to a parent if
 * asked, and passes the root to bind. bind finds each child by ID, and the private constructor
 * only stores what bind found. Eight fields are FrameLayouts, plus one plain View and one
 * ImageView; the root is a FrameLayout. Each holder refers only to the views of the tree it was
 * bound to.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentGroupOptionsBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, typed as the FrameLayout that bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout assignees;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout dueDate;

  @NonNull
  public final FrameLayout group;

  @NonNull
  public final FrameLayout noGrouping;

  @NonNull
  public final FrameLayout observationDate;

  @NonNull
  public final FrameLayout startDate;

  @NonNull
  public final FrameLayout status;

  @NonNull
  public final FrameLayout tag;

  /**
   * Private, so bind is the only way to create an instance, and it has already checked every
   * argument for null.
   */
  private FragmentGroupOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout assignees, @NonNull View background, @NonNull ImageView closeButton,
      @NonNull FrameLayout dueDate, @NonNull FrameLayout group, @NonNull FrameLayout noGrouping,
      @NonNull FrameLayout observationDate, @NonNull FrameLayout startDate,
      @NonNull FrameLayout status, @NonNull FrameLayout tag) {
    this.rootView = rootView;
    this.assignees = assignees;
    this.background = background;
    this.closeButton = closeButton;
    this.dueDate = dueDate;
    this.group = group;
    this.noGrouping = noGrouping;
    this.observationDate = observationDate;
    this.startDate = startDate;
    this.status = status;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it. Attaching
    // is always false here and is done by addView below, so the returned view is always the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.fragment_group_options, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, with id still holding the ID that was not found.
    missingId: {
      id = R.id.assignees;
      FrameLayout assignees = ViewBindings.findChildViewById(rootView, id);
      if (assignees == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.due_date;
      FrameLayout dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.group;
      FrameLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.no_grouping;
      FrameLayout noGrouping = ViewBindings.findChildViewById(rootView, id);
      if (noGrouping == null) {
        break missingId;
      }

      id = R.id.observation_date;
      FrameLayout observationDate = ViewBindings.findChildViewById(rootView, id);
      if (observationDate == null) {
        break missingId;
      }

      id = R.id.start_date;
      FrameLayout startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.status;
      FrameLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tag;
      FrameLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // All ten children were found. The cast throws ClassCastException if the root passed in is
      // not a FrameLayout.
      return new FragmentGroupOptionsBinding((FrameLayout) rootView, assignees, background,
          closeButton, dueDate, group, noGrouping, observationDate, startDate, status, tag);
    }
    // For example, if only the tag row is missing, id is R.id.tag and the message ends with the
    // full name "<package>:id/tag" instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
