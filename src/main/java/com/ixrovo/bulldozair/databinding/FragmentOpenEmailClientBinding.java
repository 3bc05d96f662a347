/*
 * Binds the fragment_open_email_client layout to six view references, one of them the
 * ConstraintLayout root itself. inflate creates the view tree and passes its root to bind. bind
 * looks up five required descendants by id and casts the root twice: once to fill emailSentLayout
 * and once to fill rootView. If any lookup fails, it throws, naming that id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

/**
 * Created only through bind; the constructor is private.
 */
public final class FragmentOpenEmailClientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtForgottenPassword1;

  @NonNull
  public final ConstraintLayout emailSentLayout;

  @NonNull
  public final TextView forgottenPasswordEmailInfo;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final MaterialButton openEmailApp;

  /**
   * emailSentLayout receives the same object as rootView, so the two fields always refer to one
   * view.
   */
  private FragmentOpenEmailClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtForgottenPassword1, @NonNull ConstraintLayout emailSentLayout,
      @NonNull TextView forgottenPasswordEmailInfo, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout messageLayout, @NonNull MaterialButton openEmailApp) {
    this.rootView = rootView;
    this.backBtForgottenPassword1 = backBtForgottenPassword1;
    this.emailSentLayout = emailSentLayout;
    this.forgottenPasswordEmailInfo = forgottenPasswordEmailInfo;
    this.linearLayout2 = linearLayout2;
    this.messageLayout = messageLayout;
    this.openEmailApp = openEmailApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenEmailClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView only when asked, and that requires a non-null parent; the inflater
   * itself is always told not to attach.
   */
  @NonNull
  public static FragmentOpenEmailClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_email_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required id is absent. The root must be a ConstraintLayout,
   * or the emailSentLayout cast throws ClassCastException.
   */
  @NonNull
  public static FragmentOpenEmailClientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id, and linearLayout2 below, also appear in the password-recovery binding. The lookup
      // searches only below this root, so the shared ids do not interfere.
      id = R.id.backBtForgottenPassword1;
      ImageButton backBtForgottenPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (backBtForgottenPassword1 == null) {
        break missingId;
      }

      // The root view itself is the email-sent layout.
      ConstraintLayout emailSentLayout = (ConstraintLayout) rootView;

      // The emailSentLayout step needs no lookup and can never cause the break, so id stays
      // R.id.backBtForgottenPassword1 until this line.
      id = R.id.forgottenPasswordEmailInfo;
      TextView forgottenPasswordEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordEmailInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      // Reached only when all five lookups succeed. The root was already cast when emailSentLayout
      // was assigned, so this cast cannot fail.
      return new FragmentOpenEmailClientBinding((ConstraintLayout) rootView,
          backBtForgottenPassword1, emailSentLayout, forgottenPasswordEmailInfo, linearLayout2,
          messageLayout, openEmailApp);
    }
    // Converts the id to its full name, such as "com.ixrovo.bulldozair:id/openEmailApp", for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding, so a layout missing one view cannot produce a
    // half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
