/*
 * Binds the fragment_signature layout, which has a LinearLayout root, to eight typed view fields.
 * inflate creates the tree from the layout, attaches it only if asked, and calls bind. bind
 * resolves each id in turn, builds the binding only after all eight views are found, and otherwise
 * throws a NullPointerException naming the first id it could not find. The object holds no state
 * beyond these final references.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.camera.ImageDraw;
import com.google.android.material.button.MaterialButton;

/**
 * Exposes the views as public final fields and the root through getRoot, which is the only path to
 * the private root.
 */
public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView here, while the sign-in binding types its closeButton as
   * AppCompatImageButton. The shared R.id.closeButton resolves to whatever view carries that id in
   * the tree being bound.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton defaultSignatureButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageDraw imageDraw;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout signHere;

  @NonNull
  public final AppCompatEditText signerNameEditText;

  @NonNull
  public final ImageView timelineIconHeaderTagItem;

  /**
   * Private, so every instance comes from bind with all references checked.
   */
  private FragmentSignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull MaterialButton defaultSignatureButton, @NonNull LinearLayout header,
      @NonNull ImageDraw imageDraw, @NonNull MaterialButton saveButton,
      @NonNull LinearLayout signHere, @NonNull AppCompatEditText signerNameEditText,
      @NonNull ImageView timelineIconHeaderTagItem) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.defaultSignatureButton = defaultSignatureButton;
    this.header = header;
    this.imageDraw = imageDraw;
    this.saveButton = saveButton;
    this.signHere = signHere;
    this.signerNameEditText = signerNameEditText;
    this.timelineIconHeaderTagItem = timelineIconHeaderTagItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and gets no container layout params.
   */
  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Attach is forced to false so that the
    // root is added, at most once, by the addView call below.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws on the first missing id, in the order the lookups are written.
   */
  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.defaultSignatureButton;
      MaterialButton defaultSignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultSignatureButton == null) {
        break missingId;
      }

      // header and signHere are both LinearLayout, so swapping their ids would bind them with no
      // error.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageDraw;
      // The lookup is typed as ImageDraw. Because of the generic cast inside findChildViewById, a
      // view of another class with this id fails at this assignment with ClassCastException.
      ImageDraw imageDraw = ViewBindings.findChildViewById(rootView, id);
      if (imageDraw == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.signHere;
      LinearLayout signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      id = R.id.signerNameEditText;
      AppCompatEditText signerNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (signerNameEditText == null) {
        break missingId;
      }

      id = R.id.timelineIconHeaderTagItem;
      ImageView timelineIconHeaderTagItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineIconHeaderTagItem == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentSignatureBinding((LinearLayout) rootView, closeButton, defaultSignatureButton,
          header, imageDraw, saveButton, signHere, signerNameEditText, timelineIconHeaderTagItem);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
