/*
 * Holds typed references to the eleven views of the item_list_block layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.item_list_block and pass it to bind. bind finds each child by id, stops at the first
 * one absent, and only then casts the root to LinearLayout and builds the instance. All fields are
 * final and set once by the private constructor, so a binding stays tied to the one view tree it
 * was built from.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * therefore non-null: bind refuses to construct unless each lookup succeeded.
 */
public final class ItemListBlockBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same view that was handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton blockCloseBt;

  @NonNull
  public final ImageButton blockEditBt;

  @NonNull
  public final ImageButton blockMenuBt;

  @NonNull
  public final ImageView customerAvatar;

  @NonNull
  public final TextView dateBlock;

  @NonNull
  public final TextView edited;

  @NonNull
  public final FrameLayout frameLayout6;

  @NonNull
  public final ConstraintLayout headerBlock;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleBlock;

  @NonNull
  public final View view4;

  /**
   * Stores the references as given, with no checks of its own; bind is the only caller and has
   * already rejected nulls.
   */
  private ItemListBlockBinding(@NonNull LinearLayout rootView, @NonNull ImageButton blockCloseBt,
      @NonNull ImageButton blockEditBt, @NonNull ImageButton blockMenuBt,
      @NonNull ImageView customerAvatar, @NonNull TextView dateBlock, @NonNull TextView edited,
      @NonNull FrameLayout frameLayout6, @NonNull ConstraintLayout headerBlock,
      @NonNull LinearLayout linearLayout, @NonNull TextView titleBlock, @NonNull View view4) {
    this.rootView = rootView;
    this.blockCloseBt = blockCloseBt;
    this.blockEditBt = blockEditBt;
    this.blockMenuBt = blockMenuBt;
    this.customerAvatar = customerAvatar;
    this.dateBlock = dateBlock;
    this.edited = edited;
    this.frameLayout6 = frameLayout6;
    this.headerBlock = headerBlock;
    this.linearLayout = linearLayout;
    this.titleBlock = titleBlock;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached tree, and the root's layout parameters from the
    // XML are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is false, so the root gets layout parameters
    // suited to that parent type. Attaching is then done separately with addView.
    View root = inflater.inflate(R.layout.item_list_block, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is reassigned
    // before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.blockCloseBt;
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // sequence is reported.
      ImageButton blockCloseBt = ViewBindings.findChildViewById(rootView, id);
      if (blockCloseBt == null) {
        break missingId;
      }

      id = R.id.blockEditBt;
      ImageButton blockEditBt = ViewBindings.findChildViewById(rootView, id);
      if (blockEditBt == null) {
        break missingId;
      }

      id = R.id.blockMenuBt;
      ImageButton blockMenuBt = ViewBindings.findChildViewById(rootView, id);
      if (blockMenuBt == null) {
        break missingId;
      }

      id = R.id.customerAvatar;
      ImageView customerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (customerAvatar == null) {
        break missingId;
      }

      id = R.id.dateBlock;
      TextView dateBlock = ViewBindings.findChildViewById(rootView, id);
      if (dateBlock == null) {
        break missingId;
      }

      id = R.id.edited;
      TextView edited = ViewBindings.findChildViewById(rootView, id);
      if (edited == null) {
        break missingId;
      }

      id = R.id.frameLayout6;
      FrameLayout frameLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout6 == null) {
        break missingId;
      }

      id = R.id.headerBlock;
      ConstraintLayout headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      TextView titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-id message.
      return new ItemListBlockBinding((LinearLayout) rootView, blockCloseBt, blockEditBt,
          blockMenuBt, customerAvatar, dateBlock, edited, frameLayout6, headerBlock, linearLayout,
          titleBlock, view4);
    }
    // Reached only through a break. getResourceName gives a readable name such as
    // com.ixrovo.bulldozair:id/view4 instead of the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName itself throws Resources.NotFoundException if id is not a known resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
