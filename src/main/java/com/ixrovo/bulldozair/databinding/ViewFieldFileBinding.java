/*
 * Holds typed references to the file-field layout: its card root and eleven child views, among
 * them buttons, texts, an editable caption and layout containers. Both inflate methods inflate the
 * view_field_file layout and pass the root to bind, which looks the children up in a fixed order.
 * The object is built only once every lookup succeeds. Otherwise bind throws a
 * NullPointerException that names the first absent id, so a layout that lacks any of these views
 * cannot produce a half-filled binding.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;

public final class ViewFieldFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton addFile;

  /**
   * This is the root card itself, not a child, so it needs no lookup and is always present.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final AppCompatEditText fieldCaption;

  @NonNull
  public final TextView fieldDescription;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final FrameLayout fileLayout;

  @NonNull
  public final TextView fileSubtext;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final LinearLayout previewFile;

  private ViewFieldFileBinding(@NonNull CardView rootView, @NonNull MaterialButton addFile,
      @NonNull CardView cardView, @NonNull ImageView clearButton,
      @NonNull AppCompatEditText fieldCaption, @NonNull TextView fieldDescription,
      @NonNull TextView fieldRequired, @NonNull TextView fieldTitle, @NonNull ImageView fileIcon,
      @NonNull FrameLayout fileLayout, @NonNull TextView fileSubtext, @NonNull TextView noAnswer,
      @NonNull LinearLayout previewFile) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.cardView = cardView;
    this.clearButton = clearButton;
    this.fieldCaption = fieldCaption;
    this.fieldDescription = fieldDescription;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.fileIcon = fileIcon;
    this.fileLayout = fileLayout;
    this.fileSubtext = fileSubtext;
    this.noAnswer = noAnswer;
    this.previewFile = previewFile;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers can use card methods directly.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to derive layout parameters from, and the root stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ViewFieldFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false lets the inflater build layout parameters from parent without
   * adding the view. The separate addView step then attaches it, which requires a non-null parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static ViewFieldFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_field_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // addFile is searched before the root is cast. A non-CardView root that lacks addFile
      // therefore gets the missing-view exception, while one that has addFile fails with
      // ClassCastException at the cast just below.
      id = R.id.addFile;
      MaterialButton addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      // The cast root is reused for both rootView and cardView.
      CardView cardView = (CardView) rootView;

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fieldCaption;
      AppCompatEditText fieldCaption = ViewBindings.findChildViewById(rootView, id);
      if (fieldCaption == null) {
        break missingId;
      }

      id = R.id.fieldDescription;
      TextView fieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldDescription == null) {
        break missingId;
      }

      id = R.id.fieldRequired;
      TextView fieldRequired = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequired == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileLayout;
      FrameLayout fileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.fileSubtext;
      TextView fileSubtext = ViewBindings.findChildViewById(rootView, id);
      if (fileSubtext == null) {
        break missingId;
      }

      id = R.id.noAnswer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.previewFile;
      LinearLayout previewFile = ViewBindings.findChildViewById(rootView, id);
      if (previewFile == null) {
        break missingId;
      }

      return new ViewFieldFileBinding((CardView) rootView, addFile, cardView, clearButton,
          fieldCaption, fieldDescription, fieldRequired, fieldTitle, fileIcon, fileLayout,
          fileSubtext, noAnswer, previewFile);
    }
    // id is left at the failed lookup. If fileIcon and previewFile are both missing, fileIcon
    // comes first in the order, so its resource name alone goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
