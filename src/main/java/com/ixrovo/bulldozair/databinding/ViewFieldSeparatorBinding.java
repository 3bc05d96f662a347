/*
 * Binds the small view_field_separator layout: a CardView root and three required text views.
 * inflate inflates the layout unattached, adds it to the parent on request and then calls bind.
 * bind casts the root and looks up each text view by id, throwing for the first one that is
 * missing.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldSeparatorBinding implements ViewBinding {
  /**
   * Root CardView, exposed through getRoot and again as cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Identical to rootView, because bind reuses the cast root instead of searching by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldSeparatorText;

  @NonNull
  public final TextView fieldTitle;

  /**
   * Only bind calls this, after checking all three children for null.
   */
  private ViewFieldSeparatorBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView fieldRequired, @NonNull TextView fieldSeparatorText,
      @NonNull TextView fieldTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fieldRequired = fieldRequired;
    this.fieldSeparatorText = fieldSeparatorText;
    this.fieldTitle = fieldTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the CardView; attaching is done below, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_field_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldSeparatorBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found.
    missingId: {
      // A root that is not a CardView fails here with ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.fieldRequired;
      TextView fieldRequired = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequired == null) {
        break missingId;
      }

      id = R.id.fieldSeparatorText;
      TextView fieldSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (fieldSeparatorText == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      // Built only when all three text views were found.
      return new ViewFieldSeparatorBinding((CardView) rootView, cardView, fieldRequired,
          fieldSeparatorText, fieldTitle);
    }
    // For example, if fieldSeparatorText is absent, the message ends with its package-qualified
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
