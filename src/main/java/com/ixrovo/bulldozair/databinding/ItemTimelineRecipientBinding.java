/*
 * Binds the item_timeline_recipient layout, whose ConstraintLayout root holds a card, a photo
 * button, an avatar, a checkbox, an icon, a remove image and a title. inflate creates the tree and
 * calls bind. bind resolves the seven child views by id, reuses the root as recipientItem and
 * builds the holder only once every lookup has succeeded. Fields are final and set in one private
 * constructor, so each reference stays fixed once built.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemTimelineRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton photoIcon;

  /**
   * Always the same object as the root, since bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout recipientItem;

  @NonNull
  public final ImageView timelineAvatarRecipientItem;

  @NonNull
  public final AppCompatCheckBox timelineCheckRecipientItem;

  @NonNull
  public final ImageView timelineIconRecipientItem;

  @NonNull
  public final ImageView timelineRemoveRecipientItem;

  @NonNull
  public final TextView timelineTitleRecipientItem;

  private ItemTimelineRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageButton photoIcon,
      @NonNull ConstraintLayout recipientItem, @NonNull ImageView timelineAvatarRecipientItem,
      @NonNull AppCompatCheckBox timelineCheckRecipientItem,
      @NonNull ImageView timelineIconRecipientItem,
      @NonNull ImageView timelineRemoveRecipientItem, @NonNull TextView timelineTitleRecipientItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.photoIcon = photoIcon;
    this.recipientItem = recipientItem;
    this.timelineAvatarRecipientItem = timelineAvatarRecipientItem;
    this.timelineCheckRecipientItem = timelineCheckRecipientItem;
    this.timelineIconRecipientItem = timelineIconRecipientItem;
    this.timelineRemoveRecipientItem = timelineRemoveRecipientItem;
    this.timelineTitleRecipientItem = timelineTitleRecipientItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated with default layout params and stays detached; the
    // three-argument form lets a known container supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params while attach stays false; the explicit
    // addView then attaches only on request, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_timeline_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineRecipientBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      ImageButton photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view; the cast throws
      // ClassCastException if the top view is not a ConstraintLayout, and id is left unchanged
      // since nothing here can be missing.
      ConstraintLayout recipientItem = (ConstraintLayout) rootView;

      id = R.id.timelineAvatarRecipientItem;
      ImageView timelineAvatarRecipientItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineAvatarRecipientItem == null) {
        break missingId;
      }

      id = R.id.timelineCheckRecipientItem;
      AppCompatCheckBox timelineCheckRecipientItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineCheckRecipientItem == null) {
        break missingId;
      }

      id = R.id.timelineIconRecipientItem;
      ImageView timelineIconRecipientItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconRecipientItem == null) {
        break missingId;
      }

      id = R.id.timelineRemoveRecipientItem;
      ImageView timelineRemoveRecipientItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineRemoveRecipientItem == null) {
        break missingId;
      }

      id = R.id.timelineTitleRecipientItem;
      TextView timelineTitleRecipientItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitleRecipientItem == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as recipientItem, so getRoot and
      // recipientItem return one object.
      return new ItemTimelineRecipientBinding((ConstraintLayout) rootView, cardView, photoIcon,
          recipientItem, timelineAvatarRecipientItem, timelineCheckRecipientItem,
          timelineIconRecipientItem, timelineRemoveRecipientItem, timelineTitleRecipientItem);
    }
    // id still holds the lookup that failed first; for example, with the checkbox and the title
    // both absent, the three views found before the checkbox are dropped and the message names
    // timelineCheckRecipientItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
