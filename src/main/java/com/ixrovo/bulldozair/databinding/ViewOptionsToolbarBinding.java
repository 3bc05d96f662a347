/*
 * Binds the view_options_toolbar layout: a CardView root containing a ConstraintLayout and three
 * AppCompatButtons, archiveButton, exportButton and moreButton. inflate inflates the layout and
 * delegates to bind, which resolves the four children by id in the order archiveButton,
 * constraintLayout, exportButton, moreButton. Binding either yields all four as non-null public
 * fields, with getRoot returning the CardView, or throws naming the first child not found.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewOptionsToolbarBinding implements ViewBinding {
  /**
   * Root typed as CardView; bind casts to it only after every child lookup succeeds.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton archiveButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatButton exportButton;

  @NonNull
  public final AppCompatButton moreButton;

  private ViewOptionsToolbarBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton archiveButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatButton exportButton, @NonNull AppCompatButton moreButton) {
    this.rootView = rootView;
    this.archiveButton = archiveButton;
    this.constraintLayout = constraintLayout;
    this.exportButton = exportButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the root's layout_* attributes then
    // have no parent to produce params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so attaching happens once,
    // through the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_options_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionsToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each step overwrites id before searching, so on a break id names the failing step, for
    // example R.id.exportButton if the first two were found but exportButton was not.
    missingId: {
      id = R.id.archiveButton;
      AppCompatButton archiveButton = ViewBindings.findChildViewById(rootView, id);
      if (archiveButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.exportButton;
      AppCompatButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      AppCompatButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The children are found by searching every descendant of rootView, so they need not be
      // direct children of the CardView.
      return new ViewOptionsToolbarBinding((CardView) rootView, archiveButton, constraintLayout,
          exportButton, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
