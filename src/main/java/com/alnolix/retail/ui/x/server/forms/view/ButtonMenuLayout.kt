/*
 * A ConstraintLayout that works as a single-choice button menu. Assigning items finds two template
 * buttons by the resource id names in the companion object anywhere in the child tree. It takes
 * their text colours and backgrounds as the selected and unselected styles, then fills the other
 * buttons, in depth-first layout order, with the item strings. Setting selectedIndex restyles the
 * buttons so only the chosen one shows the selected style. Clicking a button sets the index and
 * then calls onItemSelected. Surplus buttons become GONE and surplus items are dropped.
 */
package com.alnolix.retail.ui.x.server.forms.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

class ButtonMenuLayout(
    mContext: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(mContext, attrs) {

    companion object {
        private const val BUTTON_SELECTED_COLOR = "btn_selected_color"
        private const val BUTTON_NOT_SELECTED_COLOR = "btn_not_selected_color"
    }

    // --------------------------------------------------------------------------------------------
    //  PUBLIC VARIABLES
    // --------------------------------------------------------------------------------------------

    var items = emptyList<String>()
        set(value) {
            field = value
            initButtons(value)
        }

    var selectedIndex = -1
        set(value) {
            // Out-of-range values are stored as -1; with 3 buttons, setting 5 gives -1, and
            // selectButton then leaves the current styles as they are.
            val index = if (value < 0 || value >= buttons.size) -1 else value
            field = index
            selectButton(index)
        }

    val selectedText: String?
        get() {
            val size = buttons.size
            // The text comes from the button itself, which after a fill holds
            // items[selectedIndex].
            if (selectedIndex in 0..<size) {
                return buttons[selectedIndex].text.toString()
            }
            return null
        }

    /**
     * Called only from a button click, not when selectedIndex is set in code.
     */
    var onItemSelected: (ButtonMenuLayout) -> Unit = {}

    // --------------------------------------------------------------------------------------------
    //  PRIVATE VARIABLES
    // --------------------------------------------------------------------------------------------

    private var buttons: List<android.widget.Button> = emptyList()
    private var buttonSelectedTextColor: ColorStateList? = null
    private var buttonTextColor: ColorStateList? = null
    private var buttonSelectedBackground: Drawable? = null
    private var buttonBackground: Drawable? = null

    // --------------------------------------------------------------------------------------------
    //  PRIVATE METHODS
    // --------------------------------------------------------------------------------------------

    private fun initButtons(items: List<String>) {
        val btnSelColor = getButton(BUTTON_SELECTED_COLOR)
        val btnNotSelColor = getButton(BUTTON_NOT_SELECTED_COLOR)
        val optionBtns = getButtonsForOptions()
        // Without the selected-style template there is nothing to mark a choice with, so all
        // option buttons are hidden and none are kept.
        if (btnSelColor == null) {
            btnNotSelColor?.visibility = INVISIBLE
            optionBtns.forEach {
                it.visibility = INVISIBLE
            }
            buttons = emptyList()
            return
        }
        // An empty list hides the templates and every option button.
        if (items.isEmpty()) {
            btnSelColor.visibility = INVISIBLE
            btnNotSelColor?.visibility = INVISIBLE
            optionBtns.forEach {
                it.visibility = INVISIBLE
            }
            buttons = emptyList()
            return
        }
        // With no option buttons only the templates remain, and they are hidden too.
        if (optionBtns.isEmpty()) {
            btnSelColor.visibility = INVISIBLE
            btnNotSelColor?.visibility = INVISIBLE
            buttons = emptyList()
            return
        }
        buttonSelectedTextColor = btnSelColor.textColors
        buttonSelectedBackground = btnSelColor.background
        // If there is no unselected template, the first option button's look before any item list
        // was applied becomes the unselected style.
        if (btnNotSelColor != null) {
            buttonTextColor = btnNotSelColor.textColors
            buttonBackground = btnNotSelColor.background
        } else if (buttonTextColor == null) {
            val btn = optionBtns.first()
            buttonTextColor = btn.textColors
            buttonBackground = btn.background
        }
        var recyclingItems = items
        // With 5 option buttons and 3 items, buttons 0 to 2 are used and 3 and 4 become GONE. With
        // 2 buttons and 4 items, both buttons are used and the last 2 items are dropped.
        if (optionBtns.size >= items.size) {
            buttons = optionBtns.subList(0, items.size)
            for (i in items.size..<optionBtns.size) {
                optionBtns.getOrNull(i)?.visibility = GONE
            }
        } else {
            buttons = optionBtns
            recyclingItems = recyclingItems.subList(0, optionBtns.size)
        }
        recyclingItems.forEachIndexed { i, s ->
            buttons.getOrNull(i)?.apply {
                visibility = VISIBLE
                text = s
                // Each listener captures its own i, so a click selects that button's position.
                setOnClickListener {
                    selectedIndex = i
                    onItemSelected(this@ButtonMenuLayout)
                }
            }
        }
        // A fill always resets the choice to the first item, which also applies the styles through
        // the setter.
        selectedIndex = 0
    }

    private fun selectButton(index: Int) {
        // An index of -1 or one beyond the list restyles nothing.
        if (index in 0..<buttons.size) {
            val size = buttons.size
            // Every button is first reset to the unselected style, so any earlier choice loses its
            // highlight before the new one is marked.
            for (i in 0..<size) {
                buttons[i].apply {
                    setTextColor(buttonTextColor)
                    background = buttonBackground
                }
            }
            buttons[index].apply {
                setTextColor(buttonSelectedTextColor)
                background = buttonSelectedBackground
            }
        }
    }

    private fun getButtonsForOptions(): MutableList<android.widget.Button> = mutableListOf<android.widget.Button>().apply {
        val selId = getWidgetId(context, BUTTON_SELECTED_COLOR)
        val notSelId = getWidgetId(context, BUTTON_NOT_SELECTED_COLOR)
        collectOptionButtons(this, selId, notSelId, this@ButtonMenuLayout)
    }

    /**
     * The search is recursive in child order, so buttons nested in inner groups are collected at
     * their group's position.
     */
    private fun collectOptionButtons(list: MutableList<android.widget.Button>, selId: Int, notSelId: Int, container: ViewGroup) {
        for (i in 0..<container.childCount) {
            val child = container.getChildAt(i)
            when (child) {
                is android.widget.Button -> {
                    if (isOptionButton(child, selId, notSelId)) {
                        list.add(child)
                    }
                }
                is ViewGroup -> collectOptionButtons(list, selId, notSelId, child)
            }
        }
    }

    /**
     * Ids are compared against the two template ids, so the templates never become options.
     */
    private fun isOptionButton(child: View, selId: Int, notSelId: Int) = (child as android.widget.Button).id.let { id -> id != selId && id != notSelId }

    private fun getButton(buttonName: String): android.widget.Button? {
        return searchButton(this, buttonName)
    }

    private fun searchButton(container: ViewGroup, buttonName: String): android.widget.Button? {
        for (i in 0..<container.childCount) {
            val child = container.getChildAt(i)
            when (child) {
                is android.widget.Button -> {
                    if (child.id == getWidgetId(context, buttonName)) {
                        return child
                    }
                }
                is ViewGroup -> {
                    // The first match in depth-first order wins, so a duplicate id deeper in the
                    // tree is ignored.
                    searchButton(child, buttonName)?.let { return it }
                }
            }
        }
        return null
    }

    /**
     * The name is looked up at runtime in the app's own package, so the layout must declare ids
     * with exactly these names.
     */
    private fun getWidgetId(context: Context, value: String) = context.resources.getIdentifier(value, "id", context.packageName)

}
