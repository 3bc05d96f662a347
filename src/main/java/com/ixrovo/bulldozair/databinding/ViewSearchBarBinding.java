/*
 * Holds direct references to the child views of the search bar layout, whose root is a CardView.
 * Callers get a binding in one of two ways: from an inflate overload, which inflates the layout
 * and may attach it, or from bind, which wraps a view that already exists. Both paths end in bind,
 * which looks up every required child by id. It returns a binding only when all five children are
 * found, and otherwise throws a NullPointerException that names the first missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewSearchBarBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView pillFilterCount;

  public final ImageButton searchBackButton;

  public final ImageButton searchClearButton;

  public final AppCompatEditText searchEditText;

  public final ImageButton searchFilterButton;

  private ViewSearchBarBinding(CardView rootView, TextView pillFilterCount,
      ImageButton searchBackButton, ImageButton searchClearButton,
      AppCompatEditText searchEditText, ImageButton searchFilterButton) {
    this.rootView = rootView;
    this.pillFilterCount = pillFilterCount;
    this.searchBackButton = searchBackButton;
    this.searchClearButton = searchClearButton;
    this.searchEditText = searchEditText;
    this.searchFilterButton = searchFilterButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container, so the caller
    // must supply them before adding it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params while still
    // returning the layout's own root. With attach set to true, inflate would return the parent
    // instead, and the later cast to CardView would fail.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found, for the error message.
    int id;
    // Each lookup that returns null breaks out of this block. That skips the constructor and
    // reaches the throw with id still set to that child. The order of the checks therefore decides
    // which id is reported: if both searchClearButton and searchEditText are missing, only
    // searchClearButton is named.
    missingId: {
      id = R.id.pillFilterCount;
      TextView pillFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (pillFilterCount == null) {
        break missingId;
      }

      id = R.id.searchBackButton;
      ImageButton searchBackButton = ViewBindings.findChildViewById(rootView, id);
      if (searchBackButton == null) {
        break missingId;
      }

      id = R.id.searchClearButton;
      ImageButton searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchFilterButton;
      ImageButton searchFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a CardView.
      return new ViewSearchBarBinding((CardView) rootView, pillFilterCount, searchBackButton,
          searchClearButton, searchEditText, searchFilterButton);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
