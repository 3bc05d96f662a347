/*
 * Binds the view_custom_property_select layout, whose LinearLayout root holds a ChipGroup, a
 * LinearLayout choiceSelector and a TextView title, the same ids and types the checkbox binding
 * resolves. inflate hands the new tree to bind, which finds the children by id in that order. It
 * throws, naming the first absent one, so a constructed binding has no null field.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.chip.ChipGroup;

public final class ViewCustomPropertySelectBinding implements ViewBinding {
  /**
   * Root view passed into bind; its cast to LinearLayout is deferred until every child is found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout choiceSelector;

  @NonNull
  public final TextView title;

  private ViewCustomPropertySelectBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull LinearLayout choiceSelector, @NonNull TextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.choiceSelector = choiceSelector;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomPropertySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the root is in no hierarchy until the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomPropertySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; when it is true, the addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_property_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomPropertySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If chipGroup resolves but choiceSelector does not, control leaves the block with id equal to
    // R.id.choiceSelector, and the exception reports that name.
    missingId: {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCustomPropertySelectBinding((LinearLayout) rootView, chipGroup, choiceSelector,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
