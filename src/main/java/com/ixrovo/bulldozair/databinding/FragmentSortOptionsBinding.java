/*
 * Holds typed references to the sort-options layout's FrameLayout root and its nine child views: a
 * close ImageView, a background View and seven LinearLayout rows. Callers either use one of the
 * two inflate methods, which both end in bind, or call bind on a root they already have. bind
 * looks up each child by ID in a fixed order and builds the binding only when all nine are found;
 * otherwise it throws, naming the first absent ID. An instance keeps the views it was given and
 * never looks them up again.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentSortOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout abc;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout creationDate;

  @NonNull
  public final LinearLayout dueDate;

  @NonNull
  public final LinearLayout lastModified;

  @NonNull
  public final LinearLayout number;

  @NonNull
  public final LinearLayout reverse;

  @NonNull
  public final LinearLayout startDate;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentSortOptionsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout abc,
      @NonNull View background, @NonNull ImageView closeButton, @NonNull LinearLayout creationDate,
      @NonNull LinearLayout dueDate, @NonNull LinearLayout lastModified,
      @NonNull LinearLayout number, @NonNull LinearLayout reverse, @NonNull LinearLayout startDate) {
    this.rootView = rootView;
    this.abc = abc;
    this.background = background;
    this.closeButton = closeButton;
    this.creationDate = creationDate;
    this.dueDate = dueDate;
    this.lastModified = lastModified;
    this.number = number;
    this.reverse = reverse;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached, so the layout root's own layout
    // parameters have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and the view is added separately, because inflating with
    // attach set to true returns the parent instead of the layout root that bind needs. A true
    // flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sort_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null and breaks
    // out of this block, id still holds the ID that was not found. The checks run in field order,
    // so if several views are missing, the first one in this sequence is reported.
    missingId: {
      id = R.id.abc;
      LinearLayout abc = ViewBindings.findChildViewById(rootView, id);
      if (abc == null) {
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

      id = R.id.creation_date;
      LinearLayout creationDate = ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.due_date;
      LinearLayout dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.last_modified;
      LinearLayout lastModified = ViewBindings.findChildViewById(rootView, id);
      if (lastModified == null) {
        break missingId;
      }

      id = R.id.number;
      LinearLayout number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.reverse;
      LinearLayout reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.start_date;
      LinearLayout startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentSortOptionsBinding((FrameLayout) rootView, abc, background, closeButton,
          creationDate, dueDate, lastModified, number, reverse, startDate);
    }
    // Turns the numeric ID into a name such as "com.ixrovo.bulldozair:id/abc", so the exception
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
