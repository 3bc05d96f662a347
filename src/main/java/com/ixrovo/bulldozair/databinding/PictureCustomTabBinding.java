/*
 * Gives callers typed references to the image and text views of a custom picture tab, whose root
 * is a FrameLayout. Both inflate overloads lead to bind. bind finds homeTabImage and then
 * homeTabText, and throws NullPointerException naming the first one that is absent. Both
 * references are final and set once by the private constructor.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class PictureCustomTabBinding implements ViewBinding {
  /**
   * Unlike the row bindings, the root is a FrameLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView homeTabImage;

  @NonNull
  public final TextView homeTabText;

  private PictureCustomTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView homeTabImage,
      @NonNull TextView homeTabText) {
    this.rootView = rootView;
    this.homeTabImage = homeTabImage;
    this.homeTabText = homeTabText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through the addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.picture_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureCustomTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if both children are missing, the block is left right after the homeTabImage check,
    // so only homeTabImage is named.
    missingId: {
      id = R.id.homeTabImage;
      ImageView homeTabImage = ViewBindings.findChildViewById(rootView, id);
      if (homeTabImage == null) {
        break missingId;
      }

      id = R.id.homeTabText;
      TextView homeTabText = ViewBindings.findChildViewById(rootView, id);
      if (homeTabText == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the root is of another type, but only
      // after both children were found.
      return new PictureCustomTabBinding((FrameLayout) rootView, homeTabImage, homeTabText);
    }
    // The thrown message holds the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
