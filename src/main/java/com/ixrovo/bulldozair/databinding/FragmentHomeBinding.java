/*
 * Turns the fragment_home layout, whose root is a LinearLayout, into one object holding eighteen
 * required child views. The types are mixed: framework widgets, AppCompat and CardView widgets, a
 * RecyclerView, a Material TextInputLayout and the app's own Breadcrumb. inflate creates the tree
 * and passes its root to bind. bind looks the children up in the same order as the constructor
 * parameters. If a child is missing, no instance is built and the call fails, naming the first
 * child it could not find.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.breadcrumb.Breadcrumb;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout defaultMessageLayout;

  @NonNull
  public final TextView defaultMessageTextview;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView headerPopupSelectorIcon;

  @NonNull
  public final TextView headerPopupSelectorTitle;

  @NonNull
  public final Breadcrumb homeBreadcrumb;

  @NonNull
  public final RecyclerView homeList;

  @NonNull
  public final FrameLayout homeListContainer;

  @NonNull
  public final FrameLayout listStateLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingTextview;

  @NonNull
  public final FrameLayout noResultLayout;

  @NonNull
  public final TextView noResultTextview;

  @NonNull
  public final LinearLayoutCompat operatorLayout;

  @NonNull
  public final SwitchCompat operatorSwitch;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final TextInputLayout searchTxt;

  /**
   * Private, so bind is the only way to create an instance. The parameter order matches the lookup
   * order in bind, and each argument has already been checked there.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout defaultMessageLayout, @NonNull TextView defaultMessageTextview,
      @NonNull LinearLayout header, @NonNull ImageView headerPopupSelectorIcon,
      @NonNull TextView headerPopupSelectorTitle, @NonNull Breadcrumb homeBreadcrumb,
      @NonNull RecyclerView homeList, @NonNull FrameLayout homeListContainer,
      @NonNull FrameLayout listStateLayout, @NonNull LinearLayout loadingLayout,
      @NonNull TextView loadingTextview, @NonNull FrameLayout noResultLayout,
      @NonNull TextView noResultTextview, @NonNull LinearLayoutCompat operatorLayout,
      @NonNull SwitchCompat operatorSwitch, @NonNull CardView searchLayout,
      @NonNull TextInputLayout searchTxt) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.defaultMessageLayout = defaultMessageLayout;
    this.defaultMessageTextview = defaultMessageTextview;
    this.header = header;
    this.headerPopupSelectorIcon = headerPopupSelectorIcon;
    this.headerPopupSelectorTitle = headerPopupSelectorTitle;
    this.homeBreadcrumb = homeBreadcrumb;
    this.homeList = homeList;
    this.homeListContainer = homeListContainer;
    this.listStateLayout = listStateLayout;
    this.loadingLayout = loadingLayout;
    this.loadingTextview = loadingTextview;
    this.noResultLayout = noResultLayout;
    this.noResultTextview = noResultTextview;
    this.operatorLayout = operatorLayout;
    this.operatorSwitch = operatorSwitch;
    this.searchLayout = searchLayout;
    this.searchTxt = searchTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false. The layout_*
    // attributes on the root are then not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false always returns the layout's root, even when a parent is
    // given. That root is what bind needs. Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must not be null when this flag is true. The view is added at the end of the parent's
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each null check breaks out of this block. Only a full run reaches the constructor, so a
    // partly filled instance is never returned.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById is generic, so the assignment casts the view it finds. A view with this
      // ID but of another type throws ClassCastException instead of taking the missing-view path.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.default_message_layout;
      FrameLayout defaultMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultMessageLayout == null) {
        break missingId;
      }

      id = R.id.default_message_textview;
      TextView defaultMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (defaultMessageTextview == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerPopupSelectorIcon;
      ImageView headerPopupSelectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerPopupSelectorIcon == null) {
        break missingId;
      }

      id = R.id.headerPopupSelectorTitle;
      TextView headerPopupSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerPopupSelectorTitle == null) {
        break missingId;
      }

      id = R.id.home_breadcrumb;
      // The view with this ID must be the app's own Breadcrumb class or a subclass of it, or the
      // cast at this assignment fails.
      Breadcrumb homeBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (homeBreadcrumb == null) {
        break missingId;
      }

      id = R.id.homeList;
      // homeList is looked up separately from homeListContainer, so both IDs must exist in the
      // layout. Nothing here checks that one contains the other.
      RecyclerView homeList = ViewBindings.findChildViewById(rootView, id);
      if (homeList == null) {
        break missingId;
      }

      id = R.id.homeListContainer;
      FrameLayout homeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeListContainer == null) {
        break missingId;
      }

      id = R.id.listStateLayout;
      FrameLayout listStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (listStateLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_textview;
      TextView loadingTextview = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextview == null) {
        break missingId;
      }

      id = R.id.no_result_layout;
      FrameLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_textview;
      TextView noResultTextview = ViewBindings.findChildViewById(rootView, id);
      if (noResultTextview == null) {
        break missingId;
      }

      id = R.id.operatorLayout;
      LinearLayoutCompat operatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (operatorLayout == null) {
        break missingId;
      }

      id = R.id.operatorSwitch;
      SwitchCompat operatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (operatorSwitch == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchTxt;
      // The last check. Because the lookups stop at the first failure, a layout missing both
      // header and searchTxt reports only header.
      TextInputLayout searchTxt = ViewBindings.findChildViewById(rootView, id);
      if (searchTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is any other type fails here even
      // though every child was found.
      return new FragmentHomeBinding((LinearLayout) rootView, closeButton, defaultMessageLayout,
          defaultMessageTextview, header, headerPopupSelectorIcon, headerPopupSelectorTitle,
          homeBreadcrumb, homeList, homeListContainer, listStateLayout, loadingLayout,
          loadingTextview, noResultLayout, noResultTextview, operatorLayout, operatorSwitch,
          searchLayout, searchTxt);
    }
    // id holds the last ID that was tried, which is the one that failed. getResourceName turns it
    // into a readable "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name, rather
    // than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
