/*
 * Binds the view_field_static_image layout, a CardView root holding an image view, an empty-state
 * container and three text views, to final fields. Both inflate overloads end in bind: the short
 * one passes a null parent and no attach. bind casts the root, then requires five children by id,
 * checked in order. It throws a NullPointerException naming the first child that cannot be found.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewFieldStaticImageBinding implements ViewBinding {
  /**
   * Root CardView, returned by getRoot and duplicated as cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Always the same reference as rootView, since bind takes it from the cast root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayoutCompat emptyStateLayout;

  @NonNull
  public final TextView fieldDescription;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so bind is the only caller and has already checked all five children for null.
   */
  private ViewFieldStaticImageBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayoutCompat emptyStateLayout, @NonNull TextView fieldDescription,
      @NonNull TextView fieldRequired, @NonNull TextView fieldTitle, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.emptyStateLayout = emptyStateLayout;
    this.fieldDescription = fieldDescription;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldStaticImageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldStaticImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the CardView as the returned view, so bind can cast it. A parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_field_static_image, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldStaticImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that a break passes the missing id to the throw below.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails at once with
      // ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.emptyStateLayout;
      LinearLayoutCompat emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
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

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Built only when all five lookups succeed. The root appears as both rootView and cardView.
      return new ViewFieldStaticImageBinding((CardView) rootView, cardView, emptyStateLayout,
          fieldDescription, fieldRequired, fieldTitle, imageView);
    }
    // Reached only by a break. id is the first absent view, e.g.
    // "com.ixrovo.bulldozair:id/emptyStateLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
