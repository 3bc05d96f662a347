/*
 * Holds the sign-in screen's views. inflate builds R.layout.fragment_sign_in and passes the root
 * to bind, which fetches each child by id. Eleven of these views are required, and three guideline
 * and row views may be absent. The binding exposes email and password fields, several buttons, and
 * a loading container with its progress bar and label, all as final fields set once in the private
 * constructor. A missing required view stops bind with a NullPointerException naming its id.
 * Absent optional views leave their fields null, so callers must null-check guideline4, guideline5
 * and linearLayout3.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton forgottenPassword;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id, and callers need a
   * cast to use subtype methods.
   */
  @NonNull
  public final View frameLayout2;

  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  @NonNull
  public final LinearLayout helpBt;

  @Nullable
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final MaterialButton primaryBt;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final MaterialButton signUpBt;

  @NonNull
  public final MaterialButton ssoBt;

  private FragmentSignInBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton forgottenPassword, @NonNull View frameLayout2,
      @Nullable Guideline guideline4, @Nullable Guideline guideline5, @NonNull LinearLayout helpBt,
      @Nullable LinearLayout linearLayout3, @NonNull TextView loading,
      @NonNull ConstraintLayout loadingContainer, @NonNull TextInputEditText loginEmail,
      @NonNull TextInputEditText loginPassword, @NonNull MaterialButton primaryBt,
      @NonNull ProgressBar progressBar2, @NonNull MaterialButton signUpBt,
      @NonNull MaterialButton ssoBt) {
    this.rootView = rootView;
    this.forgottenPassword = forgottenPassword;
    this.frameLayout2 = frameLayout2;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.helpBt = helpBt;
    this.linearLayout3 = linearLayout3;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.primaryBt = primaryBt;
    this.progressBar2 = progressBar2;
    this.signUpBt = signUpBt;
    this.ssoBt = ssoBt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind runs on the new tree alone. Attachment,
    // when requested, goes through parent.addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups set id before searching, so the thrown message can name the first missing
    // view. Lookups run in the fixed order below, and any after the first failure are skipped.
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

      // Optional views: may be null
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, R.id.guideline4);

      // These optional lookups pass the id directly and leave id unchanged. That is harmless
      // because no break follows before the helpBt step overwrites id. Making one of them required
      // means assigning id first, like the other lookups.
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);

      id = R.id.helpBt;
      LinearLayout helpBt = ViewBindings.findChildViewById(rootView, id);
      if (helpBt == null) {
        break missingId;
      }

      // Optional view: may be null
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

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

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.signUpBt;
      MaterialButton signUpBt = ViewBindings.findChildViewById(rootView, id);
      if (signUpBt == null) {
        break missingId;
      }

      id = R.id.ssoBt;
      MaterialButton ssoBt = ViewBindings.findChildViewById(rootView, id);
      if (ssoBt == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the layout's top view
      // is of another type. Optional views that are absent reach the constructor as null.
      return new FragmentSignInBinding((FrameLayout) rootView, forgottenPassword, frameLayout2,
          guideline4, guideline5, helpBt, linearLayout3, loading, loadingContainer, loginEmail,
          loginPassword, primaryBt, progressBar2, signUpBt, ssoBt);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
