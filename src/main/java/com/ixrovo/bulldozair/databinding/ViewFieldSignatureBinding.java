/*
 * Gives typed, final references to the twelve required children of the view_field_signature
 * layout, plus its CardView root. inflate inflates the layout without attaching it, adds the root
 * to the parent if asked, and forwards to bind. bind searches for each child by id in a fixed
 * order, recording the current id before each search. The binding is built only if every search
 * succeeds. Otherwise the first absent child ends the search and its id goes into a
 * NullPointerException.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class ViewFieldSignatureBinding implements ViewBinding {
  /**
   * Root CardView returned by getRoot, and also passed by bind as cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addSignature;

  /**
   * This is the root itself and is never looked up by id, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView fieldDescription;

  @NonNull
  public final TextView fieldMention;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final ImageView fieldSignature;

  @NonNull
  public final TextView fieldSignedAt;

  @NonNull
  public final AppCompatEditText fieldSignerName;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final FrameLayout signatureLayout;

  @NonNull
  public final MaterialButton useDefaultSignature;

  /**
   * Private, so an instance exists only after bind has found all twelve children. The constructor
   * just stores the references it receives.
   */
  private ViewFieldSignatureBinding(@NonNull CardView rootView, @NonNull ImageView addSignature,
      @NonNull CardView cardView, @NonNull ImageView clearButton,
      @NonNull TextView fieldDescription, @NonNull TextView fieldMention,
      @NonNull TextView fieldRequired, @NonNull ImageView fieldSignature,
      @NonNull TextView fieldSignedAt, @NonNull AppCompatEditText fieldSignerName,
      @NonNull TextView fieldTitle, @NonNull TextView noAnswer,
      @NonNull FrameLayout signatureLayout, @NonNull MaterialButton useDefaultSignature) {
    this.rootView = rootView;
    this.addSignature = addSignature;
    this.cardView = cardView;
    this.clearButton = clearButton;
    this.fieldDescription = fieldDescription;
    this.fieldMention = fieldMention;
    this.fieldRequired = fieldRequired;
    this.fieldSignature = fieldSignature;
    this.fieldSignedAt = fieldSignedAt;
    this.fieldSignerName = fieldSignerName;
    this.fieldTitle = fieldTitle;
    this.noAnswer = noAnswer;
    this.signatureLayout = signatureLayout;
    this.useDefaultSignature = useDefaultSignature;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the CardView root; with true, inflate would return
    // parent and the cast in bind would not get the card.
    View root = inflater.inflate(R.layout.view_field_signature, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call fails, so a parent is required in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldSignatureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id still naming
    // the view that was missing.
    missingId: {
      id = R.id.addSignature;
      ImageView addSignature = ViewBindings.findChildViewById(rootView, id);
      if (addSignature == null) {
        break missingId;
      }

      // This cast runs only after addSignature is found. A root that is not a CardView throws
      // ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fieldDescription;
      TextView fieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldDescription == null) {
        break missingId;
      }

      id = R.id.fieldMention;
      TextView fieldMention = ViewBindings.findChildViewById(rootView, id);
      if (fieldMention == null) {
        break missingId;
      }

      id = R.id.fieldRequired;
      TextView fieldRequired = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequired == null) {
        break missingId;
      }

      id = R.id.fieldSignature;
      ImageView fieldSignature = ViewBindings.findChildViewById(rootView, id);
      if (fieldSignature == null) {
        break missingId;
      }

      id = R.id.fieldSignedAt;
      TextView fieldSignedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldSignedAt == null) {
        break missingId;
      }

      id = R.id.fieldSignerName;
      AppCompatEditText fieldSignerName = ViewBindings.findChildViewById(rootView, id);
      if (fieldSignerName == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.noAnswer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.signatureLayout;
      FrameLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.useDefaultSignature;
      MaterialButton useDefaultSignature = ViewBindings.findChildViewById(rootView, id);
      if (useDefaultSignature == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null views. The root fills both the
      // rootView and cardView slots.
      return new ViewFieldSignatureBinding((CardView) rootView, addSignature, cardView, clearButton,
          fieldDescription, fieldMention, fieldRequired, fieldSignature, fieldSignedAt,
          fieldSignerName, fieldTitle, noAnswer, signatureLayout, useDefaultSignature);
    }
    // getResourceName gives the package-qualified name, e.g.
    // "com.ixrovo.bulldozair:id/useDefaultSignature".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
