/*
 * Renders a scrollable block of text lines whose content and pending commands live in shared maps
 * keyed by the view's resource entry name. handleRequest queues each incoming command and creates
 * an empty content list for its widget. A view runs its widget's queue once, after its first
 * global layout, and then redraws from the stored content. Each command edits the stored line list
 * and calls update, which truncates lines to the character width the view fits and adjusts
 * scrolling. Because the maps live in the companion object, content outlives any single view
 * instance.
 */
package com.alnolix.retail.ui.x.server.forms.view

import android.content.Context
import android.graphics.Rect
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.alnolix.retail.types.ui.forms.elements.LineDisplayAction
import com.alnolix.retail.types.ui.forms.elements.LineDisplayAction.*
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.forms.view.util.truncateLine
import kotlin.math.roundToInt

class LineDisplayView(private val mContext: Context, attrs: AttributeSet?) : AppCompatTextView(mContext, attrs) {

    init {
        // Runs once, because the listener removes itself first, so later layouts do not replay the
        // queue. The view needs an id with a resource entry name, since that name is the key into
        // both shared maps.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                executeSavedRequests(resources.getResourceEntryName(id))
                // Redraws from the stored list even when no request was queued, which restores
                // content kept from earlier requests, scrolled to the end.
                lineDisplayContent[resources.getResourceEntryName(id)]?.let { update(LineDisplayData(it)) }
            }
        })
    }

    /**
     * A null items list sets the text to null in update. With scrollToEnd false, overflowing
     * content keeps its current scroll position.
     */
    data class LineDisplayData(val items: List<String>?, val scrollToEnd: Boolean = true)

    data class LineDisplayRequest(
        val action: LineDisplayAction,
        val data: String
    )

    /**
     * Counts lines that are at least half visible, so first index 0 and last index 4 give 5.
     */
    private fun getHeightInLines(): Int {
        return getLastVisibleLineIndex() - getFirstVisibleLineIndex() + 1
    }

    /**
     * Divides the usable width by the width of one "A" plus the letter spacing in pixels, so it
     * assumes glyphs of equal width. For example, 400 px wide with 20 px padding on each side and
     * a 20 px step gives 18 characters.
     */
    private fun getWidthInCharacters(): Int {
        val boundsRect = Rect()
        paint.getTextBounds("A", 0, "A".length, boundsRect)
        val separatorWidth = boundsRect.width() + emToPx(letterSpacing)
        val availableScreenWidth = width - (paddingStart + paddingEnd)
        return availableScreenWidth / separatorWidth
    }

    /**
     * A top line that is partly scrolled off stays visible only while less than half of it is
     * hidden. A scrollY of 90 over 40 px lines is 2.25, giving index 2, while 2.6 would give 3.
     */
    private fun getFirstVisibleLineIndex(): Int {
        return if (scrollY > 0) {
            val firstLine = scrollY / getLineHeightInPixels()
            if (firstLine.getDecimal() < biasPercentage)
                firstLine.toInt()
            else
                firstLine.toInt() + 1
        } else
            0
    }

    /**
     * The bottom line counts only when more than half of it is visible. With scrollY 0, 230 px
     * over 40 px lines is 5.75, giving 5, while 5.0 or 5.5 give 4.
     */
    private fun getLastVisibleLineIndex(): Int {
        val lastLine = (scrollY + getViewHeightInPixels() - paddingBottom) / getLineHeightInPixels()
        return if (lastLine.getDecimal() > biasPercentage)
            lastLine.toInt()
        else
            lastLine.toInt() - 1
    }

    private fun getViewHeightInPixels(): Int {
        return height - paddingBottom - paddingTop
    }

    private fun getLineHeightInPixels(): Float {
        return (lineHeight * lineSpacingMultiplier) + lineSpacingExtra
    }

    /**
     * Does nothing until the view has room for one character, and the layout listener redraws
     * later.
     */
    fun update(lineDisplayData: LineDisplayData) {
        if (getWidthInCharacters() < 1)
            return //if available width < 1 character, delay until onGlobalLayout

        movementMethod = ScrollingMovementMethod()
        // Each item is passed through truncateLine with the current character width and the shared
        // ldLineCompression flag before the items are joined with newlines.
        text = lineDisplayData.items?.joinToString(separator = "\n") {
            it.truncateLine(
                getWidthInCharacters(),
                ldLineCompression
            )
        }
        isClickable = false

        // Scrolls so the last line sits at the bottom. For example, 8 lines of 40 px in a 200 px
        // view scroll to 120.
        if (lineDisplayData.scrollToEnd && lineCount > getHeightInLines())
            scrollTo(
                0,
                ((lineCount * getLineHeightInPixels()) - getViewHeightInPixels()).roundToInt()
            )
        else if (lineCount <= getHeightInLines()) //reset scroll if content fits screen
            scrollTo(0, 0)
    }

    /**
     * Copies the widget's queue and clears the stored one before running it, so a later call does
     * not run the same requests again. Requests run in arrival order, and actions without a branch
     * are dropped.
     */
    fun executeSavedRequests(id: String) {
        if (getWidthInCharacters() < 0)
            return

        val requests = lineDisplayRequests[id]?.toMutableList() ?: return
        lineDisplayRequests[id]?.clear()
        //execute all saved requests for this line display
        while (requests.isNotEmpty()) {
            requests.firstOrNull()?.let {
                when(it.action) {
                    SetContent -> setContents(id, it.data)
                    ClearAll -> clear(id)
                    SetFirstVisibleLine -> setLine(id, it.data, 0)
                    SetSecondVisibleLine -> setLine(id, it.data, 1)
                    SetThirdVisibleLine -> setLine(id, it.data, 2)
                    SetForthVisibleLine -> setLine(id, it.data, 3)
                    SetFifthVisibleLine -> setLine(id, it.data, 4)
                    SetSixthVisibleLine -> setLine(id, it.data, 5)
                    SetSeventhVisibleLine -> setLine(id, it.data, 6)
                    SetEighthVisibleLine -> setLine(id, it.data, 7)
                    SetNinthVisibleLine -> setLine(id, it.data, 8)
                    // Without an index, setLine targets the bottom visible line.
                    SetBottomVisibleLine -> setLine(id, it.data)
                    AddLine -> addLine(id, it.data)
                    else -> {}
                }
            }
            requests.removeFirstOrNull()
        }
    }

    /**
     * Replaces the whole list with the text split on newlines and scrolls to the end.
     */
    private fun setContents(resourceEntryName: String, contents: String) {
        lineDisplayContent[resourceEntryName]?.let {
            it.clear()
            it.addAll(contents.split("\n"))
            update(LineDisplayData(it))
        }
    }

    /**
     * The emptied text fits the view, so update resets the scroll to the top.
     */
    private fun clear(resourceEntryName: String) {
        lineDisplayContent[resourceEntryName]?.let {
            it.clear()
            update(LineDisplayData(it, false))
        }
    }

    /**
     * Scrolls to the end so the newest line stays in view.
     */
    private fun addLine(resourceEntryName: String, newLine: String) {
        lineDisplayContent[resourceEntryName]?.let {
            it.add(newLine)
            update(LineDisplayData(it))
        }
    }

    private fun setLine(resourceEntryName: String, newLine: String, lineNumber: Int = -1) {
        val lineNumber =
            if (lineNumber == -1) getLastVisibleLineIndex() - getFirstVisibleLineIndex()
            else lineNumber

        lineDisplayContent[resourceEntryName]?.let {
            // Offsets at or beyond the visible height leave the content unchanged, but the view is
            // still redrawn.
            if (lineNumber < getHeightInLines()) {
                // we fill all the empty lines above to handle SetXVisibleLine when content is less than X lines.
                for (i: Int in it.size until getFirstVisibleLineIndex() + lineNumber + 1) {
                    it.add("")
                }
                it.removeAt(getFirstVisibleLineIndex() + lineNumber)
                it.addAll(getFirstVisibleLineIndex() + lineNumber, newLine.split("\n"))
            }
            update(LineDisplayData(it, false))
        }
    }

    private fun emToPx(em: Float): Int {
        return spToPx(em / 624f)
    }

    private fun spToPx(sp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp, mContext.resources.displayMetrics
        ).toInt()
    }

    /**
     * Fractional part, so 3.75 gives 0.75, and it is compared with biasPercentage.
     */
    private fun Float.getDecimal(): Float {
        return this - this.toInt()
    }

    companion object {
        //if number line decimal is higher than this value (eg 3.5), we must show the 4th element
        private const val biasPercentage = 0.5

        /**
         * Shared by all instances and read on every redraw, so a change takes effect at the next
         * update.
         */
        var ldLineCompression = true

        /**
         * Pending requests for each entry name, filled by handleRequest and emptied by
         * executeSavedRequests.
         */
        internal val lineDisplayRequests = HashMap<String, MutableList<LineDisplayRequest>>()
        /**
         * These lists are edited in place and passed straight to update.
         */
        internal val lineDisplayContent = HashMap<String, MutableList<String>>()

        /**
         * Only queues requests, so nothing is drawn until a view with that entry name runs
         * executeSavedRequests. Both maps get an entry here, so queued actions find a content
         * list.
         */
        fun handleRequest(request: HashMap<String, Any>) {
            UxRequest.onEachLineDisplayWidget(request) { resourceEntryName, element ->
                if (!lineDisplayRequests.containsKey(resourceEntryName))
                    lineDisplayRequests[resourceEntryName] = ArrayList()
                if (!lineDisplayContent.containsKey(resourceEntryName))
                    lineDisplayContent[resourceEntryName] = ArrayList()

                lineDisplayRequests[resourceEntryName]?.add(
                    LineDisplayRequest(element.action, element.data)
                )
            }
        }
    }
}
