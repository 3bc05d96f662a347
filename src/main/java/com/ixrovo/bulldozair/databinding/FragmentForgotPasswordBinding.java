/*
 * Binds the views of R.layout.fragment_forgot_password to typed fields under a FrameLayout root.
 * inflate builds the tree and passes its root to bind, which finds seven children by id in a fixed
 * order. bind either passes them all to the private constructor or throws a NullPointerException
 * naming the first absent id. Callers then reach each view through its public final field and the
 * root through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentForgotPasswordBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

public final @NonNull ConstraintLayout emailSentLayout;

public final @NonNull TextView forgottenPasswordEmailInfo;

/**
 * A TextView, separate from loadingContainer, which is the FrameLayout; both ids must be present
 * for bind to succeed.
 */
public final @NonNull TextView loading;

public final @NonNull FrameLayout loadingContainer;

public final @NonNull LinearLayout messageLayout;

public final @NonNull MaterialButton openEmailApp;

public final @NonNull ProgressBar progressBar2;

/**
 * Assigns the root and the seven references with no checks; bind is the only caller and passes
 * values it has already null-checked.
 */
private FragmentForgotPasswordBinding(@NonNull FrameLayout rootView,
    @NonNull ConstraintLayout emailSentLayout, @NonNull TextView forgottenPasswordEmailInfo,
    @NonNull TextView loading, @NonNull FrameLayout loadingContainer,
    @NonNull LinearLayout messageLayout, @NonNull MaterialButton openEmailApp,
    @NonNull ProgressBar progressBar2) {
  this.rootView = rootView;
  this.emailSentLayout = emailSentLayout;
  this.forgottenPasswordEmailInfo = forgottenPasswordEmailInfo;
  this.loading = loading;
  this.loadingContainer = loadingContainer;
  this.messageLayout = messageLayout;
  this.openEmailApp = openEmailApp;
  this.progressBar2 = progressBar2;
}

@Override
public @NonNull FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
  // Delegates with a null parent and false, so the returned root is detached and the caller places
  // it.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false keeps the layout's own root as the return value; a parent given here only
  // informs its layout params.
  View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
  // attachToParent true needs a non-null parent, or addView throws.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
  // Each lookup records its id so that a missing view can be reported by name.
  int id;
  // Each break leaves id at the id just looked up, so the code after the block always knows which
  // view failed.
  missingId: {
    id = R.id.emailSentLayout;
    ConstraintLayout emailSentLayout = ViewBindings.findChildViewById(rootView, id);
    if (emailSentLayout == null) {
      break missingId;
    }

    id = R.id.forgottenPasswordEmailInfo;
    TextView forgottenPasswordEmailInfo = ViewBindings.findChildViewById(rootView, id);
    if (forgottenPasswordEmailInfo == null) {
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

    id = R.id.messageLayout;
    LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
    if (messageLayout == null) {
      break missingId;
    }

    id = R.id.openEmailApp;
    MaterialButton openEmailApp = ViewBindings.findChildViewById(rootView, id);
    if (openEmailApp == null) {
      break missingId;
    }

    id = R.id.progressBar2;
    ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
    if (progressBar2 == null) {
      break missingId;
    }

    // The cast to FrameLayout throws ClassCastException when bind is handed a root of another
    // type.
    return new FragmentForgotPasswordBinding((FrameLayout) rootView, emailSentLayout,
        forgottenPasswordEmailInfo, loading, loadingContainer, messageLayout, openEmailApp,
        progressBar2);
  }
  // For a missing openEmailApp, emailSentLayout through messageLayout are found first, and the
  // message ends in id/openEmailApp.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
