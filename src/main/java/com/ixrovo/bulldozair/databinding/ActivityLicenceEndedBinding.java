/*
 * Wraps the inflated licence-ended layout so callers can reach its three required child views
 * through typed fields instead of repeated lookups. Callers either use an inflate overload, which
 * ends in bind, or pass an existing view tree straight to bind. bind resolves every child once and
 * throws as soon as one is absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.ResignInContainer;

/**
 * Binding for R.layout.activity_licence_ended: the Compose screen, a fragment container and the re-sign-in container.
 */
public final class ActivityLicenceEndedBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to FrameLayout, so a layout whose root is
   * another type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ResignInContainer signInLayout;

  private ActivityLicenceEndedBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull FrameLayout fragmentContainer, @NonNull ResignInContainer signInLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.fragmentContainer = fragmentContainer;
    this.signInLayout = signInLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenceEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenceEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies the layout params. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_licence_ended, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenceEndedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id set to the first
    // view not found, and the message below names that view.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      ResignInContainer signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      return new ActivityLicenceEndedBinding((FrameLayout) rootView, composeView, fragmentContainer, signInLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
