/*
 * Binds the status layout, whose root is a LinearLayout, to typed fields for a close ImageView, an
 * empty-state LinearLayout, a RecyclerView, a TextView and a header ImageView. Both inflate
 * methods end in bind, which finds the five children by ID and either returns a fully populated
 * binding or throws, naming the first missing ID.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final RecyclerView statusList;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView timelineIconHeaderStatusItem;

  private FragmentStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull RecyclerView statusList,
      @NonNull TextView textView2, @NonNull ImageView timelineIconHeaderStatusItem) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emptyStateLayout = emptyStateLayout;
    this.statusList = statusList;
    this.textView2 = textView2;
    this.timelineIconHeaderStatusItem = timelineIconHeaderStatusItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching happens through addView below, so root stays the inflated layout and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed and id holds that lookup's ID. Normal
    // completion returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.status_list;
      RecyclerView statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderStatusItem;
      ImageView timelineIconHeaderStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderStatusItem == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the type getRoot declares; a layout with a different root
      // type throws ClassCastException here.
      return new FragmentStatusBinding((LinearLayout) rootView, closeButton, emptyStateLayout,
          statusList, textView2, timelineIconHeaderStatusItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
