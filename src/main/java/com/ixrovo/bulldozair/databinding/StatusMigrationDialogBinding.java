/*
 * Wraps the status_migration_dialog layout, a LinearLayout root with a nested button row, a
 * migrateBtn button and three TextViews, exposing each as a final field. Both inflate overloads
 * end in bind, which looks up the five child views in a fixed order and constructs the binding
 * only when all are found. If any is missing, bind throws naming that view's resource, so a
 * returned instance always has every field set. Callers reach the whole view tree through getRoot
 * and the individual widgets through the fields.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class StatusMigrationDialogBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final AppCompatButton migrateBtn;

  @NonNull
  public final TextView migrationModalCaption;

  @NonNull
  public final TextView migrationModalText;

  @NonNull
  public final TextView migrationModalText2;

  private StatusMigrationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutButtons, @NonNull AppCompatButton migrateBtn,
      @NonNull TextView migrationModalCaption, @NonNull TextView migrationModalText,
      @NonNull TextView migrationModalText2) {
    this.rootView = rootView;
    this.linearLayoutButtons = linearLayoutButtons;
    this.migrateBtn = migrateBtn;
    this.migrationModalCaption = migrationModalCaption;
    this.migrationModalText = migrationModalText;
    this.migrationModalText2 = migrationModalText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusMigrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusMigrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent, while parent still supplies layout params; the manual addView below then attaches
    // it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.status_migration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusMigrationDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is reassigned before every lookup, so on break it holds the first missing view's id; e.g.
    // with migrateBtn absent, linear_layout_buttons was found and id still equals R.id.migrateBtn.
    missingId: {
      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the local variable, so the view with this id
      // must be an AppCompatButton or the assignment fails with ClassCastException.
      id = R.id.migrateBtn;
      AppCompatButton migrateBtn = ViewBindings.findChildViewById(rootView, id);
      if (migrateBtn == null) {
        break missingId;
      }

      id = R.id.migration_modal_caption;
      TextView migrationModalCaption = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalCaption == null) {
        break missingId;
      }

      id = R.id.migration_modal_text;
      TextView migrationModalText = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalText == null) {
        break missingId;
      }

      id = R.id.migration_modal_text2;
      TextView migrationModalText2 = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalText2 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root cast needs the layout's top
      // element to be a LinearLayout.
      return new StatusMigrationDialogBinding((LinearLayout) rootView, linearLayoutButtons,
          migrateBtn, migrationModalCaption, migrationModalText, migrationModalText2);
    }
    // The resource name, rather than the raw int, makes the missing view identifiable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
