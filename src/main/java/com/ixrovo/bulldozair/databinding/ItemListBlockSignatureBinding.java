/*
 * Gives typed, non-null references to the eleven views of the item_list_block_signature layout,
 * found once by id so callers need no lookups of their own. Both inflate overloads create the
 * layout and hand its root to bind. bind finds each view under that root in a fixed order and
 * passes them all to the private constructor. bind can also be called directly on a view already
 * inflated from this layout. Every reference is final, so a binding always points at the views of
 * the one layout instance it was built from.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class ItemListBlockSignatureBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot with its LinearLayout type; bind
   * obtains it by casting the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout downloadPending;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView imageBlock;

  @NonNull
  public final AppCompatSpinner signatureSpinner;

  @NonNull
  public final TextView signerName;

  @NonNull
  public final LinearLayout signerNameLayout;

  @NonNull
  public final MaterialButton warnBt;

  @NonNull
  public final LinearLayout warnContainer;

  @NonNull
  public final TextView warnMessage;

  /**
   * Reachable only from bind, so a binding exists only after every one of its views was found; the
   * arguments are stored as given.
   */
  private ItemListBlockSignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView description, @NonNull LinearLayout downloadPending,
      @NonNull ImageView edit, @NonNull ImageView imageBlock,
      @NonNull AppCompatSpinner signatureSpinner, @NonNull TextView signerName,
      @NonNull LinearLayout signerNameLayout, @NonNull MaterialButton warnBt,
      @NonNull LinearLayout warnContainer, @NonNull TextView warnMessage) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.description = description;
    this.downloadPending = downloadPending;
    this.edit = edit;
    this.imageBlock = imageBlock;
    this.signatureSpinner = signatureSpinner;
    this.signerName = signerName;
    this.signerNameLayout = signerNameLayout;
    this.warnBt = warnBt;
    this.warnContainer = warnContainer;
    this.warnMessage = warnMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ItemListBlockSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ItemListBlockSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while a
    // non-null parent still lets the root's layout attributes be resolved against it; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_list_block_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of item_list_block_signature: it is cast to LinearLayout on success,
   * and every required id must be found under it, or a NullPointerException names the first
   * missing one.
   */
  @NonNull
  public static ItemListBlockSignatureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, skipping the
    // rest; for example, if arrow is found but description is not, the exception names description
    // and the nine later views are never looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadPending;
      LinearLayout downloadPending = ViewBindings.findChildViewById(rootView, id);
      if (downloadPending == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.imageBlock;
      ImageView imageBlock = ViewBindings.findChildViewById(rootView, id);
      if (imageBlock == null) {
        break missingId;
      }

      id = R.id.signatureSpinner;
      AppCompatSpinner signatureSpinner = ViewBindings.findChildViewById(rootView, id);
      if (signatureSpinner == null) {
        break missingId;
      }

      id = R.id.signerName;
      TextView signerName = ViewBindings.findChildViewById(rootView, id);
      if (signerName == null) {
        break missingId;
      }

      id = R.id.signerNameLayout;
      LinearLayout signerNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (signerNameLayout == null) {
        break missingId;
      }

      id = R.id.warnBt;
      MaterialButton warnBt = ViewBindings.findChildViewById(rootView, id);
      if (warnBt == null) {
        break missingId;
      }

      id = R.id.warnContainer;
      LinearLayout warnContainer = ViewBindings.findChildViewById(rootView, id);
      if (warnContainer == null) {
        break missingId;
      }

      id = R.id.warnMessage;
      TextView warnMessage = ViewBindings.findChildViewById(rootView, id);
      if (warnMessage == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemListBlockSignatureBinding((LinearLayout) rootView, arrow, description,
          downloadPending, edit, imageBlock, signatureSpinner, signerName, signerNameLayout, warnBt,
          warnContainer, warnMessage);
    }
    // Only reached through a break, so id is always the first view not found; getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
