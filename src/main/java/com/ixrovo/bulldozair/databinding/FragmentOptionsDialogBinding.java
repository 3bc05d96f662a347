/*
 * Turns the fragment_options_dialog layout into one object. The root is a LinearLayout, and five
 * LinearLayout children are found by ID. Unlike the other fields, list is not looked up: it is the
 * root itself. inflate creates the tree and passes its root to bind. bind checks the five children
 * and builds the holder only when all are present.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentOptionsDialogBinding implements ViewBinding {
  /**
   * getRoot and the public list field both return this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout archive;

  @NonNull
  public final LinearLayout export;

  /**
   * Set from the root in bind, so it can never be missing. It always equals getRoot().
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final LinearLayout move;

  @NonNull
  public final LinearLayout rename;

  @NonNull
  public final LinearLayout setPublic;

  /**
   * Private, so bind is the only way to create an instance. The rootView and list arguments are
   * the same view.
   */
  private FragmentOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout archive, @NonNull LinearLayout export, @NonNull LinearLayout list,
      @NonNull LinearLayout move, @NonNull LinearLayout rename, @NonNull LinearLayout setPublic) {
    this.rootView = rootView;
    this.archive = archive;
    this.export = export;
    this.list = list;
    this.move = move;
    this.rename = rename;
    this.setPublic = setPublic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the result is the layout's root, which list also depends
    // on. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only archive, export, move, rename and setPublic can be reported missing. list is taken from
   * the root without a lookup.
   */
  @NonNull
  public static FragmentOptionsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A generic lookup. A view with this ID that is not a LinearLayout throws ClassCastException
      // here.
      id = R.id.archive;
      LinearLayout archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.export;
      LinearLayout export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      // The "list" view is the root layout itself.
      LinearLayout list = (LinearLayout) rootView;

      id = R.id.move;
      LinearLayout move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      id = R.id.rename;
      LinearLayout rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.setPublic;
      LinearLayout setPublic = ViewBindings.findChildViewById(rootView, id);
      if (setPublic == null) {
        break missingId;
      }

      // The root is passed twice, as the stored root and as list.
      return new FragmentOptionsDialogBinding((LinearLayout) rootView, archive, export, list, move,
          rename, setPublic);
    }
    // id holds the last ID tried, so it names the child that failed. It never names list, because
    // list is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
