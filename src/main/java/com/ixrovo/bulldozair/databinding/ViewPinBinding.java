/*
 * Inflates the view_pin layout and binds its ConstraintLayout root with six children: the
 * dragIndicator, pin and selection images, a Guideline, the numberCardView card and the pinNumber
 * text. bind looks each one up below the root in field order and constructs the instance only when
 * all six exist. Otherwise it throws a NullPointerException carrying the first missing resource
 * name. The Guideline is found and stored like any other view, so a layout without it also fails
 * binding.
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

public final class ViewPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dragIndicator;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView numberCardView;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final TextView pinNumber;

  @NonNull
  public final ImageView selection;

  private ViewPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dragIndicator,
      @NonNull Guideline guideline, @NonNull CardView numberCardView, @NonNull ImageView pin,
      @NonNull TextView pinNumber, @NonNull ImageView selection) {
    this.rootView = rootView;
    this.dragIndicator = dragIndicator;
    this.guideline = guideline;
    this.numberCardView = numberCardView;
    this.pin = pin;
    this.pinNumber = pinNumber;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller adds the root to a container
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching follows below and requires the parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dragIndicator;
      ImageView dragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dragIndicator == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.numberCardView;
      // The card is looked up by ID below the root rather than cast from it; a view with this ID
      // of another class throws ClassCastException here.
      CardView numberCardView = ViewBindings.findChildViewById(rootView, id);
      if (numberCardView == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pinNumber;
      TextView pinNumber = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber == null) {
        break missingId;
      }

      id = R.id.selection;
      ImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new ViewPinBinding((ConstraintLayout) rootView, dragIndicator, guideline,
          numberCardView, pin, pinNumber, selection);
    }
    // Example: with dragIndicator, guideline and numberCardView found but pin absent, id holds
    // R.id.pin, pinNumber and selection are not searched, and getResourceName turns that ID into
    // the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
