/*
 * Binds the view_timeline_header layout, whose root is a LinearLayout, to thirty-five typed child
 * references. The two inflate methods create the view tree and hand it to bind; bind can also be
 * called on a root inflated elsewhere. bind looks up each child by id in a fixed order and stops
 * at the first absent one with a NullPointerException naming it. Only when all lookups pass does
 * bind cast the root and call the private constructor, so a binding never exists with a null
 * field. The public fields are final references, but the views they point to stay mutable.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.view.overlayGroup.OverlayAvatarGroup;
import com.google.android.material.chip.ChipGroup;

/**
 * Implements ViewBinding, so generic code can hold the header as a ViewBinding and still reach its
 * root through getRoot.
 */
public final class ViewTimelineHeaderBinding implements ViewBinding {
  /**
   * Only the root is private; it is reachable through getRoot, and no public field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout assigneesLayout;

  /**
   * Typed as AppCompatTextView rather than TextView, so code using this field can call
   * AppCompat-specific methods without a cast.
   */
  @NonNull
  public final AppCompatTextView assigneesTextView;

  @NonNull
  public final LinearLayout headerTagContainer;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final LinearLayout noteDatesBanner;

  @NonNull
  public final ConstraintLayout noteDatesDoneContainer;

  @NonNull
  public final TextView noteDatesDoneDate;

  @NonNull
  public final ConstraintLayout noteDatesObservationContainer;

  @NonNull
  public final TextView noteDatesObservationDate;

  @NonNull
  public final ConstraintLayout noteDatesStartContainer;

  @NonNull
  public final TextView noteDatesStartDate;

  @NonNull
  public final ConstraintLayout noteDatesTodoContainer;

  @NonNull
  public final TextView noteDatesTodoDate;

  @NonNull
  public final AppCompatTextView noteFormButtonText;

  /**
   * Typed only as View, so callers can change visibility or layout params but need a cast for
   * anything more specific.
   */
  @NonNull
  public final View notePublicBannerSeparator;

  /**
   * findChildViewById is generic and the cast happens on assignment in bind. If the layout
   * declared another view type under this id, bind would throw ClassCastException, so the field
   * type must follow any change in the XML.
   */
  @NonNull
  public final ChipGroup overlayAssignParticipants;

  /**
   * The only field whose type comes from the app's own view package. The layout must declare this
   * class, or a subclass, under overlayInviteParticipants for the assignment in bind to succeed.
   */
  @NonNull
  public final OverlayAvatarGroup overlayInviteParticipants;

  @NonNull
  public final ConstraintLayout sharingLayout;

  @NonNull
  public final AppCompatTextView sharingTextView;

  @NonNull
  public final TextView statusHeaderLabelTimeline;

  @NonNull
  public final FrameLayout statusHeaderTimeline;

  @NonNull
  public final TextView tagLabelNoneHeaderTimeline;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView timelineHeaderNoteNumber;

  @NonNull
  public final TextView timelineHeaderNoteSubtitle;

