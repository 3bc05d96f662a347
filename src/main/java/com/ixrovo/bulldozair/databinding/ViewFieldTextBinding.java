/*
 * Inflates the view_field_text layout and holds typed references to its card root, edit field and
 * three labels (fieldRequired, fieldTitle, noAnswer). Both inflate overloads end in bind, which is
 * also the entry point for a view tree inflated elsewhere. bind resolves every child once and
 * throws with the first missing resource name. The references are final and set only by the
 * private constructor, so each instance stays tied to the one tree it was built from.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView: bind casts the root itself into this field instead of
   * searching for a child, so it can never be reported missing.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatEditText fieldEditText;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  private ViewFieldTextBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatEditText fieldEditText, @NonNull TextView fieldRequired,
      @NonNull TextView fieldTitle, @NonNull TextView noAnswer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fieldEditText = fieldEditText;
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
  public static ViewFieldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while attaching is
    // left to the addView below; calling with attachToParent true and a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.view_field_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException here, before any child is
      // searched.
      CardView cardView = (CardView) rootView;

      id = R.id.fieldEditText;
      AppCompatEditText fieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditText == null) {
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

      return new ViewFieldTextBinding((CardView) rootView, cardView, fieldEditText, fieldRequired,
          fieldTitle, noAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
