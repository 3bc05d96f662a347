/*
 * Binds the item_list_industry layout, a FrameLayout root with one required ImageView,
 * industryImage. inflate creates the layout and hands its root to bind. bind finds that view by id
 * and either wraps both in a binding or throws, naming the missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListIndustryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView industryImage;

  private ItemListIndustryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView industryImage) {
    this.rootView = rootView;
    this.industryImage = industryImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; the three-argument form
    // resolves them against a given parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root for bind; attaching, if asked for,
    // happens through addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_list_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListIndustryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing industryImage falls through to the exception; on success rootView must be a
    // FrameLayout, or the cast throws ClassCastException.
    missingId: {
      id = R.id.industryImage;
      ImageView industryImage = ViewBindings.findChildViewById(rootView, id);
      if (industryImage == null) {
        break missingId;
      }

      return new ItemListIndustryBinding((FrameLayout) rootView, industryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
