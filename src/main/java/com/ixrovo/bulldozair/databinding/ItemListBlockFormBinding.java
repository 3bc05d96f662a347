/*
 * Binds the item_list_block_form layout: a LinearLayout root holding formContentLayout,
 * formTitleBlock and showMore. Both inflate overloads end in bind. bind checks the three ids in
 * order and reports the first absent one by resource name; otherwise it wraps the root and the
 * found views in an immutable holder.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContentLayout;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass. A plain
   * TextView there would make the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView formTitleBlock;

  @NonNull
  public final TextView showMore;

  private ItemListBlockFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContentLayout, @NonNull AppCompatTextView formTitleBlock,
      @NonNull TextView showMore) {
    this.rootView = rootView;
    this.formContentLayout = formContentLayout;
    this.formTitleBlock = formTitleBlock;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree here; addView does that below, and only on request.
    View root = inflater.inflate(R.layout.item_list_block_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockFormBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id still set to the id just tried, which the code after the
    // block turns into a readable name.
    missingId: {
      id = R.id.formContentLayout;
      LinearLayout formContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (formContentLayout == null) {
        break missingId;
      }

      id = R.id.formTitleBlock;
      AppCompatTextView formTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (formTitleBlock == null) {
        break missingId;
      }

      id = R.id.showMore;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast to LinearLayout throws
      // ClassCastException if the layout root is of another type.
      return new ItemListBlockFormBinding((LinearLayout) rootView, formContentLayout,
          formTitleBlock, showMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
