/*
 * Binds the picture filter layout, whose root is a CardView, to typed fields for fourteen child
 * views, three of them AppCompatCheckBoxes. inflate builds the view tree and passes its root to
 * bind. bind searches for the children in declaration order and stops at the first one absent,
 * reporting its resource name in a NullPointerException. When all are found, the private
 * constructor stores them, so every public field is non-null for the life of the binding.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentPictureFilterBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot; bind casts the passed root to this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final ImageButton filterBackDrawer;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final AppCompatCheckBox onlyGeoCb;

  @NonNull
  public final AppCompatCheckBox onlyPicturesFromForms;

  @NonNull
  public final AppCompatCheckBox onlyPicturesFromTasks;

  @NonNull
  public final ImageView projectAddBt;

  @NonNull
  public final LinearLayout projectContainer;

  @NonNull
  public final TextView projectCount;

  @NonNull
  public final ConstraintLayout projectItem;

  @NonNull
  public final RecyclerView projectsRecyclerView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView toolbarText;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View view11;

  private FragmentPictureFilterBinding(@NonNull CardView rootView, @NonNull TextView clearAll,
      @NonNull ImageButton filterBackDrawer, @NonNull ImageView imageView8,
      @NonNull AppCompatCheckBox onlyGeoCb, @NonNull AppCompatCheckBox onlyPicturesFromForms,
      @NonNull AppCompatCheckBox onlyPicturesFromTasks, @NonNull ImageView projectAddBt,
      @NonNull LinearLayout projectContainer, @NonNull TextView projectCount,
      @NonNull ConstraintLayout projectItem, @NonNull RecyclerView projectsRecyclerView,
      @NonNull TextView textView11, @NonNull TextView toolbarText, @NonNull View view11) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.filterBackDrawer = filterBackDrawer;
    this.imageView8 = imageView8;
    this.onlyGeoCb = onlyGeoCb;
    this.onlyPicturesFromForms = onlyPicturesFromForms;
    this.onlyPicturesFromTasks = onlyPicturesFromTasks;
    this.projectAddBt = projectAddBt;
    this.projectContainer = projectContainer;
    this.projectCount = projectCount;
    this.projectItem = projectItem;
    this.projectsRecyclerView = projectsRecyclerView;
    this.textView11 = textView11;
    this.toolbarText = toolbarText;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching; the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false so inflate returns the layout's own root instead of parent;
    // when attaching is requested, addView below does it.
    View root = inflater.inflate(R.layout.fragment_picture_filter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup so that, after a break, it still names the missing view.
    // If the first five views are found but onlyPicturesFromTasks is absent, id ends as
    // R.id.onlyPicturesFromTasks and the remaining eight lookups never run.
    missingId: {
      id = R.id.clearAll;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.filterBackDrawer;
      ImageButton filterBackDrawer = ViewBindings.findChildViewById(rootView, id);
      if (filterBackDrawer == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.onlyGeoCb;
      AppCompatCheckBox onlyGeoCb = ViewBindings.findChildViewById(rootView, id);
      if (onlyGeoCb == null) {
        break missingId;
      }

      id = R.id.onlyPicturesFromForms;
      AppCompatCheckBox onlyPicturesFromForms = ViewBindings.findChildViewById(rootView, id);
      if (onlyPicturesFromForms == null) {
        break missingId;
      }

      id = R.id.onlyPicturesFromTasks;
      AppCompatCheckBox onlyPicturesFromTasks = ViewBindings.findChildViewById(rootView, id);
      if (onlyPicturesFromTasks == null) {
        break missingId;
      }

      id = R.id.projectAddBt;
      ImageView projectAddBt = ViewBindings.findChildViewById(rootView, id);
      if (projectAddBt == null) {
        break missingId;
      }

      id = R.id.projectContainer;
      LinearLayout projectContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectContainer == null) {
        break missingId;
      }

      id = R.id.projectCount;
      TextView projectCount = ViewBindings.findChildViewById(rootView, id);
      if (projectCount == null) {
        break missingId;
      }

      id = R.id.projectItem;
      ConstraintLayout projectItem = ViewBindings.findChildViewById(rootView, id);
      if (projectItem == null) {
        break missingId;
      }

      id = R.id.projectsRecyclerView;
      RecyclerView projectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the cast assumes the root is a
      // CardView and throws ClassCastException otherwise.
      return new FragmentPictureFilterBinding((CardView) rootView, clearAll, filterBackDrawer,
          imageView8, onlyGeoCb, onlyPicturesFromForms, onlyPicturesFromTasks, projectAddBt,
          projectContainer, projectCount, projectItem, projectsRecyclerView, textView11, toolbarText,
          view11);
    }
    // Converts the failing id into its package:type/entry resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
