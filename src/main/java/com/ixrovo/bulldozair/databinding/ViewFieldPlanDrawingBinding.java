/*
 * Gives typed access to the views of the view_field_plan_drawing layout, whose root is a CardView.
 * inflate inflates the layout and passes the new root to bind, and bind can also be called
 * directly on a root that is already inflated. bind looks up nine required children by id in a
 * fixed order and builds the binding only when all of them are found. The first missing child
 * stops the lookups and leads to a NullPointerException. Every field is final and is set once by
 * the private constructor.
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

public final class ViewFieldPlanDrawingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind also stores this same reference in
   * cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addDrawing;

  /**
   * This is the same object as rootView. bind does not look it up by id; it reuses the root after
   * casting it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final FrameLayout drawingLayout;

  @NonNull
  public final AppCompatEditText fieldCaption;

  @NonNull
  public final TextView fieldDescription;

  @NonNull
  public final ImageView fieldDrawing;

  @NonNull
  public final TextView fieldRequired;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView noAnswer;

  /**
   * The constructor is private, so bind is the only way to create an instance. It only stores the
   * references and does not check them.
   */
  private ViewFieldPlanDrawingBinding(@NonNull CardView rootView, @NonNull ImageView addDrawing,
      @NonNull CardView cardView, @NonNull ImageView clearButton,
      @NonNull FrameLayout drawingLayout, @NonNull AppCompatEditText fieldCaption,
      @NonNull TextView fieldDescription, @NonNull ImageView fieldDrawing,
      @NonNull TextView fieldRequired, @NonNull TextView fieldTitle, @NonNull TextView noAnswer) {
    this.rootView = rootView;
    this.addDrawing = addDrawing;
    this.cardView = cardView;
    this.clearButton = clearButton;
    this.drawingLayout = drawingLayout;
    this.fieldCaption = fieldCaption;
    this.fieldDescription = fieldDescription;
    this.fieldDrawing = fieldDrawing;
    this.fieldRequired = fieldRequired;
    this.fieldTitle = fieldTitle;
    this.noAnswer = noAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldPlanDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are made for the root and the root is not attached. The
    // caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldPlanDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot false, so parent only supplies layout params.
    // Attaching by hand keeps root as the layout's own CardView, because inflating with attach
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.view_field_plan_drawing, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldPlanDrawingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. After a break out of this labeled block, id still holds the
    // view that was not found, and the throw below reports it.
    missingId: {
      id = R.id.addDrawing;
      ImageView addDrawing = ViewBindings.findChildViewById(rootView, id);
      if (addDrawing == null) {
        break missingId;
      }

      // If the root is not a CardView, this cast throws ClassCastException rather than the
      // NullPointerException below. The cast runs only after addDrawing has been found.
      CardView cardView = (CardView) rootView;

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.drawingLayout;
      FrameLayout drawingLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawingLayout == null) {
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

      id = R.id.fieldDrawing;
      ImageView fieldDrawing = ViewBindings.findChildViewById(rootView, id);
      if (fieldDrawing == null) {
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

      id = R.id.noAnswer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is passed twice, once as rootView and
      // once as cardView.
      return new ViewFieldPlanDrawingBinding((CardView) rootView, addDrawing, cardView, clearButton,
          drawingLayout, fieldCaption, fieldDescription, fieldDrawing, fieldRequired, fieldTitle,
          noAnswer);
    }
    // The message carries the package-qualified name, e.g.
    // "com.ixrovo.bulldozair:id/clearButton" when clearButton is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
