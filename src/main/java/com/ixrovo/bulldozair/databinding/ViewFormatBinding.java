/*
 * Inflates the view_format layout and exposes its card root, a BBRadioButtonContainer, two text
 * views and the picto image as final fields. Every creation path runs through bind, which searches
 * the tree below the root for each ID in a fixed order. It builds the instance only once all four
 * are found.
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

public final class ViewFormatBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BBRadioButtonContainer container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView picto;

  @NonNull
  public final TextView title;

  private ViewFormatBinding(@NonNull CardView rootView, @NonNull BBRadioButtonContainer container,
      @NonNull TextView description, @NonNull ImageView picto, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.picto = picto;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent only supplying layout params; when
    // attachToParent is true it is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.container;
      // The generic lookup takes its type from this variable, so a child with this ID but another
      // class throws ClassCastException rather than reaching the null check.
      BBRadioButtonContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      return new ViewFormatBinding((CardView) rootView, container, description, picto, title);
    }
    // Example: with container and description present but picto absent, id still holds R.id.picto
    // when the break fires, title is never searched, and the exception message ends with the
    // resource name of picto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
