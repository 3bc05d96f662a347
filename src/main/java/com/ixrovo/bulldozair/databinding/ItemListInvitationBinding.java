/*
 * Binds the item_list_invitation layout, whose root is a CardView, to typed references for its
 * seven named child views, including two MaterialButtons and a nested CardView. The inflate
 * overloads create the layout and hand the root to bind. bind looks the seven views up by id in a
 * fixed order and builds the binding only when every one is found. A missing view stops the lookup
 * and produces a NullPointerException naming that view's resource. The references are final, so
 * one binding always refers to one inflated layout.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class ItemListInvitationBinding implements ViewBinding {
  /**
   * The outer card, kept private behind getRoot; imageCardView is a separate CardView found inside
   * it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final CardView imageCardView;

  @NonNull
  public final TextView invitationDateTextView;

  @NonNull
  public final TextView invitationDescriptionTextView;

  @NonNull
  public final ImageView projectImageView;

  @NonNull
  public final TextView projectTitleTextView;

  @NonNull
  public final MaterialButton refuseButton;

  /**
   * Only bind calls this, after checking all seven lookups, so no field is ever null.
   */
  private ItemListInvitationBinding(@NonNull CardView rootView,
      @NonNull MaterialButton acceptButton, @NonNull CardView imageCardView,
      @NonNull TextView invitationDateTextView, @NonNull TextView invitationDescriptionTextView,
      @NonNull ImageView projectImageView, @NonNull TextView projectTitleTextView,
      @NonNull MaterialButton refuseButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.imageCardView = imageCardView;
    this.invitationDateTextView = invitationDateTextView;
    this.invitationDescriptionTextView = invitationDescriptionTextView;
    this.projectImageView = projectImageView;
    this.projectTitleTextView = projectTitleTextView;
    this.refuseButton = refuseButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root carries no layout params from a
   * container.
   */
  @NonNull
  public static ItemListInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind casts to CardView; with
    // attachToParent true, addView is called on parent, so it must be non-null.
    View root = inflater.inflate(R.layout.item_list_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListInvitationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first miss: if acceptButton, imageCardView and invitationDateTextView
    // are found but invitationDescriptionTextView is not, id names invitationDescriptionTextView
    // and the last three views are never looked up.
    missingId: {
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      CardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.invitationDateTextView;
      TextView invitationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationDateTextView == null) {
        break missingId;
      }

      id = R.id.invitationDescriptionTextView;
      TextView invitationDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.projectImageView;
      ImageView projectImageView = ViewBindings.findChildViewById(rootView, id);
      if (projectImageView == null) {
        break missingId;
      }

      id = R.id.projectTitleTextView;
      TextView projectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectTitleTextView == null) {
        break missingId;
      }

      id = R.id.refuseButton;
      MaterialButton refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      // The cast requires the root itself to be a CardView; another root type throws
      // ClassCastException here.
      return new ItemListInvitationBinding((CardView) rootView, acceptButton, imageCardView,
          invitationDateTextView, invitationDescriptionTextView, projectImageView,
          projectTitleTextView, refuseButton);
    }
    // Only reached through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
