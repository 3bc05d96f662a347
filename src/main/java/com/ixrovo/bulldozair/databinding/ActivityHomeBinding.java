/*
 * Binds the home screen layout: inflate builds the view tree and hands the root to bind, which
 * resolves eleven child views under the FrameLayout root and stores them in final fields. Ten are
 * required and stop binding with a NullPointerException that names the first missing id; loading
 * is looked up without that check and may be null. The resulting instance gives callers typed
 * access to the views without further lookups.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.ResignInContainer;
import com.google.android.material.button.MaterialButton;

/**
 * Immutable once built: every reference is final and is assigned only by the private constructor.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Plain View type, so any view class with this id is accepted and no cast can fail for it.
   */
  @NonNull
  public final View filterFragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Guideline guideline2;

  /**
   * The only nullable field; callers must check it before use, since a layout without R.id.loading
   * still binds without error.
   */
  @Nullable
  public final TextView loading;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final View maskPopupFilters;

  @NonNull
  public final ConstraintLayout popupFilters;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * ResignInContainer is a project class; bind requires a view of that class under signInLayout.
   */
  @NonNull
  public final ResignInContainer signInLayout;

  /**
   * Argument order mirrors the field order, and loading is passed through even when it is null.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
      @NonNull View filterFragmentContainer, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Guideline guideline2, @Nullable TextView loading,
      @NonNull FrameLayout loadingContainer, @NonNull View maskPopupFilters,
      @NonNull ConstraintLayout popupFilters, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton retryButton, @NonNull ResignInContainer signInLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.filterFragmentContainer = filterFragmentContainer;
    this.fragmentContainer = fragmentContainer;
    this.guideline2 = guideline2;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.maskPopupFilters = maskPopupFilters;
    this.popupFilters = popupFilters;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.signInLayout = signInLayout;
  }

  /**
   * Returns the same root that bind received, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent rather than the layout root, so attaching
    // is done by hand below and bind always receives the root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups proceed in this order; with composeView and retryButton both absent, only
      // composeView's id is reported.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.filterFragmentContainer;
      View filterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      TextView loading = ViewBindings.findChildViewById(rootView, R.id.loading);

      // The optional lookup above left id at guideline2's value; it is overwritten here before the
      // next check, so a missing loading can never be the id that is reported.
      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.maskPopupFilters;
      View maskPopupFilters = ViewBindings.findChildViewById(rootView, id);
      if (maskPopupFilters == null) {
        break missingId;
      }

      id = R.id.popupFilters;
      ConstraintLayout popupFilters = ViewBindings.findChildViewById(rootView, id);
      if (popupFilters == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Last required lookup; passing it means all ten required views exist.
      id = R.id.signInLayout;
      ResignInContainer signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root class throws ClassCastException rather
      // than the missing-view exception.
      return new ActivityHomeBinding((FrameLayout) rootView, composeView, filterFragmentContainer,
          fragmentContainer, guideline2, loading, loadingContainer, maskPopupFilters, popupFilters,
          progressBar, retryButton, signInLayout);
    }
    // Resolves the numeric id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
