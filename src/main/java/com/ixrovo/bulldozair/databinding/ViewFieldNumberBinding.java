/*
 * Wraps the number-field layout in an object with typed references to its card root and nine
 * children: an editable number input, labels, an error text and a container. Both inflate methods
 * inflate view_field_number and then call bind. bind casts the root and checks each child id in
 * order, building the object only once all are found. On a missing child it throws with the first
 * absent id, so callers never see a partly bound field.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldNumberBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the root card itself, passed twice by bind, so cardView and getRoot refer to the same
   * view.
   */
  @NonNull
  public final CardView cardView;

  /**
   * This is the only editable view here; the min, max and unit texts beside it are plain
   * TextViews.
   */
  @NonNull
  public final AppCompatEditText fieldEditNumber;

  @NonNull
  public final TextView fieldEditNumberMax;

  @NonNull
  public final TextView fieldEditNumberMin;

  @NonNull
  public final TextView fieldEditNumberUnit;

  @NonNull
  public final TextView fieldError;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final LinearLayout numberLayout;

  private ViewFieldNumberBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatEditText fieldEditNumber, @NonNull TextView fieldEditNumberMax,
      @NonNull TextView fieldEditNumberMin, @NonNull TextView fieldEditNumberUnit,
      @NonNull TextView fieldError, @NonNull TextView fieldRequired, @NonNull TextView fieldTitle,
      @NonNull TextView noAnswer, @NonNull LinearLayout numberLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fieldEditNumber = fieldEditNumber;
    this.fieldEditNumberMax = fieldEditNumberMax;
    this.fieldEditNumberMin = fieldEditNumberMin;
    this.fieldEditNumberUnit = fieldEditNumberUnit;
    this.fieldError = fieldError;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.noAnswer = noAnswer;
    this.numberLayout = numberLayout;
  }

  /**
   * Returns the concrete CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and gets no parent-derived layout parameters.
   */
  @NonNull
  public static ViewFieldNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters while the inflater is told not to attach. The explicit
   * addView then attaches the root, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ViewFieldNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_field_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The cast is the first step, so a root that is not a CardView throws ClassCastException
      // before any child lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.fieldEditNumber;
      AppCompatEditText fieldEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditNumber == null) {
        break missingId;
      }

      id = R.id.fieldEditNumberMax;
      TextView fieldEditNumberMax = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditNumberMax == null) {
        break missingId;
      }

      id = R.id.fieldEditNumberMin;
      TextView fieldEditNumberMin = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditNumberMin == null) {
        break missingId;
      }

      id = R.id.fieldEditNumberUnit;
      TextView fieldEditNumberUnit = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditNumberUnit == null) {
        break missingId;
      }

      // This check comes after all four number views, so a layout missing both fieldEditNumberUnit
      // and fieldError reports only fieldEditNumberUnit.
      id = R.id.fieldError;
      TextView fieldError = ViewBindings.findChildViewById(rootView, id);
      if (fieldError == null) {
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

      id = R.id.noAnswer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.numberLayout;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      return new ViewFieldNumberBinding((CardView) rootView, cardView, fieldEditNumber,
          fieldEditNumberMax, fieldEditNumberMin, fieldEditNumberUnit, fieldError, fieldRequired,
          fieldTitle, noAnswer, numberLayout);
    }
    // id still holds the id that returned null, which getResourceName turns into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
