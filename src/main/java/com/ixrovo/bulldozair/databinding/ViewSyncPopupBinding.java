/*
 * Binds the view_sync_popup layout to typed references, so callers reach its progress bars, text
 * views and containers without repeated id lookups. Callers either inflate the layout through one
 * of the two inflate methods, both of which end in bind, or pass an already-inflated root to bind
 * directly. bind resolves each required child by id and throws a NullPointerException naming the
 * first one that is missing. Only when every lookup succeeds does it call the private constructor,
 * so every instance holds non-null views. The root must be a ConstraintLayout, and it is also
 * exposed as syncPopupView.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewSyncPopupBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; the same object is also published as
   * syncPopupView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fileUploadProgressBar;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar progressBarSync;

  @NonNull
  public final TextView stepDescriptionTextView;

  @NonNull
  public final ConstraintLayout syncPopupView;

  @NonNull
  public final LinearLayout syncUploadContainer;

  @NonNull
  public final TextView uploadProgressTextView;

  private ViewSyncPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fileUploadProgressBar, @NonNull ImageView imageView7,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar progressBarSync,
      @NonNull TextView stepDescriptionTextView, @NonNull ConstraintLayout syncPopupView,
      @NonNull LinearLayout syncUploadContainer, @NonNull TextView uploadProgressTextView) {
    this.rootView = rootView;
    this.fileUploadProgressBar = fileUploadProgressBar;
    this.imageView7 = imageView7;
    this.linearLayout4 = linearLayout4;
    this.progressBarSync = progressBarSync;
    this.stepDescriptionTextView = stepDescriptionTextView;
    this.syncPopupView = syncPopupView;
    this.syncUploadContainer = syncUploadContainer;
    this.uploadProgressTextView = uploadProgressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSyncPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSyncPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater itself never attaches; the parent only supplies layout params.
    // Attachment happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_sync_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSyncPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fileUploadProgressBar;
      ProgressBar fileUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.progressBarSync;
      ProgressBar progressBarSync = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSync == null) {
        break missingId;
      }

      id = R.id.stepDescriptionTextView;
      TextView stepDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionTextView == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is cast. A root that is not a ConstraintLayout
      // throws ClassCastException before syncUploadContainer and uploadProgressTextView are ever
      // checked.
      ConstraintLayout syncPopupView = (ConstraintLayout) rootView;

      id = R.id.syncUploadContainer;
      LinearLayout syncUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (syncUploadContainer == null) {
        break missingId;
      }

      id = R.id.uploadProgressTextView;
      TextView uploadProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressTextView == null) {
        break missingId;
      }

      return new ViewSyncPopupBinding((ConstraintLayout) rootView, fileUploadProgressBar,
          imageView7, linearLayout4, progressBarSync, stepDescriptionTextView, syncPopupView,
          syncUploadContainer, uploadProgressTextView);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // linearLayout4 and uploadProgressTextView are both absent, the message names only
    // linearLayout4, because the checks run top to bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
