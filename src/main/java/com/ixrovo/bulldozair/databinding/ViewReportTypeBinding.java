/*
 * Inflates the view_report_type layout and binds its card root, a BBRadioButtonContainer,
 * description and title texts and the picto image. bind searches the four IDs under the root in
 * field order and constructs the binding only once each is found. Any miss ends the labeled block
 * and becomes a NullPointerException naming that ID.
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

public final class ViewReportTypeBinding implements ViewBinding {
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

  private ViewReportTypeBinding(@NonNull CardView rootView,
      @NonNull BBRadioButtonContainer container, @NonNull TextView description,
      @NonNull ImageView picto, @NonNull TextView title) {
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
  public static ViewReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the addView below runs only for a true flag
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_report_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.container;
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

      // All four children are non-null here; the root must still be a CardView or the cast throws
      // ClassCastException.
      return new ViewReportTypeBinding((CardView) rootView, container, description, picto, title);
    }
    // Example: if description is missing, the break fires at the second check, picto and title are
    // skipped, and the message ends with the resource name of description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
