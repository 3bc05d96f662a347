/*
 * Inflates the view_project_pin layout and binds its LinearLayout root, an image, two cards and
 * the titleTextView into final fields. The inflate overloads and direct callers all go through
 * bind, which searches the four IDs in turn. It throws on the first missing one rather than
 * returning a partial binding.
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

public final class ViewProjectPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView numberCardView;

  @NonNull
  public final CardView titleCardView;

  @NonNull
  public final TextView titleTextView;

  private ViewProjectPinBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull CardView numberCardView, @NonNull CardView titleCardView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.image = image;
    this.numberCardView = numberCardView;
    this.titleCardView = titleCardView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProjectPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent layout params; a true attachToParent adds it
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_project_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProjectPinBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // numberCardView and titleCardView share a type, so each is told apart only by its ID;
      // swapping the IDs in the layout would bind them to the wrong fields without any error.
      id = R.id.numberCardView;
      CardView numberCardView = ViewBindings.findChildViewById(rootView, id);
      if (numberCardView == null) {
        break missingId;
      }

      id = R.id.titleCardView;
      CardView titleCardView = ViewBindings.findChildViewById(rootView, id);
      if (titleCardView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewProjectPinBinding((LinearLayout) rootView, image, numberCardView, titleCardView,
          titleTextView);
    }
    // Example: if titleCardView is absent, the image and numberCardView checks pass, id is
    // R.id.titleCardView at the break, and titleTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
