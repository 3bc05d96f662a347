/*
 * Gives typed access to the eighteen child views of the fragment_project_list layout, whose root
 * is a FrameLayout: a RecyclerView, a NestedScrollView, text fields, switches, date rows, a
 * spinner, an image and a button. Creation always runs through bind, either directly on an
 * existing view or via the inflate overloads. bind checks the ids one at a time and throws on the
 * first absent one, so every public field of a built binding refers to a view from that tree. All
 * fields are final, so nothing is looked up again after construction.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentProjectListBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; its FrameLayout type comes from the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and set once from bind's lookups, so it keeps pointing at the
   * same view object for the binding's whole life; if a view in the tree is later replaced, the
   * field still refers to the old one.
   */
  @NonNull
  public final SwitchCompat archiveSwitch;

  @NonNull
  public final LinearLayout endDate;

  @NonNull
  public final TextView endDateTxt;

  @NonNull
  public final MaterialButton locateButton;

  @NonNull
  public final AppCompatAutoCompleteTextView locationEditText;

  @NonNull
  public final LinearLayout projectCreateContainer;

  @NonNull
  public final AppCompatEditText projectDescription;

  @NonNull
  public final LinearLayout projectEditContainer;

  @NonNull
  public final RecyclerView projectList;

  @NonNull
  public final AppCompatEditText projectName;

  @NonNull
  public final ImageView projectPhoto;

  @NonNull
  public final LinearLayout projectPropertiesContainer;

  @NonNull
  public final LinearLayout projectPropertiesLayout;

  @NonNull
  public final NestedScrollView projectView;

  @NonNull
  public final Spinner spinnerPhases;

  @NonNull
  public final LinearLayout startDate;

  @NonNull
  public final TextView startDateTxt;

  @NonNull
  public final SwitchCompat syncSwitch;

  /**
   * Private, and the argument order must match the fields because bind passes all nineteen views
   * by position; six of them are LinearLayouts, so a swapped pair among those would still compile.
   */
  private FragmentProjectListBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat archiveSwitch, @NonNull LinearLayout endDate,
      @NonNull TextView endDateTxt, @NonNull MaterialButton locateButton,
      @NonNull AppCompatAutoCompleteTextView locationEditText,
      @NonNull LinearLayout projectCreateContainer, @NonNull AppCompatEditText projectDescription,
      @NonNull LinearLayout projectEditContainer, @NonNull RecyclerView projectList,
      @NonNull AppCompatEditText projectName, @NonNull ImageView projectPhoto,
      @NonNull LinearLayout projectPropertiesContainer,
      @NonNull LinearLayout projectPropertiesLayout, @NonNull NestedScrollView projectView,
      @NonNull Spinner spinnerPhases, @NonNull LinearLayout startDate,
      @NonNull TextView startDateTxt, @NonNull SwitchCompat syncSwitch) {
    this.rootView = rootView;
    this.archiveSwitch = archiveSwitch;
    this.endDate = endDate;
    this.endDateTxt = endDateTxt;
    this.locateButton = locateButton;
    this.locationEditText = locationEditText;
    this.projectCreateContainer = projectCreateContainer;
    this.projectDescription = projectDescription;
    this.projectEditContainer = projectEditContainer;
    this.projectList = projectList;
    this.projectName = projectName;
    this.projectPhoto = projectPhoto;
    this.projectPropertiesContainer = projectPropertiesContainer;
    this.projectPropertiesLayout = projectPropertiesLayout;
    this.projectView = projectView;
    this.spinnerPhases = spinnerPhases;
    this.startDate = startDate;
    this.startDateTxt = startDateTxt;
    this.syncSwitch = syncSwitch;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, which Java allows as
   * a covariant return.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root gets
    // none from the layout_ attributes in its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters; the attach flag
    // stays false and attaching happens through addView, which needs a non-null parent when
    // attachToParent is true or it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // The eighteen lookups run in the fixed order below, alphabetical by id name, and stop at the
    // first miss. For example, if both endDate and syncSwitch were absent, id would hold
    // R.id.endDate when the break happens, and only that name would appear in the message.
    missingId: {
      id = R.id.archiveSwitch;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view that has the right id but another class fails with ClassCastException
      // rather than being reported as missing.
      SwitchCompat archiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (archiveSwitch == null) {
        break missingId;
      }

      id = R.id.endDate;
      LinearLayout endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateTxt;
      TextView endDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (endDateTxt == null) {
        break missingId;
      }

      id = R.id.locateButton;
      MaterialButton locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.locationEditText;
      AppCompatAutoCompleteTextView locationEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationEditText == null) {
        break missingId;
      }

      id = R.id.projectCreateContainer;
      LinearLayout projectCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectCreateContainer == null) {
        break missingId;
      }

      id = R.id.projectDescription;
      AppCompatEditText projectDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDescription == null) {
        break missingId;
      }

      id = R.id.projectEditContainer;
      LinearLayout projectEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectEditContainer == null) {
        break missingId;
      }

      id = R.id.projectList;
      RecyclerView projectList = ViewBindings.findChildViewById(rootView, id);
      if (projectList == null) {
        break missingId;
      }

      id = R.id.projectName;
      AppCompatEditText projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.projectPhoto;
      ImageView projectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (projectPhoto == null) {
        break missingId;
      }

      id = R.id.projectPropertiesContainer;
      LinearLayout projectPropertiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectPropertiesContainer == null) {
        break missingId;
      }

      id = R.id.projectPropertiesLayout;
      LinearLayout projectPropertiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectPropertiesLayout == null) {
        break missingId;
      }

      id = R.id.projectView;
      NestedScrollView projectView = ViewBindings.findChildViewById(rootView, id);
      if (projectView == null) {
        break missingId;
      }

      id = R.id.spinnerPhases;
      Spinner spinnerPhases = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhases == null) {
        break missingId;
      }

      id = R.id.startDate;
      LinearLayout startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateTxt;
      TextView startDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (startDateTxt == null) {
        break missingId;
      }

      id = R.id.syncSwitch;
      SwitchCompat syncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (syncSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast then requires the root passed to
      // bind to be a FrameLayout, otherwise ClassCastException is thrown here.
      return new FragmentProjectListBinding((FrameLayout) rootView, archiveSwitch, endDate,
          endDateTxt, locateButton, locationEditText, projectCreateContainer, projectDescription,
          projectEditContainer, projectList, projectName, projectPhoto, projectPropertiesContainer,
          projectPropertiesLayout, projectView, spinnerPhases, startDate, startDateTxt, syncSwitch);
    }
    // getResourceName gives package:type/entry, e.g. "com.ixrovo.bulldozair:id/syncSwitch" when
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
