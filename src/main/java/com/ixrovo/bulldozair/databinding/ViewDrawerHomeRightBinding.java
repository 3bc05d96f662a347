/*
 * Binds the view tree of the view_drawer_home_right layout to typed, final fields, so callers
 * reach each child widget without doing their own lookups. Callers can inflate the layout through
 * either inflate method, and both end in bind. Callers can also pass an already inflated root
 * straight to bind. bind looks up every required child by id in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names that id. Otherwise it hands
 * all the found views to the private constructor in one call, and the resulting object holds only
 * final references tied to that one root.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.LockableNestedScrollView;

/**
 * Holds one reference for each required child of the layout, plus the CardView root. The
 * constructor is private, so bind is the only way to get an instance, and each field is set
 * exactly once there.
 */
public final class ViewDrawerHomeRightBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot. bind casts the view it receives to
   * CardView before storing it here, so the layout's outermost element has to be a CardView, or
   * that cast throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView clearAll;

  /**
   * Seven name prefixes (creator, date, priority, status, tag, user and zone) each bring an AddBt
   * image, a Container frame, a Count text and an Item constraint layout. The extra views of each
   * prefix are declared alongside those four.
   */
  @NonNull
  public final ImageView creatorAddBt;

  @NonNull
  public final FrameLayout creatorContainer;

  @NonNull
  public final TextView creatorCount;

  @NonNull
  public final ConstraintLayout creatorItem;

  /**
   * One of two RecyclerView fields. The binding only stores it and sets no adapter or layout
   * manager, so all of that wiring belongs to the caller.
   */
  @NonNull
  public final RecyclerView creatorRecyclerView;

  @NonNull
  public final ImageView dateAddBt;

  @NonNull
  public final FrameLayout dateContainer;

  @NonNull
  public final TextView dateCount;

  /**
   * The date prefix has a start trio and an end trio, each made of a button, a delete button and a
   * text. The spinner and the input container sit alongside them.
   */
  @NonNull
  public final ImageButton dateEndBt;

  @NonNull
  public final ImageButton dateEndDel;

  @NonNull
  public final TextView dateEndTxt;

  @NonNull
  public final LinearLayout dateInputContainer;

  @NonNull
  public final ConstraintLayout dateItem;

  /**
   * An AppCompatSpinner that the binding gives no adapter and no selection listener; both come
   * from the caller.
   */
  @NonNull
  public final AppCompatSpinner dateSpinner;

  @NonNull
  public final ImageButton dateStartBt;

  @NonNull
  public final ImageButton dateStartDel;

  @NonNull
  public final TextView dateStartTxt;

  /**
   * Typed as ImageButton, unlike the AddBt fields, which are plain ImageView. Click handling is
   * attached by the caller.
   */
  @NonNull
  public final ImageButton filterBackDrawer;

  /**
   * The numbered fields imageView8 to imageView14, textView11 to textView17 and view11 to view17
   * keep their layout ids as they stand. bind looks each one up by the id of the same name, so the
   * layout must keep every one of these ids or binding fails.
   */
  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  /**
   * Six separate CheckBox fields, priority1 to priority6, rather than an array. Code that treats
   * them as a set has to list all six by name.
   */
  @NonNull
  public final CheckBox priority1;

  @NonNull
  public final CheckBox priority2;

  @NonNull
  public final CheckBox priority3;

  @NonNull
  public final CheckBox priority4;

  @NonNull
  public final CheckBox priority5;

  @NonNull
  public final CheckBox priority6;

  @NonNull
  public final ImageView priorityAddBt;

  @NonNull
  public final FrameLayout priorityContainer;

  @NonNull
  public final TextView priorityCount;

  @NonNull
  public final ConstraintLayout priorityItem;

  /**
   * Typed as the app's LockableNestedScrollView rather than a plain scroll view. The layout
   * element with this id must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final ImageView statusAddBt;

  @NonNull
  public final FrameLayout statusContainer;

  @NonNull
  public final TextView statusCount;

  @NonNull
  public final ConstraintLayout statusItem;

  /**
   * The field is named statusesRecyclerView, but bind looks it up under
   * R.id.statuses_recyclerView. The underscore form is the id and the camel-case form is the
   * field, so a text search for one name will not find the other.
   */
  @NonNull
  public final RecyclerView statusesRecyclerView;

  @NonNull
  public final ImageView tagAddBt;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final TextView tagCount;

  /**
   * Despite the FrameLayout in its name, this field is a FragmentContainerView, as are
   * userFrameLayout and zoneFrameLayout. The binding holds only the container; placing a fragment
   * in it is left to the caller.
   */
  @NonNull
  public final FragmentContainerView tagFrameLayout;

  @NonNull
  public final ConstraintLayout tagItem;

  /**
   * The tag, user and zone prefixes each pair a FragmentContainerView with a LinearLayoutCompat
   * named Layout. The creator and status prefixes have a RecyclerView instead.
   */
  @NonNull
  public final LinearLayoutCompat tagLayout;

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
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final ImageView userAddBt;

  @NonNull
  public final FrameLayout userContainer;

  @NonNull
  public final TextView userCount;

  @NonNull
  public final FragmentContainerView userFrameLayout;

  @NonNull
  public final ConstraintLayout userItem;

  @NonNull
  public final LinearLayoutCompat userLayout;

  /**
   * Plain View fields. bind asks findChildViewById for a View, so any widget class under these ids
   * satisfies the lookup, and only the id is checked.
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

  @NonNull
  public final View view16;

  @NonNull
  public final View view17;

  @NonNull
  public final ImageView zoneAddBt;

  @NonNull
  public final FrameLayout zoneContainer;

  @NonNull
  public final TextView zoneCount;

  @NonNull
  public final FragmentContainerView zoneFrameLayout;

  @NonNull
  public final ConstraintLayout zoneItem;

  @NonNull
  public final LinearLayoutCompat zoneLayout;

  private ViewDrawerHomeRightBinding(@NonNull CardView rootView,
      @NonNull CalendarView calendarView, @NonNull TextView clearAll,
      @NonNull ImageView creatorAddBt, @NonNull FrameLayout creatorContainer,
      @NonNull TextView creatorCount, @NonNull ConstraintLayout creatorItem,
      @NonNull RecyclerView creatorRecyclerView, @NonNull ImageView dateAddBt,
      @NonNull FrameLayout dateContainer, @NonNull TextView dateCount,
      @NonNull ImageButton dateEndBt, @NonNull ImageButton dateEndDel,
      @NonNull TextView dateEndTxt, @NonNull LinearLayout dateInputContainer,
      @NonNull ConstraintLayout dateItem, @NonNull AppCompatSpinner dateSpinner,
      @NonNull ImageButton dateStartBt, @NonNull ImageButton dateStartDel,
      @NonNull TextView dateStartTxt, @NonNull ImageButton filterBackDrawer,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14, @NonNull ImageView imageView8,
      @NonNull ImageView imageView9, @NonNull CheckBox priority1, @NonNull CheckBox priority2,
      @NonNull CheckBox priority3, @NonNull CheckBox priority4, @NonNull CheckBox priority5,
      @NonNull CheckBox priority6, @NonNull ImageView priorityAddBt,
      @NonNull FrameLayout priorityContainer, @NonNull TextView priorityCount,
      @NonNull ConstraintLayout priorityItem, @NonNull LockableNestedScrollView scrollView,
      @NonNull ImageView statusAddBt, @NonNull FrameLayout statusContainer,
      @NonNull TextView statusCount, @NonNull ConstraintLayout statusItem,
      @NonNull RecyclerView statusesRecyclerView, @NonNull ImageView tagAddBt,
      @NonNull FrameLayout tagContainer, @NonNull TextView tagCount,
      @NonNull FragmentContainerView tagFrameLayout, @NonNull ConstraintLayout tagItem,
      @NonNull LinearLayoutCompat tagLayout, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView toolbarText, @NonNull ImageView userAddBt,
      @NonNull FrameLayout userContainer, @NonNull TextView userCount,
      @NonNull FragmentContainerView userFrameLayout, @NonNull ConstraintLayout userItem,
      @NonNull LinearLayoutCompat userLayout, @NonNull View view11, @NonNull View view12,
      @NonNull View view13, @NonNull View view14, @NonNull View view15, @NonNull View view16,
      @NonNull View view17, @NonNull ImageView zoneAddBt, @NonNull FrameLayout zoneContainer,
      @NonNull TextView zoneCount, @NonNull FragmentContainerView zoneFrameLayout,
      @NonNull ConstraintLayout zoneItem, @NonNull LinearLayoutCompat zoneLayout) {
    // Assignments follow parameter order one for one. Parameters of the same type sit side by
    // side; for example, imageView10 through imageView9 are all ImageView. Swapping two of them at
    // the call site in bind would still compile and would bind the wrong widgets without any
    // error.
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.clearAll = clearAll;
    this.creatorAddBt = creatorAddBt;
    this.creatorContainer = creatorContainer;
    this.creatorCount = creatorCount;
    this.creatorItem = creatorItem;
    this.creatorRecyclerView = creatorRecyclerView;
    this.dateAddBt = dateAddBt;
    this.dateContainer = dateContainer;
    this.dateCount = dateCount;
    this.dateEndBt = dateEndBt;
    this.dateEndDel = dateEndDel;
    this.dateEndTxt = dateEndTxt;
    this.dateInputContainer = dateInputContainer;
    this.dateItem = dateItem;
    this.dateSpinner = dateSpinner;
    this.dateStartBt = dateStartBt;
    this.dateStartDel = dateStartDel;
    this.dateStartTxt = dateStartTxt;
    this.filterBackDrawer = filterBackDrawer;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.priority1 = priority1;
    this.priority2 = priority2;
    this.priority3 = priority3;
    this.priority4 = priority4;
    this.priority5 = priority5;
    this.priority6 = priority6;
    this.priorityAddBt = priorityAddBt;
    this.priorityContainer = priorityContainer;
    this.priorityCount = priorityCount;
    this.priorityItem = priorityItem;
    this.scrollView = scrollView;
    this.statusAddBt = statusAddBt;
    this.statusContainer = statusContainer;
    this.statusCount = statusCount;
    this.statusItem = statusItem;
    this.statusesRecyclerView = statusesRecyclerView;
    this.tagAddBt = tagAddBt;
    this.tagContainer = tagContainer;
    this.tagCount = tagCount;
    this.tagFrameLayout = tagFrameLayout;
    this.tagItem = tagItem;
    this.tagLayout = tagLayout;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.toolbarText = toolbarText;
    this.userAddBt = userAddBt;
    this.userContainer = userContainer;
    this.userCount = userCount;
    this.userFrameLayout = userFrameLayout;
    this.userItem = userItem;
    this.userLayout = userLayout;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view17 = view17;
    this.zoneAddBt = zoneAddBt;
    this.zoneContainer = zoneContainer;
    this.zoneCount = zoneCount;
    this.zoneFrameLayout = zoneFrameLayout;
    this.zoneItem = zoneItem;
    this.zoneLayout = zoneLayout;
  }

  /**
   * Narrows the ViewBinding return type from View to CardView, so callers get the card without a
   * cast. It returns the same instance on every call.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere. With no parent to resolve
   * against, LayoutInflater ignores the layout_ attributes on the root element, and the caller
   * must add the returned root to a container itself.
   */
  @NonNull
  public static ViewDrawerHomeRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Asks LayoutInflater not to attach, so that inflate returns the layout's own root rather than
   * the parent, and bind needs that root. When attachment is requested, it is done by hand
   * afterwards.
   */
  @NonNull
  public static ViewDrawerHomeRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even without attaching, lets the root element's layout_ attributes
    // become LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.view_drawer_home_right, parent, false);
    // When the flag is true, the root is appended as the last child of parent, keeping the
    // LayoutParams set above. A true flag therefore requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a required view is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any root that contains the required ids, including views that some other code
   * inflated. The root must be a CardView, and every id below must resolve beneath it.
   */
  @NonNull
  public static ViewDrawerHomeRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block acts as a forward jump. Each failed lookup runs break missingId, which
    // leaves the block and skips the return, landing on the error path below. Only a run in which
    // all 76 lookups succeed reaches the return inside the block.
    missingId: {
      id = R.id.calendarView;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // Its result takes the declared local type, so a view with the right id but the wrong class
      // throws ClassCastException instead of reaching the null check.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clearAll;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.creatorAddBt;
      ImageView creatorAddBt = ViewBindings.findChildViewById(rootView, id);
      if (creatorAddBt == null) {
        break missingId;
      }

      id = R.id.creatorContainer;
      FrameLayout creatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.creatorCount;
      TextView creatorCount = ViewBindings.findChildViewById(rootView, id);
      if (creatorCount == null) {
        break missingId;
      }

      id = R.id.creatorItem;
      ConstraintLayout creatorItem = ViewBindings.findChildViewById(rootView, id);
      if (creatorItem == null) {
        break missingId;
      }

      id = R.id.creatorRecyclerView;
      RecyclerView creatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (creatorRecyclerView == null) {
        break missingId;
      }

      id = R.id.dateAddBt;
      ImageView dateAddBt = ViewBindings.findChildViewById(rootView, id);
      if (dateAddBt == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      FrameLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateCount;
      TextView dateCount = ViewBindings.findChildViewById(rootView, id);
      if (dateCount == null) {
        break missingId;
      }

      id = R.id.dateEndBt;
      ImageButton dateEndBt = ViewBindings.findChildViewById(rootView, id);
      if (dateEndBt == null) {
        break missingId;
      }

      id = R.id.dateEndDel;
      ImageButton dateEndDel = ViewBindings.findChildViewById(rootView, id);
      if (dateEndDel == null) {
        break missingId;
      }

      id = R.id.dateEndTxt;
      TextView dateEndTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateEndTxt == null) {
        break missingId;
      }

      id = R.id.dateInputContainer;
      LinearLayout dateInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateInputContainer == null) {
        break missingId;
      }

      id = R.id.dateItem;
      ConstraintLayout dateItem = ViewBindings.findChildViewById(rootView, id);
      if (dateItem == null) {
        break missingId;
      }

      id = R.id.dateSpinner;
      AppCompatSpinner dateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dateSpinner == null) {
        break missingId;
      }

      id = R.id.dateStartBt;
      ImageButton dateStartBt = ViewBindings.findChildViewById(rootView, id);
      if (dateStartBt == null) {
        break missingId;
      }

      id = R.id.dateStartDel;
      ImageButton dateStartDel = ViewBindings.findChildViewById(rootView, id);
      if (dateStartDel == null) {
        break missingId;
      }

      id = R.id.dateStartTxt;
      TextView dateStartTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateStartTxt == null) {
        break missingId;
      }

      id = R.id.filterBackDrawer;
      ImageButton filterBackDrawer = ViewBindings.findChildViewById(rootView, id);
      if (filterBackDrawer == null) {
        break missingId;
      }

      // Lookups run in the string order of the names, which is why imageView10 to imageView14 come
      // before imageView8 and imageView9: the character '1' sorts before '8'. When several ids are
      // missing, only the first in this order is reported. For example, a layout lacking both
      // imageView9 and priority1 reports imageView9.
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

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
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

      // Each checkbox is looked up on its own, so a layout with only five of the six fails at the
      // missing one, even though the others exist.
      id = R.id.priority1;
      CheckBox priority1 = ViewBindings.findChildViewById(rootView, id);
      if (priority1 == null) {
        break missingId;
      }

      id = R.id.priority2;
      CheckBox priority2 = ViewBindings.findChildViewById(rootView, id);
      if (priority2 == null) {
        break missingId;
      }

      id = R.id.priority3;
      CheckBox priority3 = ViewBindings.findChildViewById(rootView, id);
      if (priority3 == null) {
        break missingId;
      }

      id = R.id.priority4;
      CheckBox priority4 = ViewBindings.findChildViewById(rootView, id);
      if (priority4 == null) {
        break missingId;
      }

      id = R.id.priority5;
      CheckBox priority5 = ViewBindings.findChildViewById(rootView, id);
      if (priority5 == null) {
        break missingId;
      }

      id = R.id.priority6;
      CheckBox priority6 = ViewBindings.findChildViewById(rootView, id);
      if (priority6 == null) {
        break missingId;
      }

      id = R.id.priorityAddBt;
      ImageView priorityAddBt = ViewBindings.findChildViewById(rootView, id);
      if (priorityAddBt == null) {
        break missingId;
      }

      id = R.id.priorityContainer;
      FrameLayout priorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (priorityContainer == null) {
        break missingId;
      }

      id = R.id.priorityCount;
      TextView priorityCount = ViewBindings.findChildViewById(rootView, id);
      if (priorityCount == null) {
        break missingId;
      }

      id = R.id.priorityItem;
      ConstraintLayout priorityItem = ViewBindings.findChildViewById(rootView, id);
      if (priorityItem == null) {
        break missingId;
      }

      // The local is typed LockableNestedScrollView, so this lookup is where a layout that uses a
      // different scroll class fails, with ClassCastException rather than the missing-view
      // message.
      id = R.id.scrollView;
      LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusAddBt;
      ImageView statusAddBt = ViewBindings.findChildViewById(rootView, id);
      if (statusAddBt == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusCount;
      TextView statusCount = ViewBindings.findChildViewById(rootView, id);
      if (statusCount == null) {
        break missingId;
      }

      id = R.id.statusItem;
      ConstraintLayout statusItem = ViewBindings.findChildViewById(rootView, id);
      if (statusItem == null) {
        break missingId;
      }

      // This lookup uses the id statuses_recyclerView, the only one whose id differs from its
      // variable name. It still sits in the order of the variable name, between statusItem and
      // tagAddBt.
      id = R.id.statuses_recyclerView;
      RecyclerView statusesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (statusesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tagAddBt;
      ImageView tagAddBt = ViewBindings.findChildViewById(rootView, id);
      if (tagAddBt == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tagCount;
      TextView tagCount = ViewBindings.findChildViewById(rootView, id);
      if (tagCount == null) {
        break missingId;
      }

      id = R.id.tagFrameLayout;
      FragmentContainerView tagFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFrameLayout == null) {
        break missingId;
      }

      id = R.id.tagItem;
      ConstraintLayout tagItem = ViewBindings.findChildViewById(rootView, id);
      if (tagItem == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayoutCompat tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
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

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.userAddBt;
      ImageView userAddBt = ViewBindings.findChildViewById(rootView, id);
      if (userAddBt == null) {
        break missingId;
      }

      id = R.id.userContainer;
      FrameLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.userCount;
      TextView userCount = ViewBindings.findChildViewById(rootView, id);
      if (userCount == null) {
        break missingId;
      }

      id = R.id.userFrameLayout;
      FragmentContainerView userFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userFrameLayout == null) {
        break missingId;
      }

      id = R.id.userItem;
      ConstraintLayout userItem = ViewBindings.findChildViewById(rootView, id);
      if (userItem == null) {
        break missingId;
      }

      id = R.id.userLayout;
      LinearLayoutCompat userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // These lookups request plain View, so they fail only when the id is absent, never because
      // of the widget's class.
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

      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.zoneAddBt;
      ImageView zoneAddBt = ViewBindings.findChildViewById(rootView, id);
      if (zoneAddBt == null) {
        break missingId;
      }

      id = R.id.zoneContainer;
      FrameLayout zoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoneContainer == null) {
        break missingId;
      }

      id = R.id.zoneCount;
      TextView zoneCount = ViewBindings.findChildViewById(rootView, id);
      if (zoneCount == null) {
        break missingId;
      }

      id = R.id.zoneFrameLayout;
      FragmentContainerView zoneFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneFrameLayout == null) {
        break missingId;
      }

      id = R.id.zoneItem;
      ConstraintLayout zoneItem = ViewBindings.findChildViewById(rootView, id);
      if (zoneItem == null) {
        break missingId;
      }

      id = R.id.zoneLayout;
      LinearLayoutCompat zoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneLayout == null) {
        break missingId;
      }

      // Every local passed here is non-null, because each was checked right after its lookup. The
      // cast of rootView to CardView happens only at this point, so a non-CardView root with all
      // ids present fails here, after all 76 lookups.
      return new ViewDrawerHomeRightBinding((CardView) rootView, calendarView, clearAll,
          creatorAddBt, creatorContainer, creatorCount, creatorItem, creatorRecyclerView,
          dateAddBt, dateContainer, dateCount, dateEndBt, dateEndDel, dateEndTxt,
          dateInputContainer, dateItem, dateSpinner, dateStartBt, dateStartDel, dateStartTxt,
          filterBackDrawer, imageView10, imageView11, imageView12, imageView13, imageView14,
          imageView8, imageView9, priority1, priority2, priority3, priority4, priority5, priority6,
          priorityAddBt, priorityContainer, priorityCount, priorityItem, scrollView, statusAddBt,
          statusContainer, statusCount, statusItem, statusesRecyclerView, tagAddBt, tagContainer,
          tagCount, tagFrameLayout, tagItem, tagLayout, textView11, textView12, textView13,
          textView14, textView15, textView16, textView17, toolbarText, userAddBt, userContainer,
          userCount, userFrameLayout, userItem, userLayout, view11, view12, view13, view14, view15,
          view16, view17, zoneAddBt, zoneContainer, zoneCount, zoneFrameLayout, zoneItem,
          zoneLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns the integer back into its full package:type/entry name, so the message names the view
    // instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException carrying that name, and no
    // partial binding is ever returned. Callers that must tolerate an absent view have to catch
    // the exception around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
