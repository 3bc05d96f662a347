/*
 * Binds the item_list_block_file layout, giving typed access to an ImageView and two TextViews
 * under a LinearLayout root. inflate builds the tree and calls bind. bind looks up fileIconBlock,
 * fileSubtextBlock and fileTextBlock in that order and throws on the first absent one, so a
 * returned binding never carries a null field.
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

public final class ItemListBlockFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileIconBlock;

  @NonNull
  public final TextView fileSubtextBlock;

  @NonNull
  public final TextView fileTextBlock;

  private ItemListBlockFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileIconBlock, @NonNull TextView fileSubtextBlock,
      @NonNull TextView fileTextBlock) {
    this.rootView = rootView;
    this.fileIconBlock = fileIconBlock;
    this.fileSubtextBlock = fileSubtextBlock;
    this.fileTextBlock = fileTextBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies the parent's layout parameters without attaching. If
    // attachToParent is true and parent is null, the addView below throws.
    View root = inflater.inflate(R.layout.item_list_block_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockFileBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if the icon is found but the subtext is not,
    // the break leaves id equal to R.id.fileSubtextBlock, and that name goes into the message.
    missingId: {
      id = R.id.fileIconBlock;
      ImageView fileIconBlock = ViewBindings.findChildViewById(rootView, id);
      if (fileIconBlock == null) {
        break missingId;
      }

      id = R.id.fileSubtextBlock;
      TextView fileSubtextBlock = ViewBindings.findChildViewById(rootView, id);
      if (fileSubtextBlock == null) {
        break missingId;
      }

      id = R.id.fileTextBlock;
      TextView fileTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (fileTextBlock == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout throws ClassCastException
      // only once all three children exist.
      return new ItemListBlockFileBinding((LinearLayout) rootView, fileIconBlock, fileSubtextBlock,
          fileTextBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
