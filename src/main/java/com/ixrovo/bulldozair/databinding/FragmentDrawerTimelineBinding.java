/*
 * Binds the fragment_drawer_timeline layout, a LinearLayout root holding a RecyclerView, a
 * FrameLayout and a Breadcrumb, to typed fields. Both inflate overloads end in bind, which looks
 * up the three children in order and builds the instance only when all are present. Otherwise bind
 * throws a NullPointerException naming the first missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.breadcrumb.Breadcrumb;

public final class FragmentDrawerTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final FrameLayout timelineAddNewNote;

  @NonNull
  public final Breadcrumb timelineBreadcrumb;

  private FragmentDrawerTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemRecyclerView, @NonNull FrameLayout timelineAddNewNote,
      @NonNull Breadcrumb timelineBreadcrumb) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.timelineAddNewNote = timelineAddNewNote;
    this.timelineBreadcrumb = timelineBreadcrumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_drawer_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerTimelineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.itemRecyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.timelineAddNewNote;
      FrameLayout timelineAddNewNote = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddNewNote == null) {
        break missingId;
      }

      // The id is timeline_breadcrumb, not the camel-case field name, so a change to this id in
      // the layout must be matched on this line.
      id = R.id.timeline_breadcrumb;
      Breadcrumb timelineBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (timelineBreadcrumb == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentDrawerTimelineBinding((LinearLayout) rootView, itemRecyclerView,
          timelineAddNewNote, timelineBreadcrumb);
    }
    // id holds the id of the failed lookup, so a missing breadcrumb reports a name of the form
    // package:id/timeline_breadcrumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
