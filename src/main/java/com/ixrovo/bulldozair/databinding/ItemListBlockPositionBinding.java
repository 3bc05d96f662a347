/*
 * Binds the item_list_block_position layout, a LinearLayout root holding six required views: a
 * description, a guideline, a position image, a pin image with its number text, and a send button.
 * Both inflate overloads end in bind. bind resolves the ids one by one, stops at the first absent
 * view with a NullPointerException naming it, and otherwise builds a holder whose final fields all
 * refer into that one tree.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Guideline is a ConstraintLayout helper view that draws nothing of its own. It is still a
   * required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imagePositionBlock;

  /**
   * Text shown with the pin image below; the two are separate views, each with its own id.
   */
  @NonNull
  public final TextView pinNumberPositionBlock;

  @NonNull
  public final ImageView pinPositionBlock;

  @NonNull
  public final ImageButton send;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private ItemListBlockPositionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull Guideline guideline3,
      @NonNull ImageView imagePositionBlock, @NonNull TextView pinNumberPositionBlock,
      @NonNull ImageView pinPositionBlock, @NonNull ImageButton send) {
    this.rootView = rootView;
    this.description = description;
    this.guideline3 = guideline3;
    this.imagePositionBlock = imagePositionBlock;
    this.pinNumberPositionBlock = pinNumberPositionBlock;
    this.pinPositionBlock = pinPositionBlock;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment is done by addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_list_block_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockPositionBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: description, guideline3, imagePositionBlock, pinNumberPositionBlock,
    // pinPositionBlock, send. For example, if both pin views are absent, only
    // pinNumberPositionBlock is reported, since it is checked first.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline3;
      // The typed assignment means a view with this id that is not a Guideline throws
      // ClassCastException rather than breaking to the missing-id path.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imagePositionBlock;
      ImageView imagePositionBlock = ViewBindings.findChildViewById(rootView, id);
      if (imagePositionBlock == null) {
        break missingId;
      }

      id = R.id.pinNumberPositionBlock;
      TextView pinNumberPositionBlock = ViewBindings.findChildViewById(rootView, id);
      if (pinNumberPositionBlock == null) {
        break missingId;
      }

      id = R.id.pinPositionBlock;
      ImageView pinPositionBlock = ViewBindings.findChildViewById(rootView, id);
      if (pinPositionBlock == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the LinearLayout cast then throws
      // ClassCastException if the root is of another type.
      return new ItemListBlockPositionBinding((LinearLayout) rootView, description, guideline3,
          imagePositionBlock, pinNumberPositionBlock, pinPositionBlock, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
