/*
 * Binds the row that selects whether pictures are included and how many appear per row: a
 * checkbox, an icon, a spinner and the LinearLayout around the spinner. The two inflate overloads
 * build the view hierarchy. bind resolves each child by id under the root and stores the results
 * in final public fields. If any of the four lookups fails, no binding is created; bind throws
 * instead, naming the missing child.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewSelectorPicturePerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox includePicturesCB;

  @NonNull
  public final ImageView numberPicturesImageView;

  @NonNull
  public final AppCompatSpinner numberPicturesSpinner;

  @NonNull
  public final LinearLayout picturesNumberSpinnerLayout;

  private ViewSelectorPicturePerRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox includePicturesCB, @NonNull ImageView numberPicturesImageView,
      @NonNull AppCompatSpinner numberPicturesSpinner,
      @NonNull LinearLayout picturesNumberSpinnerLayout) {
    this.rootView = rootView;
    this.includePicturesCB = includePicturesCB;
    this.numberPicturesImageView = numberPicturesImageView;
    this.numberPicturesSpinner = numberPicturesSpinner;
    this.picturesNumberSpinnerLayout = picturesNumberSpinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the outer LinearLayout passed to bind, not the picturesNumberSpinnerLayout nested
    // inside it.
    return rootView;
  }

  @NonNull
  public static ViewSelectorPicturePerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The returned root has no container
    // layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectorPicturePerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so that its layout params are applied; the root is added to
    // it by hand just below. This keeps the value returned by inflate equal to the layout's root,
    // which bind expects.
    View root = inflater.inflate(R.layout.view_selector_picture_per_row, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call, since nothing checks parent
      // first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectorPicturePerRowBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found, for the error message.
    int id;
    // The checks run in field order, and the first null jumps past the return to the throw. id
    // always holds the id of the child that was just looked up. For example, if only
    // numberPicturesSpinner is absent, the error names that id even though the later layout lookup
    // never runs.
    missingId: {
      id = R.id.includePicturesCB;
      AppCompatCheckBox includePicturesCB = ViewBindings.findChildViewById(rootView, id);
      if (includePicturesCB == null) {
        break missingId;
      }

      id = R.id.numberPicturesImageView;
      ImageView numberPicturesImageView = ViewBindings.findChildViewById(rootView, id);
      if (numberPicturesImageView == null) {
        break missingId;
      }

      id = R.id.numberPicturesSpinner;
      AppCompatSpinner numberPicturesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (numberPicturesSpinner == null) {
        break missingId;
      }

      id = R.id.picturesNumberSpinnerLayout;
      LinearLayout picturesNumberSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (picturesNumberSpinnerLayout == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ViewSelectorPicturePerRowBinding((LinearLayout) rootView, includePicturesCB,
          numberPicturesImageView, numberPicturesSpinner, picturesNumberSpinnerLayout);
    }
    // The message carries the resource name, for example "package:id/entry", rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
