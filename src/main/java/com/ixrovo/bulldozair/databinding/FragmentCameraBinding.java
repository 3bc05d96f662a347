/*
 * Gives typed access to the 26 required child views of R.layout.fragment_camera and to its
 * FrameLayout root. inflate builds the view tree and passes its root to bind, which looks up each
 * view by id. bind stops at the first absent view and throws a NullPointerException naming it, or
 * else hands every view to the private constructor. The public final fields then point at the very
 * view objects inside that tree, so setting text, listeners or visibility through them changes the
 * inflated layout itself.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCameraBinding implements ViewBinding {
/**
 * Typed as FrameLayout so getRoot can return it without a cast; bind enforces that type when it
 * casts the view it was given.
 */
@NonNull
private final FrameLayout rootView;

public final @NonNull PreviewView camera;

public final @NonNull ImageButton closeButton;

public final @NonNull ImageView descriptionButton;

/**
 * Bound by its own id, apart from textInputLayout2, so each of the two lookups can fail on its
 * own.
 */
public final @NonNull TextInputEditText descriptionET;

public final @NonNull ConstraintLayout descriptionLayout;

/**
 * Only this container view is bound. Its lookup succeeds whether or not a fragment is in it yet,
 * and nothing it hosts is looked up by this class.
 */
public final @NonNull FragmentContainerView drawViewFragmentContainer;

public final @NonNull FrameLayout editLayout;

public final @NonNull ImageButton flashBt;

public final @NonNull FlexboxLayout flexboxLayout;

public final @NonNull FrameLayout frameLayout8;

public final @NonNull ImageButton galleryButton;

public final @NonNull FrameLayout loadingMask;

public final @NonNull ImageButton modeBt;

public final @NonNull TextView pillCount;

public final @NonNull ImageButton positionBt;

public final @NonNull SwitchCompat saveToLibrary;

public final @NonNull TextView savingToGalleryTextView;

public final @NonNull ImageButton shutterButton;

public final @NonNull MaterialButton skipButton;

public final @NonNull TextInputLayout textInputLayout2;

public final @NonNull RecyclerView thumbnailsRecyclerView;

public final @NonNull ImageButton validPhotos;

public final @NonNull FrameLayout validateButtonLayout;

public final @NonNull ImageView viewFocus;

public final @NonNull ImageButton zoomButton;

public final @NonNull Slider zoomSlider;

/**
 * Stores references only and checks nothing, so all non-null guarantees come from bind, its one
 * caller. Adding a view means a field, a parameter here, a lookup in bind and an argument at the
 * call, each in the same position.
 */
private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView camera,
    @NonNull ImageButton closeButton, @NonNull ImageView descriptionButton,
    @NonNull TextInputEditText descriptionET, @NonNull ConstraintLayout descriptionLayout,
    @NonNull FragmentContainerView drawViewFragmentContainer, @NonNull FrameLayout editLayout,
    @NonNull ImageButton flashBt, @NonNull FlexboxLayout flexboxLayout,
    @NonNull FrameLayout frameLayout8, @NonNull ImageButton galleryButton,
    @NonNull FrameLayout loadingMask, @NonNull ImageButton modeBt, @NonNull TextView pillCount,
    @NonNull ImageButton positionBt, @NonNull SwitchCompat saveToLibrary,
    @NonNull TextView savingToGalleryTextView, @NonNull ImageButton shutterButton,
    @NonNull MaterialButton skipButton, @NonNull TextInputLayout textInputLayout2,
    @NonNull RecyclerView thumbnailsRecyclerView, @NonNull ImageButton validPhotos,
    @NonNull FrameLayout validateButtonLayout, @NonNull ImageView viewFocus,
    @NonNull ImageButton zoomButton, @NonNull Slider zoomSlider) {
  this.rootView = rootView;
  this.camera = camera;
  this.closeButton = closeButton;
  this.descriptionButton = descriptionButton;
  this.descriptionET = descriptionET;
  this.descriptionLayout = descriptionLayout;
  this.drawViewFragmentContainer = drawViewFragmentContainer;
  this.editLayout = editLayout;
  this.flashBt = flashBt;
  this.flexboxLayout = flexboxLayout;
  this.frameLayout8 = frameLayout8;
  this.galleryButton = galleryButton;
  this.loadingMask = loadingMask;
  this.modeBt = modeBt;
  this.pillCount = pillCount;
  this.positionBt = positionBt;
  this.saveToLibrary = saveToLibrary;
  this.savingToGalleryTextView = savingToGalleryTextView;
  this.shutterButton = shutterButton;
  this.skipButton = skipButton;
  this.textInputLayout2 = textInputLayout2;
  this.thumbnailsRecyclerView = thumbnailsRecyclerView;
  this.validPhotos = validPhotos;
  this.validateButtonLayout = validateButtonLayout;
  this.viewFocus = viewFocus;
  this.zoomButton = zoomButton;
  this.zoomSlider = zoomSlider;
}

