/*
 * Gives typed access to the tag layout: a LinearLayout root with a header LinearLayout, a close
 * ImageView, a CardView, a TextInputLayout, a TextView, a header ImageView, a RecyclerView and an
 * ImageButton. inflate creates the views and passes the root to bind. bind resolves the eight
 * child IDs one after another and constructs the binding only when every lookup succeeds;
 * otherwise it throws with the resource name of the first ID that failed.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final TextInputLayout searchTxt;

  @NonNull
  public final TextView tagInfos;

  @NonNull
  public final ImageView timelineIconHeaderTagItem;

  @NonNull
  public final RecyclerView timelineTagRecyclerView;

  @NonNull
  public final ImageButton validateTagsButton;

  /**
   * Only stores references; bind has already checked that each view is present before calling
   * this.
   */
  private FragmentTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout header, @NonNull CardView searchLayout,
      @NonNull TextInputLayout searchTxt, @NonNull TextView tagInfos,
      @NonNull ImageView timelineIconHeaderTagItem,
      @NonNull RecyclerView timelineTagRecyclerView, @NonNull ImageButton validateTagsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.searchLayout = searchLayout;
    this.searchTxt = searchTxt;
    this.tagInfos = tagInfos;
    this.timelineIconHeaderTagItem = timelineIconHeaderTagItem;
    this.timelineTagRecyclerView = timelineTagRecyclerView;
    this.validateTagsButton = validateTagsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tag, parent, false);
    // addView with no index appends the root as the last child of parent, using the layout
    // parameters the inflater built from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View rootView) {
    int id;
    // The search stops at the first failure: every step writes id first, so break leaves the ID
    // that was not found in id for the message below.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchTxt;
      TextInputLayout searchTxt = ViewBindings.findChildViewById(rootView, id);
      if (searchTxt == null) {
        break missingId;
      }

      id = R.id.tagInfos;
      TextView tagInfos = ViewBindings.findChildViewById(rootView, id);
      if (tagInfos == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderTagItem;
      ImageView timelineIconHeaderTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTagItem == null) {
        break missingId;
      }

      id = R.id.timelineTagRecyclerView;
      RecyclerView timelineTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.validateTagsButton;
      ImageButton validateTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (validateTagsButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view exception.
      return new FragmentTagBinding((LinearLayout) rootView, closeButton, header, searchLayout,
          searchTxt, tagInfos, timelineIconHeaderTagItem, timelineTagRecyclerView,
          validateTagsButton);
    }
    // getResourceName turns the integer into a readable name for the message; it throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
