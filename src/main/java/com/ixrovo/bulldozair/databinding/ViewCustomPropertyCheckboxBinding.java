/*
 * Binds the view_custom_property_checkbox layout, whose LinearLayout root holds a ChipGroup, a
 * LinearLayout named choiceSelector and a TextView title. The inflate overloads inflate the layout
 * and pass it to bind. bind resolves the three children by id in that order and either returns a
 * binding whose fields are all non-null or throws, naming the first missing id.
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

public final class ViewCustomPropertyCheckboxBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to LinearLayout once every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout choiceSelector;

  @NonNull
  public final TextView title;

  private ViewCustomPropertyCheckboxBinding(@NonNull LinearLayout rootView,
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
  public static ViewCustomPropertyCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomPropertyCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_property_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomPropertyCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id at the failed lookup, for example R.id.choiceSelector
    // when only that child is absent, and the code after the block turns it into the exception
    // message.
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

      // R.id.title is also looked up by other bindings, but the search is limited to descendants
      // of rootView, so only this layout's view matches.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCustomPropertyCheckboxBinding((LinearLayout) rootView, chipGroup,
          choiceSelector, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
