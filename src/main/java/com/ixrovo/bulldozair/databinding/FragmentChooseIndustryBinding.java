/*
 * Holds typed references to the children of the fragment_choose_industry layout, so callers do not
 * need repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or passes an already inflated view straight to bind. bind
 * resolves nine required children by id and builds the instance. If any child is absent it throws
 * instead of returning a partial binding. getRoot then hands back the FrameLayout at the top of
 * the tree.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.HVRecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and set once in the private constructor, so an instance only comes from
 * bind and always holds non-null views.
 */
public final class FragmentChooseIndustryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtSignup2;

  @NonNull
  public final MaterialButton finishBt;

  @NonNull
  public final HVRecyclerView industriesList;

  @NonNull
  public final TextView industryLabel;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ImageButton nextBt;

  @NonNull
  public final ImageButton prevBt;

  @NonNull
  public final ProgressBar progressBar2;

  private FragmentChooseIndustryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backBtSignup2, @NonNull MaterialButton finishBt,
      @NonNull HVRecyclerView industriesList, @NonNull TextView industryLabel,
      @NonNull TextView loading, @NonNull ConstraintLayout loadingContainer,
      @NonNull ImageButton nextBt, @NonNull ImageButton prevBt, @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.backBtSignup2 = backBtSignup2;
    this.finishBt = finishBt;
    this.industriesList = industriesList;
    this.industryLabel = industryLabel;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.nextBt = nextBt;
    this.prevBt = prevBt;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes of the root element, so the
    // root has no layout params until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done separately below, so the binding wraps the inflated root rather than the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseIndustryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if both finishBt and prevBt are absent,
      // the break after finishBt fires first and only finishBt appears in the message.
      id = R.id.backBtSignup2;
      ImageButton backBtSignup2 = ViewBindings.findChildViewById(rootView, id);
      if (backBtSignup2 == null) {
        break missingId;
      }

      id = R.id.finishBt;
      MaterialButton finishBt = ViewBindings.findChildViewById(rootView, id);
      if (finishBt == null) {
        break missingId;
      }

      id = R.id.industriesList;
      HVRecyclerView industriesList = ViewBindings.findChildViewById(rootView, id);
      if (industriesList == null) {
        break missingId;
      }

      id = R.id.industryLabel;
      TextView industryLabel = ViewBindings.findChildViewById(rootView, id);
      if (industryLabel == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.nextBt;
      ImageButton nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.prevBt;
      ImageButton prevBt = ViewBindings.findChildViewById(rootView, id);
      if (prevBt == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; a different root type fails
      // here with ClassCastException rather than with the message below.
      return new FragmentChooseIndustryBinding((FrameLayout) rootView, backBtSignup2, finishBt,
          industriesList, industryLabel, loading, loadingContainer, nextBt, prevBt, progressBar2);
    }
    // getResourceName gives the package:type/entry form, so a layout without nextBt yields a
    // message ending in id/nextBt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
