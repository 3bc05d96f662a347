/*
 * Wraps one inflated activity_project_plan_view hierarchy in a holder. Each public final field
 * points at one required child view, so callers reach views without repeated id lookups. Both
 * inflate overloads lead into bind, which resolves every id in a fixed order inside a labeled
 * block. It then either builds the holder through the private constructor or throws, naming the
 * first id it could not find. The root must be a FrameLayout because bind casts it, and fields are
 * set once, so a holder stays tied to the hierarchy it was built from.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.projectPlanView.PinView;
import com.ixrovo.bulldozair.speeddial.SpeedDialView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityProjectPlanViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view object that bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Compose host, not a classic widget; like every public field here it is non-null, because
   * bind refuses to construct the holder when any lookup returns null.
   */
  @NonNull
  public final ComposeView captionLayout;

  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final FloatingActionButton formFAB;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A guideline draws nothing, yet it is still required: bind throws if the guideline2 id is
   * absent from the layout.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * Typed as plain View, so any view class under this id is accepted without a class check on
   * assignment.
   */
  @NonNull
  public final View maskPopupFilters;

  /**
   * Declared as SpeedDialView, not FloatingActionButton like formFAB and punchListSettingsFAB; the
   * element under the newTaskFAB id must be that class, or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SpeedDialView newTaskFAB;

  @NonNull
  public final FrameLayout nextPlanIndicatorLayout;

  @NonNull
  public final ShapeableImageView nextPlanThumbnail;

  @NonNull
  public final TextView nextPlanTitle;

  @NonNull
  public final FrameLayout optionFragmentContainer;

  @NonNull
  public final FrameLayout optionFragmentContainerLayout;

  @NonNull
  public final ComposeView optionsToolbar;

  @NonNull
  public final TextView pillFilterCount;

  /**
   * Bound from the id pin_holder, so the field name and the layout id differ; searching the layout
   * for pinHolder will not find it.
   */
  @NonNull
  public final PinView pinHolder;

  @NonNull
  public final ConstraintLayout popupFilters;

  /**
   * A DrawerLayout found below the root, not the root itself; the root is still required to be a
   * FrameLayout.
   */
  @NonNull
  public final DrawerLayout positionDrawerLayout;

  @NonNull
  public final FrameLayout previousPlanIndicatorLayout;

  @NonNull
  public final ShapeableImageView previousPlanThumbnail;

  @NonNull
  public final TextView previousPlanTitle;

  @NonNull
  public final FloatingActionButton punchListSettingsFAB;

  @NonNull
  public final TextView settingsCount;

  @NonNull
  public final ComposeView tileView;

  @NonNull
  public final FrameLayout tileViewLayout;

  @NonNull
  public final FrameLayout timelineFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor stores references as given and performs no checks of its own.
   */
  private ActivityProjectPlanViewBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView captionLayout, @NonNull FrameLayout filterLayout,
      @NonNull FloatingActionButton formFAB, @NonNull FrameLayout fragmentContainer,
      @NonNull Guideline guideline2, @NonNull View maskPopupFilters,
      @NonNull SpeedDialView newTaskFAB, @NonNull FrameLayout nextPlanIndicatorLayout,
      @NonNull ShapeableImageView nextPlanThumbnail, @NonNull TextView nextPlanTitle,
      @NonNull FrameLayout optionFragmentContainer,
      @NonNull FrameLayout optionFragmentContainerLayout, @NonNull ComposeView optionsToolbar,
      @NonNull TextView pillFilterCount, @NonNull PinView pinHolder,
      @NonNull ConstraintLayout popupFilters, @NonNull DrawerLayout positionDrawerLayout,
      @NonNull FrameLayout previousPlanIndicatorLayout,
      @NonNull ShapeableImageView previousPlanThumbnail, @NonNull TextView previousPlanTitle,
      @NonNull FloatingActionButton punchListSettingsFAB, @NonNull TextView settingsCount,
      @NonNull ComposeView tileView, @NonNull FrameLayout tileViewLayout,
      @NonNull FrameLayout timelineFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.captionLayout = captionLayout;
    this.filterLayout = filterLayout;
    this.formFAB = formFAB;
    this.fragmentContainer = fragmentContainer;
    this.guideline2 = guideline2;
    this.maskPopupFilters = maskPopupFilters;
    this.newTaskFAB = newTaskFAB;
    this.nextPlanIndicatorLayout = nextPlanIndicatorLayout;
    this.nextPlanThumbnail = nextPlanThumbnail;
    this.nextPlanTitle = nextPlanTitle;
    this.optionFragmentContainer = optionFragmentContainer;
    this.optionFragmentContainerLayout = optionFragmentContainerLayout;
    this.optionsToolbar = optionsToolbar;
    this.pillFilterCount = pillFilterCount;
    this.pinHolder = pinHolder;
    this.popupFilters = popupFilters;
    this.positionDrawerLayout = positionDrawerLayout;
    this.previousPlanIndicatorLayout = previousPlanIndicatorLayout;
    this.previousPlanThumbnail = previousPlanThumbnail;
    this.previousPlanTitle = previousPlanTitle;
    this.punchListSettingsFAB = punchListSettingsFAB;
    this.settingsCount = settingsCount;
    this.tileView = tileView;
    this.tileViewLayout = tileViewLayout;
    this.timelineFragmentContainer = timelineFragmentContainer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that bind received, so getRoot().findViewById reaches the same children the
   * fields already hold.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root is created detached and gets no layout
   * params generated from a parent.
   */
  @NonNull
  public static ActivityProjectPlanViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectPlanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand. With attach true,
    // LayoutInflater would return the parent instead of the layout's own top view, and bind needs
    // that top view to search and to cast to FrameLayout.
    View root = inflater.inflate(R.layout.activity_project_plan_view, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectPlanViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; after a break it still names the lookup that failed,
    // which the error message reports.
    int id;
    // Every break leaves this labeled block and falls through to the throw below; only a run with
    // all lookups found reaches the return inside it.
    missingId: {
      id = R.id.captionLayout;
      // findChildViewById searches below rootView and returns null when no view has the id; a null
      // passes the typed assignment and is caught by the check that follows.
      ComposeView captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      FrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // Lookups run in declaration order, so with several ids absent only the first is reported.
      // For example, if formFAB and toolbar are both missing, id holds R.id.formFAB at the break,
      // and the message names formFAB alone.
      id = R.id.formFAB;
      FloatingActionButton formFAB = ViewBindings.findChildViewById(rootView, id);
      if (formFAB == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.maskPopupFilters;
      View maskPopupFilters = ViewBindings.findChildViewById(rootView, id);
      if (maskPopupFilters == null) {
        break missingId;
      }

      id = R.id.newTaskFAB;
      SpeedDialView newTaskFAB = ViewBindings.findChildViewById(rootView, id);
      if (newTaskFAB == null) {
        break missingId;
      }

      id = R.id.nextPlanIndicatorLayout;
      FrameLayout nextPlanIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.nextPlanThumbnail;
      ShapeableImageView nextPlanThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanThumbnail == null) {
        break missingId;
      }

      id = R.id.nextPlanTitle;
      TextView nextPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanTitle == null) {
        break missingId;
      }

      // optionFragmentContainer and optionFragmentContainerLayout are separate ids, and each must
      // be present on its own.
      id = R.id.optionFragmentContainer;
      FrameLayout optionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.optionFragmentContainerLayout;
      FrameLayout optionFragmentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionFragmentContainerLayout == null) {
        break missingId;
      }

      id = R.id.optionsToolbar;
      ComposeView optionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (optionsToolbar == null) {
        break missingId;
      }

      id = R.id.pillFilterCount;
      TextView pillFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (pillFilterCount == null) {
        break missingId;
      }

      // The id used here is pin_holder, matching the layout, while the local and the field use
      // pinHolder.
      id = R.id.pin_holder;
      PinView pinHolder = ViewBindings.findChildViewById(rootView, id);
      if (pinHolder == null) {
        break missingId;
      }

      id = R.id.popupFilters;
      ConstraintLayout popupFilters = ViewBindings.findChildViewById(rootView, id);
      if (popupFilters == null) {
        break missingId;
      }

      id = R.id.positionDrawerLayout;
      DrawerLayout positionDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionDrawerLayout == null) {
        break missingId;
      }

      id = R.id.previousPlanIndicatorLayout;
      FrameLayout previousPlanIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousPlanIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.previousPlanThumbnail;
      ShapeableImageView previousPlanThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (previousPlanThumbnail == null) {
        break missingId;
      }

      id = R.id.previousPlanTitle;
      TextView previousPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousPlanTitle == null) {
        break missingId;
      }

      id = R.id.punchListSettingsFAB;
      FloatingActionButton punchListSettingsFAB = ViewBindings.findChildViewById(rootView, id);
      if (punchListSettingsFAB == null) {
        break missingId;
      }

      id = R.id.settingsCount;
      TextView settingsCount = ViewBindings.findChildViewById(rootView, id);
      if (settingsCount == null) {
        break missingId;
      }

      id = R.id.tileView;
      ComposeView tileView = ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      id = R.id.tileViewLayout;
      FrameLayout tileViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (tileViewLayout == null) {
        break missingId;
      }

      id = R.id.timelineFragmentContainer;
      FrameLayout timelineFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineFragmentContainer == null) {
        break missingId;
      }

      // Last required lookup; passing it means all 26 children were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is some other view class, even though
      // every child was found.
      return new ActivityProjectPlanViewBinding((FrameLayout) rootView, captionLayout, filterLayout,
          formFAB, fragmentContainer, guideline2, maskPopupFilters, newTaskFAB,
          nextPlanIndicatorLayout, nextPlanThumbnail, nextPlanTitle, optionFragmentContainer,
          optionFragmentContainerLayout, optionsToolbar, pillFilterCount, pinHolder, popupFilters,
          positionDrawerLayout, previousPlanIndicatorLayout, previousPlanThumbnail,
          previousPlanTitle, punchListSettingsFAB, settingsCount, tileView, tileViewLayout,
          timelineFragmentContainer, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, e.g. com.ixrovo.bulldozair:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying that name; no partly filled
    // holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
