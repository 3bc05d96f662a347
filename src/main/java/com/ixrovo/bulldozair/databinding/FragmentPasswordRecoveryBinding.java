/*
 * Binds the fragment_password_recovery layout, rooted in a FrameLayout, to ten required descendant
 * views. They include an app-defined PasswordCheck view and two TextInputEditText fields. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the ids in a fixed
 * order and either returns a fully populated binding or throws, naming the first id it could not
 * find.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.PasswordCheck;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The constructor is private, so bind is the only way to obtain an instance. All fields are final
 * and set once.
 */
public final class FragmentPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtForgottenPassword1;

  /**
   * Holds the view found under R.id.forgottenPasswordCheck, which bind casts to the app's own
   * PasswordCheck class.
   */
  @NonNull
  public final PasswordCheck forgottenPasswordCheck;

  /**
   * This field and forgottenPasswordRetypeNewPassword below share the type TextInputEditText but
   * come from separate ids, so each refers to its own input view.
   */
  @NonNull
  public final TextInputEditText forgottenPasswordNewPassword;

  @NonNull
  public final TextInputEditText forgottenPasswordRetypeNewPassword;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView loading;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final LinearLayout passwordRecoveryLayout;

  @NonNull
  public final MaterialButton passwordRecoveryNext;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * Only assigns fields; every argument has already passed bind's null check.
   */
  private FragmentPasswordRecoveryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backBtForgottenPassword1,
      @NonNull PasswordCheck forgottenPasswordCheck,
      @NonNull TextInputEditText forgottenPasswordNewPassword,
      @NonNull TextInputEditText forgottenPasswordRetypeNewPassword,
      @NonNull LinearLayout linearLayout2, @NonNull TextView loading,
      @NonNull FrameLayout loadingContainer, @NonNull LinearLayout passwordRecoveryLayout,
      @NonNull MaterialButton passwordRecoveryNext, @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.backBtForgottenPassword1 = backBtForgottenPassword1;
    this.forgottenPasswordCheck = forgottenPasswordCheck;
    this.forgottenPasswordNewPassword = forgottenPasswordNewPassword;
    this.forgottenPasswordRetypeNewPassword = forgottenPasswordRetypeNewPassword;
    this.linearLayout2 = linearLayout2;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.passwordRecoveryLayout = passwordRecoveryLayout;
    this.passwordRecoveryNext = passwordRecoveryNext;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when attaching, then added with addView. A
   * null parent with attachToParent true throws at that addView call.
   */
  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding every listed id among its descendants. A missing id
   * throws NullPointerException, and a root of the wrong type throws ClassCastException at the
   * return statement.
   */
  @NonNull
  public static FragmentPasswordRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is set just before each one. For example, if
    // R.id.loadingContainer were absent, six lookups pass, the seventh breaks with id equal to
    // R.id.loadingContainer, and the last three are skipped.
    missingId: {
      id = R.id.backBtForgottenPassword1;
      ImageButton backBtForgottenPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (backBtForgottenPassword1 == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordCheck;
      // The result is cast to PasswordCheck as it is assigned. A view with this id but a different
      // class throws ClassCastException here instead of reaching the missing-id message.
      PasswordCheck forgottenPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordCheck == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordNewPassword;
      TextInputEditText forgottenPasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordRetypeNewPassword;
      TextInputEditText forgottenPasswordRetypeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordRetypeNewPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.passwordRecoveryLayout;
      LinearLayout passwordRecoveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryLayout == null) {
        break missingId;
      }

      id = R.id.passwordRecoveryNext;
      MaterialButton passwordRecoveryNext = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryNext == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The root is cast to FrameLayout as the
      // binding is built.
      return new FragmentPasswordRecoveryBinding((FrameLayout) rootView, backBtForgottenPassword1,
          forgottenPasswordCheck, forgottenPasswordNewPassword, forgottenPasswordRetypeNewPassword,
          linearLayout2, loading, loadingContainer, passwordRecoveryLayout, passwordRecoveryNext,
          progressBar2);
    }
    // Converts the id to its full name, such as "com.ixrovo.bulldozair:id/progressBar2", so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
