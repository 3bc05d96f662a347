/*
 * Binds the breadcrumb_item layout: a LinearLayout root that also serves as the container field,
 * plus a close ImageView and a title TextView found by id. Inflation hands the root to bind, which
 * resolves the two children in order and throws naming the first one that is absent. As a result,
 * a returned holder has every field set.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

@SuppressWarnings("all")
public final class BreadcrumbItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout breadcrumbItemContainer;

  @NonNull
  public final ImageView dashboardBreadcrumbItemClose;

  @NonNull
  public final TextView dashboardBreadcrumbItemTitle;

  private BreadcrumbItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout breadcrumbItemContainer,
      @NonNull ImageView dashboardBreadcrumbItemClose,
      @NonNull TextView dashboardBreadcrumbItemTitle) {
    this.rootView = rootView;
    this.breadcrumbItemContainer = breadcrumbItemContainer;
    this.dashboardBreadcrumbItemClose = dashboardBreadcrumbItemClose;
    this.dashboardBreadcrumbItemTitle = dashboardBreadcrumbItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params; addView
    // then attaches the root using them.
    View root = inflater.inflate(R.layout.breadcrumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, so it is taken by cast, not by findChildViewById, which
      // searches only below the root. No id is set for it, and a root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout breadcrumbItemContainer = (LinearLayout) rootView;

      id = R.id.dashboard_breadcrumb_item_close;
      ImageView dashboardBreadcrumbItemClose = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBreadcrumbItemClose == null) {
        break missingId;
      }

      id = R.id.dashboard_breadcrumb_item_title;
      TextView dashboardBreadcrumbItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBreadcrumbItemTitle == null) {
        break missingId;
      }

      return new BreadcrumbItemBinding((LinearLayout) rootView, breadcrumbItemContainer,
          dashboardBreadcrumbItemClose, dashboardBreadcrumbItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
