/*
 * Wraps the migration_progress_dialog layout, a LinearLayout root holding a ProgressBar and two
 * TextViews, exposing them as final fields so callers can update progress without their own view
 * lookups. Both inflate overloads end in bind, which checks the three child views in a fixed order
 * and only then calls the private constructor. A binding is built only after every lookup
 * succeeded; otherwise bind throws, so none of the public fields is ever null.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class MigrationProgressDialogBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar migrationModalProgressBar;

  @NonNull
  public final TextView migrationModalProgressCaption;

  @NonNull
  public final TextView migrationModalProgressText;

  private MigrationProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar migrationModalProgressBar,
      @NonNull TextView migrationModalProgressCaption,
      @NonNull TextView migrationModalProgressText) {
    this.rootView = rootView;
    this.migrationModalProgressBar = migrationModalProgressBar;
    this.migrationModalProgressCaption = migrationModalProgressCaption;
    this.migrationModalProgressText = migrationModalProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrationProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrationProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while still returning the inflated root itself; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.migration_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrationProgressDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step assigns id before its lookup, so breaking out leaves id naming the first view not
    // found; e.g. if the caption is missing, id has moved past the bar's id and holds the
    // caption's id when the throw is reached.
    missingId: {
      id = R.id.migration_modal_progress_bar;
      ProgressBar migrationModalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalProgressBar == null) {
        break missingId;
      }

      id = R.id.migration_modal_progress_caption;
      TextView migrationModalProgressCaption = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalProgressCaption == null) {
        break missingId;
      }

      id = R.id.migration_modal_progress_text;
      TextView migrationModalProgressText = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalProgressText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new MigrationProgressDialogBinding((LinearLayout) rootView, migrationModalProgressBar,
          migrationModalProgressCaption, migrationModalProgressText);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
