/*
 * Gives typed access to the views of the block_description_fragment layout, a CardView root that
 * holds a TextInputLayout and an ImageButton. Both inflate overloads build the view tree and hand
 * its root to bind. bind finds each child by id and either returns a binding or throws, naming the
 * first id it could not find, so any binding that exists holds both views.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.textfield.TextInputLayout;

public final class BlockDescriptionFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as CardView rather than as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputLayout descriptionEditText;

  @NonNull
  public final ImageButton validateButton;

  /**
   * Private, so an instance can only come from bind, after both lookups have succeeded.
   */
  private BlockDescriptionFragmentBinding(@NonNull CardView rootView,
      @NonNull TextInputLayout descriptionEditText, @NonNull ImageButton validateButton) {
    this.rootView = rootView;
    this.descriptionEditText = descriptionEditText;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false still lets a non-null parent supply layout parameters
    // for the root; attaching, when asked, is done by addView below, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.block_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockDescriptionFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.descriptionEditText;
      TextInputLayout descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.validateButton;
      ImageButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type fails here with
      // ClassCastException.
      return new BlockDescriptionFragmentBinding((CardView) rootView, descriptionEditText,
          validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
