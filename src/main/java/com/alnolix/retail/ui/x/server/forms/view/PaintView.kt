/*
 * Captures a drawn signature as touch strokes, both as pixels and as a list of integer points.
 * Touch events extend a single Path and append coordinates to points, and the path is painted onto
 * a cached RGB_565 bitmap that onDraw copies to the screen with the live path on top. The Paint,
 * Path and bitmap are only created on the first onLayout, because the bitmap needs the view's
 * size, so clear and touch handling depend on layout having run. Callers learn of progress through
 * the onPenDown, onPenUp and onDirty callbacks.
 */
package com.alnolix.retail.ui.x.server.forms.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alnolix.retail.types.ui.forms.Point
import kotlin.math.max
import kotlin.math.min

class PaintView(private val mContext: Context, attrs: AttributeSet?) : View(mContext, attrs) {

    private lateinit var paint: Paint
    private lateinit var path: Path
    private val dirtyRect = RectF()
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var strokeWidth = 5f
    private var halfStrokeWidth = strokeWidth / 2
    private var widthPixels = 0
    private var heightPixels = 0
    private val config = Bitmap.Config.RGB_565

    private var bitmap: Bitmap? = null
    private var cacheCanvas: Canvas? = null

    init {
        // We delay initialization until onLayout, as this is the first
        // place where we can access this View's dimensions
    }


    /**
     * Signature points, with pen-up markers between strokes
     */
    class Points : ArrayList<Point>() {

        /**
         * Last element accepted by add, so a run of pen-up markers can be detected; only add and
         * clear update it.
         */
        private var previousPoint: Point = penUp

        init {
            // The list always begins with a pen-up marker, so the first stroke is preceded by one
            // like every later stroke.
            super.add(previousPoint)
        }

        override val size: Int
            get() = super.size

        override fun removeAt(index: Int): Point {
            return super.removeAt(index)
        }

        override fun add(element: Point): Boolean {
            var point = element
            // Any point with a negative coordinate becomes penUp. Two markers in a row are refused
            // with false, so after clear, add(penUp) returns false and the list stays at size 1.
            if (point.x < 0 || point.y < 0) {
                if (previousPoint.x < 0 || previousPoint.y < 0)
                    return false
                else
                    point = penUp
            }
            previousPoint = point
            return super.add(point)
        }

        /**
         * Restores the starting state: a single pen-up marker, with previousPoint matching it.
         */
        override fun clear() {
            super.clear()
            previousPoint = penUp
            super.add(previousPoint)
        }

        companion object {
            /**
             * Pen-up marker (-1, -1); any negative coordinate passed to add is stored as this
             * instance.
             */
            internal val penUp = Point((-1).toShort(), (-1).toShort())
        }
    }

    val points = Points()

    /**
     * Called after each handled MOVE or UP; a DOWN returns early and does not trigger it.
     */
    var onDirty: () -> Unit = {}

    var onPenUp: () -> Unit = {}

