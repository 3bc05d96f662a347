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

/**
 * Implements ViewBinding, so callers reach the layout root through getRoot like any other binding;
 * every field is final and set once in the constructor.
 */
public final class ItemListBlockDatePhoneBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the view it receives to LinearLayout, so the layout
   * root must be one or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container, header, day, month, year and none views come in matching sets, one per block
   * prefix, so code that fills one block can follow the same pattern for the other three.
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

  @NonNull
  public final TextView startedDay;

  @NonNull
  public final TextView startedMonth;

  @NonNull
  public final ImageView startedNone;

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
   * Private, so instances come only from bind after every lookup has succeeded; it stores its
   * arguments without checking them.
   */
  private ItemListBlockDatePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDone, @NonNull LinearLayout containerSeen,
      @NonNull LinearLayout containerStarted, @NonNull LinearLayout containerTodo,
      @NonNull TextView doneDay, @NonNull TextView doneMonth, @NonNull ImageView doneNone,
      @NonNull TextView doneYear, @NonNull RelativeLayout headerDone,
      @NonNull RelativeLayout headerSeen, @NonNull RelativeLayout headerStarted,
      @NonNull RelativeLayout headerTodo, @NonNull TextView seenDay, @NonNull TextView seenMonth,
      @NonNull ImageView seenNone, @NonNull TextView seenYear, @NonNull TextView startedDay,
      @NonNull TextView startedMonth, @NonNull ImageView startedNone, @NonNull TextView startedYear,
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
    this.startedDay = startedDay;
    this.startedMonth = startedMonth;
    this.startedNone = startedNone;
    this.startedYear = startedYear;
    this.todoDay = todoDay;
    this.todoMonth = todoMonth;
    this.todoNone = todoNone;
    this.todoYear = todoYear;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the result stands alone until the caller adds
   * getRoot to a view.
   */
  @NonNull
  public static ItemListBlockDatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ItemListBlockDatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root; a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.item_list_block_date_phone, parent, false);
    if (attachToParent) {
      // Attaching only after inflation keeps the returned binding wrapped around the layout root;
      // the root is added as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBlockDatePhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and falling through
    // to the throw below while id still holds the id that failed.
    missingId: {
      id = R.id.containerDone;
      // findChildViewById searches the views under rootView, so every id must belong to this
      // layout's view tree.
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
      ImageView startedNone = ViewBindings.findChildViewById(rootView, id);
      if (startedNone == null) {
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

      // Reached only when all twenty-four lookups succeeded; the cast assumes the root view is a
      // LinearLayout.
      return new ItemListBlockDatePhoneBinding((LinearLayout) rootView, containerDone,
          containerSeen, containerStarted, containerTodo, doneDay, doneMonth, doneNone, doneYear,
          headerDone, headerSeen, headerStarted, headerTodo, seenDay, seenMonth, seenNone, seenYear,
          startedDay, startedMonth, startedNone, startedYear, todoDay, todoMonth, todoNone,
          todoYear);
    }
    // Turns the numeric id into its full resource name, e.g. com.ixrovo.bulldozair:id/doneDay,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
