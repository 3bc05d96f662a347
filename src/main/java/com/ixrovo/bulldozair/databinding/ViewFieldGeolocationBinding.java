/*
 * Binds the geolocation-field layout to an object with typed references to its card root and
 * eleven descendants: image views, text views, a constraint container and a guideline. Both
 * inflate methods inflate view_field_geolocation and then call bind. bind walks the child ids in a
 * fixed order, builds the binding only when all are found, and otherwise throws with the first
 * absent id. Every public field is therefore set and non-null once construction returns.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldGeolocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addLocation;

  /**
   * This is the root card, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView clearButton;

  /**
   * Here the caption is a plain TextView, not an editable field.
   */
  @NonNull
  public final TextView fieldCaption;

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
   * This is required like the visible children, so removing the guideline from the layout makes
   * bind fail.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final ImageView pin;

  /**
   * Only bind reaches this constructor, after every lookup has succeeded, so no field is ever
   * assigned null.
   */
  private ViewFieldGeolocationBinding(@NonNull CardView rootView, @NonNull ImageView addLocation,
      @NonNull CardView cardView, @NonNull ImageView clearButton, @NonNull TextView fieldCaption,
      @NonNull TextView fieldDescription, @NonNull ImageView fieldGeolocation,
      @NonNull TextView fieldRequired, @NonNull TextView fieldTitle,
      @NonNull ConstraintLayout geolocationLayout, @NonNull Guideline guideline7,
      @NonNull TextView noAnswer, @NonNull ImageView pin) {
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

  /**
   * The CardView return type narrows ViewBinding's View, so no cast is needed.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and its layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ViewFieldGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only for layout parameters, never attaching. addView attaches when
   * asked, and throws NullPointerException if attachToParent is true but parent is null.
   */
  @NonNull
  public static ViewFieldGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_field_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldGeolocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This lookup runs before the root is cast. A non-CardView root missing addLocation is
      // reported as a missing view, while one that has it fails with ClassCastException.
      id = R.id.addLocation;
      ImageView addLocation = ViewBindings.findChildViewById(rootView, id);
      if (addLocation == null) {
        break missingId;
      }

      CardView cardView = (CardView) rootView;

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fieldCaption;
      TextView fieldCaption = ViewBindings.findChildViewById(rootView, id);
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

      // A Guideline is looked up like any other child, so its absence stops bind just as a missing
      // visible view would.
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

      return new ViewFieldGeolocationBinding((CardView) rootView, addLocation, cardView, clearButton,
          fieldCaption, fieldDescription, fieldGeolocation, fieldRequired, fieldTitle,
          geolocationLayout, guideline7, noAnswer, pin);
    }
    // id holds the id whose lookup returned null. For example, with fieldGeolocation and pin both
    // missing, fieldGeolocation is checked first and is the only one named, by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