  @NonNull
  public final TextView timelineHeaderNoteTitle;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private and called only from bind after every lookup has succeeded. The argument order must
   * match that call exactly, and because many neighbours share a type (five ImageViews, several
   * TextViews), a swapped pair would still compile and silently bind the wrong view.
   */
  private ViewTimelineHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assigneesLayout, @NonNull AppCompatTextView assigneesTextView,
      @NonNull LinearLayout headerTagContainer, @NonNull ImageView imageView14,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16, @NonNull ImageView imageView17,
      @NonNull ImageView imageView18, @NonNull LinearLayout noteDatesBanner,
      @NonNull ConstraintLayout noteDatesDoneContainer, @NonNull TextView noteDatesDoneDate,
      @NonNull ConstraintLayout noteDatesObservationContainer,
      @NonNull TextView noteDatesObservationDate,
      @NonNull ConstraintLayout noteDatesStartContainer, @NonNull TextView noteDatesStartDate,
      @NonNull ConstraintLayout noteDatesTodoContainer, @NonNull TextView noteDatesTodoDate,
      @NonNull AppCompatTextView noteFormButtonText, @NonNull View notePublicBannerSeparator,
      @NonNull ChipGroup overlayAssignParticipants,
      @NonNull OverlayAvatarGroup overlayInviteParticipants,
      @NonNull ConstraintLayout sharingLayout, @NonNull AppCompatTextView sharingTextView,
      @NonNull TextView statusHeaderLabelTimeline, @NonNull FrameLayout statusHeaderTimeline,
      @NonNull TextView tagLabelNoneHeaderTimeline, @NonNull LinearLayout tagLayout,
      @NonNull TextView textView27, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView textView30, @NonNull TextView timelineHeaderNoteNumber,
      @NonNull TextView timelineHeaderNoteSubtitle, @NonNull TextView timelineHeaderNoteTitle,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.assigneesLayout = assigneesLayout;
    this.assigneesTextView = assigneesTextView;
    this.headerTagContainer = headerTagContainer;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.noteDatesBanner = noteDatesBanner;
    this.noteDatesDoneContainer = noteDatesDoneContainer;
    this.noteDatesDoneDate = noteDatesDoneDate;
    this.noteDatesObservationContainer = noteDatesObservationContainer;
    this.noteDatesObservationDate = noteDatesObservationDate;
    this.noteDatesStartContainer = noteDatesStartContainer;
    this.noteDatesStartDate = noteDatesStartDate;
    this.noteDatesTodoContainer = noteDatesTodoContainer;
    this.noteDatesTodoDate = noteDatesTodoDate;
    this.noteFormButtonText = noteFormButtonText;
    this.notePublicBannerSeparator = notePublicBannerSeparator;
    this.overlayAssignParticipants = overlayAssignParticipants;
    this.overlayInviteParticipants = overlayInviteParticipants;
    this.sharingLayout = sharingLayout;
    this.sharingTextView = sharingTextView;
    this.statusHeaderLabelTimeline = statusHeaderLabelTimeline;
    this.statusHeaderTimeline = statusHeaderTimeline;
    this.tagLabelNoneHeaderTimeline = tagLabelNoneHeaderTimeline;
    this.tagLayout = tagLayout;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.timelineHeaderNoteNumber = timelineHeaderNoteNumber;
    this.timelineHeaderNoteSubtitle = timelineHeaderNoteSubtitle;
    this.timelineHeaderNoteTitle = timelineHeaderNoteTitle;
    this.titleLayout = titleLayout;
  }

  /**
   * The covariant LinearLayout return type spares callers the cast they would need from
   * ViewBinding's View-typed getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so attachment is decided below, while the parent, if given, still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.view_timeline_header, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. Calling with attachToParent true and
      // a null parent ends here in a NullPointerException.
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing, the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ViewTimelineHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so the failure path knows which lookup failed. The order here
      // matches the constructor's parameter order.
      id = R.id.assigneesLayout;
      LinearLayout assigneesLayout = ViewBindings.findChildViewById(rootView, id);
      if (assigneesLayout == null) {
        break missingId;
      }

      id = R.id.assigneesTextView;
      AppCompatTextView assigneesTextView = ViewBindings.findChildViewById(rootView, id);
      if (assigneesTextView == null) {
        break missingId;
      }

      id = R.id.headerTagContainer;
      LinearLayout headerTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTagContainer == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.noteDatesBanner;
      LinearLayout noteDatesBanner = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesBanner == null) {
        break missingId;
      }

      id = R.id.noteDatesDoneContainer;
      ConstraintLayout noteDatesDoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesDoneContainer == null) {
        break missingId;
      }

      id = R.id.noteDatesDoneDate;
      TextView noteDatesDoneDate = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesDoneDate == null) {
        break missingId;
      }

      id = R.id.noteDatesObservationContainer;
      ConstraintLayout noteDatesObservationContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesObservationContainer == null) {
        break missingId;
      }

      id = R.id.noteDatesObservationDate;
      TextView noteDatesObservationDate = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesObservationDate == null) {
        break missingId;
      }

      id = R.id.noteDatesStartContainer;
      ConstraintLayout noteDatesStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesStartContainer == null) {
        break missingId;
      }

      id = R.id.noteDatesStartDate;
      TextView noteDatesStartDate = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesStartDate == null) {
        break missingId;
      }

      id = R.id.noteDatesTodoContainer;
      ConstraintLayout noteDatesTodoContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesTodoContainer == null) {
        break missingId;
      }

      id = R.id.noteDatesTodoDate;
      TextView noteDatesTodoDate = ViewBindings.findChildViewById(rootView, id);
      if (noteDatesTodoDate == null) {
        break missingId;
      }

      id = R.id.noteFormButtonText;
      AppCompatTextView noteFormButtonText = ViewBindings.findChildViewById(rootView, id);
      if (noteFormButtonText == null) {
        break missingId;
      }

      // The only resource id here that differs from its field name: it uses underscores, while
      // every other field's id matches the field exactly. Renaming the field does not rename the
      // id.
      id = R.id.note_public_banner_separator;
      View notePublicBannerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (notePublicBannerSeparator == null) {
        break missingId;
      }

      id = R.id.overlayAssignParticipants;
      ChipGroup overlayAssignParticipants = ViewBindings.findChildViewById(rootView, id);
      if (overlayAssignParticipants == null) {
        break missingId;
      }

      id = R.id.overlayInviteParticipants;
      OverlayAvatarGroup overlayInviteParticipants = ViewBindings.findChildViewById(rootView, id);
      if (overlayInviteParticipants == null) {
        break missingId;
      }

      id = R.id.sharingLayout;
      ConstraintLayout sharingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharingLayout == null) {
        break missingId;
      }

      id = R.id.sharingTextView;
      AppCompatTextView sharingTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharingTextView == null) {
        break missingId;
      }

      id = R.id.statusHeaderLabelTimeline;
      TextView statusHeaderLabelTimeline = ViewBindings.findChildViewById(rootView, id);
      if (statusHeaderLabelTimeline == null) {
        break missingId;
      }

      // statusHeaderLabelTimeline is checked just before this, so if both status views are absent,
      // the label's id is the one reported.
      id = R.id.statusHeaderTimeline;
      FrameLayout statusHeaderTimeline = ViewBindings.findChildViewById(rootView, id);
      if (statusHeaderTimeline == null) {
        break missingId;
      }

      id = R.id.tagLabelNoneHeaderTimeline;
      TextView tagLabelNoneHeaderTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelNoneHeaderTimeline == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // textView27 through textView30 share a type and differ only by id, so a mistyped R.id here
      // would bind the wrong view without any error.
      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.timelineHeaderNoteNumber;
      TextView timelineHeaderNoteNumber = ViewBindings.findChildViewById(rootView, id);
      if (timelineHeaderNoteNumber == null) {
        break missingId;
      }

      id = R.id.timelineHeaderNoteSubtitle;
      TextView timelineHeaderNoteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineHeaderNoteSubtitle == null) {
        break missingId;
      }

      id = R.id.timelineHeaderNoteTitle;
      TextView timelineHeaderNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineHeaderNoteTitle == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast runs only after all thirty-five lookups have passed. A root of another type that
      // has every child surfaces as ClassCastException rather than as the missing-view error.
      return new ViewTimelineHeaderBinding((LinearLayout) rootView, assigneesLayout,
          assigneesTextView, headerTagContainer, imageView14, imageView15, imageView16, imageView17,
          imageView18, noteDatesBanner, noteDatesDoneContainer, noteDatesDoneDate,
          noteDatesObservationContainer, noteDatesObservationDate, noteDatesStartContainer,
          noteDatesStartDate, noteDatesTodoContainer, noteDatesTodoDate, noteFormButtonText,
          notePublicBannerSeparator, overlayAssignParticipants, overlayInviteParticipants,
          sharingLayout, sharingTextView, statusHeaderLabelTimeline, statusHeaderTimeline,
          tagLabelNoneHeaderTimeline, tagLayout, textView27, textView28, textView29, textView30,
          timelineHeaderNoteNumber, timelineHeaderNoteSubtitle, timelineHeaderNoteTitle,
          titleLayout);
    }
    // For example, if textView28 and titleLayout are both absent, the break at textView28 leaves
    // id equal to R.id.textView28. getResourceName renders it in package:type/entry form for the
    // message, and titleLayout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
