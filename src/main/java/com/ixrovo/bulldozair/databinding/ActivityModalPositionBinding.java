/*
 * Holds typed references to the views of the activity_modal_position layout: a CoordinatorLayout
 * root with a MaterialTextView, a TileView, a Toolbar and a SpeedDialView. Callers either inflate
 * the layout, which then hands the new root to bind, or call bind on a root they already have.
 * bind looks up each child by id and builds the holder only when all four are found. The fields
 * are final, so a holder stays tied to the views it was first bound to.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.projectPlanView.TileView;
import com.ixrovo.bulldozair.speeddial.SpeedDialView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("all")
public final class ActivityModalPositionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final TileView tileView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SpeedDialView validateFAB;

  private ActivityModalPositionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView messageTextView, @NonNull TileView tileView,
      @NonNull Toolbar toolbar, @NonNull SpeedDialView validateFAB) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.tileView = tileView;
    this.toolbar = toolbar;
    this.validateFAB = validateFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModalPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the root gets no layout params from a parent and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModalPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes. Attaching is left to addView below, so both overloads hand bind the
    // layout root itself.
    View root = inflater.inflate(R.layout.activity_modal_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModalPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.tileView;
      TileView tileView = ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.validateFAB;
      SpeedDialView validateFAB = ViewBindings.findChildViewById(rootView, id);
      if (validateFAB == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityModalPositionBinding((CoordinatorLayout) rootView, messageTextView,
          tileView, toolbar, validateFAB);
    }
    // Example: if messageTextView is found but tileView is not, id still holds R.id.tileView, so
    // the message names the tileView entry in the form package:id/tileView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
