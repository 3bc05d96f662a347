/*
 * Binds the fragment_block_description layout, whose root is a CardView. The card holds an
 * AppCompatEditText, a validateButton ImageView and the same speech views by id as
 * ContentFooterTimelineBinding: clear, languageButton, languageSpinner, listeningStatusTextView,
 * recordButton, soundLevel and speechLayout. inflate creates the root and hands it to bind. bind
 * takes cardView4 from the root, finds the other nine children by id, and throws on the first one
 * that is absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.SoundLevelView;

@SuppressWarnings("all")
public final class FragmentBlockDescriptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind sets both from the root, so this is not a separate card nested
   * inside it.
   */
  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final AppCompatEditText descriptionEditText;

  @NonNull
  public final ImageView languageButton;

  @NonNull
  public final AppCompatSpinner languageSpinner;

  @NonNull
  public final TextView listeningStatusTextView;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final SoundLevelView soundLevel;

  @NonNull
  public final LinearLayoutCompat speechLayout;

  @NonNull
  public final ImageView validateButton;

  /**
   * bind passes the root for both CardView parameters.
   */
  private FragmentBlockDescriptionBinding(@NonNull CardView rootView, @NonNull CardView cardView4,
      @NonNull ImageView clear, @NonNull AppCompatEditText descriptionEditText,
      @NonNull ImageView languageButton, @NonNull AppCompatSpinner languageSpinner,
      @NonNull TextView listeningStatusTextView, @NonNull ImageView recordButton,
      @NonNull SoundLevelView soundLevel, @NonNull LinearLayoutCompat speechLayout,
      @NonNull ImageView validateButton) {
    this.rootView = rootView;
    this.cardView4 = cardView4;
    this.clear = clear;
    this.descriptionEditText = descriptionEditText;
    this.languageButton = languageButton;
    this.languageSpinner = languageSpinner;
    this.listeningStatusTextView = listeningStatusTextView;
    this.recordButton = recordButton;
    this.soundLevel = soundLevel;
    this.speechLayout = speechLayout;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes from the XML are dropped; the three-argument overload avoids that by passing a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_block_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The card is the root, so it is taken by cast and needs no id; findChildViewById searches
      // only beneath the root and would not find it. No id is assigned here, so the first failure
      // that can be reported is clear.
      CardView cardView4 = (CardView) rootView;

      // Example: if descriptionEditText is missing, the clear lookup passes, then bind breaks out
      // with id = R.id.descriptionEditText, and the exception names that id.
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      AppCompatEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.languageButton;
      ImageView languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.languageSpinner;
      AppCompatSpinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.listeningStatusTextView;
      TextView listeningStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (listeningStatusTextView == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.soundLevel;
      SoundLevelView soundLevel = ViewBindings.findChildViewById(rootView, id);
      if (soundLevel == null) {
        break missingId;
      }

      id = R.id.speechLayout;
      LinearLayoutCompat speechLayout = ViewBindings.findChildViewById(rootView, id);
      if (speechLayout == null) {
        break missingId;
      }

      id = R.id.validateButton;
      ImageView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // This (CardView) cast repeats the earlier one and succeeds whenever that one did.
      return new FragmentBlockDescriptionBinding((CardView) rootView, cardView4, clear,
          descriptionEditText, languageButton, languageSpinner, listeningStatusTextView,
          recordButton, soundLevel, speechLayout, validateButton);
    }
    // Only a missing child reaches here; a root that is not a CardView fails earlier with
    // ClassCastException at the first cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
