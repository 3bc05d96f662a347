/*
 * Wraps the inflated fragment_drawer_home layout, whose root must be a LinearLayout, and holds a
 * typed reference to each of its seventeen required child views. Callers either inflate the layout
 * through one of the two inflate overloads or hand an existing view tree to bind. Both routes end
 * in bind, which looks up every child by id in a fixed order. Only when all seventeen lookups
 * succeed does bind call the private constructor, so a built instance never holds a null view. The
 * first id that is not found stops the lookup and is reported by resource name in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDrawerHomeBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and handed out only through getRoot, which returns
   * it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialButton editProfile;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView filterBackDrawer;

  @NonNull
  public final FrameLayout frameLayout7;

  @NonNull
  public final TextView invitationCount;

  @NonNull
  public final LinearLayout itemHelp;

  @NonNull
  public final LinearLayout itemInvitations;

  @NonNull
  public final LinearLayout itemPictures;

  @NonNull
  public final LinearLayout itemProjects;

  @NonNull
  public final LinearLayout itemSync;

  @NonNull
  public final LinearLayout itemVersion;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView projectCount;

  @NonNull
  public final ConstraintLayout relativeLayout4;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView versionNumber;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentDrawerHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull MaterialButton editProfile, @NonNull TextView email,
      @NonNull ImageView filterBackDrawer, @NonNull FrameLayout frameLayout7,
      @NonNull TextView invitationCount, @NonNull LinearLayout itemHelp,
      @NonNull LinearLayout itemInvitations, @NonNull LinearLayout itemPictures,
      @NonNull LinearLayout itemProjects, @NonNull LinearLayout itemSync,
      @NonNull LinearLayout itemVersion, @NonNull TextView name, @NonNull TextView projectCount,
      @NonNull ConstraintLayout relativeLayout4, @NonNull TextView toolbarText,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.editProfile = editProfile;
    this.email = email;
    this.filterBackDrawer = filterBackDrawer;
    this.frameLayout7 = frameLayout7;
    this.invitationCount = invitationCount;
    this.itemHelp = itemHelp;
    this.itemInvitations = itemInvitations;
    this.itemPictures = itemPictures;
    this.itemProjects = itemProjects;
    this.itemSync = itemSync;
    this.itemVersion = itemVersion;
    this.name = name;
    this.projectCount = projectCount;
    this.relativeLayout4 = relativeLayout4;
    this.toolbarText = toolbarText;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentDrawerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the view detached; any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_drawer_home, parent, false);
    // Attaching here instead of through the inflater keeps the value handed to bind as the
    // inflated layout itself rather than the parent. attachToParent true needs a non-null parent,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree of this layout, whether inflated here or elsewhere. rootView must be a
   * LinearLayout, or the cast at the end throws ClassCastException after every child has been
   * found.
   */
  @NonNull
  public static FragmentDrawerHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the exception below.
    int id;
    // The labelled block lets each failed lookup jump straight past the constructor call, while id
    // keeps the value of the lookup that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // order is named; with both avatar and email absent, the message names avatar.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.editProfile;
      MaterialButton editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.filterBackDrawer;
      ImageView filterBackDrawer = ViewBindings.findChildViewById(rootView, id);
      if (filterBackDrawer == null) {
        break missingId;
      }

      id = R.id.frameLayout7;
      FrameLayout frameLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout7 == null) {
        break missingId;
      }

      id = R.id.invitationCount;
      TextView invitationCount = ViewBindings.findChildViewById(rootView, id);
      if (invitationCount == null) {
        break missingId;
      }

      id = R.id.itemHelp;
      LinearLayout itemHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemHelp == null) {
        break missingId;
      }

      id = R.id.itemInvitations;
      LinearLayout itemInvitations = ViewBindings.findChildViewById(rootView, id);
      if (itemInvitations == null) {
        break missingId;
      }

      id = R.id.itemPictures;
      LinearLayout itemPictures = ViewBindings.findChildViewById(rootView, id);
      if (itemPictures == null) {
        break missingId;
      }

      id = R.id.itemProjects;
      LinearLayout itemProjects = ViewBindings.findChildViewById(rootView, id);
      if (itemProjects == null) {
        break missingId;
      }

      id = R.id.itemSync;
      LinearLayout itemSync = ViewBindings.findChildViewById(rootView, id);
      if (itemSync == null) {
        break missingId;
      }

      id = R.id.itemVersion;
      LinearLayout itemVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemVersion == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.projectCount;
      TextView projectCount = ViewBindings.findChildViewById(rootView, id);
      if (projectCount == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      ConstraintLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views; the cast treats the given
      // root as the layout's LinearLayout root.
      return new FragmentDrawerHomeBinding((LinearLayout) rootView, avatar, editProfile, email,
          filterBackDrawer, frameLayout7, invitationCount, itemHelp, itemInvitations, itemPictures,
          itemProjects, itemSync, itemVersion, name, projectCount, relativeLayout4, toolbarText,
          versionNumber);
    }
    // id still holds the id whose lookup failed; for a missing email view, getResourceName gives a
    // name of the form package:id/email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at binding time instead of at
    // the first use of the missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
