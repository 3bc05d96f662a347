/*
 * Binds the seven required children of the fragment_custom_property_choice layout to final fields
 * of one object. inflate inflates the layout detached, optionally adds it to the given parent, and
 * delegates to bind. bind can also be used alone on a view inflated elsewhere. It either returns a
 * complete instance or throws naming the first absent child, and getRoot returns the LinearLayout
 * at the top.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances are only built by bind through the private constructor, so each field refers to a view
 * found under the same root.
 */
public final class FragmentCustomPropertyChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final LinearLayoutCompat operatorLayout;

  @NonNull
  public final SwitchCompat operatorSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageButton validate;

  private FragmentCustomPropertyChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull MaterialButton clear,
      @NonNull LinearLayoutCompat operatorLayout, @NonNull SwitchCompat operatorSwitch,
      @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull AppCompatImageButton validate) {
    this.rootView = rootView;
    this.back = back;
    this.clear = clear;
    this.operatorLayout = operatorLayout;
    this.operatorSwitch = operatorSwitch;
    this.recyclerView = recyclerView;
    this.title = title;
    this.validate = validate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPropertyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPropertyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the binding tied to the inflated root;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_custom_property_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPropertyChoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView, not rootView itself, so an id placed
      // on the root element would not satisfy any of these lookups.
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      MaterialButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.operatorLayout;
      LinearLayoutCompat operatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (operatorLayout == null) {
        break missingId;
      }

      id = R.id.operatorSwitch;
      SwitchCompat operatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (operatorSwitch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate;
      AppCompatImageButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the root element to be a LinearLayout or a subclass;
      // otherwise ClassCastException is thrown instead of the missing-view error.
      return new FragmentCustomPropertyChoiceBinding((LinearLayout) rootView, back, clear,
          operatorLayout, operatorSwitch, recyclerView, title, validate);
    }
    // If back and validate are both absent, only back is reported, since its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
