/*
 * Binds the item_report_form_export_template layout: a FrameLayout root holding a checkbox, a
 * count text, an icon, a name text, a flexbox of sources and the ConstraintLayout named
 * linearLayout6. inflate creates the view tree and calls bind, which resolves all six views by id
 * and builds the holder only when every one is present. The fields are final, so a holder always
 * refers to the views it was built with.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemReportFormExportTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView formCountTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ConstraintLayout linearLayout6;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FlexboxLayout sourcesLayout;

  private ItemReportFormExportTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull TextView formCountTextView,
      @NonNull ImageView iconImageView, @NonNull ConstraintLayout linearLayout6,
      @NonNull TextView nameTextView, @NonNull FlexboxLayout sourcesLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.formCountTextView = formCountTextView;
    this.iconImageView = iconImageView;
    this.linearLayout6 = linearLayout6;
    this.nameTextView = nameTextView;
    this.sourcesLayout = sourcesLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportFormExportTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportFormExportTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and the view is added afterwards, so the root handed to bind is
    // always the inflated item itself and never the parent that the inflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.item_report_form_export_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportFormExportTemplateBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.formCountTextView;
      TextView formCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (formCountTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.sourcesLayout;
      FlexboxLayout sourcesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourcesLayout == null) {
        break missingId;
      }

      // Casting the root assumes the top view is a FrameLayout; a different root throws
      // ClassCastException rather than the missing-view error.
      return new ItemReportFormExportTemplateBinding((FrameLayout) rootView, checkBox,
          formCountTextView, iconImageView, linearLayout6, nameTextView, sourcesLayout);
    }
    // Reached only through a break; for example, if iconImageView is absent, the checkbox and
    // count text already found are dropped and the message names iconImageView, the third of the
    // six lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
