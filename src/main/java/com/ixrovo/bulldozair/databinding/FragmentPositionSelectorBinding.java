/*
 * Binds the position selector layout, rooted in a FrameLayout, to nineteen child views: four
 * LinearLayouts, four ConstraintLayouts, three plain Views, seven TextViews and one ImageView.
 * Either inflate overload creates the tree and hands its root to bind. bind searches for the
 * children in declaration order and throws a NullPointerException naming the first one absent.
 * When all are present, the private constructor stores them, so no field of a built binding is
 * null.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class FragmentPositionSelectorBinding implements ViewBinding {
  /**
   * The FrameLayout root, private and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addPositionGeoloc;

  @NonNull
  public final LinearLayout addPositionPlan;

  @NonNull
  public final LinearLayout drawPositionPlan;

  @NonNull
  public final LinearLayout generalPositionPlan;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ConstraintLayout relativeLayout5;

  @NonNull
  public final ConstraintLayout relativeLayout6;

  @NonNull
  public final ConstraintLayout relativeLayout7;

  /**
   * Declared as a plain View, so any view type with this id satisfies bind, and callers see only
   * View methods; separator2 and separator3 are the same.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final ImageView timelineIconHeaderTagItem;

  /**
   * Private and called only from bind, with arguments in the same order as the lookups, so each
   * field holds the view found under its own id.
   */
  private FragmentPositionSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addPositionGeoloc, @NonNull LinearLayout addPositionPlan,
      @NonNull LinearLayout drawPositionPlan, @NonNull LinearLayout generalPositionPlan,
      @NonNull ConstraintLayout relativeLayout2, @NonNull ConstraintLayout relativeLayout5,
      @NonNull ConstraintLayout relativeLayout6, @NonNull ConstraintLayout relativeLayout7,
      @NonNull View separator1, @NonNull View separator2, @NonNull View separator3,
      @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull ImageView timelineIconHeaderTagItem) {
    this.rootView = rootView;
    this.addPositionGeoloc = addPositionGeoloc;
    this.addPositionPlan = addPositionPlan;
    this.drawPositionPlan = drawPositionPlan;
    this.generalPositionPlan = generalPositionPlan;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout7 = relativeLayout7;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.timelineIconHeaderTagItem = timelineIconHeaderTagItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root; parent, when
    // present, only shapes that root's layout params.
    View root = inflater.inflate(R.layout.fragment_position_selector, parent, false);
    if (attachToParent) {
      // Attaching is done here instead, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPositionSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so when a break leaves the block it names
    // the missing view. If the eleven views from addPositionGeoloc to separator3 are found but
    // textView20 is missing, id is R.id.textView20 and the message names it. The seven later
    // lookups, textView21 through timelineIconHeaderTagItem, are then skipped.
    missingId: {
      id = R.id.addPositionGeoloc;
      LinearLayout addPositionGeoloc = ViewBindings.findChildViewById(rootView, id);
      if (addPositionGeoloc == null) {
        break missingId;
      }

      id = R.id.addPositionPlan;
      LinearLayout addPositionPlan = ViewBindings.findChildViewById(rootView, id);
      if (addPositionPlan == null) {
        break missingId;
      }

      id = R.id.drawPositionPlan;
      LinearLayout drawPositionPlan = ViewBindings.findChildViewById(rootView, id);
      if (drawPositionPlan == null) {
        break missingId;
      }

      id = R.id.generalPositionPlan;
      LinearLayout generalPositionPlan = ViewBindings.findChildViewById(rootView, id);
      if (generalPositionPlan == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      ConstraintLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.relativeLayout6;
      ConstraintLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = R.id.relativeLayout7;
      ConstraintLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderTagItem;
      ImageView timelineIconHeaderTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTagItem == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new FragmentPositionSelectorBinding((FrameLayout) rootView, addPositionGeoloc,
          addPositionPlan, drawPositionPlan, generalPositionPlan, relativeLayout2, relativeLayout5,
          relativeLayout6, relativeLayout7, separator1, separator2, separator3, textView20,
          textView21, textView22, textView23, textView24, textView25, textView26,
          timelineIconHeaderTagItem);
    }
    // getResourceName turns the failing id into a package:type/entry name, so the message reads
    // like "Missing required view with ID: <package>:id/textView20".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
