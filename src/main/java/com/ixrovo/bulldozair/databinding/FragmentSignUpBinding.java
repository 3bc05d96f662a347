/*
 * Binds the fragment_sign_up layout to typed fields, with a FrameLayout root. Either inflate
 * overload builds the tree and passes it to bind. bind finds eight child views by id in a fixed
 * order and builds the binding only once all eight are found. If any view is missing, bind stops
 * at the first one and throws a NullPointerException with that view's resource name. After that,
 * the fields give callers direct access to the views.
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
import com.ixrovo.bulldozair.auth.PasswordCheck;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Every view field is final and non-null once built, so callers can use them without null checks.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtSignup1;

  @NonNull
  public final PasswordCheck passwordCheck;

  @NonNull
  public final MaterialButton signup;

  @NonNull
  public final TextInputEditText signupEmail;

  @NonNull
  public final TextInputEditText signupFirstname;

  @NonNull
  public final TextInputEditText signupLastname;

  @NonNull
  public final TextInputEditText signupPassword;

  @NonNull
  public final TextInputEditText signupPhone;

  /**
   * Reached only from bind, after each lookup has passed its null check.
   */
  private FragmentSignUpBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtSignup1,
      @NonNull PasswordCheck passwordCheck, @NonNull MaterialButton signup,
      @NonNull TextInputEditText signupEmail, @NonNull TextInputEditText signupFirstname,
      @NonNull TextInputEditText signupLastname, @NonNull TextInputEditText signupPassword,
      @NonNull TextInputEditText signupPhone) {
    this.rootView = rootView;
    this.backBtSignup1 = backBtSignup1;
    this.passwordCheck = passwordCheck;
    this.signup = signup;
    this.signupEmail = signupEmail;
    this.signupFirstname = signupFirstname;
    this.signupLastname = signupLastname;
    this.signupPassword = signupPassword;
    this.signupPhone = signupPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the root has no container
   * layout params.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only borrows parent for layout params; adding
    // the root is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is named when several views are missing.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backBtSignup1;
      ImageButton backBtSignup1 = ViewBindings.findChildViewById(rootView, id);
      if (backBtSignup1 == null) {
        break missingId;
      }

      id = R.id.passwordCheck;
      // The result is typed as PasswordCheck, so the view with this id must be that class or a
      // subclass. Because findChildViewById casts through a generic, a mismatch shows up as
      // ClassCastException at this assignment, not as a null.
      PasswordCheck passwordCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordCheck == null) {
        break missingId;
      }

      id = R.id.signup;
      MaterialButton signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.signupEmail;
      // Five TextInputEditText fields are looked up in a row. Swapping two ids among them would
      // bind the wrong field with no error, since the types match.
      TextInputEditText signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signupFirstname;
      TextInputEditText signupFirstname = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstname == null) {
        break missingId;
      }

      id = R.id.signupLastname;
      TextInputEditText signupLastname = ViewBindings.findChildViewById(rootView, id);
      if (signupLastname == null) {
        break missingId;
      }

      id = R.id.signupPassword;
      TextInputEditText signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signupPhone;
      TextInputEditText signupPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupPhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new FragmentSignUpBinding((FrameLayout) rootView, backBtSignup1, passwordCheck, signup,
          signupEmail, signupFirstname, signupLastname, signupPassword, signupPhone);
    }
    // The id is turned into a name only on the failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
