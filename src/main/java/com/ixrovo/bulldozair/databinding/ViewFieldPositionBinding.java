/*
 * Binds the view_field_position layout to final, typed fields so callers need no findViewById
 * calls or casts of their own. The path runs from inflate, which inflates with a parent only for
 * layout params and attaches by hand if asked, to bind. bind checks eleven required children one
 * by one, in declaration order. Any absent id makes bind throw a NullPointerException that names
 * that id, and no partial binding is returned. cardView is not a lookup: it is the cast root
 * itself.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldPositionBinding implements ViewBinding {
  /**
   * Root CardView of the inflated layout. getRoot returns it and bind passes the same reference as
   * cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addLocation;

  /**
   * Same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final AppCompatEditText fieldCaption;

  @NonNull
  public final TextView fieldDescription;

  @NonNull
  public final ImageView fieldGeolocation;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final ConstraintLayout geolocationLayout;

  /**
   * The Guideline is required like the visible children: if the layout has no view with this id,
   * bind throws.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final ImageView pin;

  /**
   * Private, so every instance comes from bind with all thirteen references already checked for
   * null there.
   */
  private ViewFieldPositionBinding(@NonNull CardView rootView, @NonNull ImageView addLocation,
      @NonNull CardView cardView, @NonNull ImageView clearButton,
      @NonNull AppCompatEditText fieldCaption, @NonNull TextView fieldDescription,
      @NonNull ImageView fieldGeolocation, @NonNull TextView fieldRequired,
      @NonNull TextView fieldTitle, @NonNull ConstraintLayout geolocationLayout,
      @NonNull Guideline guideline7, @NonNull TextView noAnswer, @NonNull ImageView pin) {
    this.rootView = rootView;
    this.addLocation = addLocation;
    this.cardView = cardView;
    this.clearButton = clearButton;
    this.fieldCaption = fieldCaption;
    this.fieldDescription = fieldDescription;
    this.fieldGeolocation = fieldGeolocation;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.geolocationLayout = geolocationLayout;
    this.guideline7 = guideline7;
    this.noAnswer = noAnswer;
    this.pin = pin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is passed as false on purpose. With attach true, inflate would return parent
    // rather than the card, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.view_field_position, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent fails here, so the caller must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldPositionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to search for. A break leaves the block with that id
    // still set, ready for the message below.
    missingId: {
      id = R.id.addLocation;
      ImageView addLocation = ViewBindings.findChildViewById(rootView, id);
      if (addLocation == null) {
        break missingId;
      }

      // This cast runs after addLocation is found. A root of another type fails here with
      // ClassCastException instead of the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fieldCaption;
      AppCompatEditText fieldCaption = ViewBindings.findChildViewById(rootView, id);
      if (fieldCaption == null) {
        break missingId;
      }

      id = R.id.fieldDescription;
      TextView fieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldDescription == null) {
        break missingId;
      }

      id = R.id.fieldGeolocation;
      ImageView fieldGeolocation = ViewBindings.findChildViewById(rootView, id);
      if (fieldGeolocation == null) {
        break missingId;
      }

      id = R.id.fieldRequired;
      TextView fieldRequired = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequired == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.geolocationLayout;
      ConstraintLayout geolocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (geolocationLayout == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.noAnswer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // Runs only after all eleven lookups return non-null views. The root appears both as
      // rootView and as cardView.
      return new ViewFieldPositionBinding((CardView) rootView, addLocation, cardView, clearButton,
          fieldCaption, fieldDescription, fieldGeolocation, fieldRequired, fieldTitle,
          geolocationLayout, guideline7, noAnswer, pin);
    }
    // Reached only through a break. For example, if pin is absent, id is R.id.pin and the message
    // ends in its package-qualified resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
