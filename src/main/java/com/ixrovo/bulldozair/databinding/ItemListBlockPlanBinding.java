/*
 * Binds the item_list_block_plan layout: a LinearLayout root with a description TextView, an
 * imagePlanBlock ImageView and a send ImageButton. inflate creates the tree and hands it to bind.
 * bind resolves the three ids in order and throws on the first missing one, so each field of a
 * returned binding is non-null.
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

public final class ItemListBlockPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Differs from the picture binding only in this id: imagePlanBlock instead of imageBlock. The
   * two layouts therefore cannot stand in for each other in bind.
   */
  @NonNull
  public final ImageView imagePlanBlock;

  @NonNull
  public final ImageButton send;

  private ItemListBlockPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView imagePlanBlock, @NonNull ImageButton send) {
    this.rootView = rootView;
    this.description = description;
    this.imagePlanBlock = imagePlanBlock;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters, but the tree is attached only by the addView
    // below.
    View root = inflater.inflate(R.layout.item_list_block_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it pointing at the view that was not found.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imagePlanBlock;
      ImageView imagePlanBlock = ViewBindings.findChildViewById(rootView, id);
      if (imagePlanBlock == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last step; it throws ClassCastException if the layout root
      // is of another type.
      return new ItemListBlockPlanBinding((LinearLayout) rootView, description, imagePlanBlock,
          send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
