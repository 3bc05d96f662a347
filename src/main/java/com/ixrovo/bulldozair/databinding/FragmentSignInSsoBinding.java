/*
 * Binds the fragment_sign_in_sso layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up eleven child views by id and passes them, with the
 * CoordinatorLayout root, to the private constructor. bind checks every lookup before it creates
 * the object, so a binding either holds all eleven views or is never made. When an id is missing,
 * the lookups stop there and a NullPointerException names it. Callers then read the views through
 * the public final fields and the root through getRoot.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each field is final and set once in the constructor, so a binding keeps pointing at the tree it
 * was built from for its whole life.
 */
public final class FragmentSignInSsoBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which returns it as a CoordinatorLayout rather than a
   * plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backBtSignup3;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextInputEditText emailSSOTextInputEditText;

  @NonNull
  public final TextInputLayout emailSSOTextInputLayout;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final MaterialButton signinSSO;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewBottomSheet;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentSignInSsoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton backBtSignup3, @NonNull AppCompatImageButton closeButton,
      @NonNull TextInputEditText emailSSOTextInputEditText,
      @NonNull TextInputLayout emailSSOTextInputLayout, @NonNull TextView loading,
      @NonNull ConstraintLayout loadingContainer, @NonNull ProgressBar progressBar2,
      @NonNull MaterialButton signinSSO, @NonNull TextView textView4, @NonNull WebView webView,
      @NonNull LinearLayout webViewBottomSheet) {
    this.rootView = rootView;
    this.backBtSignup3 = backBtSignup3;
    this.closeButton = closeButton;
    this.emailSSOTextInputEditText = emailSSOTextInputEditText;
    this.emailSSOTextInputLayout = emailSSOTextInputLayout;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.progressBar2 = progressBar2;
    this.signinSSO = signinSSO;
    this.textView4 = textView4;
    this.webView = webView;
    this.webViewBottomSheet = webViewBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentSignInSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentSignInSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent without adding the view. The add happens just below, and only on request.
    View root = inflater.inflate(R.layout.fragment_sign_in_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order, and only the first missing one is reported, even if
   * several are absent.
   */
  @NonNull
  public static FragmentSignInSsoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Every break leaves the block with id still holding the lookup that failed. A full pass
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.backBtSignup3;
      ImageButton backBtSignup3 = ViewBindings.findChildViewById(rootView, id);
      if (backBtSignup3 == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emailSSOTextInputEditText;
      TextInputEditText emailSSOTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailSSOTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailSSOTextInputLayout;
      TextInputLayout emailSSOTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailSSOTextInputLayout == null) {
        break missingId;
      }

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

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.signinSSO;
      MaterialButton signinSSO = ViewBindings.findChildViewById(rootView, id);
      if (signinSSO == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewBottomSheet;
      LinearLayout webViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (webViewBottomSheet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, for example
      // when bind is given the root of another layout.
      return new FragmentSignInSsoBinding((CoordinatorLayout) rootView, backBtSignup3, closeButton,
          emailSSOTextInputEditText, emailSSOTextInputLayout, loading, loadingContainer, progressBar2,
          signinSSO, textView4, webView, webViewBottomSheet);
    }
    // Turns the numeric id into its full name, such as com.ixrovo.bulldozair:id/webView, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind are not forced to handle it, and
    // it reaches them from the first bind of a tree that lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