    var onPenDown: () -> Unit = {}

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The null check means init runs once; later layouts with a new size keep the first
        // bitmap.
        if (cacheCanvas == null) {
            widthPixels = right - left
            heightPixels = bottom - top
            init()
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun init() {
        // Stroke width is chosen from the screen density: 2.5 for 120 and 160 dpi, 3.75 for 240, 8
        // for 320, and 8.4375 for any other value such as 480.
        strokeWidth = when (mContext.resources.displayMetrics.densityDpi) {
            120 -> 2.5f
            160 -> 2.5f
            240 -> 3.75f
            320 -> 8f
            else -> 8.4375f
        }
        halfStrokeWidth = strokeWidth / 2
        paint =  Paint().apply {
                isAntiAlias = true
            }
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = strokeWidth
        path = Path()
        // Bitmap.createBitmap throws if either dimension is zero, so the view must be laid out
        // with a non-empty size.
        bitmap = Bitmap.createBitmap(widthPixels, heightPixels, config)
        cacheCanvas = bitmap?.let { Canvas(it) }
        cacheCanvas?.drawColor(BACKGROUND_COLOR)
    }

    fun clear() {
        // Does nothing before the first layout. drawPaint floods the cache with the stroke colour,
        // and drawColor then covers it with white (-0x1 is opaque white).
        if (cacheCanvas != null) {
            path.reset()
            cacheCanvas?.drawPaint(paint)
            cacheCanvas?.drawColor(BACKGROUND_COLOR)
            points.clear()
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let {
            if (!it.isRecycled) {
                canvas.drawBitmap(it, 0f, 0f, null)
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // The count includes pen-up markers. Once it passes 2700, touches are refused; refusing a
        // DOWN means the rest of that gesture is never delivered.
        if (points.size > MAX_NUMBER_OF_POINTS) return false

        val eventX = event.x
        val eventY = event.y

        // Actions other than these three, such as ACTION_CANCEL, return false without a redraw or
        // onDirty.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(eventX, eventY)
                lastTouchX = eventX
                lastTouchY = eventY
                // Coordinates are truncated toward zero before narrowing to Short, so 12.7 is
                // stored as 12.
                points.add(Point(eventX.toInt().toShort(), eventY.toInt().toShort()))
                onPenDown()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Starts the dirty rectangle as the box spanning the previous touch point and this
                // event.
                resetDirtyRect(eventX, eventY)
                // When the hardware tracks events faster than they are delivered, the
                // event will contain a history of those skipped points.
                // You should treat these historical points as if they were
                // immediately delivered!
                val historySize = event.historySize
                // Historical samples come oldest first, so the path follows the finger's actual
                // order.
                for (i in 0 until historySize) {
                    val historicalX = event.getHistoricalX(i)
                    val historicalY = event.getHistoricalY(i)
                    expandDirtyRect(historicalX, historicalY)
                    path.lineTo(historicalX, historicalY)
                    points.add(
                        Point(
                            historicalX.toInt().toShort(),
                            historicalY.toInt().toShort()
                        )
                    )
                }
                // After replaying history, connect the line to the touch point.
                path.lineTo(eventX, eventY)
                points.add(Point(eventX.toInt().toShort(), eventY.toInt().toShort()))
                cacheCanvas?.drawPath(path, paint)
            }
            MotionEvent.ACTION_UP -> {
                resetDirtyRect(eventX, eventY)
                val historySize = event.historySize
                for (i in 0 until historySize) {
                    val historicalX = event.getHistoricalX(i)
                    val historicalY = event.getHistoricalY(i)
                    expandDirtyRect(historicalX, historicalY)
                    path.lineTo(historicalX, historicalY)
                    points.add(
                        Point(
                            historicalX.toInt().toShort(),
                            historicalY.toInt().toShort()
                        )
                    )
                }
                // After replaying history, connect the line to the touch point.
                path.lineTo(eventX, eventY)
                points.add(Point(eventX.toInt().toShort(), eventY.toInt().toShort()))
                // Ends the stroke in points; the next DOWN starts a new one after this marker.
                points.add(Points.penUp)
                cacheCanvas?.drawPath(path, paint)
                onPenUp()
            }
            else -> return false
        }

        // Requests onDraw so the updated cache and path are shown.
        invalidate()

        lastTouchX = eventX
        lastTouchY = eventY

        onDirty()

        return true
    }

    private fun expandDirtyRect(historicalX: Float, historicalY: Float) {
        // Each axis grows on one side only; this relies on resetDirtyRect having left left ≤ right
        // and top ≤ bottom. For example, with left=10, right=20 and x=5, left becomes 5.
        if (historicalX < dirtyRect.left) {
            dirtyRect.left = historicalX
        } else if (historicalX > dirtyRect.right) {
            dirtyRect.right = historicalX
        }
        if (historicalY < dirtyRect.top) {
            dirtyRect.top = historicalY
        } else if (historicalY > dirtyRect.bottom) {
            dirtyRect.bottom = historicalY
        }
    }

    private fun resetDirtyRect(eventX: Float, eventY: Float) {
        // With last touch (30, 40) and event (10, 50), this gives left 10, right 30, top 40 and
        // bottom 50.
        dirtyRect.left = min(lastTouchX, eventX)
        dirtyRect.right = max(lastTouchX, eventX)
        dirtyRect.top = min(lastTouchY, eventY)
        dirtyRect.bottom = max(lastTouchY, eventY)
    }

    companion object {
        private const val BACKGROUND_COLOR = -0x1
        private const val MAX_NUMBER_OF_POINTS = 2700
    }
}
