/*
 * Wraps the item_list_shared_with_me layout in a holder for its views. inflate builds the layout
 * and hands its root to bind, which finds the image, the title text and view10 beneath a
 * ConstraintLayout root. Every field is final and set once in the private constructor, and only
 * bind calls that constructor, after each lookup has succeeded, so a holder never carries a null
 * view.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListSharedWithMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dashboardItemImage;

  @NonNull
  public final TextView dashboardItemTitle;

  @NonNull
  public final View view10;

  private ItemListSharedWithMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dashboardItemImage, @NonNull TextView dashboardItemTitle,
      @NonNull View view10) {
    this.rootView = rootView;
    this.dashboardItemImage = dashboardItemImage;
    this.dashboardItemTitle = dashboardItemTitle;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSharedWithMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSharedWithMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the next
    // step, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_list_shared_with_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSharedWithMeBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.dashboard_item_image;
      ImageView dashboardItemImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemImage == null) {
        break missingId;
      }

      id = R.id.dashboard_item_title;
      TextView dashboardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemTitle == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a top view that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new ItemListSharedWithMeBinding((ConstraintLayout) rootView, dashboardItemImage,
          dashboardItemTitle, view10);
    }
    // Only reached by a break, so id holds the lookup that failed first; if both the title and
    // view10 are absent, the message names dashboard_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
