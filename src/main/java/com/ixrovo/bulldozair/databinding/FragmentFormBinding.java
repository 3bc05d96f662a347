/*
 * Binds the fragment_form layout to typed, final references for sixteen of its views. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each required view by id
 * in a fixed order and builds the binding only when every one is present; otherwise it throws,
 * naming the first id it could not find. Callers then reach the views through the public fields
 * and the root through getRoot.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.speeddial.SpeedDialView;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so code that only knows that interface can still call getRoot(). The
 * constructor is private, so every instance comes from bind.
 */
public final class FragmentFormBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(). It is typed CoordinatorLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout choiceFragmentContainer;

  @NonNull
  public final ConstraintLayout contentNavigation;

  @NonNull
  public final RecyclerView formContentRecyclerView;

  @NonNull
  public final SpeedDialView formFAB;

  @NonNull
  public final ComposeView formsList;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final FrameLayout nextSectionIndicatorLayout;

  @NonNull
  public final TextView nextSectionTitle;

  @NonNull
  public final TextView pageTextView;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final FrameLayout previousSectionIndicatorLayout;

  @NonNull
  public final TextView previousSectionTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View touchInterceptorView;

  /**
   * Only stores the references, which bind has already checked for null, so every public field is
   * non-null for the life of the binding.
   */
  private FragmentFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout choiceFragmentContainer, @NonNull ConstraintLayout contentNavigation,
      @NonNull RecyclerView formContentRecyclerView, @NonNull SpeedDialView formFAB,
      @NonNull ComposeView formsList, @NonNull FragmentContainerView fragmentContainer,
      @NonNull MaterialButton nextButton, @NonNull FrameLayout nextSectionIndicatorLayout,
      @NonNull TextView nextSectionTitle, @NonNull TextView pageTextView,
      @NonNull MaterialButton previousButton,
      @NonNull FrameLayout previousSectionIndicatorLayout, @NonNull TextView previousSectionTitle,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull View touchInterceptorView) {
    this.rootView = rootView;
    this.choiceFragmentContainer = choiceFragmentContainer;
    this.contentNavigation = contentNavigation;
    this.formContentRecyclerView = formContentRecyclerView;
    this.formFAB = formFAB;
    this.formsList = formsList;
    this.fragmentContainer = fragmentContainer;
    this.nextButton = nextButton;
    this.nextSectionIndicatorLayout = nextSectionIndicatorLayout;
    this.nextSectionTitle = nextSectionTitle;
    this.pageTextView = pageTextView;
    this.previousButton = previousButton;
    this.previousSectionIndicatorLayout = previousSectionIndicatorLayout;
    this.previousSectionTitle = previousSectionTitle;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.touchInterceptorView = touchInterceptorView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that bind received, not a copy or a new lookup.
    return rootView;
  }

  /**
   * Passes no parent, so inflation gives the root no layout params from a container and does not
   * attach it; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches with addView afterwards, so bind sees the
   * same root either way. A non-null parent still supplies layout params during inflation. With
   * attachToParent true, parent must be non-null or the addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a complete binding or throws; it never returns a partial one. The root must be
   * a CoordinatorLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id holds
    // exactly that view's id. For example, if nextButton is absent, the six earlier lookups pass,
    // id is R.id.nextButton, and the later views are never checked.
    missingId: {
      id = R.id.choiceFragmentContainer;
      // findChildViewById searches the views below rootView, not rootView itself, so an id placed
      // on the root would not be found here.
      FrameLayout choiceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (choiceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.contentNavigation;
      ConstraintLayout contentNavigation = ViewBindings.findChildViewById(rootView, id);
      if (contentNavigation == null) {
        break missingId;
      }

      id = R.id.formContentRecyclerView;
      RecyclerView formContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.formFAB;
      // The lookup's result is cast to the declared type at assignment. A view with this id but of
      // another class fails with ClassCastException rather than taking the missing-id path.
      SpeedDialView formFAB = ViewBindings.findChildViewById(rootView, id);
      if (formFAB == null) {
        break missingId;
      }

      id = R.id.formsList;
      ComposeView formsList = ViewBindings.findChildViewById(rootView, id);
      if (formsList == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextSectionIndicatorLayout;
      FrameLayout nextSectionIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextSectionIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.nextSectionTitle;
      TextView nextSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextSectionTitle == null) {
        break missingId;
      }

      id = R.id.pageTextView;
      TextView pageTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTextView == null) {
        break missingId;
      }

      id = R.id.previousButton;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.previousSectionIndicatorLayout;
      FrameLayout previousSectionIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousSectionIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.previousSectionTitle;
      TextView previousSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousSectionTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.touchInterceptorView;
      // Typed as a plain View, so a view of any class that carries this id satisfies the lookup.
      View touchInterceptorView = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptorView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root cast happens here, after
      // every id has been found.
      return new FragmentFormBinding((CoordinatorLayout) rootView, choiceFragmentContainer,
          contentNavigation, formContentRecyclerView, formFAB, formsList, fragmentContainer,
          nextButton, nextSectionIndicatorLayout, nextSectionTitle, pageTextView, previousButton,
          previousSectionIndicatorLayout, previousSectionTitle, progressBar, toolbar,
          touchInterceptorView);
    }
    // Turns the numeric id into its full name, such as "com.ixrovo.bulldozair:id/nextButton",
    // so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout that lacks a required id; no binding is created in
    // that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
