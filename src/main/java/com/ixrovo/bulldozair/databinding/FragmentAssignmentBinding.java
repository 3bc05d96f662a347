/*
 * Binds the views of R.layout.fragment_assignment to typed fields. inflate turns the layout into a
 * view tree and passes its root to bind, which finds the ComposeView and the Toolbar by id and
 * keeps them with the CoordinatorLayout root. The constructor is private, so every instance comes
 * from bind with both views present.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentAssignmentBinding implements ViewBinding {
@NonNull
private final CoordinatorLayout rootView;

public final @NonNull ComposeView assigneeList;

public final @NonNull Toolbar toolbar;

private FragmentAssignmentBinding(@NonNull CoordinatorLayout rootView,
    @NonNull ComposeView assigneeList, @NonNull Toolbar toolbar) {
  this.rootView = rootView;
  this.assigneeList = assigneeList;
  this.toolbar = toolbar;
}

@Override
public @NonNull CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is given only so the inflater can build fitting layout params. Attaching is done by
  // hand below, so attachToParent true with a null parent throws at addView.
  View root = inflater.inflate(R.layout.fragment_assignment, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentAssignmentBinding bind(@NonNull View rootView) {
  // Each lookup records its id so that a missing view can be reported by name.
  int id;
  missingId: {
    id = R.id.assigneeList;
    ComposeView assigneeList = ViewBindings.findChildViewById(rootView, id);
    if (assigneeList == null) {
      break missingId;
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    // The cast requires the root to be a CoordinatorLayout; any other root throws
    // ClassCastException after both lookups have succeeded.
    return new FragmentAssignmentBinding((CoordinatorLayout) rootView, assigneeList, toolbar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
