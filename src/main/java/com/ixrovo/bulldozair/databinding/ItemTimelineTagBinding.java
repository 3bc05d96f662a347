/*
 * Gives callers typed references to a timeline tag row: its check box, icon, title, a view named
 * view, and the root, also exposed as relativeLayout3. Both inflate overloads end in bind. bind
 * casts the root first and then looks up the four children in order, throwing NullPointerException
 * that names the first id it cannot find. The references are final and are set once by the private
 * constructor.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemTimelineTagBinding implements ViewBinding {
  /**
   * Same object as relativeLayout3. getRoot returns this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final MaterialCheckBox timelineCheckTagItem;

  @NonNull
  public final ImageView timelineIconTagItem;

  @NonNull
  public final TextView timelineTitleTagItem;

  @NonNull
  public final View view;

  private ItemTimelineTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout3,
      @NonNull MaterialCheckBox timelineCheckTagItem, @NonNull ImageView timelineIconTagItem,
      @NonNull TextView timelineTitleTagItem, @NonNull View view) {
    this.rootView = rootView;
    this.relativeLayout3 = relativeLayout3;
    this.timelineCheckTagItem = timelineCheckTagItem;
    this.timelineIconTagItem = timelineIconTagItem;
    this.timelineTitleTagItem = timelineTitleTagItem;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when attachToParent is
    // true, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_timeline_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Runs before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched for. No break can happen before the first
      // id assignment, so the thrown message always has an id to name.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      // Lookup order sets what gets reported. Example: with timelineCheckTagItem present and both
      // timelineIconTagItem and view missing, the block is left while id holds the
      // timelineIconTagItem id.
      id = R.id.timelineCheckTagItem;
      MaterialCheckBox timelineCheckTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineCheckTagItem == null) {
        break missingId;
      }

      id = R.id.timelineIconTagItem;
      ImageView timelineIconTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconTagItem == null) {
        break missingId;
      }

      id = R.id.timelineTitleTagItem;
      TextView timelineTitleTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitleTagItem == null) {
        break missingId;
      }

      // The local named view is the last child checked, so it is reported only when every earlier
      // child exists.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemTimelineTagBinding((ConstraintLayout) rootView, relativeLayout3,
          timelineCheckTagItem, timelineIconTagItem, timelineTitleTagItem, view);
    }
    // getResourceName gives the named form of id, so the exception message ends in something like
    // id/timelineTitleTagItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
