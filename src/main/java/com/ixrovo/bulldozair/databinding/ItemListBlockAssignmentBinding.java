/*
 * Binds a small layout whose FrameLayout root holds one required LinearLayout, exposed as
 * containerAssignmentBlock. inflate creates the views and passes the root to bind, which returns
 * the binding or throws, naming that one ID, when it is absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockAssignmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerAssignmentBlock;

  private ItemListBlockAssignmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerAssignmentBlock) {
    this.rootView = rootView;
    this.containerAssignmentBlock = containerAssignmentBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by addView, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_list_block_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockAssignmentBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure here always reports the resource name of
    // containerAssignmentBlock.
    missingId: {
      id = R.id.containerAssignmentBlock;
      LinearLayout containerAssignmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (containerAssignmentBlock == null) {
        break missingId;
      }

      // The root must be a FrameLayout to match getRoot; any other root type fails this cast with
      // ClassCastException.
      return new ItemListBlockAssignmentBinding((FrameLayout) rootView, containerAssignmentBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
