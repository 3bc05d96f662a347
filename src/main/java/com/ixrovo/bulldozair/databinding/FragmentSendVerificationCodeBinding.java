/*
 * Binds the verification-code layout: the code input, a continue button, a description text, a
 * resend button and a seconds counter, under a LinearLayout root. inflate produces the tree and
 * delegates to bind, which resolves the five children in declaration order. The binding is
 * constructed only when every lookup succeeds. The first missing child ends the lookups and is
 * named in the thrown NullPointerException; a tree without resend, for example, fails on the
 * fourth lookup after three successes.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.fragment_send_verification_code: the code field, the resend countdown and the continue button.
 */
public final class FragmentSendVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText codeEditText;

  /**
   * Uses the same id name, continueButton, as the phone-number layout. The search is limited to
   * this root, so the two layouts never share a view.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton resend;

  /**
   * Bound as a plain TextView. The binding holds no timer, so any text updates come from the code
   * that uses it.
   */
  @NonNull
  public final TextView secondsCounter;

  private FragmentSendVerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText codeEditText, @NonNull MaterialButton continueButton, @NonNull TextView description, @NonNull MaterialButton resend, @NonNull TextView secondsCounter) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.continueButton = continueButton;
    this.description = description;
    this.resend = resend;
    this.secondsCounter = secondsCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflation, so a parent only contributes layout params. The explicit
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so at a break it names the lookup that failed.
    missingId: {
      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.resend;
      MaterialButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.secondsCounter;
      TextView secondsCounter = ViewBindings.findChildViewById(rootView, id);
      if (secondsCounter == null) {
        break missingId;
      }

      // Reached only after all five lookups return views. Casting the root assumes a LinearLayout.
      return new FragmentSendVerificationCodeBinding((LinearLayout) rootView, codeEditText, continueButton, description, resend, secondsCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
