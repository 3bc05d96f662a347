/*
 * Binds the four required children of the fragment_doc_selector layout to final fields: a close
 * ImageView, two LinearLayout entries and an icon. inflate inflates detached, adds the root to
 * parent only when asked, then calls bind. bind resolves each id under the root and either returns
 * a complete instance or throws for the first absent view.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * Only bind can create an instance, via the private constructor, so getRoot and all fields refer
 * to one inflated tree.
 */
public final class FragmentDocSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout docSelectorFromBulldozair;

  @NonNull
  public final LinearLayout docSelectorFromFileSystem;

  @NonNull
  public final ImageView timelineIconHeaderTagItem;

  private FragmentDocSelectorBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout docSelectorFromBulldozair,
      @NonNull LinearLayout docSelectorFromFileSystem,
      @NonNull ImageView timelineIconHeaderTagItem) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.docSelectorFromBulldozair = docSelectorFromBulldozair;
    this.docSelectorFromFileSystem = docSelectorFromFileSystem;
    this.timelineIconHeaderTagItem = timelineIconHeaderTagItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root FrameLayout's layout_ attributes are not applied until it is
    // added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning bind(root) rather than the inflater's result keeps the binding tied to the
    // inflated view even when it is then added to parent.
    View root = inflater.inflate(R.layout.fragment_doc_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocSelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Both LinearLayout entries are required; a layout with only one of them still fails in
      // bind.
      id = R.id.docSelectorFromBulldozair;
      LinearLayout docSelectorFromBulldozair = ViewBindings.findChildViewById(rootView, id);
      if (docSelectorFromBulldozair == null) {
        break missingId;
      }

      id = R.id.docSelectorFromFileSystem;
      LinearLayout docSelectorFromFileSystem = ViewBindings.findChildViewById(rootView, id);
      if (docSelectorFromFileSystem == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderTagItem;
      ImageView timelineIconHeaderTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTagItem == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new FragmentDocSelectorBinding((FrameLayout) rootView, closeButton,
          docSelectorFromBulldozair, docSelectorFromFileSystem, timelineIconHeaderTagItem);
    }
    // With closeButton absent, the first check breaks and the message names id/closeButton even if
    // later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
