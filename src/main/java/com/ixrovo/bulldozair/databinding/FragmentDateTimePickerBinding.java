/*
 * Binds the views of R.layout.fragment_date_time_picker. inflate builds the view tree from the
 * layout, and bind collects its five required children by id, throwing a NullPointerException that
 * names the first one absent. The FrameLayout root and the five views are then reachable through
 * getRoot and the public final fields.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDateTimePickerBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

/**
 * Typed ImageView here, while the camera binding types the same R.id.closeButton as ImageButton.
 * Ids are shared app-wide, so the type is fixed per layout, not per id.
 */
public final @NonNull ImageView closeButton;

public final @NonNull DatePicker datePicker;

public final @NonNull MaterialButton saveButton;

public final @NonNull TimePicker timePicker;

public final @NonNull TextView title;

private FragmentDateTimePickerBinding(@NonNull FrameLayout rootView,
    @NonNull ImageView closeButton, @NonNull DatePicker datePicker,
    @NonNull MaterialButton saveButton, @NonNull TimePicker timePicker, @NonNull TextView title) {
  this.rootView = rootView;
  this.closeButton = closeButton;
  this.datePicker = datePicker;
  this.saveButton = saveButton;
  this.timePicker = timePicker;
  this.title = title;
}

@Override
public @NonNull FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
  // Convenience form: with no parent, the root is neither attached nor given layout params from
  // one.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // With attachToRoot false the inflater returns the layout's own root, which bind then treats as
  // the FrameLayout root.
  View root = inflater.inflate(R.layout.fragment_date_time_picker, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentDateTimePickerBinding bind(@NonNull View rootView) {
  // Each lookup records its id so that a missing view can be reported by name.
  int id;
  missingId: {
    id = R.id.closeButton;
    ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      break missingId;
    }

    id = R.id.datePicker;
    DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
    if (datePicker == null) {
      break missingId;
    }

    id = R.id.saveButton;
    MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
    if (saveButton == null) {
      break missingId;
    }

    id = R.id.timePicker;
    TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
    if (timePicker == null) {
      break missingId;
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    // The cast fails with ClassCastException if the root is not a FrameLayout.
    return new FragmentDateTimePickerBinding((FrameLayout) rootView, closeButton, datePicker,
        saveButton, timePicker, title);
  }
  // If only timePicker is absent, the three earlier lookups pass, id then holds R.id.timePicker,
  // and the message ends in id/timePicker.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
