/*
 * A MaterialButton that, while hasPhysicalKeypad is true, ignores every request to become VISIBLE,
 * though it can still be made INVISIBLE or GONE. Its constructors chain to the three-argument one,
 * with materialButtonStyle as the default style attribute.
 */
package com.alnolix.retail.ui.x.server.forms.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.R
import com.google.android.material.button.MaterialButton

class Button : MaterialButton {

    // --------------------------------------------------------------------------------------------
    //  PUBLIC VARIABLES
    // --------------------------------------------------------------------------------------------

    var hasPhysicalKeypad = false

    // --------------------------------------------------------------------------------------------
    //  PUBLIC METHODS
    // --------------------------------------------------------------------------------------------

    override fun setVisibility(visibility: Int) {
        // Turning hasPhysicalKeypad on does not hide a button that is already visible; it only
        // blocks later requests to show it.
        if (!(hasPhysicalKeypad && visibility == View.VISIBLE)) {
            super.setVisibility(visibility)
        }
    }

    // --------------------------------------------------------------------------------------------
    //  CONSTRUCTOR
    // --------------------------------------------------------------------------------------------

    constructor(mContext: Context) : this(mContext, null)

    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, R.attr.materialButtonStyle)

    constructor(mContext: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(mContext, attrs, defStyleAttr)
}
