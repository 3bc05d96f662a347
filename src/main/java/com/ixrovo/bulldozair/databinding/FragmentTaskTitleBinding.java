/*
 * Wraps the task title layout, whose root is a CardView, and exposes eight child views: two
 * ImageButtons, an AppCompatImageButton, a LinearLayout, a MaterialTextView, a TextInputLayout, a
 * RecyclerView and an OverlayAvatarGroup from this app. The usual path is inflate followed by
 * bind. bind fails fast with a NullPointerException naming the first child ID it cannot find, so
 * any binding that exists has all eight references set.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.overlayGroup.OverlayAvatarGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentTaskTitleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final MaterialTextView infoTextView;

  @NonNull
  public final OverlayAvatarGroup overlayParticipants;

  /**
   * Typed as AppCompatImageButton, unlike back and validate. A view of another class at this ID
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton scrollButton;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final TextInputLayout titleEditText;

  @NonNull
  public final ImageButton validate;

  /**
   * Arguments arrive in the order bind passes them; back and validate share a type, so swapping
   * them would still compile.
   */
  private FragmentTaskTitleBinding(@NonNull CardView rootView, @NonNull ImageButton back,
      @NonNull LinearLayout infoLayout, @NonNull MaterialTextView infoTextView,
      @NonNull OverlayAvatarGroup overlayParticipants, @NonNull AppCompatImageButton scrollButton,
      @NonNull RecyclerView suggestionsRecyclerView, @NonNull TextInputLayout titleEditText,
      @NonNull ImageButton validate) {
    this.rootView = rootView;
    this.back = back;
    this.infoLayout = infoLayout;
    this.infoTextView = infoTextView;
    this.overlayParticipants = overlayParticipants;
    this.scrollButton = scrollButton;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.titleEditText = titleEditText;
    this.validate = validate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root, which is what bind
    // must receive; attaching, when asked for, happens by addView just after.
    View root = inflater.inflate(R.layout.fragment_task_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves in id the ID of the view that was not found,
    // and the code after this block builds the message from it.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      MaterialTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.overlayParticipants;
      // The result is cast to OverlayAvatarGroup on assignment, so the layout must use that class
      // or a subclass at this ID; otherwise bind throws ClassCastException rather than the
      // missing-view exception.
      OverlayAvatarGroup overlayParticipants = ViewBindings.findChildViewById(rootView, id);
      if (overlayParticipants == null) {
        break missingId;
      }

      id = R.id.scrollButton;
      AppCompatImageButton scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      id = R.id.suggestionsRecyclerView;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      TextInputLayout titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.validate;
      ImageButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // The root must be a CardView to match getRoot's return type; other root types fail this
      // cast.
      return new FragmentTaskTitleBinding((CardView) rootView, back, infoLayout, infoTextView,
          overlayParticipants, scrollButton, suggestionsRecyclerView, titleEditText, validate);
    }
    // For example, if the back button is absent, id is R.id.back and the message ends with that
    // resource's name, in the form package:id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
