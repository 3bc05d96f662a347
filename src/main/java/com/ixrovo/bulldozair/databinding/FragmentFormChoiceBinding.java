/*
 * Binds the fragment_form_choice layout, rooted at a LinearLayout, to six typed children: two
 * AppCompatImageButtons, a RecyclerView, a TextInputLayout, a CardView and a TextView. Either
 * inflate overload inflates the layout detached, adds it to the parent when asked, and then calls
 * bind. bind looks up each child in a fixed order and builds the instance only when all are found.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentFormChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as TextInputLayout, so the view with this id must be one, or assigning the lookup result
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputLayout searchEditText;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageButton validate;

  /**
   * Private; reached only from bind once all six views are known to be non-null.
   */
  private FragmentFormChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout searchEditText, @NonNull CardView searchLayout,
      @NonNull TextView title, @NonNull AppCompatImageButton validate) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.title = title;
    this.validate = validate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it, which keeps the inflated root,
    // not the parent, as the value bound below.
    View root = inflater.inflate(R.layout.fragment_form_choice, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormChoiceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the exception below.
    int id;
    // Lookups go back, recyclerView, searchEditText, searchLayout, title, validate; if both title
    // and back are absent, only back is reported.
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputLayout searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate;
      AppCompatImageButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new FragmentFormChoiceBinding((LinearLayout) rootView, back, recyclerView,
          searchEditText, searchLayout, title, validate);
    }
    // For a missing title, the message ends with a name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
