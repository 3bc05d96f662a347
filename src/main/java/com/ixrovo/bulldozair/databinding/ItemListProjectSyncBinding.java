/*
 * Gives callers typed, final references to the views of one project-sync list row, so they need no
 * repeated id lookups. Both inflate overloads end in bind, and bind can also be called on a root
 * that is already inflated. bind looks up seven child views by id and reuses the root itself as
 * projectItem. If an id is missing it throws and names the first one it could not find. Otherwise
 * the private constructor stores every view once, so a binding never switches to other views.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListProjectSyncBinding implements ViewBinding {
  /**
   * Same object as projectItem. getRoot returns it typed as ConstraintLayout, so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView filesCountTextView;

  @NonNull
  public final FrameLayout picFrameLayout;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final ConstraintLayout projectItem;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemListProjectSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView filesCountTextView,
      @NonNull FrameLayout picFrameLayout, @NonNull ImageView pictureImageView,
      @NonNull ConstraintLayout projectItem, @NonNull TextView separator,
      @NonNull TextView sizeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.filesCountTextView = filesCountTextView;
    this.picFrameLayout = picFrameLayout;
    this.pictureImageView = pictureImageView;
    this.projectItem = projectItem;
    this.separator = separator;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListProjectSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the addView branch is never reached and
    // the root is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListProjectSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params that suit it. Attaching is
    // left false here and done by the addView below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_list_project_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListProjectSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in field order, and only the first missing one is reported. Example: if
    // checkBox is found but filesCountTextView and sizeTextView are both absent, the block is left
    // while id still holds the filesCountTextView id.
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.filesCountTextView;
      TextView filesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (filesCountTextView == null) {
        break missingId;
      }

      id = R.id.pic_frameLayout;
      FrameLayout picFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (picFrameLayout == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      // projectItem is not looked up; it is the root cast to ConstraintLayout. A root of any other
      // type throws ClassCastException here, before separator and the lookups after it run.
      ConstraintLayout projectItem = (ConstraintLayout) rootView;

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sizeTextView;
      TextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemListProjectSyncBinding((ConstraintLayout) rootView, checkBox,
          filesCountTextView, picFrameLayout, pictureImageView, projectItem, separator,
          sizeTextView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. Example: when only
    // the separator view is missing, the message ends in id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
