/*
 * Gives typed, ready-found references to the views of the timeline options dialog layout, so
 * callers need no id lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up each required child and throws on the first one absent; when all are found,
 * it creates the binding through the private constructor. The root is a LinearLayout and also
 * serves as the list field, so getRoot and list return the same object.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentOptionsDialogTimelineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDrawings;

  @NonNull
  public final LinearLayout changePosition;

  @NonNull
  public final LinearLayout deleteDrawings;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final LinearLayout replaceFile;

  @NonNull
  public final LinearLayout replacePicture;

  @NonNull
  public final LinearLayout replacePlan;

  @NonNull
  public final LinearLayout replaceSignature;

  /**
   * Private, so bind is the only way to create a binding, and every argument is a view it has
   * already found.
   */
  private FragmentOptionsDialogTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDrawings, @NonNull LinearLayout changePosition,
      @NonNull LinearLayout deleteDrawings, @NonNull LinearLayout list,
      @NonNull LinearLayout replaceFile, @NonNull LinearLayout replacePicture,
      @NonNull LinearLayout replacePlan, @NonNull LinearLayout replaceSignature) {
    this.rootView = rootView;
    this.addDrawings = addDrawings;
    this.changePosition = changePosition;
    this.deleteDrawings = deleteDrawings;
    this.list = list;
    this.replaceFile = replaceFile;
    this.replacePicture = replacePicture;
    this.replacePlan = replacePlan;
    this.replaceSignature = replaceSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsDialogTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached; the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsDialogTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent; parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_options_dialog_timeline, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsDialogTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. If
    // addDrawings is found but changePosition is missing, id is R.id.changePosition and the later
    // lookups never run.
    missingId: {
      id = R.id.addDrawings;
      LinearLayout addDrawings = ViewBindings.findChildViewById(rootView, id);
      if (addDrawings == null) {
        break missingId;
      }

      id = R.id.changePosition;
      LinearLayout changePosition = ViewBindings.findChildViewById(rootView, id);
      if (changePosition == null) {
        break missingId;
      }

      id = R.id.deleteDrawings;
      LinearLayout deleteDrawings = ViewBindings.findChildViewById(rootView, id);
      if (deleteDrawings == null) {
        break missingId;
      }

      // The root itself is the list view, so it is cast instead of searched for; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout list = (LinearLayout) rootView;

      id = R.id.replaceFile;
      LinearLayout replaceFile = ViewBindings.findChildViewById(rootView, id);
      if (replaceFile == null) {
        break missingId;
      }

      id = R.id.replacePicture;
      LinearLayout replacePicture = ViewBindings.findChildViewById(rootView, id);
      if (replacePicture == null) {
        break missingId;
      }

      id = R.id.replacePlan;
      LinearLayout replacePlan = ViewBindings.findChildViewById(rootView, id);
      if (replacePlan == null) {
        break missingId;
      }

      id = R.id.replaceSignature;
      LinearLayout replaceSignature = ViewBindings.findChildViewById(rootView, id);
      if (replaceSignature == null) {
        break missingId;
      }

      return new FragmentOptionsDialogTimelineBinding((LinearLayout) rootView, addDrawings,
          changePosition, deleteDrawings, list, replaceFile, replacePicture, replacePlan,
          replaceSignature);
    }
    // Turns the numeric id into its full resource name, such as "<package>:id/changePosition", so
    // the exception message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
