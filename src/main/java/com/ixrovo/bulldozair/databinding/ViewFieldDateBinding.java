/*
 * Binds the CardView inflated from R.layout.view_field_date and exposes an image button, a
 * LinearLayout, two AppCompatTextViews and four TextViews found under it as final fields. An
 * instance comes from inflate or bind. bind casts the root, resolves the children in a fixed order
 * and throws a NullPointerException naming the first id it cannot find, or else builds the binding
 * through the private constructor.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldDateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private root, because bind passes the cast root for both, so getRoot() and
   * cardView always return one view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageButton clearDate;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final AppCompatTextView fieldDate;

  @NonNull
  public final TextView fieldDescription;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final AppCompatTextView fieldTime;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  /**
   * Private; bind is the only caller and has already rejected null for every argument.
   */
  private ViewFieldDateBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageButton clearDate, @NonNull LinearLayout dateLayout,
      @NonNull AppCompatTextView fieldDate, @NonNull TextView fieldDescription,
      @NonNull TextView fieldRequired, @NonNull AppCompatTextView fieldTime,
      @NonNull TextView fieldTitle, @NonNull TextView noAnswer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clearDate = clearDate;
    this.dateLayout = dateLayout;
    this.fieldDate = fieldDate;
    this.fieldDescription = fieldDescription;
    this.fieldRequired = fieldRequired;
    this.fieldTime = fieldTime;
    this.fieldTitle = fieldTitle;
    this.noAnswer = noAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card, not parent, is returned for bind; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_field_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldDateBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any child lookup, so a root that is not a CardView throws a
      // ClassCastException instead of the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.clearDate;
      AppCompatImageButton clearDate = ViewBindings.findChildViewById(rootView, id);
      if (clearDate == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.fieldDate;
      // fieldDate and fieldTime are declared as AppCompatTextView, so the views under those ids
      // must be that class or a subclass at run time, or this assignment throws a
      // ClassCastException.
      AppCompatTextView fieldDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldDate == null) {
        break missingId;
      }

      id = R.id.fieldDescription;
      TextView fieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldDescription == null) {
        break missingId;
      }

      id = R.id.fieldRequired;
      TextView fieldRequired = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequired == null) {
        break missingId;
      }

      id = R.id.fieldTime;
      AppCompatTextView fieldTime = ViewBindings.findChildViewById(rootView, id);
      if (fieldTime == null) {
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

      return new ViewFieldDateBinding((CardView) rootView, cardView, clearDate, dateLayout,
          fieldDate, fieldDescription, fieldRequired, fieldTime, fieldTitle, noAnswer);
    }
    // id still holds the lookup that failed; with fieldTime and noAnswer both absent, the message
    // ends in id/fieldTime because fieldTime is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
