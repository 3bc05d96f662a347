/*
 * Holds typed references to the eight child views of the view_breadcrumb layout, along with its
 * LinearLayoutCompat root, so callers read fields instead of searching the tree. Both inflate
 * overloads inflate the layout and pass the result to bind. bind looks each child up by id in a
 * fixed order and either builds the binding or throws, naming the first id it did not find. A
 * caller that already holds an inflated view can call bind directly, and an instance keeps no
 * state beyond its final fields.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewBreadcrumbBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the view passed to bind, cast to LinearLayoutCompat only
   * after every child has been found.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton breadcrumbAddFolder;

  @NonNull
  public final LinearLayout breadcrumbContainer;

  @NonNull
  public final ImageButton breadcrumbHome;

  @NonNull
  public final HorizontalScrollView breadcrumbScrollView;

  @NonNull
  public final ImageButton groupBt;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageButton sortBt;

  @NonNull
  public final ImageButton viewBt;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ViewBreadcrumbBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton breadcrumbAddFolder, @NonNull LinearLayout breadcrumbContainer,
      @NonNull ImageButton breadcrumbHome, @NonNull HorizontalScrollView breadcrumbScrollView,
      @NonNull ImageButton groupBt, @NonNull View separator, @NonNull ImageButton sortBt,
      @NonNull ImageButton viewBt) {
    this.rootView = rootView;
    this.breadcrumbAddFolder = breadcrumbAddFolder;
    this.breadcrumbContainer = breadcrumbContainer;
    this.breadcrumbHome = breadcrumbHome;
    this.breadcrumbScrollView = breadcrumbScrollView;
    this.groupBt = groupBt;
    this.separator = separator;
    this.sortBt = sortBt;
    this.viewBt = viewBt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and its own layout_* attributes
    // have no container to build params from; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built from it, but always with attach false;
    // attaching, when asked for, is done once by the explicit addView below.
    View root = inflater.inflate(R.layout.view_breadcrumb, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBreadcrumbBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that was searched and
    // falls through to the throw, while success returns from inside the block.
    missingId: {
      id = R.id.breadcrumb_add_folder;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant carries the id.
      ImageButton breadcrumbAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbAddFolder == null) {
        break missingId;
      }

      id = R.id.breadcrumb_container;
      LinearLayout breadcrumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbContainer == null) {
        break missingId;
      }

      id = R.id.breadcrumb_home;
      ImageButton breadcrumbHome = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbHome == null) {
        break missingId;
      }

      id = R.id.breadcrumb_scrollView;
      HorizontalScrollView breadcrumbScrollView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbScrollView == null) {
        break missingId;
      }

      id = R.id.groupBt;
      ImageButton groupBt = ViewBindings.findChildViewById(rootView, id);
      if (groupBt == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sortBt;
      ImageButton sortBt = ViewBindings.findChildViewById(rootView, id);
      if (sortBt == null) {
        break missingId;
      }

      id = R.id.viewBt;
      ImageButton viewBt = ViewBindings.findChildViewById(rootView, id);
      if (viewBt == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayoutCompat.
      return new ViewBreadcrumbBinding((LinearLayoutCompat) rootView, breadcrumbAddFolder,
          breadcrumbContainer, breadcrumbHome, breadcrumbScrollView, groupBt, separator, sortBt,
          viewBt);
    }
    // Example: if breadcrumb_home and viewBt are both missing, the block breaks at the third
    // lookup, so id is R.id.breadcrumb_home and only that name, in package:type/entry form,
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
