package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

/**
 * The root is held privately and exposed only through getRoot; the child fields are public and
 * final, set once by the constructor.
 */
public final class FragmentDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Each of the four containers has a matching header FrameLayout and day, month, year and None
   * fields with the same prefix. Adding a fifth group means a field here, a constructor parameter,
   * a lookup in bind and an argument in the constructor call, each kept in the same position.
   */
  @NonNull
  public final LinearLayout containerDone;

  @NonNull
  public final LinearLayout containerSeen;

  @NonNull
  public final LinearLayout containerStarted;

  @NonNull
  public final LinearLayout containerTodo;

  /**
   * Only one DatePicker field exists, alongside four sets of day, month and year text views.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final AppCompatButton dateValidateFooter;

  @NonNull
  public final TextView doneDay;

  @NonNull
  public final TextView doneMonth;

  @NonNull
  public final ImageButton doneNone;

  @NonNull
  public final TextView doneYear;

  @NonNull
  public final FrameLayout headerDone;

  @NonNull
  public final FrameLayout headerSeen;

  @NonNull
  public final FrameLayout headerStarted;

  @NonNull
  public final FrameLayout headerTodo;

  @NonNull
  public final TextView seenDay;

  @NonNull
  public final TextView seenMonth;

  @NonNull
  public final ImageButton seenNone;

  @NonNull
  public final TextView seenYear;

  @NonNull
  public final TextView startedDay;

  @NonNull
  public final TextView startedMonth;

  @NonNull
  public final ImageButton startedNone;

  @NonNull
  public final TextView startedYear;

  /**
   * Bound here as a plain ImageView; the same id is also bound in FragmentDocSelectorBinding,
   * which works because each binding searches only under its own root.
   */
  @NonNull
  public final ImageView timelineIconHeaderTagItem;

  @NonNull
  public final TextView todoDay;

  @NonNull
  public final TextView todoMonth;

  @NonNull
  public final ImageButton todoNone;

  @NonNull
  public final TextView todoYear;

  /**
   * Parameters follow the alphabetical order of the ids, the same order bind looks them up and
   * passes them in. Many share a type, so swapping two TextView arguments would compile and
   * silently bind the wrong views.
   */
  private FragmentDateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton clearButton, @NonNull ImageView closeButton,
      @NonNull LinearLayout containerDone, @NonNull LinearLayout containerSeen,
      @NonNull LinearLayout containerStarted, @NonNull LinearLayout containerTodo,
      @NonNull DatePicker datePicker, @NonNull AppCompatButton dateValidateFooter,
      @NonNull TextView doneDay, @NonNull TextView doneMonth, @NonNull ImageButton doneNone,
      @NonNull TextView doneYear, @NonNull FrameLayout headerDone,
      @NonNull FrameLayout headerSeen, @NonNull FrameLayout headerStarted,
      @NonNull FrameLayout headerTodo, @NonNull TextView seenDay, @NonNull TextView seenMonth,
      @NonNull ImageButton seenNone, @NonNull TextView seenYear,
      @NonNull TextView startedDay, @NonNull TextView startedMonth,
      @NonNull ImageButton startedNone, @NonNull TextView startedYear,
      @NonNull ImageView timelineIconHeaderTagItem, @NonNull TextView todoDay,
      @NonNull TextView todoMonth, @NonNull ImageButton todoNone, @NonNull TextView todoYear) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.containerDone = containerDone;
    this.containerSeen = containerSeen;
    this.containerStarted = containerStarted;
    this.containerTodo = containerTodo;
    this.datePicker = datePicker;
    this.dateValidateFooter = dateValidateFooter;
    this.doneDay = doneDay;
    this.doneMonth = doneMonth;
    this.doneNone = doneNone;
    this.doneYear = doneYear;
    this.headerDone = headerDone;
    this.headerSeen = headerSeen;
    this.headerStarted = headerStarted;
    this.headerTodo = headerTodo;
    this.seenDay = seenDay;
    this.seenMonth = seenMonth;
    this.seenNone = seenNone;
    this.seenYear = seenYear;
    this.startedDay = startedDay;
    this.startedMonth = startedMonth;
    this.startedNone = startedNone;
    this.startedYear = startedYear;
    this.timelineIconHeaderTagItem = timelineIconHeaderTagItem;
    this.todoDay = todoDay;
    this.todoMonth = todoMonth;
    this.todoNone = todoNone;
    this.todoYear = todoYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was given to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped; callers that need them should use
    // the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the binding always wraps the inflated root. Attaching is a
    // separate addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.containerDone;
      LinearLayout containerDone = ViewBindings.findChildViewById(rootView, id);
      if (containerDone == null) {
        break missingId;
      }

      id = R.id.containerSeen;
      LinearLayout containerSeen = ViewBindings.findChildViewById(rootView, id);
      if (containerSeen == null) {
        break missingId;
      }

      id = R.id.containerStarted;
      LinearLayout containerStarted = ViewBindings.findChildViewById(rootView, id);
      if (containerStarted == null) {
        break missingId;
      }

      id = R.id.containerTodo;
      LinearLayout containerTodo = ViewBindings.findChildViewById(rootView, id);
      if (containerTodo == null) {
        break missingId;
      }

      // The declared local type must match the element type in the layout. findChildViewById
      // returns it through a generic cast, so a mismatch shows up as ClassCastException at this
      // assignment rather than as the missing-view error.
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dateValidateFooter;
      AppCompatButton dateValidateFooter = ViewBindings.findChildViewById(rootView, id);
      if (dateValidateFooter == null) {
        break missingId;
      }

      id = R.id.doneDay;
      TextView doneDay = ViewBindings.findChildViewById(rootView, id);
      if (doneDay == null) {
        break missingId;
      }

      id = R.id.doneMonth;
      TextView doneMonth = ViewBindings.findChildViewById(rootView, id);
      if (doneMonth == null) {
        break missingId;
      }

      id = R.id.doneNone;
      ImageButton doneNone = ViewBindings.findChildViewById(rootView, id);
      if (doneNone == null) {
        break missingId;
      }

      id = R.id.doneYear;
      TextView doneYear = ViewBindings.findChildViewById(rootView, id);
      if (doneYear == null) {
        break missingId;
      }

      id = R.id.headerDone;
      FrameLayout headerDone = ViewBindings.findChildViewById(rootView, id);
      if (headerDone == null) {
        break missingId;
      }

      id = R.id.headerSeen;
      FrameLayout headerSeen = ViewBindings.findChildViewById(rootView, id);
      if (headerSeen == null) {
        break missingId;
      }

      id = R.id.headerStarted;
      FrameLayout headerStarted = ViewBindings.findChildViewById(rootView, id);
      if (headerStarted == null) {
        break missingId;
      }

      id = R.id.headerTodo;
      FrameLayout headerTodo = ViewBindings.findChildViewById(rootView, id);
      if (headerTodo == null) {
        break missingId;
      }

      id = R.id.seenDay;
      TextView seenDay = ViewBindings.findChildViewById(rootView, id);
      if (seenDay == null) {
        break missingId;
      }

      id = R.id.seenMonth;
      TextView seenMonth = ViewBindings.findChildViewById(rootView, id);
      if (seenMonth == null) {
        break missingId;
      }

      id = R.id.seenNone;
      ImageButton seenNone = ViewBindings.findChildViewById(rootView, id);
      if (seenNone == null) {
        break missingId;
      }

      id = R.id.seenYear;
      TextView seenYear = ViewBindings.findChildViewById(rootView, id);
      if (seenYear == null) {
        break missingId;
      }

      id = R.id.startedDay;
      TextView startedDay = ViewBindings.findChildViewById(rootView, id);
      if (startedDay == null) {
        break missingId;
      }

      id = R.id.startedMonth;
      TextView startedMonth = ViewBindings.findChildViewById(rootView, id);
      if (startedMonth == null) {
        break missingId;
      }

      id = R.id.startedNone;
      ImageButton startedNone = ViewBindings.findChildViewById(rootView, id);
      if (startedNone == null) {
        break missingId;
      }

      id = R.id.startedYear;
      TextView startedYear = ViewBindings.findChildViewById(rootView, id);
      if (startedYear == null) {
        break missingId;
      }

      // This lookup succeeds only if the id sits below rootView; an element carrying it as the
      // root itself is not found, because the search covers children only.
      id = R.id.timelineIconHeaderTagItem;
      ImageView timelineIconHeaderTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTagItem == null) {
        break missingId;
      }

      id = R.id.todoDay;
      TextView todoDay = ViewBindings.findChildViewById(rootView, id);
      if (todoDay == null) {
        break missingId;
      }

      id = R.id.todoMonth;
      TextView todoMonth = ViewBindings.findChildViewById(rootView, id);
      if (todoMonth == null) {
        break missingId;
      }

      id = R.id.todoNone;
      ImageButton todoNone = ViewBindings.findChildViewById(rootView, id);
      if (todoNone == null) {
        break missingId;
      }

      id = R.id.todoYear;
      TextView todoYear = ViewBindings.findChildViewById(rootView, id);
      if (todoYear == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; all twenty-nine children are
      // non-null by this point, so the constructor never receives null.
      return new FragmentDateBinding((LinearLayout) rootView, clearButton, closeButton,
          containerDone, containerSeen, containerStarted, containerTodo, datePicker,
          dateValidateFooter, doneDay, doneMonth, doneNone, doneYear, headerDone, headerSeen,
          headerStarted, headerTodo, seenDay, seenMonth, seenNone, seenYear, startedDay,
          startedMonth, startedNone, startedYear, timelineIconHeaderTagItem, todoDay, todoMonth,
          todoNone, todoYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
