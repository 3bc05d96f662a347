/*
 * Holds the team layout's LinearLayout root and eleven child views, among them a FlexboxLayout, a
 * MaterialButton, a CardView, a TextInputLayout, a RecyclerView, two TextViews, two ImageViews, a
 * header LinearLayout and an ImageButton. Instances are built only by bind, reached directly or
 * through inflate. bind resolves the eleven IDs in a fixed order and either returns a binding
 * whose fields are all non-null or throws on the first ID it cannot find. The fields are public
 * and final, so callers read views straight from them for the life of the binding.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FlexboxLayout comes from the flexbox library; if the view at this ID is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout buttonContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView participantRecyclerView;

  @NonNull
  public final TextView publicDescription;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final TextInputLayout searchTxt;

  @NonNull
  public final ImageButton teamValidateBt;

  @NonNull
  public final ImageView timelineIconHeaderTeamItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton visibilityStatus;

  /**
   * The argument order must match the call at the end of bind. Several parameters share a type
   * (closeButton and timelineIconHeaderTeamItem are ImageViews, publicDescription and title are
   * TextViews), so a swap would compile and bind the wrong view.
   */
  private FragmentTeamBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout buttonContainer, @NonNull ImageView closeButton,
      @NonNull LinearLayout header, @NonNull RecyclerView participantRecyclerView,
      @NonNull TextView publicDescription, @NonNull CardView searchLayout,
      @NonNull TextInputLayout searchTxt, @NonNull ImageButton teamValidateBt,
      @NonNull ImageView timelineIconHeaderTeamItem, @NonNull TextView title,
      @NonNull MaterialButton visibilityStatus) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.closeButton = closeButton;
    this.header = header;
    this.participantRecyclerView = participantRecyclerView;
    this.publicDescription = publicDescription;
    this.searchLayout = searchLayout;
    this.searchTxt = searchTxt;
    this.teamValidateBt = teamValidateBt;
    this.timelineIconHeaderTeamItem = timelineIconHeaderTeamItem;
    this.title = title;
    this.visibilityStatus = visibilityStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout parameters for root; attaching is left
    // to addView so that root is the inflated layout itself.
    View root = inflater.inflate(R.layout.fragment_team, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so when one returns null, the break exits with id
    // naming that view. For example, if only title is absent, the first nine lookups succeed and
    // id is R.id.title when the block is left.
    missingId: {
      id = R.id.buttonContainer;
      FlexboxLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // R.id.closeButton is the same constant used by the status and tag bindings; the lookup is
      // scoped to rootView, so views with that ID in other layouts are not picked up.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.participantRecyclerView;
      RecyclerView participantRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantRecyclerView == null) {
        break missingId;
      }

      id = R.id.publicDescription;
      TextView publicDescription = ViewBindings.findChildViewById(rootView, id);
      if (publicDescription == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchTxt;
      TextInputLayout searchTxt = ViewBindings.findChildViewById(rootView, id);
      if (searchTxt == null) {
        break missingId;
      }

      id = R.id.teamValidateBt;
      ImageButton teamValidateBt = ViewBindings.findChildViewById(rootView, id);
      if (teamValidateBt == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderTeamItem;
      ImageView timelineIconHeaderTeamItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTeamItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visibilityStatus;
      MaterialButton visibilityStatus = ViewBindings.findChildViewById(rootView, id);
      if (visibilityStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot; a different root type throws
      // ClassCastException here.
      return new FragmentTeamBinding((LinearLayout) rootView, buttonContainer, closeButton, header,
          participantRecyclerView, publicDescription, searchLayout, searchTxt, teamValidateBt,
          timelineIconHeaderTeamItem, title, visibilityStatus);
    }
    // The exception carries the resource name, for example "com.ixrovo.bulldozair:id/title",
    // instead of the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
