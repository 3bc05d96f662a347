/*
 * Inflates the view_report_signature layout and binds its LinearLayout root, a removeButton
 * ImageButton and a signatureEditText field. bind is the single construction path and throws with
 * the missing resource name when either child is absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewReportSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final AppCompatEditText signatureEditText;

  private ViewReportSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton removeButton, @NonNull AppCompatEditText signatureEditText) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.signatureEditText = signatureEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; the addView below does the attaching and needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.view_report_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.signatureEditText;
      // Searched only after removeButton was found, so if both are missing the message names
      // removeButton.
      AppCompatEditText signatureEditText = ViewBindings.findChildViewById(rootView, id);
      if (signatureEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even though both
      // lookups have already succeeded.
      return new ViewReportSignatureBinding((LinearLayout) rootView, removeButton,
          signatureEditText);
    }
    // Example: removeButton present and signatureEditText absent leaves id at
    // R.id.signatureEditText, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
