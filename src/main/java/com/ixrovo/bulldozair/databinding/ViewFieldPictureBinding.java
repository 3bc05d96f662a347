/*
 * Holds typed references into the picture-field layout: its card root plus ten children, among
 * them image views, text views, an editable caption and two frame containers. Both inflate methods
 * inflate view_field_picture and then hand the root to bind. bind resolves each child in a fixed
 * order and constructs the object only when every one is present. If a lookup returns null, it
 * throws with that id instead, so a returned binding always has all its fields set.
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

public final class ViewFieldPictureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addPicture;

  /**
   * This is the root card, not a looked-up child; bind reuses the cast root for it.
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
  public final ImageView fieldPicture;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  /**
   * This is required even though it is a separate container from pictureLayout, so a layout
   * without it cannot be bound.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final FrameLayout pictureLayout;

  /**
   * Only bind calls this constructor, once all ten lookups have returned views.
   */
  private ViewFieldPictureBinding(@NonNull CardView rootView, @NonNull ImageView addPicture,
      @NonNull CardView cardView, @NonNull ImageView clearButton,
      @NonNull AppCompatEditText fieldCaption, @NonNull TextView fieldDescription,
      @NonNull ImageView fieldPicture, @NonNull TextView fieldRequired, @NonNull TextView fieldTitle,
      @NonNull FrameLayout loadingLayout, @NonNull TextView noAnswer,
      @NonNull FrameLayout pictureLayout) {
    this.rootView = rootView;
    this.addPicture = addPicture;
    this.cardView = cardView;
    this.clearButton = clearButton;
    this.fieldCaption = fieldCaption;
    this.fieldDescription = fieldDescription;
    this.fieldPicture = fieldPicture;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.loadingLayout = loadingLayout;
    this.noAnswer = noAnswer;
    this.pictureLayout = pictureLayout;
  }

  /**
   * Narrows the ViewBinding return to CardView, so callers can reach card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is detached and its layout parameters are not resolved
   * against a container.
   */
  @NonNull
  public static ViewFieldPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent for layout parameters only, and attachment is left to addView. If
   * attachToParent is true with a null parent, that call throws NullPointerException.
   */
  @NonNull
  public static ViewFieldPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_field_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldPictureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // addPicture is looked up before the cast. A non-CardView root without addPicture gets the
      // missing-view message, while one that has it fails with ClassCastException at the cast.
      id = R.id.addPicture;
      ImageView addPicture = ViewBindings.findChildViewById(rootView, id);
      if (addPicture == null) {
        break missingId;
      }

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

      id = R.id.fieldPicture;
      ImageView fieldPicture = ViewBindings.findChildViewById(rootView, id);
      if (fieldPicture == null) {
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

      // loadingLayout is checked before noAnswer and pictureLayout, so if all three are missing,
      // only loadingLayout is reported.
      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.noAnswer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.pictureLayout;
      FrameLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      return new ViewFieldPictureBinding((CardView) rootView, addPicture, cardView, clearButton,
          fieldCaption, fieldDescription, fieldPicture, fieldRequired, fieldTitle, loadingLayout,
          noAnswer, pictureLayout);
    }
    // id remains at the failed lookup, and getResourceName expands it to the full resource name
    // used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
