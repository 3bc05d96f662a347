/*
 * Binds the fragment_geolocation layout, whose root is a FrameLayout, to typed references for
 * eighteen of its descendant views. The inflate overloads inflate the layout, optionally attach it
 * to a parent, and then call bind. bind checks every required id in declaration order and either
 * builds the binding or throws, naming the first missing id. The constructor only stores what bind
 * found, so the fields stay fixed for the binding's life.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private. Each field points into the one
 * tree that was inflated or passed to bind.
 */
public final class FragmentGeolocationBinding implements ViewBinding {
  /**
   * Stored as a FrameLayout because bind casts the root to that type; getRoot() hands back this
   * same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView addressLayout;

  @NonNull
  public final TextInputLayout addressTxt;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout drawerFragmentContainer;

  /**
   * Found as a descendant of the root, not as the root itself, so the DrawerLayout sits inside the
   * FrameLayout held in rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MaterialButton geoJsonButton;

  @NonNull
  public final FrameLayout geoJsonLayout;

  @NonNull
  public final RecyclerView geojsonRecyclerView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * bind casts the found view to AppCompatAutoCompleteTextView, so the layout must use that class
   * or a subclass for this id.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView locationEditText;

  @NonNull
  public final CardView mapModeButton;

  @NonNull
  public final ImageView mapModeImageView;

  @NonNull
  public final TextView mapModeTextView;

  @NonNull
  public final TextView pillGeoJSONZoneCount;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Stores the references in parameter order. bind passes them in the same order it looked them
   * up, with the cast root first.
   */
  private FragmentGeolocationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView addressLayout, @NonNull TextInputLayout addressTxt,
      @NonNull ImageView closeButton, @NonNull FrameLayout drawerFragmentContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull MaterialButton geoJsonButton,
      @NonNull FrameLayout geoJsonLayout, @NonNull RecyclerView geojsonRecyclerView,
      @NonNull LinearLayout header, @NonNull FrameLayout loadingLayout,
      @NonNull AppCompatAutoCompleteTextView locationEditText, @NonNull CardView mapModeButton,
      @NonNull ImageView mapModeImageView, @NonNull TextView mapModeTextView,
      @NonNull TextView pillGeoJSONZoneCount, @NonNull MaterialButton saveButton,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressTxt = addressTxt;
    this.closeButton = closeButton;
    this.drawerFragmentContainer = drawerFragmentContainer;
    this.drawerLayout = drawerLayout;
    this.geoJsonButton = geoJsonButton;
    this.geoJsonLayout = geoJsonLayout;
    this.geojsonRecyclerView = geojsonRecyclerView;
    this.header = header;
    this.loadingLayout = loadingLayout;
    this.locationEditText = locationEditText;
    this.mapModeButton = mapModeButton;
    this.mapModeImageView = mapModeImageView;
    this.mapModeTextView = mapModeTextView;
    this.pillGeoJSONZoneCount = pillGeoJSONZoneCount;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there are no container layout params and no attachment. The caller is
   * responsible for placing getRoot() in a hierarchy.
   */
  @NonNull
  public static FragmentGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; attaching is done by addView afterwards, and only when
   * attachToParent is true. That case needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids below rootView. rootView itself must be a
   * FrameLayout, or the cast in the return statement throws.
   */
  @NonNull
  public static FragmentGeolocationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the first absent view. For
    // example, if saveButton is missing, fifteen lookups succeed, id becomes R.id.saveButton, and
    // toolbar and toolbarLayout are not checked.
    missingId: {
      id = R.id.addressLayout;
      // findChildViewById walks the children of rootView and their descendants. If two of them
      // share an id, the first one found wins.
      CardView addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTxt;
      TextInputLayout addressTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.geoJsonButton;
      MaterialButton geoJsonButton = ViewBindings.findChildViewById(rootView, id);
      if (geoJsonButton == null) {
        break missingId;
      }

      id = R.id.geoJsonLayout;
      FrameLayout geoJsonLayout = ViewBindings.findChildViewById(rootView, id);
      if (geoJsonLayout == null) {
        break missingId;
      }

      id = R.id.geojsonRecyclerView;
      RecyclerView geojsonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (geojsonRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.locationEditText;
      AppCompatAutoCompleteTextView locationEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationEditText == null) {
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

      id = R.id.pillGeoJSONZoneCount;
      TextView pillGeoJSONZoneCount = ViewBindings.findChildViewById(rootView, id);
      if (pillGeoJSONZoneCount == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Uses the same R.id.toolbar constant as FragmentFormBinding. Each bind searches only below
      // its own root, so the two layouts do not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeeded. Casting the root to FrameLayout is the
      // last step that can fail.
      return new FragmentGeolocationBinding((FrameLayout) rootView, addressLayout, addressTxt,
          closeButton, drawerFragmentContainer, drawerLayout, geoJsonButton, geoJsonLayout,
          geojsonRecyclerView, header, loadingLayout, locationEditText, mapModeButton,
          mapModeImageView, mapModeTextView, pillGeoJSONZoneCount, saveButton, toolbar,
          toolbarLayout);
    }
    // Converts the id to its full name, such as "com.ixrovo.bulldozair:id/saveButton". An id
    // that belongs to no resource makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops binding outright; no object is built and no field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
