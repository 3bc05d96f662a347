/*
 * Wraps the due-date screen layout. inflate builds the view tree from
 * R.layout.fragment_punchlist_due_date and hands its root to bind. bind looks up each required
 * child by id, stops at the first one that is absent and throws; otherwise it passes them all to
 * the private constructor. The resulting object holds final references to the calendar, the date
 * label and three buttons, so callers reach these views through fields instead of repeated
 * lookups.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPunchlistDueDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final TextView dateTextView;

  /**
   * Refers to the same LinearLayout as rootView, because bind takes it from the root itself rather
   * than from a child lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialButton validate;

  private FragmentPunchlistDueDateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton back, @NonNull CalendarView calendarView,
      @NonNull MaterialButton clear, @NonNull TextView dateTextView,
      @NonNull LinearLayout mainLayout, @NonNull MaterialButton validate) {
    this.rootView = rootView;
    this.back = back;
    this.calendarView = calendarView;
    this.clear = clear;
    this.dateTextView = dateTextView;
    this.mainLayout = mainLayout;
    this.validate = validate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPunchlistDueDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPunchlistDueDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // parameters for the root. Attaching is done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_punchlist_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPunchlistDueDateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id, so a break out of this block leaves id
    // naming the view that was not found. For example, if back exists but calendarView does not,
    // the exception names calendarView and the later views are never looked up.
    missingId: {
      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clear;
      MaterialButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException instead of the missing-view exception if the layout
      // root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.validate;
      MaterialButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      return new FragmentPunchlistDueDateBinding((LinearLayout) rootView, back, calendarView,
          clear, dateTextView, mainLayout, validate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