@Override
public @NonNull FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the root gets no layout params from one and is not attached, so the caller
  // must add getRoot() to a hierarchy.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here, so the inflater returns the layout's own root rather than
  // the parent, which is the view bind needs. Attaching, when asked for, is a separate addView.
  View root = inflater.inflate(R.layout.fragment_camera, parent, false);
  // When attachToParent is true the parent must be non-null, or addView throws a
  // NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentCameraBinding bind(@NonNull View rootView) {
  // Each lookup records its id so that a missing view can be reported by name.
  int id;
  // A break out of this labelled block is the only way to reach the throw below, since the block
  // otherwise ends in return.
  missingId: {
    id = R.id.camera;
    // findChildViewById searches the views below rootView, and its generic result is cast to the
    // declared type on assignment. An id found on a view of another type therefore throws
    // ClassCastException here instead of producing the missing-view message.
    PreviewView camera = ViewBindings.findChildViewById(rootView, id);
    if (camera == null) {
      break missingId;
    }

    // Lookups run in case-sensitive order of id name, so when several views are absent the first
    // in that order is reported: with both shutterButton and zoomSlider gone, the message names
    // shutterButton.
    id = R.id.closeButton;
    ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      break missingId;
    }

    id = R.id.descriptionButton;
    ImageView descriptionButton = ViewBindings.findChildViewById(rootView, id);
    if (descriptionButton == null) {
      break missingId;
    }

    id = R.id.descriptionET;
    TextInputEditText descriptionET = ViewBindings.findChildViewById(rootView, id);
    if (descriptionET == null) {
      break missingId;
    }

    id = R.id.descriptionLayout;
    ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
    if (descriptionLayout == null) {
      break missingId;
    }

    id = R.id.drawViewFragmentContainer;
    FragmentContainerView drawViewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (drawViewFragmentContainer == null) {
      break missingId;
    }

    id = R.id.editLayout;
    FrameLayout editLayout = ViewBindings.findChildViewById(rootView, id);
    if (editLayout == null) {
      break missingId;
    }

    id = R.id.flashBt;
    ImageButton flashBt = ViewBindings.findChildViewById(rootView, id);
    if (flashBt == null) {
      break missingId;
    }

    id = R.id.flexboxLayout;
    FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
    if (flexboxLayout == null) {
      break missingId;
    }

    id = R.id.frameLayout8;
    FrameLayout frameLayout8 = ViewBindings.findChildViewById(rootView, id);
    if (frameLayout8 == null) {
      break missingId;
    }

    id = R.id.galleryButton;
    ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
    if (galleryButton == null) {
      break missingId;
    }

    id = R.id.loadingMask;
    FrameLayout loadingMask = ViewBindings.findChildViewById(rootView, id);
    if (loadingMask == null) {
      break missingId;
    }

    id = R.id.modeBt;
    ImageButton modeBt = ViewBindings.findChildViewById(rootView, id);
    if (modeBt == null) {
      break missingId;
    }

    id = R.id.pillCount;
    TextView pillCount = ViewBindings.findChildViewById(rootView, id);
    if (pillCount == null) {
      break missingId;
    }

    id = R.id.positionBt;
    ImageButton positionBt = ViewBindings.findChildViewById(rootView, id);
    if (positionBt == null) {
      break missingId;
    }

    // saveToLibrary is checked before savingToGalleryTextView because 'e' sorts before 'i' at the
    // fourth letter.
    id = R.id.saveToLibrary;
    SwitchCompat saveToLibrary = ViewBindings.findChildViewById(rootView, id);
    if (saveToLibrary == null) {
      break missingId;
    }

    id = R.id.savingToGalleryTextView;
    TextView savingToGalleryTextView = ViewBindings.findChildViewById(rootView, id);
    if (savingToGalleryTextView == null) {
      break missingId;
    }

    id = R.id.shutterButton;
    ImageButton shutterButton = ViewBindings.findChildViewById(rootView, id);
    if (shutterButton == null) {
      break missingId;
    }

    id = R.id.skipButton;
    MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
    if (skipButton == null) {
      break missingId;
    }

    id = R.id.textInputLayout2;
    TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
    if (textInputLayout2 == null) {
      break missingId;
    }

    id = R.id.thumbnailsRecyclerView;
    RecyclerView thumbnailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (thumbnailsRecyclerView == null) {
      break missingId;
    }

    // validPhotos precedes validateButtonLayout because uppercase P sorts before lowercase a.
    id = R.id.validPhotos;
    ImageButton validPhotos = ViewBindings.findChildViewById(rootView, id);
    if (validPhotos == null) {
      break missingId;
    }

    id = R.id.validateButtonLayout;
    FrameLayout validateButtonLayout = ViewBindings.findChildViewById(rootView, id);
    if (validateButtonLayout == null) {
      break missingId;
    }

    id = R.id.viewFocus;
    ImageView viewFocus = ViewBindings.findChildViewById(rootView, id);
    if (viewFocus == null) {
      break missingId;
    }

    id = R.id.zoomButton;
    ImageButton zoomButton = ViewBindings.findChildViewById(rootView, id);
    if (zoomButton == null) {
      break missingId;
    }

    id = R.id.zoomSlider;
    Slider zoomSlider = ViewBindings.findChildViewById(rootView, id);
    if (zoomSlider == null) {
      break missingId;
    }

    // Reached only after all 26 lookups succeed. The cast then throws ClassCastException if
    // rootView is not a FrameLayout, even though every child was found.
    return new FragmentCameraBinding((FrameLayout) rootView, camera, closeButton, descriptionButton,
        descriptionET, descriptionLayout, drawViewFragmentContainer, editLayout, flashBt,
        flexboxLayout, frameLayout8, galleryButton, loadingMask, modeBt, pillCount, positionBt,
        saveToLibrary, savingToGalleryTextView, shutterButton, skipButton, textInputLayout2,
        thumbnailsRecyclerView, validPhotos, validateButtonLayout, viewFocus, zoomButton,
        zoomSlider);
  }
  // id still holds the failed lookup's id. getResourceName renders it in package:type/entry form,
  // so a missing zoomSlider gives a message ending in id/zoomSlider.
  String missingId = rootView.getResources().getResourceName(id);
  // Throwing instead of returning null means no caller ever holds a binding with an unset field.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
