/*
 * Binds the content_footer_timeline layout, a ConstraintLayout root holding fifteen children: an
 * AppCompatEditText, an AppCompatSpinner, a SoundLevelView, a LinearLayoutCompat, a CardView, two
 * nested ConstraintLayouts, a TextView and several ImageViews. Either inflate overload creates the
 * root and passes it to bind. bind resolves every child by id in a fixed order and returns a
 * holder only when all fifteen exist; otherwise it throws naming the first missing id. Fields are
 * public and final, so callers read the views directly and a holder is never rebound.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.SoundLevelView;

@SuppressWarnings("all")
public final class ContentFooterTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here cardView4 is a child found by id, unlike FragmentBlockDescriptionBinding, where a field
   * of the same name is the root itself.
   */
  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ImageView clear;

  /**
   * constraintLayout3 and observationButtonsLayout are separate ConstraintLayouts found below the
   * root; neither is the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView languageButton;

  @NonNull
  public final AppCompatSpinner languageSpinner;

  @NonNull
  public final TextView listeningStatusTextView;

  @NonNull
  public final ConstraintLayout observationButtonsLayout;

  @NonNull
  public final ImageView recordButton;

  /**
   * The binding only holds this SoundLevelView reference and does not configure it.
   */
  @NonNull
  public final SoundLevelView soundLevel;

  @NonNull
  public final LinearLayoutCompat speechLayout;

  @NonNull
  public final ImageView timelineAdd;

  @NonNull
  public final ImageView timelineAddText;

  /**
   * The holder keeps the view, not its text, so reading the current input means querying this view
   * each time.
   */
  @NonNull
  public final AppCompatEditText timelineEditText;

  @NonNull
  public final ImageView timelineMic;

  @NonNull
  public final ImageView timelineTakePhoto;

  /**
   * Private so that instances come only from bind, which passes only views it has found, so none
   * of the fifteen arguments is null.
   */
  private ContentFooterTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView4, @NonNull ImageView clear,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView languageButton,
      @NonNull AppCompatSpinner languageSpinner, @NonNull TextView listeningStatusTextView,
      @NonNull ConstraintLayout observationButtonsLayout, @NonNull ImageView recordButton,
      @NonNull SoundLevelView soundLevel, @NonNull LinearLayoutCompat speechLayout,
      @NonNull ImageView timelineAdd, @NonNull ImageView timelineAddText,
      @NonNull AppCompatEditText timelineEditText, @NonNull ImageView timelineMic,
      @NonNull ImageView timelineTakePhoto) {
    this.rootView = rootView;
    this.cardView4 = cardView4;
    this.clear = clear;
    this.constraintLayout3 = constraintLayout3;
    this.languageButton = languageButton;
    this.languageSpinner = languageSpinner;
    this.listeningStatusTextView = listeningStatusTextView;
    this.observationButtonsLayout = observationButtonsLayout;
    this.recordButton = recordButton;
    this.soundLevel = soundLevel;
    this.speechLayout = speechLayout;
    this.timelineAdd = timelineAdd;
    this.timelineAddText = timelineAddText;
    this.timelineEditText = timelineEditText;
    this.timelineMic = timelineMic;
    this.timelineTakePhoto = timelineTakePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFooterTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent and no attach, the caller adds getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFooterTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root while leaving attachment to the addView call. This way the returned view is always the
    // inflated layout root, not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.content_footer_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFooterTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in field order. The order matters only for which id the exception names
      // when several are missing: with both clear and soundLevel absent, only clear is reported.
      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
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

      id = R.id.observationButtonsLayout;
      ConstraintLayout observationButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (observationButtonsLayout == null) {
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

      id = R.id.timelineAdd;
      ImageView timelineAdd = ViewBindings.findChildViewById(rootView, id);
      if (timelineAdd == null) {
        break missingId;
      }

      id = R.id.timelineAddText;
      ImageView timelineAddText = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddText == null) {
        break missingId;
      }

      id = R.id.timelineEditText;
      AppCompatEditText timelineEditText = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditText == null) {
        break missingId;
      }

      id = R.id.timelineMic;
      ImageView timelineMic = ViewBindings.findChildViewById(rootView, id);
      if (timelineMic == null) {
        break missingId;
      }

      id = R.id.timelineTakePhoto;
      ImageView timelineTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (timelineTakePhoto == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ContentFooterTimelineBinding((ConstraintLayout) rootView, cardView4, clear,
          constraintLayout3, languageButton, languageSpinner, listeningStatusTextView,
          observationButtonsLayout, recordButton, soundLevel, speechLayout, timelineAdd,
          timelineAddText, timelineEditText, timelineMic, timelineTakePhoto);
    }
    // id holds the last id assigned, which is the one that failed; getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
