/*
 * Binds the fragment_edit_position layout, whose root is a FrameLayout, to nine typed child views,
 * among them a plain View, a ConstraintLayout Guideline and a CardView. Both inflate overloads
 * inflate the layout detached, optionally add the root to the given parent, and pass it to bind.
 * bind looks up each child by id in a fixed order and only then calls the private constructor, so
 * every public field of an instance is non-null. A missing child ends the lookup with a
 * NullPointerException naming that child's resource.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEditPositionBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, which is why bind casts the root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so its lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView closeButton;

  /**
   * A Guideline is a view as well, so it is looked up and required just like the visible children.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final CardView mapModeButton;

  @NonNull
  public final ImageView mapModeImageView;

  @NonNull
  public final TextView mapModeTextView;

  @NonNull
  public final TextView pictureCountTextView;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final MaterialButton saveButton;

  private FragmentEditPositionBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ImageView closeButton, @NonNull Guideline guideline6,
      @NonNull CardView mapModeButton, @NonNull ImageView mapModeImageView,
      @NonNull TextView mapModeTextView, @NonNull TextView pictureCountTextView,
      @NonNull ImageView pin, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.guideline6 = guideline6;
    this.mapModeButton = mapModeButton;
    this.mapModeImageView = mapModeImageView;
    this.mapModeTextView = mapModeTextView;
    this.pictureCountTextView = pictureCountTextView;
    this.pin = pin;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached, if at all, by the addView
    // call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPositionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the exception below.
    int id;
    // The nine lookups run in the order of the constructor's parameters; the first that returns
    // null breaks out with id set to its id.
    missingId: {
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

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.mapModeButton;
      CardView mapModeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapModeButton == null) {
        break missingId;
      }

      id = R.id.mapModeImageView;
      ImageView mapModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapModeImageView == null) {
        break missingId;
      }

      id = R.id.mapModeTextView;
      TextView mapModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapModeTextView == null) {
        break missingId;
      }

      id = R.id.pictureCountTextView;
      TextView pictureCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (pictureCountTextView == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root fails with
      // ClassCastException even though all children were found.
      return new FragmentEditPositionBinding((FrameLayout) rootView, background, closeButton,
          guideline6, mapModeButton, mapModeImageView, mapModeTextView, pictureCountTextView, pin,
          saveButton);
    }
    // For a missing saveButton, id is R.id.saveButton and the message ends with a name of the form
    // package:id/saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
