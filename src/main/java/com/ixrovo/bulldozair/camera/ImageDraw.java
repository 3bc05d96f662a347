/*
 * Provides an image view on which touch gestures draw freehand lines, straight lines, rectangles,
 * ovals, arrows, rulers and text, and remove them with an eraser. Finished shapes are kept as
 * strokes in strikeList, and onDraw replays them into a backing bitmap that the view displays. The
 * shape being dragged lives in the path field and is drawn straight onto the view canvas.
 * pathPointsMap keeps sampled points along each indexed stroke for the eraser's hit test. init
 * must run before touches, drawing or clearing, because it creates the list, map, paints, bitmap
 * and canvas they all use; reset releases them again. Text and ruler gestures hand off to
 * OnImageDrawListener, which answers through completeTextPath, setCalibrateRatio and
 * completeRulerPath.
 */
package com.ixrovo.bulldozair.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrovo.bulldozair.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ImageDraw extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Minimum movement in pixels, on either axis, before a pencil move adds a curve segment;
     * smaller jitter only triggers a redraw.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Corners of the bounding box for the oval being dragged: the touch-down point and the latest
     * move point.
     */
    private PointF destOvalPoint;
    private PointF origOvalPoint;

    /**
     * Stroke widths the tool offers; setThickness maps each one to a text size, and other widths
     * leave the text size unchanged.
     */
    public static final int DRAW_THICKNESS_LARGE = 40;
    public static final int DRAW_THICKNESS_MEDIUM = 20;
    public static final int DRAW_THICKNESS_SMALL = 10;
    private int thickness = ImageDraw.DRAW_THICKNESS_SMALL;

    private Stroke.DrawType drawType = Stroke.DrawType.DRAW_TYPE_PENCIL;

    /**
     * -1 means not calibrated, and a ruler release then asks the listener to calibrate instead of
     * adding a stroke; otherwise it is the factor that turns a pixel length into the ruler label
     * value.
     */
    private float calibrateRatio = -1;

    /**
     * Committed strokes in drawing order; onDraw replays them in this order and undo removes the
     * last one.
     */
    public ArrayList<Stroke> strikeList;
    /**
     * Backing bitmap shown as this view's image; canvas draws into it, and clearing it with CLEAR
     * mode lets onDraw repaint only the remaining strokes.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Shape of the current gesture, replaced on each touch-down; once the gesture ends the same
     * object becomes the committed stroke's path.
     */
    private Path path;
    private Paint paint;
    private Paint textPaint;

    private PointF origLinePoint;
    private PointF destLinePoint;

    private PointF origRectPoint;
    private PointF destRectPoint;

    /**
     * Start and end of the current arrow, double arrow or ruler gesture, which completeRulerPath
     * also reads after calibration.
     */
    private PointF destArrowDestPoint;
    private PointF destArrowOrigPoint;

    private float mX, mY; // Store previous touch event position

    /**
     * Points sampled every 10 px along each indexed stroke path, used by the eraser's distance
     * test; text strokes are never put here.
     */
    private Map<Path, List<PointF>> pathPointsMap;
    /**
     * When true, onTouch returns false so touches go unconsumed and can reach other handlers.
     */
    private boolean isModeMove = false;
    private OnImageDrawListener listener;

    public Path getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageDraw(final Context context) {
        super(context);
    }

    public ImageDraw(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called with the bitmap size before the view is used; a null stroke list starts an
     * empty drawing, and a given list is used directly and changed in place by later edits.
     */
    public void init(int width, int height, ArrayList<Stroke> strokes) {

        strikeList = Objects.requireNonNullElseGet(strokes, ArrayList::new);

        // Initialize the pathPointsMap
        pathPointsMap = new HashMap<>();
        // Rebuilds the hit-test samples for each restored stroke so the eraser can find them.
        for (Stroke stroke : strikeList) {
            pathPointsMap.put(stroke.getPath(), extractPathPoints(stroke.getPath()));
        }

        // No gesture is in progress after init, so onDraw draws only committed strokes.
        path = null;

        paint = new Paint();
        paint.setColor(getContext().getColor(R.color.drawing_tools_orange));
        paint.setStrokeWidth(ImageDraw.this.thickness);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(0));
        paint.setAntiAlias(true);

        // Copy of the stroke paint with FILL style, so glyph outlines turned into paths are filled
        // rather than outlined.
        textPaint = new Paint(paint);
        textPaint.setStyle(Paint.Style.FILL);

        // The bitmap starts fully transparent, so only strokes show over whatever lies behind the
        // view.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        canvas = new Canvas(bitmap);

        // Shows the bitmap as the view's image and routes touch events to onTouch.
        setImageBitmap(bitmap);
        setOnTouchListener(this);
    }

    public void setListener(OnImageDrawListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the backing bitmap with one of the new size; its pixels start empty, and the
     * strokes in strikeList are painted again by onDraw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped because Bitmap.createBitmap rejects sizes that are not
        // positive.
        if (w == 0 || h == 0) return;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        setImageBitmap(bitmap);
        setOnTouchListener(this);
    }

    public boolean getModeMove() {
        return this.isModeMove;
    }

    public void setModeMove(boolean mode) {
        this.isModeMove = mode;
    }

    /**
     * super.onDraw shows the backing bitmap. The gesture in progress is drawn on the view canvas,
     * and the committed strokes are painted into the backing bitmap through the canvas field, not
     * the parameter.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // After reset the bitmap is recycled, and drawing a recycled bitmap throws, so nothing is
        // drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        super.onDraw(canvas);

        // Text mode is skipped because the text path only gets glyph outlines in drawText, after
        // the gesture, and is then drawn as a committed stroke.
        if (path != null && drawType != Stroke.DrawType.DRAW_TYPE_TEXT && paint != null) {
            canvas.drawPath(path, paint);
        }

        if (strikeList != null) {
            for (int i = 0; i < strikeList.size(); i++) {
                final Stroke stroke = strikeList.get(i);
                // This local paint shadows the field and is the paint stored with the stroke, so
                // each stroke keeps its own color and width.
                final Paint paint = stroke.getPaint();
                // A ruler also gets a label with its calibrated length, drawn as filled text at
                // the small text size.
                if (stroke.getType().equals(Stroke.DrawType.DRAW_TYPE_RULER)) {
                    Paint p = new Paint(paint);
                    p.setStyle(Paint.Style.FILL);
                    setThickness(p, DRAW_THICKNESS_SMALL);
                    // Pixel length is truncated to an int. For example, origin (0,0) and dest
                    // (30,40) give 50, and with a ratio of 0.5 the label is 25.0.
                    int distance = (int) Math.hypot(stroke.getOrigin().x - stroke.getDest().x, stroke.getOrigin().y - stroke.getDest().y);
                    String textToDraw = "";
                    try {
                        // DecimalFormat keeps at most one decimal and may use a comma separator in
                        // some locales, so commas become dots before parsing. For example, 12.34
                        // gives "12.3", which is parsed and printed as "12.3". A parse failure
                        // leaves the label empty.
                        textToDraw = String.valueOf(Double.parseDouble(new DecimalFormat("#.#").format(distance * stroke.getCalibrateRatio()).replace(",", ".")));
                    } catch(NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                    float textWidth = p.measureText(textToDraw);
                    // Centres the label horizontally on the ruler's midpoint: for ends at x 0 and
                    // 200 and a text width 40, x = (0+200-40)/2 = 80.
                    int x = (int) (stroke.getOrigin().x + stroke.getDest().x - textWidth) / 2;
                    // Puts the baseline 30 px above the midpoint, so the text sits over the line.
                    int y = (int) (stroke.getOrigin().y + stroke.getDest().y - 60) / 2;

                    // Rotates about the midpoint by the stroke's angle in degrees so the label
                    // follows the ruler's slope; restore undoes the rotation before the line
                    // itself is drawn.
                    this.canvas.save();
                    this.canvas.rotate((float) stroke.getAngle(), (stroke.getOrigin().x + stroke.getDest().x) / 2f, (stroke.getOrigin().y + stroke.getDest().y) / 2f);
                    this.canvas.drawText(textToDraw, x, y, p);
                    this.canvas.restore();
                    this.canvas.drawPath(stroke.getPath(), paint);
                } else
                    this.canvas.drawPath(stroke.getPath(), paint);
            }
        }
    }

    /**
     * Releases the bitmap and drops every structure init created, and stops receiving touches;
     * init must run again before the view is used.
     */
    public void reset() {
        strikeList = null;
        path = null;
        paint = null;
        textPaint = null;
        pathPointsMap = null;

        if (bitmap != null) bitmap.recycle();
        setImageBitmap(null);
        canvas = null;
        setOnTouchListener(null);
    }

    /**
     * Clears the bitmap's pixels so onDraw repaints only the strokes that remain, then drops the
     * newest stroke and its hit-test samples; an empty list only triggers a redraw.
     */
    public void undo() {
        if (canvas != null) canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (strikeList != null && !strikeList.isEmpty()) {
            // Resetting the removed path empties it, so if anything still holds it, it draws
            // nothing.
            final Path p = strikeList.remove(strikeList.size() - 1).getPath();
            p.reset();
            pathPointsMap.remove(p);
        }
        invalidate();
    }

    /**
     * Erases the stroke whose path is this same object, found by identity; only the first match is
     * removed, and the path is emptied even if no stroke matched.
     */
    private void removePath(Path p) {
        if (canvas != null) canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (strikeList != null && !strikeList.isEmpty())
            for (int i = 0; i < strikeList.size(); i++) {
                final Stroke stroke = strikeList.get(i);
                if (stroke.getPath() == p) {
                    pathPointsMap.remove(stroke.getPath());
                    strikeList.remove(stroke);
                    break;
                }
            }
        p.reset();
        invalidate();
    }

    /**
     * Requires init to have run, since the list and map are used without null checks.
     */
    public void clearDrawings() {
        if (canvas != null) canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        strikeList.clear();
        pathPointsMap.clear();
        path = null;
        invalidate();
    }

    /**
     * Maximum distance in pixels between a touch and a sampled segment for the eraser to count it
     * as a hit.
     */
    private static final float PATH_THRESHOLD = 20;

    /**
     * Returns the first indexed path with any sampled segment within PATH_THRESHOLD of the touch,
     * or null. HashMap order decides which one wins when several are close. Paths with fewer than
     * two samples, 10 px long or less, can never be hit.
     */
    private Path isTouchNearPath(float x, float y) {
        for (Map.Entry<Path, List<PointF>> entry : pathPointsMap.entrySet()) {
            Path path = entry.getKey();
            List<PointF> points = entry.getValue();

            // Check distance from touch point to each path segment
            for (int i = 0; i < points.size() - 1; i++) {
                PointF p1 = points.get(i);
                PointF p2 = points.get(i + 1);

                if (distanceFromPointToSegment(x, y, p1.x, p1.y, p2.x, p2.y) < PATH_THRESHOLD) {
                    return path; // Touch is near this path
                }
            }
        }
        return null; // No path is near the touch point
    }

    /**
     * Projects the point onto the segment's line and clamps to the ends. For example, point (5,5)
     * and segment (0,0)-(10,0) give dot 50, len_sq 100 and param 0.5, so the nearest point is
     * (5,0) and the distance is 5.
     */
    private float distanceFromPointToSegment(float x, float y, float x1, float y1, float x2, float y2) {
        float A = x - x1;
        float B = y - y1;
        float C = x2 - x1;
        float D = y2 - y1;

        float dot = A * C + B * D;
        float len_sq = C * C + D * D;

        // A zero-length segment keeps param at -1, so the distance is measured to its single point
        // (x1,y1) and no division by zero occurs.
        float param = -1;
        if (len_sq != 0) param = dot / len_sq;

        float xx, yy;

        // param below 0 or above 1 means the projection falls outside the segment, so the nearer
        // endpoint is used.
        if (param < 0) {
            xx = x1;
            yy = y1;
        } else if (param > 1) {
            xx = x2;
            yy = y2;
        } else {
            xx = x1 + param * C;
            yy = y1 + param * D;
        }

        return (float) Math.hypot(x - xx, y - yy);
    }

    /**
     * Samples positions every 10 px from the start of the path. PathMeasure covers only the first
     * contour, so for an arrow only the shaft is sampled. The end point is included only when the
     * length is a whole multiple of the step: length 35 gives samples at 0, 10, 20 and 30.
     */
    private List<PointF> extractPathPoints(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        List<PointF> points = new ArrayList<>();
        float[] coordinates = new float[2];
        float pathLength = pathMeasure.getLength();
        float step = 10; // Adjust step for finer resolution if necessary

        for (float distance = 0; distance < pathLength; distance += step) {
            pathMeasure.getPosTan(distance, coordinates, null);
            points.add(new PointF(coordinates[0], coordinates[1]));
        }

        return points;
    }

    /**
     * Indexes the path field, not the stroke's own path, so it must be called while path still
     * holds the stroke just finished.
     */
    private void addStroke(Stroke stroke) {
        strikeList.add(stroke);
        pathPointsMap.put(path, extractPathPoints(path));
    }

    /**
     * Dispatches on the current tool. Most tools build a preview in path on down and move, and on
     * up paint it into the bitmap and record it as a stroke; the text and ruler tools may call the
     * listener instead.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        switch (drawType) {
            case DRAW_TYPE_PENCIL: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        path.moveTo(x, y);
                        mX = x;
                        mY = y;
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final float dx = Math.abs(x - mX);
                        final float dy = Math.abs(y - mY);
                        // The curve's control point is the previous touch and its end is the
                        // midpoint to the new touch, which smooths corners between samples.
                        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                            // QuadTo() adds a quadratic bezier from the last point,
                            if (path != null) path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                            mX = x;
                            mY = y;
                        }
                        invalidate();
                        break;
                    }
                    // Finishes at the last accepted point, paints the stroke into the bitmap and
                    // records it with the shared paint.
                    case MotionEvent.ACTION_UP: {
                        if (paint != null && path != null) {
                            path.lineTo(mX, mY);
                            canvas.drawPath(path, paint);
                            addStroke(new Stroke(this.drawType, path, paint));
                        }
                        invalidate();
                        break;
                    }
                }
                // Returning false in move mode leaves the event unconsumed, so it passes on to the
                // view's own handling and its parents.
                return !isModeMove;
            }

            case DRAW_TYPE_ERASER: {
                // Erasing happens only while dragging, so a plain tap erases nothing. Vector
                // strokes are tried first through their samples, then text strokes through their
                // bounding boxes.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Path p = isTouchNearPath(event.getX(), event.getY());
                    if (p != null) {
                        removePath(p);
                    } else if (strikeList != null && !strikeList.isEmpty()) {
                        // Text strokes are not in pathPointsMap, so they are found here; only the
                        // first text whose box holds the touch is removed.
                        for (int i = 0; i < strikeList.size(); i++) {
                            final Stroke stroke = strikeList.get(i);
                            if (stroke.getType().equals(Stroke.DrawType.DRAW_TYPE_TEXT)) {
                                Rect boundingBox = new Rect();
                                // getTextBounds measures relative to the baseline origin, so the
                                // box is moved to the stroke's stored x and y, the baseline start
                                // used in drawText.
                                stroke.getPaint().getTextBounds(stroke.getText(), 0, stroke.getText().length(), boundingBox);
                                boundingBox.offset(stroke.getX(), stroke.getY());
                                if (boundingBox.contains((int) event.getX(), (int) event.getY())) {
                                    // Clears the bitmap so the removed text vanishes when onDraw
                                    // repaints the remaining strokes.
                                    if (canvas != null) canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    strikeList.remove(stroke);
                                    path = null;
                                    invalidate();
                                    break;
                                }
                            }
                        }
                    }
                }
                return !isModeMove;
            }

            // Each move rebuilds the path from the fixed start to the finger, so the preview stays
            // a single straight segment.
            case DRAW_TYPE_LINE: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        path.moveTo(x, y);
                        origLinePoint = new PointF(x, y);
                        destLinePoint = new PointF(x, y);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        path.reset();
                        destLinePoint.x = x;
                        destLinePoint.y = y;
                        path.moveTo(origLinePoint.x, origLinePoint.y);
                        path.lineTo(destLinePoint.x, destLinePoint.y);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        path.lineTo(x, y);
                        canvas.drawPath(path, paint);
                        addStroke(new Stroke(this.drawType, path, paint));
                        invalidate();
                        break;
                    }
                }
                return !isModeMove;
            }

            // Move rebuilds the rectangle from the start corner to the finger. Release paints it
            // with the last move point, not the release point; with no move both corners are equal
            // and the rectangle has no size.
            case DRAW_TYPE_RECTANGLE: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        origRectPoint = new PointF(x, y);
                        destRectPoint = new PointF(x, y);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        destRectPoint.x = x;
                        destRectPoint.y = y;
                        path.reset();
                        path.addRect(origRectPoint.x, origRectPoint.y, destRectPoint.x, destRectPoint.y, Path.Direction.CW);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        canvas.drawRect(origRectPoint.x, origRectPoint.y, destRectPoint.x, destRectPoint.y, paint);
                        addStroke(new Stroke(this.drawType, path, paint));
                        invalidate();
                        break;
                    }
                }
                return !isModeMove;
            }

            case DRAW_TYPE_CIRCLE: {
                // Created fresh for every event, so move and release each refill it from the saved
                // corner points.
                final RectF rectOval = new RectF();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        origOvalPoint = new PointF(x, y);
                        destOvalPoint = new PointF(x, y);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        destOvalPoint.x = x;
                        destOvalPoint.y = y;
                        rectOval.top = origOvalPoint.y;
                        rectOval.left = origOvalPoint.x;
                        rectOval.bottom = destOvalPoint.y;
                        rectOval.right = destOvalPoint.x;
                        path.reset();
                        path.addOval(rectOval, Path.Direction.CW);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        rectOval.top = origOvalPoint.y;
                        rectOval.left = origOvalPoint.x;
                        rectOval.bottom = destOvalPoint.y;
                        rectOval.right = destOvalPoint.x;
                        canvas.drawOval(rectOval, paint);
                        addStroke(new Stroke(this.drawType, path, paint));
                        invalidate();
                        break;
                    }
                }
                return !isModeMove;
            }

            // Draws a shaft from the start to the finger plus a two-barb head, rebuilt on each
            // move; release paints the last preview.
            case DRAW_TYPE_ARROW: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        path.moveTo(x, y);
                        mX = x;
                        mY = y;
                        destArrowOrigPoint = new PointF(event.getX(), event.getY());
                        destArrowDestPoint = new PointF();
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        path.reset();
                        mX = x;
                        mY = y;
                        destArrowDestPoint.x = event.getX();
                        destArrowDestPoint.y = event.getY();
                        path.moveTo(destArrowOrigPoint.x, destArrowOrigPoint.y);
                        path.lineTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        // Barbs sit 97% along the shaft and are offset 3% of its length to either
                        // side. For origin (0,0) and finger (100,0): alongX 97, acrossX 3, so the
                        // barbs are (97,3) and (97,-3), and the head grows with the arrow.
                        final float dX = destArrowDestPoint.x - destArrowOrigPoint.x;
                        final float dY = destArrowDestPoint.y - destArrowOrigPoint.y;
                        final float alongX = 0.97f * dX;
                        final float acrossY = 0.03f * dY;
                        final float alongY = 0.97f * dY;
                        final float acrossX = 0.03f * dX;

                        final float X1 = destArrowOrigPoint.x + (alongX - acrossY);
                        final float Y1 = destArrowOrigPoint.y + (alongY + acrossX);

                        final float X2 = destArrowOrigPoint.x + (alongX + acrossY);
                        final float Y2 = destArrowOrigPoint.y + (alongY - acrossX);
                        // Goes from the tip to one barb, back to the tip, then to the other barb,
                        // forming the V of the head.
                        path.moveTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        path.lineTo(X2, Y2);
                        path.lineTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        path.lineTo(X1, Y1);
                        path.lineTo(X1, Y1);
                        destArrowDestPoint.x = event.getX();
                        destArrowDestPoint.y = event.getY();
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        canvas.drawPath(path, paint);
                        addStroke(new Stroke(this.drawType, path, paint));
                        invalidate();
                        break;
                    }
                }
                return !isModeMove;
            }

            // Same shaft and head as the single arrow, plus a mirrored head at the start point.
            case DRAW_TYPE_DOUBLE_ARROW: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        path.moveTo(x, y);
                        mX = x;
                        mY = y;
                        destArrowOrigPoint = new PointF(event.getX(), event.getY());
                        destArrowDestPoint = new PointF();
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        path.reset();
                        mX = x;
                        mY = y;
                        destArrowDestPoint.x = event.getX();
                        destArrowDestPoint.y = event.getY();
                        path.moveTo(destArrowOrigPoint.x, destArrowOrigPoint.y);
                        path.lineTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        final float dX = destArrowDestPoint.x - destArrowOrigPoint.x;
                        final float dY = destArrowDestPoint.y - destArrowOrigPoint.y;
                        final float alongX = 0.97f * dX;
                        final float acrossY = 0.03f * dY;
                        final float alongY = 0.97f * dY;
                        final float acrossX = 0.03f * dX;

                        final float X1 = destArrowOrigPoint.x + (alongX - acrossY);
                        final float Y1 = destArrowOrigPoint.y + (alongY + acrossX);

                        final float X2 = destArrowOrigPoint.x + (alongX + acrossY);
                        final float Y2 = destArrowOrigPoint.y + (alongY - acrossX);
                        path.moveTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        path.lineTo(X2, Y2);
                        path.lineTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        path.lineTo(X1, Y1);

                        // Tail barbs sit 3% along the shaft and 3% to either side. For origin
                        // (0,0) and finger (100,0) they are (3,-3) and (3,3), matching the head's
                        // (97,±3).
                        final float X3 = destArrowOrigPoint.x + (acrossY + acrossX);
                        final float Y3 = destArrowOrigPoint.y + (acrossY - acrossX);
                        final float X4 = destArrowOrigPoint.x;
                        final float Y4 = destArrowOrigPoint.y;
                        final float X5 = destArrowOrigPoint.x + (acrossX - acrossY);
                        final float Y5 = destArrowOrigPoint.y + (acrossY + acrossX);
                        path.moveTo(X4, Y4);
                        path.lineTo(X3, Y3);
                        path.lineTo(X4, Y4);
                        path.lineTo(X5, Y5);
                        path.lineTo(X5, Y5);
                        destArrowDestPoint.x = event.getX();
                        destArrowDestPoint.y = event.getY();
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        canvas.drawPath(path, paint);
                        addStroke(new Stroke(this.drawType, path, paint));
                        invalidate();
                        break;
                    }
                }
                return !isModeMove;
            }

            // Drawn like the double arrow. On release the length becomes either a calibration
            // request or a stroke whose label shows the length times the ratio.
            case DRAW_TYPE_RULER: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        path.moveTo(x, y);
                        mX = x;
                        mY = y;
                        destArrowOrigPoint = new PointF(event.getX(), event.getY());
                        destArrowDestPoint = new PointF(event.getX(), event.getY());
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        path.reset();
                        mX = x;
                        mY = y;
                        destArrowDestPoint.x = event.getX();
                        destArrowDestPoint.y = event.getY();
                        path.moveTo(destArrowOrigPoint.x, destArrowOrigPoint.y);
                        path.lineTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        final float dX = destArrowDestPoint.x - destArrowOrigPoint.x;
                        final float dY = destArrowDestPoint.y - destArrowOrigPoint.y;
                        final float alongX = 0.97f * dX;
                        final float acrossY = 0.03f * dY;
                        final float alongY = 0.97f * dY;
                        final float acrossX = 0.03f * dX;

                        final float X1 = destArrowOrigPoint.x + (alongX - acrossY);
                        final float Y1 = destArrowOrigPoint.y + (alongY + acrossX);

                        final float X2 = destArrowOrigPoint.x + (alongX + acrossY);
                        final float Y2 = destArrowOrigPoint.y + (alongY - acrossX);
                        path.moveTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        path.lineTo(X2, Y2);
                        path.lineTo(destArrowDestPoint.x, destArrowDestPoint.y);
                        path.lineTo(X1, Y1);
                        path.lineTo(X1, Y1);
                        final float X3 = destArrowOrigPoint.x + (acrossY + acrossX);
                        final float Y3 = destArrowOrigPoint.y + (acrossY - acrossX);
                        final float X4 = destArrowOrigPoint.x;
                        final float Y4 = destArrowOrigPoint.y;
                        final float X5 = destArrowOrigPoint.x + (acrossX - acrossY);
                        final float Y5 = destArrowOrigPoint.y + (acrossY + acrossX);
                        path.moveTo(X4, Y4);
                        path.lineTo(X3, Y3);
                        path.lineTo(X4, Y4);
                        path.lineTo(X5, Y5);
                        path.lineTo(X5, Y5);
                        destArrowDestPoint.x = event.getX();
                        destArrowDestPoint.y = event.getY();
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Uncalibrated, so no stroke is added: the truncated pixel length, 50 for
                        // a 30-by-40 drag, is sent to the listener. The saved end points stay in
                        // place for a later completeRulerPath.
                        if (calibrateRatio == -1) {
                            int distance = (int) Math.hypot(destArrowOrigPoint.x - destArrowDestPoint.x, destArrowOrigPoint.y - destArrowDestPoint.y);
                            if (listener != null) listener.onCalibrate(this, distance);
                        } else {
                            completeRulerPath();
                        }
                        break;
                    }
                }
                return !isModeMove;
            }

            // A tap only reports where it happened. The empty path made on touch-down receives the
            // glyph outlines when completeTextPath is called.
            case DRAW_TYPE_TEXT: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        path = new Path();
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (listener != null) listener.onText(this, new PointF(x, y));
                    }
                }
                return !isModeMove;
            }
        }
        // Reached only when drawType matches none of the cases above; the event is then consumed
        // regardless of move mode.
        return true;
    }

    /**
     * Maps the three stroke widths to text sizes 60, 100 and 140.
     */
    private void setThickness(Paint paint, int width) {
        if (width == DRAW_THICKNESS_SMALL) paint.setTextSize(60);
        else if (width == DRAW_THICKNESS_MEDIUM) paint.setTextSize(100);
        else if (width == DRAW_THICKNESS_LARGE) paint.setTextSize(140);
    }

    /**
     * Converts the text into glyph outlines, with the baseline starting at the offset, and adds
     * them to path. Requires the path created by the text tool's touch-down. The stroke keeps its
     * own paint with the current color and text size.
     */
    private void drawText(PointF offset, String text) {
        final Paint tp = new Paint(textPaint);
        tp.setColor(paint.getColor());
        setThickness(tp, thickness);
        tp.getTextPath(text, 0, text.length(), (int) offset.x, (int) offset.y, path);
        // Added directly rather than through addStroke, so text has no hit-test samples and the
        // eraser finds it by bounding box.
        strikeList.add(new Stroke(this.drawType, path, tp, (int) offset.x, (int) offset.y, text, this.thickness));
        invalidate();
    }

    public void completeTextPath(PointF offset, String text) {
        drawText(offset, text);
    }

    /**
     * Records the ruler from the last gesture's end points with the current calibrateRatio. The
     * angle is in degrees from origin to end, for example 90 when the end lies straight below, and
     * onDraw uses it to rotate the label.
     */
    public void completeRulerPath() {
        double angle = Math.atan2(
                destArrowDestPoint.y - destArrowOrigPoint.y,
                destArrowDestPoint.x - destArrowOrigPoint.x
        ) * 180 / Math.PI;
        addStroke(new Stroke(this.drawType, path, paint, destArrowOrigPoint, destArrowDestPoint, angle, calibrateRatio));
        invalidate();
    }

    /**
     * Returns the resolved ARGB value, whereas setColor expects a color resource id.
     */
    public int getColor() {
        return paint.getColor();
    }

    /**
     * Takes a color resource id and resolves it through the context; it changes the shared paint
     * used by later strokes.
     */
    public void setColor(int color_res) {
        paint.setColor(getContext().getColor(color_res));
    }

    /**
     * Also picks the text size used by later text strokes through setThickness.
     */
    public void setStrokeWidth(int width) {
        this.thickness = width;
        paint.setStrokeWidth(width);
    }

    public int getStrokeWidth() {
        return this.thickness;
    }

    public void setDrawType(Stroke.DrawType drawType) {
        this.drawType = drawType;
    }

    public Stroke.DrawType getDrawType() {
        return this.drawType;
    }

    /**
     * Returns -1 while the ruler is uncalibrated.
     */
    public float getCalibrateRatio() {
        return calibrateRatio;
    }

    public void setCalibrateRatio(float calibrateRatio) {
        this.calibrateRatio = calibrateRatio;
    }

    /**
     * Lists each stroke's own string form inside the braces; a null list gives an empty set.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageDraw").append("{");
        sb.append("strikeList={");
        if (strikeList != null)
            for (Stroke stroke : strikeList)
                sb.append(stroke.toString());
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Callbacks for gestures that need input from the host before a stroke is added.
     */
    public interface OnImageDrawListener {
        /**
         * Reports the tapped point; the host is expected to answer through completeTextPath.
         */
        void onText(ImageDraw draw, PointF start);
        /**
         * Reports the ruler's length in whole pixels while the view is uncalibrated.
         */
        void onCalibrate(ImageDraw draw, int pixelCount);
    }
}
