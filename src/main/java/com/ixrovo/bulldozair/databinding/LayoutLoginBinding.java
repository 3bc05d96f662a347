/*
 * Binds the layout_login layout: a FrameLayout root with email and password fields, four buttons,
 * a view named frameLayout2, two guidelines and a LinearLayout. inflate creates the tree and calls
 * bind. bind insists on the seven required children, accepts absent guidelines and an absent
 * linearLayout3, and exposes the root a second time as signinContainer.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class LayoutLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton forgottenPassword;

  @NonNull
  public final View frameLayout2;

  /**
   * Nullable, like guideline5 and linearLayout3, so callers must check it before use.
   */
  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  @Nullable
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final MaterialButton primaryBt;

  @NonNull
  public final MaterialButton secondaryBt;

  /**
   * Always the same object as the root; bind fills it by casting rootView.
   */
  @NonNull
  public final FrameLayout signinContainer;

  @NonNull
  public final MaterialButton ssoBt;

  private LayoutLoginBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton forgottenPassword, @NonNull View frameLayout2,
      @Nullable Guideline guideline4, @Nullable Guideline guideline5,
      @Nullable LinearLayout linearLayout3, @NonNull TextInputEditText loginEmail,
      @NonNull TextInputEditText loginPassword, @NonNull MaterialButton primaryBt,
      @NonNull MaterialButton secondaryBt, @NonNull FrameLayout signinContainer,
      @NonNull MaterialButton ssoBt) {
    this.rootView = rootView;
    this.forgottenPassword = forgottenPassword;
    this.frameLayout2 = frameLayout2;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.linearLayout3 = linearLayout3;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.primaryBt = primaryBt;
    this.secondaryBt = secondaryBt;
    this.signinContainer = signinContainer;
    this.ssoBt = ssoBt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the view passed on is the inflated root itself; adding it
    // happens below, and that step throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out with its id.
    // The guidelines and linearLayout3 are optional and may be null.
    int id;
    missingId: {
      id = R.id.forgottenPassword;
      MaterialButton forgottenPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPassword == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      View frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      // These lookups pass their ids directly and leave id untouched, so id still holds
      // frameLayout2 here and the error path can only ever report a required view.
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, R.id.guideline4);

      Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);

      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      id = R.id.loginEmail;
      TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.primaryBt;
      MaterialButton primaryBt = ViewBindings.findChildViewById(rootView, id);
      if (primaryBt == null) {
        break missingId;
      }

      id = R.id.secondaryBt;
      MaterialButton secondaryBt = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBt == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so this field cannot be missing; a root that
      // is not a FrameLayout throws ClassCastException.
      FrameLayout signinContainer = (FrameLayout) rootView;

      id = R.id.ssoBt;
      MaterialButton ssoBt = ViewBindings.findChildViewById(rootView, id);
      if (ssoBt == null) {
        break missingId;
      }

      // Null optional views are passed through as they are; every other argument was checked
      // above.
      return new LayoutLoginBinding((FrameLayout) rootView, forgottenPassword, frameLayout2,
          guideline4, guideline5, linearLayout3, loginEmail, loginPassword, primaryBt, secondaryBt,
          signinContainer, ssoBt);
    }
    // id holds the first required lookup that returned null; for example, if only ssoBt is absent,
    // the six required views and the optional ones found earlier are dropped and the message names
    // ssoBt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
