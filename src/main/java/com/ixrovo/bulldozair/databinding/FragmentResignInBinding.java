/*
 * Wraps the re-sign-in layout so callers reach its seven required children through typed fields on
 * a FrameLayout root. The inflate overloads create the tree and hand it to bind. bind looks the
 * children up in a fixed order: closeButton, emailTextView, loadingContainer, logout,
 * signInButton, webView, webViewBottomSheet. The binding is constructed only after all seven are
 * found, so every public field is non-null. Otherwise the first absent child is named in a
 * NullPointerException and the later lookups are skipped.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_resign_in: the stored e-mail, sign-in and logout buttons, the SSO web view sheet and a loading overlay.
 */
public final class FragmentResignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView emailTextView;

  /**
   * Uses the id name loadingContainer, as the password-recovery binding does. Each lookup is
   * scoped to its own binding's root, so the two never pick up each other's view.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialButton signInButton;

  /**
   * Bound as a field separate from webViewBottomSheet. Because the search covers all descendants
   * of the root, it succeeds even when the web view is nested inside that sheet.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewBottomSheet;

  private FragmentResignInBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageButton closeButton, @NonNull TextView emailTextView, @NonNull FrameLayout loadingContainer, @NonNull MaterialButton logout, @NonNull MaterialButton signInButton, @NonNull WebView webView, @NonNull LinearLayout webViewBottomSheet) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emailTextView = emailTextView;
    this.loadingContainer = loadingContainer;
    this.logout = logout;
    this.signInButton = signInButton;
    this.webView = webView;
    this.webViewBottomSheet = webViewBottomSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params at inflation; attaching is deferred to the
    // check below.
    View root = inflater.inflate(R.layout.fragment_resign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResignInBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break to the shared error code, with id pointing
    // at the missing child. For example, a tree missing logout throws after three successful
    // lookups.
    missingId: {
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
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

      // Casting rootView requires a FrameLayout at the top of the layout.
      return new FragmentResignInBinding((FrameLayout) rootView, closeButton, emailTextView, loadingContainer, logout, signInButton, webView, webViewBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
