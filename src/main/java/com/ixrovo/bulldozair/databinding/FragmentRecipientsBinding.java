/*
 * Binds the recipients layout: an add-e-mail button and text field, a close image, a RecyclerView
 * of recipients and a share button, all under a LinearLayout root. inflate builds the view tree
 * and calls bind, which resolves the five children in a fixed order. The binding is created only
 * when every child is found. The first missing child stops the lookups and its resource name goes
 * into the thrown NullPointerException; a layout without closeButton, for example, fails on the
 * third lookup after addEmailButton and addEmailEditText succeed.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.ixrovo.bulldozair.R;

public final class FragmentRecipientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addEmailButton;

  @NonNull
  public final AppCompatEditText addEmailEditText;

  /**
   * Declared as ImageView rather than a button type, so any ImageView subclass in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recipientsRecyclerView;

  @NonNull
  public final MaterialButton share;

  private FragmentRecipientsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addEmailButton,
      @NonNull AppCompatEditText addEmailEditText,
      @NonNull ImageView closeButton,
      @NonNull RecyclerView recipientsRecyclerView,
      @NonNull MaterialButton share) {
    this.rootView = rootView;
    this.addEmailButton = addEmailButton;
    this.addEmailEditText = addEmailEditText;
    this.closeButton = closeButton;
    this.recipientsRecyclerView = recipientsRecyclerView;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, so the parent only supplies layout params. The addView below
    // attaches the view when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup updates id first, so a break leaves id at the child that returned null.
    missingId: {
      id = R.id.addEmailButton;
      ImageButton addEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (addEmailButton == null) {
        break missingId;
      }

      id = R.id.addEmailEditText;
      AppCompatEditText addEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEmailEditText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recipientsRecyclerView;
      RecyclerView recipientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recipientsRecyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      MaterialButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // All five references are non-null at this point. The LinearLayout cast fails for any other
      // root type.
      return new FragmentRecipientsBinding((LinearLayout) rootView, addEmailButton, addEmailEditText, closeButton, recipientsRecyclerView, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
