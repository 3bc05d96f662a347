/*
 * Binds the CardView inflated from R.layout.view_field_checkbox and exposes its FlexboxLayout,
 * ChipGroup, LinearLayout, ImageView and three TextViews as final fields. inflate creates the
 * layout and passes its root to bind. bind casts the root, looks each child id up in a fixed order
 * and throws a NullPointerException naming the first id it cannot find; otherwise it builds the
 * binding through the private constructor.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.ChipGroup;

public final class ViewFieldCheckboxBinding implements ViewBinding {
  /**
   * Holds the same object as cardView, because bind passes the root twice, once as the root and
   * once as the card, so getRoot() == cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FlexboxLayout checkboxContainer;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout choiceSelector;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private ViewFieldCheckboxBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FlexboxLayout checkboxContainer, @NonNull ChipGroup chipGroup,
      @NonNull LinearLayout choiceSelector, @NonNull ImageView dropDownIcon,
      @NonNull TextView fieldRequired, @NonNull TextView fieldTitle, @NonNull TextView noAnswer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkboxContainer = checkboxContainer;
    this.chipGroup = chipGroup;
    this.choiceSelector = choiceSelector;
    this.dropDownIcon = dropDownIcon;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.noAnswer = noAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card itself; parent, when given, supplies
    // LayoutParams, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_field_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with a
      // ClassCastException straight away and never reaches the missing-view message.
      CardView cardView = (CardView) rootView;

      id = R.id.checkboxContainer;
      FlexboxLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.choiceSelector;
      LinearLayout choiceSelector = ViewBindings.findChildViewById(rootView, id);
      if (choiceSelector == null) {
        break missingId;
      }

      id = R.id.dropDownIcon;
      ImageView dropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropDownIcon == null) {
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

      // This second cast cannot fail, since the same cast already succeeded at the top of the
      // block.
      return new ViewFieldCheckboxBinding((CardView) rootView, cardView, checkboxContainer,
          chipGroup, choiceSelector, dropDownIcon, fieldRequired, fieldTitle, noAnswer);
    }
    // Only the first absent id in lookup order is named: with chipGroup and noAnswer both absent,
    // the message ends in id/chipGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
