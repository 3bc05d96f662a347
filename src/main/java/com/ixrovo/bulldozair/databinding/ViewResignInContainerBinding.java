/*
 * Inflates the view_resign_in_container layout and binds its FrameLayout root with five children:
 * backButton, fragmentTitle, header, helpBt and signInContainer. Every path to an instance runs
 * through bind, which checks those IDs in that order below the root. It throws with the first
 * missing resource name. The instance only stores the views and sets no listeners or text, so the
 * caller must do that wiring.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewResignInContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatButton helpBt;

  @NonNull
  public final FrameLayout signInContainer;

  private ViewResignInContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView fragmentTitle,
      @NonNull LinearLayout header, @NonNull AppCompatButton helpBt,
      @NonNull FrameLayout signInContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragmentTitle = fragmentTitle;
    this.header = header;
    this.helpBt = helpBt;
    this.signInContainer = signInContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResignInContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResignInContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent is honoured by the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_resign_in_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResignInContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragmentTitle;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.header;
      // header is a LinearLayout field, so a view with this ID of another class throws
      // ClassCastException here rather than being reported missing.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.helpBt;
      AppCompatButton helpBt = ViewBindings.findChildViewById(rootView, id);
      if (helpBt == null) {
        break missingId;
      }

      id = R.id.signInContainer;
      // Looked up by ID like the other children; it is a separate field from rootView even though
      // both are FrameLayouts.
      FrameLayout signInContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInContainer == null) {
        break missingId;
      }

      return new ViewResignInContainerBinding((FrameLayout) rootView, backButton, fragmentTitle,
          header, helpBt, signInContainer);
    }
    // Example: with backButton, fragmentTitle and header found but helpBt missing, id holds
    // R.id.helpBt, signInContainer is never searched, and the message names helpBt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
