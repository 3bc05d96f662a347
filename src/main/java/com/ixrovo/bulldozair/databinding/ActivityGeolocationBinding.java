/*
 * Binds the geolocation screen's layout to 33 typed view references, held in final fields next to
 * its FrameLayout root. Callers get an instance only through inflate or bind; inflate builds the
 * view tree and hands the root to bind, which looks up each child id under the root in a fixed
 * sequence. Only when every lookup succeeds does the constructor store them, so every field of a
 * returned binding is non-null. The first id that resolves to nothing stops the sequence and is
 * reported by resource name in a NullPointerException.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.home.view.SearchBar;
import com.ixrovo.bulldozair.projectPlanView.PinView;
import com.ixrovo.bulldozair.speeddial.SpeedDialView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances are immutable: every field is final and is set once by the private constructor.
 */
public final class ActivityGeolocationBinding implements ViewBinding {
  /**
   * The inflated layout root itself, not looked up by id; bind casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton captionCloseButton;

  /**
   * Filled from the id caption_layout; underscored ids become camel-cased field names, as also for
   * latitude_field and longitude_field.
   */
  @NonNull
  public final CardView captionLayout;

  @NonNull
  public final RecyclerView captionList;

  /**
   * Only the container view is referenced; no fragment is looked up here.
   */
  @NonNull
  public final FragmentContainerView choiceFragmentContainer;

  @NonNull
  public final CardView coordinateLayout;

  @NonNull
  public final FrameLayout drawerFragmentContainer;

  /**
   * Looked up under rootView like the other views, so it is a descendant of the FrameLayout root
   * rather than the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton formFAB;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final RecyclerView geojsonRecyclerView;

  /**
   * A Guideline only positions other views, but it is still required: bind throws if
   * R.id.guideline2 is absent.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * The view under latitude_field must be an AppCompatEditText or a subclass, otherwise the
   * implicit cast of the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText latitudeField;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final AppCompatEditText longitudeField;

  @NonNull
  public final CardView mapModeButton;

  @NonNull
  public final ImageView mapModeImageView;

  @NonNull
  public final TextView mapModeTextView;

  /**
   * Declared as plain View, so any view class with this id is accepted; the same holds for
   * referenceView.
   */
  @NonNull
  public final View maskPopupFilters;

  /**
   * SpeedDialView, PinView and SearchBar are project classes; bind only checks that a view with
   * the id exists and casts it to them.
   */
  @NonNull
  public final SpeedDialView newTaskFAB;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView pillFilterCount;

  @NonNull
  public final TextView pillGeoJSONZoneCount;

  @NonNull
  public final PinView pinHolder;

  @NonNull
  public final ConstraintLayout popupFilters;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView propertiesCardView;

  @NonNull
  public final MaterialButton propertiesCloseButton;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final FloatingActionButton punchListSettingsFAB;

