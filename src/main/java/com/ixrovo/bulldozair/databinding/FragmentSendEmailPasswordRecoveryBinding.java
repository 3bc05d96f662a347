/*
 * Binds the forgotten-password e-mail layout: a back image button, a text input for the address, a
 * next button and a loading overlay, all beneath a FrameLayout root. inflate produces the tree and
 * passes it to bind, which resolves the four children in that order. The binding is built only
 * when all four are present. A missing child stops the search and is reported by resource name; a
 * tree lacking forgottenPasswordNext, for example, fails on the third lookup.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.fragment_send_email_password_recovery: the e-mail field, its buttons and a loading overlay.
 */
public final class FragmentSendEmailPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtForgottenPassword1;

  /**
   * TextInputEditText that holds the address. It is non-null because bind constructs the binding
   * only after this view is found.
   */
  @NonNull
  public final TextInputEditText forgottenPasswordEmail;

  @NonNull
  public final MaterialButton forgottenPasswordNext;

  /**
   * Shares its id name with the re-sign-in layout's overlay. The lookup is confined to this
   * binding's root, so only this tree's view is picked up.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  private FragmentSendEmailPasswordRecoveryBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtForgottenPassword1, @NonNull TextInputEditText forgottenPasswordEmail, @NonNull MaterialButton forgottenPasswordNext, @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.backBtForgottenPassword1 = backBtForgottenPassword1;
    this.forgottenPasswordEmail = forgottenPasswordEmail;
    this.forgottenPasswordNext = forgottenPasswordNext;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendEmailPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendEmailPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below; here a non-null parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_send_email_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendEmailPasswordRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error below names whichever view came back null.
    missingId: {
      id = R.id.backBtForgottenPassword1;
      ImageButton backBtForgottenPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (backBtForgottenPassword1 == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordEmail;
      TextInputEditText forgottenPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordEmail == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordNext;
      MaterialButton forgottenPasswordNext = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordNext == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new FragmentSendEmailPasswordRecoveryBinding((FrameLayout) rootView, backBtForgottenPassword1, forgottenPasswordEmail, forgottenPasswordNext, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
