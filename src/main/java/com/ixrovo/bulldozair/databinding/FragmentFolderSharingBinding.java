/*
 * Binds the fragment_folder_sharing layout, rooted at a FrameLayout, to six typed child views: two
 * ImageViews, a TextView, a LinearLayout, a CardView and a RecyclerView. inflate creates the tree,
 * attaching it to a parent only when asked, and hands the root to bind. bind fetches each child by
 * id in turn and builds the instance only when none is missing. The first absent id becomes the
 * message of a NullPointerException.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentFolderSharingBinding implements ViewBinding {
  /**
   * The layout root, held privately and handed out through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CardView notCreatorWarningLayout;

  @NonNull
  public final RecyclerView sharedWithRecyclerView;

  @NonNull
  public final ImageView timelineIconHeaderTagItem;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private FragmentFolderSharingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView folderTitle, @NonNull LinearLayout header,
      @NonNull CardView notCreatorWarningLayout, @NonNull RecyclerView sharedWithRecyclerView,
      @NonNull ImageView timelineIconHeaderTagItem) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.folderTitle = folderTitle;
    this.header = header;
    this.notCreatorWarningLayout = notCreatorWarningLayout;
    this.sharedWithRecyclerView = sharedWithRecyclerView;
    this.timelineIconHeaderTagItem = timelineIconHeaderTagItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root has no container layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentFolderSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, shapes the root's layout params. Attaching is left to the addView below,
    // so the root itself, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_folder_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderSharingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the exception below.
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.folderTitle;
      TextView folderTitle = ViewBindings.findChildViewById(rootView, id);
      if (folderTitle == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.notCreatorWarningLayout;
      CardView notCreatorWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (notCreatorWarningLayout == null) {
        break missingId;
      }

      id = R.id.sharedWithRecyclerView;
      RecyclerView sharedWithRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithRecyclerView == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderTagItem;
      ImageView timelineIconHeaderTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTagItem == null) {
        break missingId;
      }

      // All six children are non-null here; the cast fails with ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentFolderSharingBinding((FrameLayout) rootView, closeButton, folderTitle,
          header, notCreatorWarningLayout, sharedWithRecyclerView, timelineIconHeaderTagItem);
    }
    // Turns the numeric id into its resource name, for example package:id/header when the header
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
