/*
 * Gives callers typed references to the seven child views of a timeline team row and to its
 * ConstraintLayout root. The inflate overloads inflate the row and pass it to bind, and bind can
 * also take a root inflated elsewhere. bind looks up cardView, frameLayout5, the avatar, check,
 * icon and tick image or box views, and the title, in that order. The first missing one ends the
 * search with a NullPointerException naming it. Otherwise the private constructor stores all
 * references in final fields. The root is cast only when the binding is created.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemTimelineTeamBinding implements ViewBinding {
  /**
   * Root of the row, returned typed by getRoot. It is never looked up by id, only cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayout5;

  @NonNull
  public final ImageView timelineAvatarTeamItem;

  @NonNull
  public final MaterialCheckBox timelineCheckTeamItem;

  @NonNull
  public final ImageView timelineIconTeamItem;

  @NonNull
  public final ImageView timelineTickTeamItem;

  @NonNull
  public final TextView timelineTitleTeamItem;

  private ItemTimelineTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull FrameLayout frameLayout5,
      @NonNull ImageView timelineAvatarTeamItem,
      @NonNull MaterialCheckBox timelineCheckTeamItem,
      @NonNull ImageView timelineIconTeamItem, @NonNull ImageView timelineTickTeamItem,
      @NonNull TextView timelineTitleTeamItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.frameLayout5 = frameLayout5;
    this.timelineAvatarTeamItem = timelineAvatarTeamItem;
    this.timelineCheckTeamItem = timelineCheckTeamItem;
    this.timelineIconTeamItem = timelineIconTeamItem;
    this.timelineTickTeamItem = timelineTickTeamItem;
    this.timelineTitleTeamItem = timelineTitleTeamItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent, so the inflated root gets no params from a container,
    // and attachToParent is false, so addView is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach false lets the parent shape layout params while attaching
    // stays under the caller's control through addView. bind then runs on the root either way.
    View root = inflater.inflate(R.layout.item_timeline_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineTeamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven sequential checks. Example: if frameLayout5 and timelineTickTeamItem are both missing,
    // id holds the frameLayout5 id when the block is left, so only frameLayout5 appears in the
    // message and the later views are never searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frameLayout5;
      FrameLayout frameLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout5 == null) {
        break missingId;
      }

      id = R.id.timelineAvatarTeamItem;
      ImageView timelineAvatarTeamItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineAvatarTeamItem == null) {
        break missingId;
      }

      id = R.id.timelineCheckTeamItem;
      MaterialCheckBox timelineCheckTeamItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineCheckTeamItem == null) {
        break missingId;
      }

      id = R.id.timelineIconTeamItem;
      ImageView timelineIconTeamItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconTeamItem == null) {
        break missingId;
      }

      id = R.id.timelineTickTeamItem;
      ImageView timelineTickTeamItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineTickTeamItem == null) {
        break missingId;
      }

      id = R.id.timelineTitleTeamItem;
      TextView timelineTitleTeamItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitleTeamItem == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all seven lookups succeed. A root of another
      // type therefore fails with ClassCastException here, not with the missing-view
      // NullPointerException.
      return new ItemTimelineTeamBinding((ConstraintLayout) rootView, cardView, frameLayout5,
          timelineAvatarTeamItem, timelineCheckTeamItem, timelineIconTeamItem, timelineTickTeamItem,
          timelineTitleTeamItem);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message can be
    // read without mapping numbers back to names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
