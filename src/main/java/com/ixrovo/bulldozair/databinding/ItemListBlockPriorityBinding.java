/*
 * Binds the item_list_block_priority layout: a LinearLayout root with a priorityBlock TextView and
 * a priorityBlockFlag ImageView. inflate builds the tree and passes it to bind. bind checks the
 * text first and the flag second, throws on the first one absent, and otherwise returns a holder
 * with both references final.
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

public final class ItemListBlockPriorityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priorityBlock;

  /**
   * Only the declared type is checked; bind assigns whatever view carries this id, and a
   * non-ImageView throws ClassCastException there.
   */
  @NonNull
  public final ImageView priorityBlockFlag;

  private ItemListBlockPriorityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView priorityBlock, @NonNull ImageView priorityBlockFlag) {
    this.rootView = rootView;
    this.priorityBlock = priorityBlock;
    this.priorityBlockFlag = priorityBlockFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only the root's layout parameters. The tree joins the parent through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_block_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockPriorityBinding bind(@NonNull View rootView) {
    int id;
    // The label gives both lookups one exit. id is set before each lookup, so after a break it
    // names the view that was missing.
    missingId: {
      id = R.id.priorityBlock;
      TextView priorityBlock = ViewBindings.findChildViewById(rootView, id);
      if (priorityBlock == null) {
        break missingId;
      }

      id = R.id.priorityBlockFlag;
      ImageView priorityBlockFlag = ViewBindings.findChildViewById(rootView, id);
      if (priorityBlockFlag == null) {
        break missingId;
      }

      // The cast comes after both lookups succeed, so a root that is not a LinearLayout shows up
      // as ClassCastException.
      return new ItemListBlockPriorityBinding((LinearLayout) rootView, priorityBlock,
          priorityBlockFlag);
    }
    // Reached only after a break. The readable resource name, such as
    // com.ixrovo.bulldozair:id/priorityBlockFlag, goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for an absent view. If id is not a known resource,
    // getResourceName throws Resources.NotFoundException first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
