/*
 * Holds one drawn mark: its kind, its path and a paint, plus fields that only one of the two
 * secondary constructors fills, either a text position, string and thickness, or origin and
 * destination points with an angle and calibration ratio. Every constructor runs the primary one
 * first.
 */
package com.ixrovo.bulldozair.camera

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

class Stroke(
    var type: DrawType,
    var path: Path,
    paint: Paint
) {
    /**
     * Copied so that later changes to the caller's Paint do not restyle strokes built by the
     * primary or geometry constructor.
     */
    var paint: Paint = Paint(paint)
    var origin: PointF = PointF()
    var dest: PointF = PointF()
    /**
     * Stays -1 unless the geometry constructor supplies a value.
     */
    var calibrateRatio: Float = -1f
    var x: Int = 0
    var y: Int = 0
    var text: String? = null
    var thickness: Int = 0
    var angle: Double = 0.0

    constructor(type: DrawType, path: Path, paint: Paint, x: Int, y: Int, text: String?, thickness: Int) : this(type, path, paint) {
        // Text strokes keep the given paint instance rather than a copy
        this.paint = paint
        this.x = x
        this.y = y
        this.text = text
        this.thickness = thickness
    }

    constructor(type: DrawType, path: Path, paint: Paint, origin: PointF, dest: PointF, angle: Double, calibrateRatio: Float) : this(type, path, paint) {
        this.origin = origin
        this.dest = dest
        this.angle = angle
        this.calibrateRatio = calibrateRatio
    }

    enum class DrawType {
        DRAW_TYPE_PENCIL,
        DRAW_TYPE_LINE,
        DRAW_TYPE_RECTANGLE,
        DRAW_TYPE_CIRCLE,
        DRAW_TYPE_ARROW,
        DRAW_TYPE_DOUBLE_ARROW,
        DRAW_TYPE_TEXT,
        DRAW_TYPE_RULER,
        DRAW_TYPE_ERASER
    }
}
