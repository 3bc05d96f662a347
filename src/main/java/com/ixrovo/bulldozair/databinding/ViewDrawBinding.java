/*
 * Wraps a FrameLayout inflated from R.layout.view_draw and exposes the image buttons, scroll
 * views, crop view and photo views found under it as public final fields, so callers read views
 * directly instead of looking them up. Either inflate overload inflates the layout and hands the
 * root to bind, and bind can also be called on a root inflated elsewhere. bind looks each id up in
 * a fixed order, stops at the first one it cannot find and throws a NullPointerException naming
 * it. Only when all lookups succeed does it call the private constructor, after which getRoot
 * returns that same root.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.camera.ImageDraw;
import com.canhub.cropper.CropImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

public final class ViewDrawBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; it is kept private and reached through getRoot,
   * while the children below are public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so the references cannot be
   * swapped after bind returns; each holds the view that bind found under the root with the R.id
   * of the same name.
   */
  @NonNull
  public final ConstraintLayout cropLayout;

  @NonNull
  public final ImageButton cropTool;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final ImageButton drawArrow;

  @NonNull
  public final ImageButton drawCircle;

  @NonNull
  public final ImageButton drawColor;

  @NonNull
  public final ImageButton drawColorBlack;

  @NonNull
  public final ImageButton drawColorBlue;

  @NonNull
  public final ImageButton drawColorGreen;

  @NonNull
  public final ImageButton drawColorOrange;

  @NonNull
  public final ImageButton drawColorPink;

  @NonNull
  public final ImageButton drawColorRed;

  @NonNull
  public final ImageButton drawColorWhite;

  @NonNull
  public final ImageButton drawColorYellow;

  @NonNull
  public final ImageButton drawDoubleArrow;

  @NonNull
  public final ImageButton drawEraser;

  @NonNull
  public final ImageButton drawLine;

  @NonNull
  public final NestedScrollView drawLineColorScrollView;

  @NonNull
  public final ImageButton drawLineLarge;

  @NonNull
  public final ImageButton drawLineMedium;

  @NonNull
  public final ImageButton drawLineSmall;

  @NonNull
  public final ImageButton drawPencil;

  @NonNull
  public final ImageButton drawRuler;

  @NonNull
  public final ImageButton drawSquare;

  @NonNull
  public final ImageButton drawText;

  @NonNull
  public final ImageButton drawThickness;

  @NonNull
  public final NestedScrollView drawThicknessLinesScrollView;

  @NonNull
  public final ImageButton drawTool;

  @NonNull
  public final NestedScrollView drawToolsScrollView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final ImageDraw imageDraw;

  @NonNull
  public final MaterialButton restoreOriginalPicture;

  @NonNull
  public final PhotoView takenPhoto;

  @NonNull
  public final ImageButton undo;

  @NonNull
  public final ImageButton valid;

  @NonNull
  public final MaterialButton validateCrop;

  @NonNull
  public final ImageButton zoomTool;

  /**
   * Private, so bind is the only way to build a binding. It does no null checks of its own and
   * relies on bind having rejected every null lookup before calling it, with the arguments in the
   * same order as the fields.
   */
  private ViewDrawBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cropLayout,
      @NonNull ImageButton cropTool, @NonNull CropImageView cropView,
      @NonNull ImageButton drawArrow, @NonNull ImageButton drawCircle,
      @NonNull ImageButton drawColor, @NonNull ImageButton drawColorBlack,
      @NonNull ImageButton drawColorBlue, @NonNull ImageButton drawColorGreen,
      @NonNull ImageButton drawColorOrange, @NonNull ImageButton drawColorPink,
      @NonNull ImageButton drawColorRed, @NonNull ImageButton drawColorWhite,
      @NonNull ImageButton drawColorYellow, @NonNull ImageButton drawDoubleArrow,
      @NonNull ImageButton drawEraser, @NonNull ImageButton drawLine,
      @NonNull NestedScrollView drawLineColorScrollView, @NonNull ImageButton drawLineLarge,
      @NonNull ImageButton drawLineMedium, @NonNull ImageButton drawLineSmall,
      @NonNull ImageButton drawPencil, @NonNull ImageButton drawRuler, @NonNull ImageButton drawSquare,
      @NonNull ImageButton drawText, @NonNull ImageButton drawThickness,
      @NonNull NestedScrollView drawThicknessLinesScrollView, @NonNull ImageButton drawTool,
      @NonNull NestedScrollView drawToolsScrollView, @NonNull Guideline guideline10,
      @NonNull ImageDraw imageDraw, @NonNull MaterialButton restoreOriginalPicture,
      @NonNull PhotoView takenPhoto, @NonNull ImageButton undo, @NonNull ImageButton valid,
      @NonNull MaterialButton validateCrop, @NonNull ImageButton zoomTool) {
    // Because every field is final, each must be assigned exactly once here or the class will not
    // compile.
    this.rootView = rootView;
    this.cropLayout = cropLayout;
    this.cropTool = cropTool;
    this.cropView = cropView;
    this.drawArrow = drawArrow;
    this.drawCircle = drawCircle;
    this.drawColor = drawColor;
    this.drawColorBlack = drawColorBlack;
    this.drawColorBlue = drawColorBlue;
    this.drawColorGreen = drawColorGreen;
    this.drawColorOrange = drawColorOrange;
    this.drawColorPink = drawColorPink;
    this.drawColorRed = drawColorRed;
    this.drawColorWhite = drawColorWhite;
    this.drawColorYellow = drawColorYellow;
    this.drawDoubleArrow = drawDoubleArrow;
    this.drawEraser = drawEraser;
    this.drawLine = drawLine;
    this.drawLineColorScrollView = drawLineColorScrollView;
    this.drawLineLarge = drawLineLarge;
    this.drawLineMedium = drawLineMedium;
    this.drawLineSmall = drawLineSmall;
    this.drawPencil = drawPencil;
    this.drawRuler = drawRuler;
    this.drawSquare = drawSquare;
    this.drawText = drawText;
    this.drawThickness = drawThickness;
    this.drawThicknessLinesScrollView = drawThicknessLinesScrollView;
    this.drawTool = drawTool;
    this.drawToolsScrollView = drawToolsScrollView;
    this.guideline10 = guideline10;
    this.imageDraw = imageDraw;
    this.restoreOriginalPicture = restoreOriginalPicture;
    this.takenPhoto = takenPhoto;
    this.undo = undo;
    this.valid = valid;
    this.validateCrop = validateCrop;
    this.zoomTool = zoomTool;
  }

  /**
   * Returns the exact root that bind received, already typed as FrameLayout because bind cast it
   * before construction.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflated root gets no LayoutParams from
   * its layout_ attributes until the caller adds it to a parent.
   */
  @NonNull
  public static ViewDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ViewDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: parent is still used to build the
    // root's LayoutParams, and this way inflate returns the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.view_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is absent the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Every lookup sits inside the labeled block missingId; a null result breaks out of it, which
   * skips the return, so control reaches the throw below with id still holding the failed lookup's
   * value.
   */
  @NonNull
  public static ViewDrawBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Because the first null breaks out immediately, only one absent view is ever reported: if
    // drawEraser and undo were both absent, drawEraser is checked first and is the one named, and
    // undo is never looked up.
    missingId: {
      id = R.id.cropLayout;
      // findChildViewById returns a generic View type inferred from the local's declared type, so
      // a view with this id but of another class fails here with a ClassCastException rather than
      // taking the missing-view path.
      ConstraintLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.cropTool;
      ImageButton cropTool = ViewBindings.findChildViewById(rootView, id);
      if (cropTool == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.drawArrow;
      ImageButton drawArrow = ViewBindings.findChildViewById(rootView, id);
      if (drawArrow == null) {
        break missingId;
      }

      id = R.id.drawCircle;
      ImageButton drawCircle = ViewBindings.findChildViewById(rootView, id);
      if (drawCircle == null) {
        break missingId;
      }

      id = R.id.drawColor;
      ImageButton drawColor = ViewBindings.findChildViewById(rootView, id);
      if (drawColor == null) {
        break missingId;
      }

      id = R.id.drawColorBlack;
      ImageButton drawColorBlack = ViewBindings.findChildViewById(rootView, id);
      if (drawColorBlack == null) {
        break missingId;
      }

      id = R.id.drawColorBlue;
      ImageButton drawColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (drawColorBlue == null) {
        break missingId;
      }

      id = R.id.drawColorGreen;
      ImageButton drawColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (drawColorGreen == null) {
        break missingId;
      }

      id = R.id.drawColorOrange;
      ImageButton drawColorOrange = ViewBindings.findChildViewById(rootView, id);
      if (drawColorOrange == null) {
        break missingId;
      }

      id = R.id.drawColorPink;
      ImageButton drawColorPink = ViewBindings.findChildViewById(rootView, id);
      if (drawColorPink == null) {
        break missingId;
      }

      id = R.id.drawColorRed;
      ImageButton drawColorRed = ViewBindings.findChildViewById(rootView, id);
      if (drawColorRed == null) {
        break missingId;
      }

      id = R.id.drawColorWhite;
      ImageButton drawColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (drawColorWhite == null) {
        break missingId;
      }

      id = R.id.drawColorYellow;
      ImageButton drawColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (drawColorYellow == null) {
        break missingId;
      }

      id = R.id.drawDoubleArrow;
      ImageButton drawDoubleArrow = ViewBindings.findChildViewById(rootView, id);
      if (drawDoubleArrow == null) {
        break missingId;
      }

      id = R.id.drawEraser;
      ImageButton drawEraser = ViewBindings.findChildViewById(rootView, id);
      if (drawEraser == null) {
        break missingId;
      }

      id = R.id.drawLine;
      ImageButton drawLine = ViewBindings.findChildViewById(rootView, id);
      if (drawLine == null) {
        break missingId;
      }

      id = R.id.drawLineColorScrollView;
      NestedScrollView drawLineColorScrollView = ViewBindings.findChildViewById(rootView, id);
      if (drawLineColorScrollView == null) {
        break missingId;
      }

      id = R.id.drawLineLarge;
      ImageButton drawLineLarge = ViewBindings.findChildViewById(rootView, id);
      if (drawLineLarge == null) {
        break missingId;
      }

      id = R.id.drawLineMedium;
      ImageButton drawLineMedium = ViewBindings.findChildViewById(rootView, id);
      if (drawLineMedium == null) {
        break missingId;
      }

      id = R.id.drawLineSmall;
      ImageButton drawLineSmall = ViewBindings.findChildViewById(rootView, id);
      if (drawLineSmall == null) {
        break missingId;
      }

      id = R.id.drawPencil;
      ImageButton drawPencil = ViewBindings.findChildViewById(rootView, id);
      if (drawPencil == null) {
        break missingId;
      }

      id = R.id.drawRuler;
      ImageButton drawRuler = ViewBindings.findChildViewById(rootView, id);
      if (drawRuler == null) {
        break missingId;
      }

      id = R.id.drawSquare;
      ImageButton drawSquare = ViewBindings.findChildViewById(rootView, id);
      if (drawSquare == null) {
        break missingId;
      }

      id = R.id.drawText;
      ImageButton drawText = ViewBindings.findChildViewById(rootView, id);
      if (drawText == null) {
        break missingId;
      }

      id = R.id.drawThickness;
      ImageButton drawThickness = ViewBindings.findChildViewById(rootView, id);
      if (drawThickness == null) {
        break missingId;
      }

      id = R.id.drawThicknessLinesScrollView;
      NestedScrollView drawThicknessLinesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (drawThicknessLinesScrollView == null) {
        break missingId;
      }

      id = R.id.drawTool;
      ImageButton drawTool = ViewBindings.findChildViewById(rootView, id);
      if (drawTool == null) {
        break missingId;
      }

      id = R.id.drawToolsScrollView;
      NestedScrollView drawToolsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (drawToolsScrollView == null) {
        break missingId;
      }

      id = R.id.guideline10;
      // Guideline is a View subclass used by ConstraintLayout, so it is looked up and required
      // like any other child.
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.imageDraw;
      // The only lookup typed with a class from the app's own camera package; putting a view of
      // another class under this id in the layout breaks bind at this line.
      ImageDraw imageDraw = ViewBindings.findChildViewById(rootView, id);
      if (imageDraw == null) {
        break missingId;
      }

      id = R.id.restoreOriginalPicture;
      MaterialButton restoreOriginalPicture = ViewBindings.findChildViewById(rootView, id);
      if (restoreOriginalPicture == null) {
        break missingId;
      }

      id = R.id.takenPhoto;
      PhotoView takenPhoto = ViewBindings.findChildViewById(rootView, id);
      if (takenPhoto == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageButton undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.valid;
      ImageButton valid = ViewBindings.findChildViewById(rootView, id);
      if (valid == null) {
        break missingId;
      }

      id = R.id.validateCrop;
      MaterialButton validateCrop = ViewBindings.findChildViewById(rootView, id);
      if (validateCrop == null) {
        break missingId;
      }

      id = R.id.zoomTool;
      ImageButton zoomTool = ViewBindings.findChildViewById(rootView, id);
      if (zoomTool == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded, so a root of
      // another type passes all the id checks and then fails with a ClassCastException instead of
      // the missing-view exception.
      return new ViewDrawBinding((FrameLayout) rootView, cropLayout, cropTool, cropView, drawArrow,
          drawCircle, drawColor, drawColorBlack, drawColorBlue, drawColorGreen, drawColorOrange,
          drawColorPink, drawColorRed, drawColorWhite, drawColorYellow, drawDoubleArrow, drawEraser,
          drawLine, drawLineColorScrollView, drawLineLarge, drawLineMedium, drawLineSmall,
          drawPencil, drawRuler, drawSquare, drawText, drawThickness, drawThicknessLinesScrollView,
          drawTool, drawToolsScrollView, guideline10, imageDraw, restoreOriginalPicture, takenPhoto,
          undo, valid, validateCrop, zoomTool);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, ending
    // in id/zoomTool for example, so the message names the absent view rather than showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries that name, so a layout lacking any required id
    // fails at bind time instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