  @NonNull
  public final View referenceView;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TextView settingsCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind; many share a type,
   * so two swapped arguments of the same type would still compile but bind the wrong views.
   */
  private ActivityGeolocationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton captionCloseButton, @NonNull CardView captionLayout,
      @NonNull RecyclerView captionList, @NonNull FragmentContainerView choiceFragmentContainer,
      @NonNull CardView coordinateLayout, @NonNull FrameLayout drawerFragmentContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton formFAB,
      @NonNull FragmentContainerView fragmentContainer, @NonNull RecyclerView geojsonRecyclerView,
      @NonNull Guideline guideline2, @NonNull AppCompatEditText latitudeField,
      @NonNull FrameLayout loadingLayout, @NonNull AppCompatEditText longitudeField,
      @NonNull CardView mapModeButton, @NonNull ImageView mapModeImageView,
      @NonNull TextView mapModeTextView, @NonNull View maskPopupFilters,
      @NonNull SpeedDialView newTaskFAB, @NonNull ConstraintLayout parentLayout,
      @NonNull TextView pillFilterCount, @NonNull TextView pillGeoJSONZoneCount,
      @NonNull PinView pinHolder, @NonNull ConstraintLayout popupFilters,
      @NonNull ProgressBar progressBar, @NonNull CardView propertiesCardView,
      @NonNull MaterialButton propertiesCloseButton, @NonNull TextView propertiesTextView,
      @NonNull FloatingActionButton punchListSettingsFAB, @NonNull View referenceView,
      @NonNull SearchBar searchBar, @NonNull TextView settingsCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.captionCloseButton = captionCloseButton;
    this.captionLayout = captionLayout;
    this.captionList = captionList;
    this.choiceFragmentContainer = choiceFragmentContainer;
    this.coordinateLayout = coordinateLayout;
    this.drawerFragmentContainer = drawerFragmentContainer;
    this.drawerLayout = drawerLayout;
    this.formFAB = formFAB;
    this.fragmentContainer = fragmentContainer;
    this.geojsonRecyclerView = geojsonRecyclerView;
    this.guideline2 = guideline2;
    this.latitudeField = latitudeField;
    this.loadingLayout = loadingLayout;
    this.longitudeField = longitudeField;
    this.mapModeButton = mapModeButton;
    this.mapModeImageView = mapModeImageView;
    this.mapModeTextView = mapModeTextView;
    this.maskPopupFilters = maskPopupFilters;
    this.newTaskFAB = newTaskFAB;
    this.parentLayout = parentLayout;
    this.pillFilterCount = pillFilterCount;
    this.pillGeoJSONZoneCount = pillGeoJSONZoneCount;
    this.pinHolder = pinHolder;
    this.popupFilters = popupFilters;
    this.progressBar = progressBar;
    this.propertiesCardView = propertiesCardView;
    this.propertiesCloseButton = propertiesCloseButton;
    this.propertiesTextView = propertiesTextView;
    this.punchListSettingsFAB = punchListSettingsFAB;
    this.referenceView = referenceView;
    this.searchBar = searchBar;
    this.settingsCount = settingsCount;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root captured at construction, the same FrameLayout that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root's XML size
    // attributes only take effect once a parent supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return parent rather than the layout root, and bind
    // would then search and cast the wrong view; attaching is therefore done separately below.
    View root = inflater.inflate(R.layout.activity_geolocation, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout whose root is a FrameLayout, whether it
   * came from inflate or was inflated elsewhere.
   */
  @NonNull
  public static ActivityGeolocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed sequence, so when several ids are missing only the earliest is
      // reported: with both drawerLayout and toolbar absent, the exception names drawerLayout's id
      // and toolbar is never looked up.
      id = R.id.captionCloseButton;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; its generic result is cast to ImageButton by this assignment.
      ImageButton captionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (captionCloseButton == null) {
        break missingId;
      }

      id = R.id.caption_layout;
      CardView captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionList;
      RecyclerView captionList = ViewBindings.findChildViewById(rootView, id);
      if (captionList == null) {
        break missingId;
      }

      id = R.id.choiceFragmentContainer;
      FragmentContainerView choiceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (choiceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.coordinateLayout;
      CardView coordinateLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinateLayout == null) {
        break missingId;
      }

      id = R.id.drawerFragmentContainer;
      FrameLayout drawerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.formFAB;
      FloatingActionButton formFAB = ViewBindings.findChildViewById(rootView, id);
      if (formFAB == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.geojsonRecyclerView;
      RecyclerView geojsonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (geojsonRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.latitude_field;
      AppCompatEditText latitudeField = ViewBindings.findChildViewById(rootView, id);
      if (latitudeField == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.longitude_field;
      AppCompatEditText longitudeField = ViewBindings.findChildViewById(rootView, id);
      if (longitudeField == null) {
        break missingId;
      }

      id = R.id.mapModeButton;
      CardView mapModeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapModeButton == null) {
        break missingId;
      }

      id = R.id.mapModeImageView;
      ImageView mapModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapModeImageView == null) {
        break missingId;
      }

      id = R.id.mapModeTextView;
      TextView mapModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapModeTextView == null) {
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

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.pillFilterCount;
      TextView pillFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (pillFilterCount == null) {
        break missingId;
      }

      id = R.id.pillGeoJSONZoneCount;
      TextView pillGeoJSONZoneCount = ViewBindings.findChildViewById(rootView, id);
      if (pillGeoJSONZoneCount == null) {
        break missingId;
      }

      // The layout id pin_holder maps to the field pinHolder, so searching the layout for the
      // field name alone will not find it.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.propertiesCardView;
      CardView propertiesCardView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesCardView == null) {
        break missingId;
      }

      id = R.id.propertiesCloseButton;
      MaterialButton propertiesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (propertiesCloseButton == null) {
        break missingId;
      }

      id = R.id.propertiesTextView;
      TextView propertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTextView == null) {
        break missingId;
      }

      id = R.id.punchListSettingsFAB;
      FloatingActionButton punchListSettingsFAB = ViewBindings.findChildViewById(rootView, id);
      if (punchListSettingsFAB == null) {
        break missingId;
      }

      id = R.id.referenceView;
      View referenceView = ViewBindings.findChildViewById(rootView, id);
      if (referenceView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.settingsCount;
      TextView settingsCount = ViewBindings.findChildViewById(rootView, id);
      if (settingsCount == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 33 views were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; another root class throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityGeolocationBinding((FrameLayout) rootView, captionCloseButton, captionLayout,
          captionList, choiceFragmentContainer, coordinateLayout, drawerFragmentContainer,
          drawerLayout, formFAB, fragmentContainer, geojsonRecyclerView, guideline2, latitudeField,
          loadingLayout, longitudeField, mapModeButton, mapModeImageView, mapModeTextView,
          maskPopupFilters, newTaskFAB, parentLayout, pillFilterCount, pillGeoJSONZoneCount,
          pinHolder, popupFilters, progressBar, propertiesCardView, propertiesCloseButton,
          propertiesTextView, punchListSettingsFAB, referenceView, searchBar, settingsCount,
          toolbar);
    }
    // getResourceName returns the package:type/entry form, so the message names the layout id
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name, so a layout that does not match this binding shows up
    // plainly in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
