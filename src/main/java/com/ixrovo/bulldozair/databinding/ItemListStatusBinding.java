/*
 * Gives callers typed references to the three child views of a status list row. The inflate
 * overloads inflate the row and pass its root to bind. bind finds color_circle, tickStatus and
 * title_textview in that order and stops at the first one that is missing. All references are
 * final and set once by the private constructor.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListStatusBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot. Its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colorCircle;

  @NonNull
  public final ImageButton tickStatus;

  @NonNull
  public final TextView titleTextview;

  private ItemListStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View colorCircle,
      @NonNull ImageButton tickStatus, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.colorCircle = colorCircle;
    this.tickStatus = tickStatus;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this inflater call, so parent only shapes the layout
    // params. The optional addView then attaches the root, and a null parent with true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_list_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tickStatus is missing, id holds the tickStatus id when the block is left, and
    // title_textview is never searched for.
    missingId: {
      id = R.id.color_circle;
      View colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.tickStatus;
      ImageButton tickStatus = ViewBindings.findChildViewById(rootView, id);
      if (tickStatus == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new ItemListStatusBinding((ConstraintLayout) rootView, colorCircle, tickStatus,
          titleTextview);
    }
    // The thrown message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
