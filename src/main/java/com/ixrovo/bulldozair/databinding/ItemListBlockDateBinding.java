package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListBlockDateBinding implements ViewBinding {
  /**
   * Root of the item, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four container fields share one type, LinearLayout, and the constructor sets them by
   * position. Adding a group means keeping the constructor parameters and the bind call in the
   * same order.
   */
  @NonNull
  public final LinearLayout containerDone;

  @NonNull
  public final LinearLayout containerSeen;

  @NonNull
  public final LinearLayout containerStarted;

  @NonNull
  public final LinearLayout containerTodo;

  @NonNull
  public final TextView doneDay;

  @NonNull
  public final TextView doneMonth;

  @NonNull
  public final ImageView doneNone;

  @NonNull
  public final TextView doneYear;

  /**
   * Headers are RelativeLayouts, unlike the LinearLayout containers.
   */
  @NonNull
  public final RelativeLayout headerDone;

  @NonNull
  public final RelativeLayout headerSeen;

  @NonNull
  public final RelativeLayout headerStarted;

  @NonNull
  public final RelativeLayout headerTodo;

  @NonNull
  public final TextView seenDay;

  @NonNull
  public final TextView seenMonth;

  @NonNull
  public final ImageView seenNone;

  @NonNull
  public final TextView seenYear;

  /**
   * The started group breaks the naming pattern: its ImageView is startNone while its text fields
   * are startedDay, startedMonth and startedYear, so the prefix started alone does not cover this
   * group's image.
   */
  @NonNull
  public final ImageView startNone;

  @NonNull
  public final TextView startedDay;

  @NonNull
  public final TextView startedMonth;

  @NonNull
  public final TextView startedYear;

  @NonNull
  public final TextView todoDay;

  @NonNull
  public final TextView todoMonth;

  @NonNull
  public final ImageView todoNone;

  @NonNull
  public final TextView todoYear;

  /**
   * Private; takes the root plus twenty-four views, twelve of them TextViews, so a swapped pair of
   * same-typed arguments compiles without error.
   */
  private ItemListBlockDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDone, @NonNull LinearLayout containerSeen,
      @NonNull LinearLayout containerStarted, @NonNull LinearLayout containerTodo,
      @NonNull TextView doneDay, @NonNull TextView doneMonth, @NonNull ImageView doneNone,
      @NonNull TextView doneYear, @NonNull RelativeLayout headerDone,
      @NonNull RelativeLayout headerSeen, @NonNull RelativeLayout headerStarted,
      @NonNull RelativeLayout headerTodo, @NonNull TextView seenDay, @NonNull TextView seenMonth,
      @NonNull ImageView seenNone, @NonNull TextView seenYear, @NonNull ImageView startNone,
      @NonNull TextView startedDay, @NonNull TextView startedMonth, @NonNull TextView startedYear,
      @NonNull TextView todoDay, @NonNull TextView todoMonth, @NonNull ImageView todoNone,
      @NonNull TextView todoYear) {
    this.rootView = rootView;
    this.containerDone = containerDone;
    this.containerSeen = containerSeen;
    this.containerStarted = containerStarted;
    this.containerTodo = containerTodo;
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
    this.startNone = startNone;
    this.startedDay = startedDay;
    this.startedMonth = startedMonth;
    this.startedYear = startedYear;
    this.todoDay = todoDay;
    this.todoMonth = todoMonth;
    this.todoNone = todoNone;
    this.todoYear = todoYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBlockDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from its XML layout_ attributes; for an
    // item that goes into a container, the three-argument overload with that container as parent
    // lets those attributes take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBlockDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. A true attachToParent leads to addView, which throws
    // NullPointerException when parent is null. A binding built with the flag false still needs
    // its root added by the caller before it can appear.
    View root = inflater.inflate(R.layout.item_list_block_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockDateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.containerDone;
      // As with each lookup below, the generic result is cast to the declared type at assignment,
      // so a child with this id but a different class throws ClassCastException instead of the
      // missing-view error.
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
      ImageView doneNone = ViewBindings.findChildViewById(rootView, id);
      if (doneNone == null) {
        break missingId;
      }

      id = R.id.doneYear;
      TextView doneYear = ViewBindings.findChildViewById(rootView, id);
      if (doneYear == null) {
        break missingId;
      }

      id = R.id.headerDone;
      RelativeLayout headerDone = ViewBindings.findChildViewById(rootView, id);
      if (headerDone == null) {
        break missingId;
      }

      id = R.id.headerSeen;
      RelativeLayout headerSeen = ViewBindings.findChildViewById(rootView, id);
      if (headerSeen == null) {
        break missingId;
      }

      id = R.id.headerStarted;
      RelativeLayout headerStarted = ViewBindings.findChildViewById(rootView, id);
      if (headerStarted == null) {
        break missingId;
      }

      id = R.id.headerTodo;
      RelativeLayout headerTodo = ViewBindings.findChildViewById(rootView, id);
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
      ImageView seenNone = ViewBindings.findChildViewById(rootView, id);
      if (seenNone == null) {
        break missingId;
      }

      id = R.id.seenYear;
      TextView seenYear = ViewBindings.findChildViewById(rootView, id);
      if (seenYear == null) {
        break missingId;
      }

      id = R.id.startNone;
      ImageView startNone = ViewBindings.findChildViewById(rootView, id);
      if (startNone == null) {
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

      id = R.id.startedYear;
      TextView startedYear = ViewBindings.findChildViewById(rootView, id);
      if (startedYear == null) {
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
      ImageView todoNone = ViewBindings.findChildViewById(rootView, id);
      if (todoNone == null) {
        break missingId;
      }

      id = R.id.todoYear;
      TextView todoYear = ViewBindings.findChildViewById(rootView, id);
      if (todoYear == null) {
        break missingId;
      }

      // Reached only after all twenty-four views were found; the cast requires a LinearLayout
      // root, so a root of any other class fails here with ClassCastException even if every child
      // id matched.
      return new ItemListBlockDateBinding((LinearLayout) rootView, containerDone, containerSeen,
          containerStarted, containerTodo, doneDay, doneMonth, doneNone, doneYear, headerDone,
          headerSeen, headerStarted, headerTodo, seenDay, seenMonth, seenNone, seenYear, startNone,
          startedDay, startedMonth, startedYear, todoDay, todoMonth, todoNone, todoYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null or a partly filled binding; a missing child always surfaces as this
    // exception, carrying the resource name of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
