/*
 * Wraps an inflated filter-panel layout whose root is a CardView and exposes each required child
 * view as a final field. Callers either inflate the layout through one of the two inflate methods
 * or hand an existing view tree to bind; both paths end in bind. bind looks up every child id in a
 * fixed order and stops at the first one it cannot find. If all lookups succeed it passes the
 * views to the private constructor; otherwise it throws with the resource name of the missing id.
 * The instance holds no other state, and the fields never change after construction.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

/**
 * Only bind creates an instance, so an instance always has all sixty-three child references
 * non-null, plus the root.
 */
public final class FragmentProjectFilterBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it is given to CardView to fill it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView clearAll;

  /**
   * The creationDate fields form a group of ten: an add button, a container, a count text, an item
   * layout, and a start part and an end part that each have a layout, a delete image and a text.
   * The endDate and startDate groups repeat the same shape field for field.
   */
  @NonNull
  public final ImageView creationDateAddBt;

  @NonNull
  public final LinearLayout creationDateContainer;

  @NonNull
  public final TextView creationDateCount;

  @NonNull
  public final LinearLayout creationDateEnd;

  @NonNull
  public final ImageView creationDateEndDel;

  @NonNull
  public final TextView creationDateEndTxt;

  @NonNull
  public final ConstraintLayout creationDateItem;

  @NonNull
  public final LinearLayout creationDateStart;

  @NonNull
  public final ImageView creationDateStartDel;

  @NonNull
  public final TextView creationDateStartTxt;

  /**
   * The customProps group has five fields rather than ten: it has no start or end parts and adds a
   * RecyclerView.
   */
  @NonNull
  public final ImageView customPropsAddBt;

  @NonNull
  public final LinearLayout customPropsContainer;

  @NonNull
  public final TextView customPropsCount;

  @NonNull
  public final ConstraintLayout customPropsItem;

  @NonNull
  public final RecyclerView customPropsRecyclerView;

  /**
   * Same ten-field shape as the creationDate group, looked up by bind in the same order within the
   * group.
   */
  @NonNull
  public final ImageView endDateAddBt;

  @NonNull
  public final LinearLayout endDateContainer;

  @NonNull
  public final TextView endDateCount;

  @NonNull
  public final LinearLayout endDateEnd;

  @NonNull
  public final ImageView endDateEndDel;

  @NonNull
  public final TextView endDateEndTxt;

  @NonNull
  public final ConstraintLayout endDateItem;

  @NonNull
  public final LinearLayout endDateStart;

  @NonNull
  public final ImageView endDateStartDel;

  @NonNull
  public final TextView endDateStartTxt;

  /**
   * Declared as ImageButton, unlike the other image fields, so the view found under this id must
   * be an ImageButton or a subclass.
   */
  @NonNull
  public final ImageButton filterBackDrawer;

  /**
   * Declared in the order 10, 11, 12, 8, 9, which is text order rather than numeric order; bind
   * and the constructor use the same order.
   */
  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  /**
   * Five numbered phase CheckBoxes; a sixth, phaseNoneCB, comes after the phase layout fields
   * below.
   */
  @NonNull
  public final CheckBox phase1CB;

  @NonNull
  public final CheckBox phase2CB;

  @NonNull
  public final CheckBox phase3CB;

  @NonNull
  public final CheckBox phase4CB;

  @NonNull
  public final CheckBox phase5CB;

  @NonNull
  public final ImageView phaseAddBt;

  @NonNull
  public final LinearLayout phaseContainer;

  @NonNull
  public final TextView phaseCount;

  @NonNull
  public final ConstraintLayout phaseItem;

  @NonNull
  public final CheckBox phaseNoneCB;

  /**
   * Same ten-field shape as the creationDate and endDate groups.
   */
  @NonNull
  public final ImageView startDateAddBt;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final TextView startDateCount;

  @NonNull
  public final LinearLayout startDateEnd;

  @NonNull
  public final ImageView startDateEndDel;

  @NonNull
  public final TextView startDateEndTxt;

  @NonNull
  public final ConstraintLayout startDateItem;

  @NonNull
  public final LinearLayout startDateStart;

  @NonNull
  public final ImageView startDateStartDel;

  @NonNull
  public final TextView startDateStartTxt;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView toolbarText;

  /**
   * These five are typed as plain View, so any view class found under these ids satisfies the
   * binding. Every other field requires the found view to match its declared class.
   */
  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  /**
   * The call in bind passes its arguments in exactly this parameter order. Many neighbouring
   * parameters share a type, so swapping two of them (for example creationDateStartTxt and
   * creationDateEndTxt) would still compile but would bind each field to the wrong view.
   */
  private FragmentProjectFilterBinding(@NonNull CardView rootView, @NonNull TextView clearAll,
      @NonNull ImageView creationDateAddBt, @NonNull LinearLayout creationDateContainer,
      @NonNull TextView creationDateCount, @NonNull LinearLayout creationDateEnd,
      @NonNull ImageView creationDateEndDel, @NonNull TextView creationDateEndTxt,
      @NonNull ConstraintLayout creationDateItem, @NonNull LinearLayout creationDateStart,
      @NonNull ImageView creationDateStartDel, @NonNull TextView creationDateStartTxt,
      @NonNull ImageView customPropsAddBt, @NonNull LinearLayout customPropsContainer,
      @NonNull TextView customPropsCount, @NonNull ConstraintLayout customPropsItem,
      @NonNull RecyclerView customPropsRecyclerView, @NonNull ImageView endDateAddBt,
      @NonNull LinearLayout endDateContainer, @NonNull TextView endDateCount,
      @NonNull LinearLayout endDateEnd, @NonNull ImageView endDateEndDel,
      @NonNull TextView endDateEndTxt, @NonNull ConstraintLayout endDateItem,
      @NonNull LinearLayout endDateStart, @NonNull ImageView endDateStartDel,
      @NonNull TextView endDateStartTxt, @NonNull ImageButton filterBackDrawer,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull CheckBox phase1CB,
      @NonNull CheckBox phase2CB, @NonNull CheckBox phase3CB, @NonNull CheckBox phase4CB,
      @NonNull CheckBox phase5CB, @NonNull ImageView phaseAddBt,
      @NonNull LinearLayout phaseContainer, @NonNull TextView phaseCount,
      @NonNull ConstraintLayout phaseItem, @NonNull CheckBox phaseNoneCB,
      @NonNull ImageView startDateAddBt, @NonNull LinearLayout startDateContainer,
      @NonNull TextView startDateCount, @NonNull LinearLayout startDateEnd,
      @NonNull ImageView startDateEndDel, @NonNull TextView startDateEndTxt,
      @NonNull ConstraintLayout startDateItem, @NonNull LinearLayout startDateStart,
      @NonNull ImageView startDateStartDel, @NonNull TextView startDateStartTxt,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView toolbarText,
      @NonNull View view11, @NonNull View view12, @NonNull View view13, @NonNull View view14,
      @NonNull View view15) {
    // Plain assignments with no checks; non-null values come from bind, which returns early on any
    // missing view.
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.creationDateAddBt = creationDateAddBt;
    this.creationDateContainer = creationDateContainer;
    this.creationDateCount = creationDateCount;
    this.creationDateEnd = creationDateEnd;
    this.creationDateEndDel = creationDateEndDel;
    this.creationDateEndTxt = creationDateEndTxt;
    this.creationDateItem = creationDateItem;
    this.creationDateStart = creationDateStart;
    this.creationDateStartDel = creationDateStartDel;
    this.creationDateStartTxt = creationDateStartTxt;
    this.customPropsAddBt = customPropsAddBt;
    this.customPropsContainer = customPropsContainer;
    this.customPropsCount = customPropsCount;
    this.customPropsItem = customPropsItem;
    this.customPropsRecyclerView = customPropsRecyclerView;
    this.endDateAddBt = endDateAddBt;
    this.endDateContainer = endDateContainer;
    this.endDateCount = endDateCount;
    this.endDateEnd = endDateEnd;
    this.endDateEndDel = endDateEndDel;
    this.endDateEndTxt = endDateEndTxt;
    this.endDateItem = endDateItem;
    this.endDateStart = endDateStart;
    this.endDateStartDel = endDateStartDel;
    this.endDateStartTxt = endDateStartTxt;
    this.filterBackDrawer = filterBackDrawer;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.phase1CB = phase1CB;
    this.phase2CB = phase2CB;
    this.phase3CB = phase3CB;
    this.phase4CB = phase4CB;
    this.phase5CB = phase5CB;
    this.phaseAddBt = phaseAddBt;
    this.phaseContainer = phaseContainer;
    this.phaseCount = phaseCount;
    this.phaseItem = phaseItem;
    this.phaseNoneCB = phaseNoneCB;
    this.startDateAddBt = startDateAddBt;
    this.startDateContainer = startDateContainer;
    this.startDateCount = startDateCount;
    this.startDateEnd = startDateEnd;
    this.startDateEndDel = startDateEndDel;
    this.startDateEndTxt = startDateEndTxt;
    this.startDateItem = startDateItem;
    this.startDateStart = startDateStart;
    this.startDateStartDel = startDateStartDel;
    this.startDateStartTxt = startDateStartTxt;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.toolbarText = toolbarText;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout parameters
    // against. The caller must then attach or size the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when a parent is given. The parent is still used to build
    // layout parameters for the root, and inflate returns the inflated root itself; with true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_project_filter, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Adding the root before binding does not change the lookups, which search only beneath the
    // root.
    return bind(root);
  }

  @NonNull
  public static FragmentProjectFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id in id before the lookup, so whichever id fails is the one left in id
    // when the block is exited.
    missingId: {
      id = R.id.clearAll;
      // findChildViewById returns null when no view under rootView has this id. Its generic return
      // takes the declared type here, so a found view of the wrong class fails this assignment
      // with ClassCastException rather than leaving through the break.
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      // A null result skips every remaining lookup. Only the first missing id in this order gets
      // reported, even if later ids are missing too.
      if (clearAll == null) {
        break missingId;
      }

      // The order here matches the field order. Example: if clearAll is found but no view carries
      // creationDateAddBt, id keeps the creationDateAddBt id, the break fires, and the exception
      // names that id.
      id = R.id.creationDateAddBt;
      ImageView creationDateAddBt = ViewBindings.findChildViewById(rootView, id);
      if (creationDateAddBt == null) {
        break missingId;
      }

      id = R.id.creationDateContainer;
      LinearLayout creationDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (creationDateContainer == null) {
        break missingId;
      }

      id = R.id.creationDateCount;
      TextView creationDateCount = ViewBindings.findChildViewById(rootView, id);
      if (creationDateCount == null) {
        break missingId;
      }

      id = R.id.creationDateEnd;
      LinearLayout creationDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (creationDateEnd == null) {
        break missingId;
      }

      id = R.id.creationDateEndDel;
      ImageView creationDateEndDel = ViewBindings.findChildViewById(rootView, id);
      if (creationDateEndDel == null) {
        break missingId;
      }

      id = R.id.creationDateEndTxt;
      TextView creationDateEndTxt = ViewBindings.findChildViewById(rootView, id);
      if (creationDateEndTxt == null) {
        break missingId;
      }

      id = R.id.creationDateItem;
      ConstraintLayout creationDateItem = ViewBindings.findChildViewById(rootView, id);
      if (creationDateItem == null) {
        break missingId;
      }

      id = R.id.creationDateStart;
      LinearLayout creationDateStart = ViewBindings.findChildViewById(rootView, id);
      if (creationDateStart == null) {
        break missingId;
      }

      id = R.id.creationDateStartDel;
      ImageView creationDateStartDel = ViewBindings.findChildViewById(rootView, id);
      if (creationDateStartDel == null) {
        break missingId;
      }

      id = R.id.creationDateStartTxt;
      TextView creationDateStartTxt = ViewBindings.findChildViewById(rootView, id);
      if (creationDateStartTxt == null) {
        break missingId;
      }

      id = R.id.customPropsAddBt;
      ImageView customPropsAddBt = ViewBindings.findChildViewById(rootView, id);
      if (customPropsAddBt == null) {
        break missingId;
      }

      id = R.id.customPropsContainer;
      LinearLayout customPropsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customPropsContainer == null) {
        break missingId;
      }

      id = R.id.customPropsCount;
      TextView customPropsCount = ViewBindings.findChildViewById(rootView, id);
      if (customPropsCount == null) {
        break missingId;
      }

      id = R.id.customPropsItem;
      ConstraintLayout customPropsItem = ViewBindings.findChildViewById(rootView, id);
      if (customPropsItem == null) {
        break missingId;
      }

      // Must be a RecyclerView or a subclass; a plain view container under this id fails the
      // assignment.
      id = R.id.customPropsRecyclerView;
      RecyclerView customPropsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customPropsRecyclerView == null) {
        break missingId;
      }

      id = R.id.endDateAddBt;
      ImageView endDateAddBt = ViewBindings.findChildViewById(rootView, id);
      if (endDateAddBt == null) {
        break missingId;
      }

      id = R.id.endDateContainer;
      LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.endDateCount;
      TextView endDateCount = ViewBindings.findChildViewById(rootView, id);
      if (endDateCount == null) {
        break missingId;
      }

      id = R.id.endDateEnd;
      LinearLayout endDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (endDateEnd == null) {
        break missingId;
      }

      id = R.id.endDateEndDel;
      ImageView endDateEndDel = ViewBindings.findChildViewById(rootView, id);
      if (endDateEndDel == null) {
        break missingId;
      }

      id = R.id.endDateEndTxt;
      TextView endDateEndTxt = ViewBindings.findChildViewById(rootView, id);
      if (endDateEndTxt == null) {
        break missingId;
      }

      id = R.id.endDateItem;
      ConstraintLayout endDateItem = ViewBindings.findChildViewById(rootView, id);
      if (endDateItem == null) {
        break missingId;
      }

      id = R.id.endDateStart;
      LinearLayout endDateStart = ViewBindings.findChildViewById(rootView, id);
      if (endDateStart == null) {
        break missingId;
      }

      id = R.id.endDateStartDel;
      ImageView endDateStartDel = ViewBindings.findChildViewById(rootView, id);
      if (endDateStartDel == null) {
        break missingId;
      }

      id = R.id.endDateStartTxt;
      TextView endDateStartTxt = ViewBindings.findChildViewById(rootView, id);
      if (endDateStartTxt == null) {
        break missingId;
      }

      // The only lookup typed as ImageButton; an ImageView under this id that is not an
      // ImageButton fails the cast.
      id = R.id.filterBackDrawer;
      ImageButton filterBackDrawer = ViewBindings.findChildViewById(rootView, id);
      if (filterBackDrawer == null) {
        break missingId;
      }

      // Looked up in the same text order as the fields, so a layout missing both imageView8 and
      // imageView10 reports imageView10.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // The five numbered phase checkboxes are checked in sequence. phaseNoneCB is checked later,
      // after phaseItem, following the field order.
      id = R.id.phase1CB;
      CheckBox phase1CB = ViewBindings.findChildViewById(rootView, id);
      if (phase1CB == null) {
        break missingId;
      }

      id = R.id.phase2CB;
      CheckBox phase2CB = ViewBindings.findChildViewById(rootView, id);
      if (phase2CB == null) {
        break missingId;
      }

      id = R.id.phase3CB;
      CheckBox phase3CB = ViewBindings.findChildViewById(rootView, id);
      if (phase3CB == null) {
        break missingId;
      }

      id = R.id.phase4CB;
      CheckBox phase4CB = ViewBindings.findChildViewById(rootView, id);
      if (phase4CB == null) {
        break missingId;
      }

      id = R.id.phase5CB;
      CheckBox phase5CB = ViewBindings.findChildViewById(rootView, id);
      if (phase5CB == null) {
        break missingId;
      }

      id = R.id.phaseAddBt;
      ImageView phaseAddBt = ViewBindings.findChildViewById(rootView, id);
      if (phaseAddBt == null) {
        break missingId;
      }

      id = R.id.phaseContainer;
      LinearLayout phaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (phaseContainer == null) {
        break missingId;
      }

      id = R.id.phaseCount;
      TextView phaseCount = ViewBindings.findChildViewById(rootView, id);
      if (phaseCount == null) {
        break missingId;
      }

      id = R.id.phaseItem;
      ConstraintLayout phaseItem = ViewBindings.findChildViewById(rootView, id);
      if (phaseItem == null) {
        break missingId;
      }

      // Required like the numbered checkboxes; its absence stops the binding just as theirs would.
      id = R.id.phaseNoneCB;
      CheckBox phaseNoneCB = ViewBindings.findChildViewById(rootView, id);
      if (phaseNoneCB == null) {
        break missingId;
      }

      id = R.id.startDateAddBt;
      ImageView startDateAddBt = ViewBindings.findChildViewById(rootView, id);
      if (startDateAddBt == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateCount;
      TextView startDateCount = ViewBindings.findChildViewById(rootView, id);
      if (startDateCount == null) {
        break missingId;
      }

      id = R.id.startDateEnd;
      LinearLayout startDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (startDateEnd == null) {
        break missingId;
      }

      id = R.id.startDateEndDel;
      ImageView startDateEndDel = ViewBindings.findChildViewById(rootView, id);
      if (startDateEndDel == null) {
        break missingId;
      }

      id = R.id.startDateEndTxt;
      TextView startDateEndTxt = ViewBindings.findChildViewById(rootView, id);
      if (startDateEndTxt == null) {
        break missingId;
      }

      id = R.id.startDateItem;
      ConstraintLayout startDateItem = ViewBindings.findChildViewById(rootView, id);
      if (startDateItem == null) {
        break missingId;
      }

      id = R.id.startDateStart;
      LinearLayout startDateStart = ViewBindings.findChildViewById(rootView, id);
      if (startDateStart == null) {
        break missingId;
      }

      id = R.id.startDateStartDel;
      ImageView startDateStartDel = ViewBindings.findChildViewById(rootView, id);
      if (startDateStartDel == null) {
        break missingId;
      }

      id = R.id.startDateStartTxt;
      TextView startDateStartTxt = ViewBindings.findChildViewById(rootView, id);
      if (startDateStartTxt == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // Typed as View, so this lookup and the four after it fail only when the id is absent, never
      // because of the view's class.
      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      // The last required id; getting past this check means every lookup above found a view.
      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      // The cast to CardView happens only after all child lookups succeed. A root that is not a
      // CardView therefore surfaces only on a layout that is otherwise complete.
      return new FragmentProjectFilterBinding((CardView) rootView, clearAll, creationDateAddBt,
          creationDateContainer, creationDateCount, creationDateEnd, creationDateEndDel,
          creationDateEndTxt, creationDateItem, creationDateStart, creationDateStartDel,
          creationDateStartTxt, customPropsAddBt, customPropsContainer, customPropsCount,
          customPropsItem, customPropsRecyclerView, endDateAddBt, endDateContainer, endDateCount,
          endDateEnd, endDateEndDel, endDateEndTxt, endDateItem, endDateStart, endDateStartDel,
          endDateStartTxt, filterBackDrawer, imageView10, imageView11, imageView12, imageView8,
          imageView9, phase1CB, phase2CB, phase3CB, phase4CB, phase5CB, phaseAddBt, phaseContainer,
          phaseCount, phaseItem, phaseNoneCB, startDateAddBt, startDateContainer, startDateCount,
          startDateEnd, startDateEndDel, startDateEndTxt, startDateItem, startDateStart,
          startDateStartDel, startDateStartTxt, textView11, textView12, textView13, textView14,
          textView15, toolbarText, view11, view12, view13, view14, view15);
    }
    // Reached only through a break, so id holds the first missing id. getResourceName gives the
    // full name in package:type/entry form, for example <package>:id/creationDateAddBt, and throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException rather than a checked exception, so callers of bind
    // and both inflate methods need no throws clause. The message ends with the resource name from
    // the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
