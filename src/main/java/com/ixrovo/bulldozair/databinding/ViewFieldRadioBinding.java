/*
 * Binds the view_field_radio layout, rooted at a CardView, to typed fields covering a chip group,
 * a radio group, a selector row, a clear button and text views. inflate and bind share one path:
 * inflate inflates with attachToRoot false, optionally adds the root to the parent, then calls
 * bind. bind casts the root first, then finds eight required children in order. It returns the
 * binding only if none of them is missing, and otherwise throws at the first gap.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import io.github.mrherintsoahasina.flextools.FlexRadioGroup;

public final class ViewFieldRadioBinding implements ViewBinding {
  /**
   * Root CardView returned by getRoot. The same reference is also exposed as cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not found by id: bind sets it to the cast root, so it is always identical to rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout choiceSelector;

  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  /**
   * The view found under this id is cast to FlexRadioGroup on assignment, so the layout must
   * declare that type here.
   */
  @NonNull
  public final FlexRadioGroup radioGroup;

  /**
   * Private constructor reached only from bind, which has already rejected every null reference.
   */
  private ViewFieldRadioBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ChipGroup chipGroup, @NonNull LinearLayout choiceSelector,
      @NonNull MaterialButton clear, @NonNull ImageView dropDownIcon,
      @NonNull TextView fieldRequired, @NonNull TextView fieldTitle, @NonNull TextView noAnswer,
      @NonNull FlexRadioGroup radioGroup) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chipGroup = chipGroup;
    this.choiceSelector = choiceSelector;
    this.clear = clear;
    this.dropDownIcon = dropDownIcon;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.noAnswer = noAnswer;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached and gets no parent layout params. Adding it to a hierarchy is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it stays the CardView; with attach true, inflate
    // would return parent.
    View root = inflater.inflate(R.layout.view_field_radio, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldRadioBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last searched for, so a break carries the missing view's id to the
    // throw.
    missingId: {
      // Here the cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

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

      id = R.id.clear;
      MaterialButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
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

      id = R.id.radioGroup;
      FlexRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is passed both as rootView and as
      // cardView.
      return new ViewFieldRadioBinding((CardView) rootView, cardView, chipGroup, choiceSelector,
          clear, dropDownIcon, fieldRequired, fieldTitle, noAnswer, radioGroup);
    }
    // id holds the last value set before the break, e.g. "com.ixrovo.bulldozair:id/chipGroup"
    // when chipGroup is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
