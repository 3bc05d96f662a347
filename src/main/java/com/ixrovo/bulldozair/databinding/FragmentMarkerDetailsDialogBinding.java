/*
 * Turns the fragment_marker_details_dialog layout into one object. Its root is a
 * LinearLayoutCompat, and it holds eight required children: two TextViews, an ImageView, a
 * MaterialButton, a SwitchCompat, a nested LinearLayoutCompat and two plain Views. inflate creates
 * the tree and passes its root to bind. bind checks each child in turn and builds the holder only
 * when all eight are present. No state is shared between instances.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentMarkerDetailsDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns it without callers needing to cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final MaterialButton openProjectButton;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final SwitchCompat syncSwitch;

  @NonNull
  public final TextView titleTextView;

  /**
   * view17 and view18 are typed only as View, so any view class with these IDs is accepted. They
   * are still required.
   */
  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  /**
   * Private, so bind is the only way to create an instance. The arguments arrive in the order bind
   * found them.
   */
  private FragmentMarkerDetailsDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull MaterialButton openProjectButton, @NonNull ImageView photoImageView,
      @NonNull SwitchCompat syncSwitch, @NonNull TextView titleTextView, @NonNull View view17,
      @NonNull View view18) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.openProjectButton = openProjectButton;
    this.photoImageView = photoImageView;
    this.syncSwitch = syncSwitch;
    this.titleTextView = titleTextView;
    this.view17 = view17;
    this.view18 = view18;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarkerDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and its layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkerDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so inflate returns the layout's own root, which bind needs.
    // When attaching is asked for, it is done by addView below.
    View root = inflater.inflate(R.layout.fragment_marker_details_dialog, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with a generic lookup. If a view has the right ID but the wrong type, the
   * cast fails at its assignment instead of the call reporting a missing ID.
   */
  @NonNull
  public static FragmentMarkerDetailsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      // This nested layout is looked up by its own ID among the root's descendants. It is separate
      // from the root, even though both are LinearLayoutCompat.
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.openProjectButton;
      MaterialButton openProjectButton = ViewBindings.findChildViewById(rootView, id);
      if (openProjectButton == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.syncSwitch;
      SwitchCompat syncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (syncSwitch == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat. A root of any other type throws ClassCastException
      // here, after all eight lookups have passed.
      return new FragmentMarkerDetailsDialogBinding((LinearLayoutCompat) rootView,
          descriptionTextView, linearLayoutCompat, openProjectButton, photoImageView, syncSwitch,
          titleTextView, view17, view18);
    }
    // id holds whichever lookup broke out of the block. For example, if only view18 is missing,
    // the message names view18.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
