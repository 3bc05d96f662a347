/*
 * Binds the item_list_caption layout, which has a LinearLayout root, to two child views. inflate
 * builds the tree and passes it to bind. bind finds both views by id and returns the binding, or
 * throws a NullPointerException with the first missing id's resource name.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * Both field names are camel-case forms of the snake-case ids, for example title_textview becomes
 * titleTextview.
 */
public final class ItemListCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View colorCircle;

  @NonNull
  public final TextView titleTextview;

  private ItemListCaptionBinding(@NonNull LinearLayout rootView, @NonNull View colorCircle,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.colorCircle = colorCircle;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and with no container layout params.
   */
  @NonNull
  public static ItemListCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ItemListCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the layout params while attach stays false; addView below attaches the root
    // only on request.
    View root = inflater.inflate(R.layout.item_list_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * color_circle is checked first, so it is the id reported when both views are missing.
   */
  @NonNull
  public static ItemListCaptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.color_circle;
      // Typed as plain View, so any view class with this id is accepted.
      View colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemListCaptionBinding((LinearLayout) rootView, colorCircle, titleTextview);
    }
    // Runs only after a break, with id holding the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
