/*
 * Binds the fragment_bottom_sheet_picture layout: a LinearLayoutCompat root with a count TextView
 * and a RecyclerView. Either inflate overload creates the root and passes it to bind, which finds
 * both children by id, the text view first, and throws naming the first one absent. The holder
 * only stores the two references; it sets no adapter and no text.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

@SuppressWarnings("all")
public final class FragmentBottomSheetPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Kept as a plain TextView reference; its text is whatever the layout sets until a caller
   * changes it.
   */
  @NonNull
  public final TextView pictureCountTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBottomSheetPictureBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView pictureCountTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pictureCountTextView = pictureCountTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetPictureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload for when no parent is known; the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetPictureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetPictureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pictureCountTextView;
      TextView pictureCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (pictureCountTextView == null) {
        break missingId;
      }

      // Reached only when pictureCountTextView exists, so if both children are missing the message
      // names pictureCountTextView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new FragmentBottomSheetPictureBinding((LinearLayoutCompat) rootView,
          pictureCountTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
