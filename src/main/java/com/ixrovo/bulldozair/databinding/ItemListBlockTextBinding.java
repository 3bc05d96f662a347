/*
 * Wraps the item_list_block_text layout, whose only required view is textBlock, in a binding that
 * holds the root and that one view. The inflate overloads build the layout and pass its root to
 * bind. bind finds textBlock by id and either constructs the binding or throws, naming the missing
 * id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBlock;

  private ItemListBlockTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textBlock) {
    this.rootView = rootView;
    this.textBlock = textBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the returned view is the layout root that bind
    // casts; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_list_block_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If textBlock is absent, the break skips the return and falls through to the exception;
    // otherwise rootView is cast to LinearLayout, which fails with ClassCastException for any
    // other root type.
    missingId: {
      id = R.id.textBlock;
      TextView textBlock = ViewBindings.findChildViewById(rootView, id);
      if (textBlock == null) {
        break missingId;
      }

      return new ItemListBlockTextBinding((LinearLayout) rootView, textBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
