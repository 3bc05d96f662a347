/*
 * Binds the view_custom_property_date layout: an ImageView dateDel and the TextViews endDateTxt,
 * startDateTxt and title, under a LinearLayout root. inflate creates the view tree and delegates
 * to bind, which looks the four children up by id in declaration order and stops at the first one
 * not found. The result either exposes all four as non-null final fields, or bind throws a
 * NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewCustomPropertyDateBinding implements ViewBinding {
  /**
   * Root given to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dateDel;

  @NonNull
  public final TextView endDateTxt;

  @NonNull
  public final TextView startDateTxt;

  @NonNull
  public final TextView title;

  private ViewCustomPropertyDateBinding(@NonNull LinearLayout rootView, @NonNull ImageView dateDel,
      @NonNull TextView endDateTxt, @NonNull TextView startDateTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.dateDel = dateDel;
    this.endDateTxt = endDateTxt;
    this.startDateTxt = startDateTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomPropertyDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to build params for; the
    // caller adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomPropertyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_property_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomPropertyDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run dateDel, endDateTxt, startDateTxt, title; if endDateTxt and title are both
    // missing, the break happens at endDateTxt and that is the only id reported.
    missingId: {
      id = R.id.dateDel;
      ImageView dateDel = ViewBindings.findChildViewById(rootView, id);
      if (dateDel == null) {
        break missingId;
      }

      id = R.id.endDateTxt;
      TextView endDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (endDateTxt == null) {
        break missingId;
      }

      id = R.id.startDateTxt;
      TextView startDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (startDateTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass, and throws ClassCastException
      // for a root of another type.
      return new ViewCustomPropertyDateBinding((LinearLayout) rootView, dateDel, endDateTxt,
          startDateTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
