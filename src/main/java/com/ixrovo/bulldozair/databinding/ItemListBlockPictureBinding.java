/*
 * Binds the item_list_block_picture layout: a LinearLayout root with a description TextView, an
 * imageBlock ImageView and a send ImageButton. bind looks these up in that order under the root.
 * It stops at the first absent one with a NullPointerException carrying its resource name;
 * otherwise it returns a holder with final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageBlock;

  /**
   * ItemListBlockPlanBinding and ItemListBlockPositionBinding also use the ids description and
   * send, but each binding looks them up only within its own root.
   */
  @NonNull
  public final ImageButton send;

  private ItemListBlockPictureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView imageBlock, @NonNull ImageButton send) {
    this.rootView = rootView;
    this.description = description;
    this.imageBlock = imageBlock;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_block_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockPictureBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id being looked up, so the message names the first absent
    // view in the order description, imageBlock, send.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageBlock;
      ImageView imageBlock = ViewBindings.findChildViewById(rootView, id);
      if (imageBlock == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups succeed, so a wrong root type surfaces
      // as ClassCastException, not as a missing-id error.
      return new ItemListBlockPictureBinding((LinearLayout) rootView, description, imageBlock,
          send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
