/*
 * Binds the picture geolocation layout, rooted in a FrameLayout, to a CardView button with its
 * ImageView and TextView, and to a ProgressBar. inflate creates the view tree and bind looks up
 * the four required children in order. If one is missing, bind throws a NullPointerException
 * carrying that child's resource name; otherwise the private constructor stores all four. getRoot
 * returns the FrameLayout for display.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentPictureGeolocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView mapModeButton;

  @NonNull
  public final ImageView mapModeImageView;

  @NonNull
  public final TextView mapModeTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private FragmentPictureGeolocationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView mapModeButton, @NonNull ImageView mapModeImageView,
      @NonNull TextView mapModeTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.mapModeButton = mapModeButton;
    this.mapModeImageView = mapModeImageView;
    this.mapModeTextView = mapModeTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so its own root comes back; parent only
    // contributes layout params, and the optional addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_picture_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureGeolocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break leaves it on the missing view. With
    // mapModeButton and mapModeImageView found but mapModeTextView absent, the message names
    // mapModeTextView and progressBar is never searched.
    missingId: {
      id = R.id.mapModeButton;
      CardView mapModeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapModeButton == null) {
        break missingId;
      }

      id = R.id.mapModeImageView;
      ImageView mapModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapModeImageView == null) {
        break missingId;
      }

      id = R.id.mapModeTextView;
      TextView mapModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapModeTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentPictureGeolocationBinding((FrameLayout) rootView, mapModeButton,
          mapModeImageView, mapModeTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
