/*
 * Inflates the view_layout_type layout and binds its card root, a BBRadioButtonContainer, the
 * picto image and the title text into final fields. bind resolves the three children in
 * declaration order and returns the instance only when none is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.reports.view.BBRadioButtonContainer;

public final class ViewLayoutTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BBRadioButtonContainer container;

  @NonNull
  public final ImageView picto;

  @NonNull
  public final TextView title;

  private ViewLayoutTypeBinding(@NonNull CardView rootView,
      @NonNull BBRadioButtonContainer container, @NonNull ImageView picto, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.picto = picto;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through addView when the flag is
    // set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_layout_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after any break, it names exactly the child
      // that failed.
      id = R.id.container;
      BBRadioButtonContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.picto;
      ImageView picto = ViewBindings.findChildViewById(rootView, id);
      if (picto == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a CardView or this cast
      // throws ClassCastException.
      return new ViewLayoutTypeBinding((CardView) rootView, container, picto, title);
    }
    // Example: if only title is absent, the first two checks pass, id is R.id.title at the break,
    // and its resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
