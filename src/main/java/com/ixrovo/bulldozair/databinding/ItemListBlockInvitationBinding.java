/*
 * Binds the item_list_block_invitation layout, whose root is a FrameLayout containing a
 * LinearLayout with the id containerInvitationBlock. inflate creates the tree and passes it to
 * bind. bind requires that one child and otherwise throws NullPointerException naming its id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockInvitationBinding implements ViewBinding {
  /**
   * Unlike the other block bindings in this package, the root here is a FrameLayout, so getRoot
   * returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerInvitationBlock;

  private ItemListBlockInvitationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerInvitationBlock) {
    this.rootView = rootView;
    this.containerInvitationBlock = containerInvitationBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_list_block_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockInvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerInvitationBlock;
      LinearLayout containerInvitationBlock = ViewBindings.findChildViewById(rootView, id);
      if (containerInvitationBlock == null) {
        break missingId;
      }

      // Cast to FrameLayout, not LinearLayout; a root of another type fails here with
      // ClassCastException.
      return new ItemListBlockInvitationBinding((FrameLayout) rootView, containerInvitationBlock);
    }
    // Only one lookup can break, so the reported name is always that of containerInvitationBlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
