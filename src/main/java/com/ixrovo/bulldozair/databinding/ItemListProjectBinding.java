/*
 * Binds the item_list_project layout, a FrameLayout root, to typed references for its seven named
 * child views: a checkbox, an image button, two image views, two text views and a LinearLayout.
 * Both inflate overloads create the layout and pass its root to bind. bind finds the seven views
 * by id in a fixed order and constructs the binding once all are present. The first view not found
 * ends the search and raises a NullPointerException with that view's resource name.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListProjectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Declared as ImageButton, while projectRestore is a plain ImageView; bind looks each one up
   * with the same type as its field.
   */
  @NonNull
  public final ImageButton projectEdit;

  @NonNull
  public final ImageView projectImageIcon;

  @NonNull
  public final ImageView projectRestore;

  @NonNull
  public final TextView projectSubtitle;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final LinearLayout subtitleLayout;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private ItemListProjectBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageButton projectEdit, @NonNull ImageView projectImageIcon,
      @NonNull ImageView projectRestore, @NonNull TextView projectSubtitle,
      @NonNull TextView projectTitle, @NonNull LinearLayout subtitleLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.projectEdit = projectEdit;
    this.projectImageIcon = projectImageIcon;
    this.projectRestore = projectRestore;
    this.projectSubtitle = projectSubtitle;
    this.projectTitle = projectTitle;
    this.subtitleLayout = subtitleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ItemListProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root rather than parent;
    // attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListProjectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if checkbox and projectEdit are found but projectImageIcon is not, id is left
    // at R.id.projectImageIcon and the remaining four lookups are skipped.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.projectEdit;
      ImageButton projectEdit = ViewBindings.findChildViewById(rootView, id);
      if (projectEdit == null) {
        break missingId;
      }

      id = R.id.projectImageIcon;
      ImageView projectImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectImageIcon == null) {
        break missingId;
      }

      id = R.id.projectRestore;
      ImageView projectRestore = ViewBindings.findChildViewById(rootView, id);
      if (projectRestore == null) {
        break missingId;
      }

      id = R.id.projectSubtitle;
      TextView projectSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (projectSubtitle == null) {
        break missingId;
      }

      id = R.id.projectTitle;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.subtitleLayout;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      // Reached only once all seven views were found; rootView must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ItemListProjectBinding((FrameLayout) rootView, checkbox, projectEdit,
          projectImageIcon, projectRestore, projectSubtitle, projectTitle, subtitleLayout);
    }
    // id here is always the first lookup that failed, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
