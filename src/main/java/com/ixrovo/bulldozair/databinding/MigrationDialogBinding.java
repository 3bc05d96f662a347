/*
 * Binds the migration_dialog layout: a LinearLayout root with two buttons, a LinearLayout named
 * linearLayoutButtons and six text views. inflate builds the tree and calls bind, which looks up
 * all nine views in a fixed order and constructs the holder only when each one is found. The
 * holder keeps final references, so the same views are returned for as long as it is held, and the
 * root is reached through getRoot.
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

public final class MigrationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final AppCompatButton migrateBtn;

  @NonNull
  public final TextView migrationModalCaption;

  @NonNull
  public final TextView migrationModalPermissionRationale;

  @NonNull
  public final TextView migrationModalPermissionRationaleNeverAskAgain;

  @NonNull
  public final TextView migrationModalText;

  @NonNull
  public final TextView migrationModalText2;

  @NonNull
  public final TextView migrationModalThirdParagrah;

  /**
   * Private, so holders come only from bind, which passes a value for every argument only after
   * each lookup has succeeded.
   */
  private MigrationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull LinearLayout linearLayoutButtons,
      @NonNull AppCompatButton migrateBtn, @NonNull TextView migrationModalCaption,
      @NonNull TextView migrationModalPermissionRationale,
      @NonNull TextView migrationModalPermissionRationaleNeverAskAgain,
      @NonNull TextView migrationModalText, @NonNull TextView migrationModalText2,
      @NonNull TextView migrationModalThirdParagrah) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.linearLayoutButtons = linearLayoutButtons;
    this.migrateBtn = migrateBtn;
    this.migrationModalCaption = migrationModalCaption;
    this.migrationModalPermissionRationale = migrationModalPermissionRationale;
    this.migrationModalPermissionRationaleNeverAskAgain = migrationModalPermissionRationaleNeverAskAgain;
    this.migrationModalText = migrationModalText;
    this.migrationModalText2 = migrationModalText2;
    this.migrationModalThirdParagrah = migrationModalThirdParagrah;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachment happens in the next step and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.migration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflating and binding an existing view end here, so they share one validation path.
    return bind(root);
  }

  @NonNull
  public static MigrationDialogBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Reordering these blocks changes which id is reported when more than one view is missing,
      // though not whether bind fails.
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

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

      id = R.id.migration_modal_permission_rationale;
      TextView migrationModalPermissionRationale = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalPermissionRationale == null) {
        break missingId;
      }

      id = R.id.migration_modal_permission_rationale_never_ask_again;
      TextView migrationModalPermissionRationaleNeverAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalPermissionRationaleNeverAskAgain == null) {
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

      id = R.id.migration_modal_third_paragrah;
      TextView migrationModalThirdParagrah = ViewBindings.findChildViewById(rootView, id);
      if (migrationModalThirdParagrah == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view of the layout is not a
      // LinearLayout.
      return new MigrationDialogBinding((LinearLayout) rootView, cancelBtn, linearLayoutButtons,
          migrateBtn, migrationModalCaption, migrationModalPermissionRationale,
          migrationModalPermissionRationaleNeverAskAgain, migrationModalText, migrationModalText2,
          migrationModalThirdParagrah);
    }
    // Reached only by a break with id set to the lookup that failed; for example, if
    // migration_modal_text2 is absent, the seven views found before it are discarded and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
