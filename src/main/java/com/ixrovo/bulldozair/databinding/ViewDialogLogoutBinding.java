/*
 * Wraps the view_dialog_logout layout, a LinearLayout root holding a ClearableEditText and a
 * TextView named message, exposed as final fields. Both inflate overloads end in bind, which looks
 * up the two views in order and constructs the binding only when both are present. A missing view
 * makes bind throw with that view's resource name, so a returned instance never has a null field.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.OLD.custom_views.ClearableEditText;
import com.ixrovo.bulldozair.R;

public final class ViewDialogLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText bzViewDialogDeleteEditText;

  @NonNull
  public final TextView message;

  private ViewDialogLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText bzViewDialogDeleteEditText, @NonNull TextView message) {
    this.rootView = rootView;
    this.bzViewDialogDeleteEditText = bzViewDialogDeleteEditText;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned while parent still
    // supplies layout params; the addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogLogoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is updated before each lookup, so after a break it names the first view not found; e.g.
    // if bz_view_dialog_delete_edit_text is missing, the block exits at once and message is never
    // looked up.
    missingId: {
      id = R.id.bz_view_dialog_delete_edit_text;
      // The found view must be a ClearableEditText, since the lookup's type is taken from this
      // variable; a view of another type fails with ClassCastException.
      ClearableEditText bzViewDialogDeleteEditText = ViewBindings.findChildViewById(rootView, id);
      if (bzViewDialogDeleteEditText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Runs only after both lookups succeeded; the root cast requires the layout's top element to
      // be a LinearLayout.
      return new ViewDialogLogoutBinding((LinearLayout) rootView, bzViewDialogDeleteEditText,
          message);
    }
    // Converts the int id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
