/*
 * Binds the activity_report hierarchy, whose root is a CoordinatorLayout. bind resolves the
 * required ids in order and breaks to a single throw on the first absent one. One child is wrapped
 * in its own ActivityReportContentBinding instead of being stored as a view. Two scroll views are
 * looked up without a failure check, so their fields may be null. Both inflate overloads inflate
 * detached, add the root themselves when asked, and end in bind.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.ResignInContainer;
import com.ixrovo.bulldozair.reports.view.BBRadioGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding, not a view, built over the child with id contentActivityReport; that
   * layout's views are reached through its fields.
   */
  @NonNull
  public final ActivityReportContentBinding contentActivityReport;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer2;

  @NonNull
  public final ExtendedFloatingActionButton generateReportFAB;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use,
   * unlike the non-null fields.
   */
  @Nullable
  public final HorizontalScrollView reportTypesHorizontalScrollView;

  /**
   * Follows the same rule as the horizontal scroll view: an absent view is stored as null, not
   * treated as an error.
   */
  @Nullable
  public final NestedScrollView reportTypesNestedScrollView;

  @NonNull
  public final BBRadioGroup reportTypesRG;

  @NonNull
  public final ResignInContainer signInLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances come only from bind; the two nullable parameters are stored as received.
   */
  private ActivityReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityReportContentBinding contentActivityReport,
      @NonNull FrameLayout fragmentContainer, @NonNull FragmentContainerView fragmentContainer2,
      @NonNull ExtendedFloatingActionButton generateReportFAB, @NonNull FrameLayout loadingLayout,
      @Nullable HorizontalScrollView reportTypesHorizontalScrollView,
      @Nullable NestedScrollView reportTypesNestedScrollView, @NonNull BBRadioGroup reportTypesRG,
      @NonNull ResignInContainer signInLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentActivityReport = contentActivityReport;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainer2 = fragmentContainer2;
    this.generateReportFAB = generateReportFAB;
    this.loadingLayout = loadingLayout;
    this.reportTypesHorizontalScrollView = reportTypesHorizontalScrollView;
    this.reportTypesNestedScrollView = reportTypesNestedScrollView;
    this.reportTypesRG = reportTypesRG;
    this.signInLayout = signInLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root itself, so bind receives the layout root rather than the
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentActivityReport;
      // Looked up as plain View and then handed to ActivityReportContentBinding.bind, which builds
      // the nested binding before the remaining ids here are resolved.
      View contentActivityReport = ViewBindings.findChildViewById(rootView, id);
      if (contentActivityReport == null) {
        break missingId;
      }
      ActivityReportContentBinding binding_contentActivityReport = ActivityReportContentBinding.bind(contentActivityReport);

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer2;
      FragmentContainerView fragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.generateReportFAB;
      ExtendedFloatingActionButton generateReportFAB = ViewBindings.findChildViewById(rootView, id);
      if (generateReportFAB == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // These two views are optional and only present in some layout variants.
      HorizontalScrollView reportTypesHorizontalScrollView = ViewBindings.findChildViewById(rootView,
          R.id.reportTypesHorizontalScrollView);

      // Neither optional lookup assigns id, so a null here never reaches the throw or appears in
      // its message.
      NestedScrollView reportTypesNestedScrollView = ViewBindings.findChildViewById(rootView,
          R.id.reportTypesNestedScrollView);

      // Required again: a missing reportTypesRG is reported even when one or both scroll views
      // were found.
      id = R.id.reportTypesRG;
      BBRadioGroup reportTypesRG = ViewBindings.findChildViewById(rootView, id);
      if (reportTypesRG == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      ResignInContainer signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the nested binding instead of the raw content view; the cast needs a
      // CoordinatorLayout root and otherwise throws ClassCastException.
      return new ActivityReportBinding((CoordinatorLayout) rootView, binding_contentActivityReport,
          fragmentContainer, fragmentContainer2, generateReportFAB, loadingLayout,
          reportTypesHorizontalScrollView, reportTypesNestedScrollView, reportTypesRG,
          signInLayout, toolbar);
    }
    // id holds the last required lookup that broke out; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
