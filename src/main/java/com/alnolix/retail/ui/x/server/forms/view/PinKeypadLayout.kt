/*
 * Measures a PIN keypad after its first layout pass and publishes where its 13 buttons sit in the
 * window. A one-shot global layout listener reads the container's window position and size, maps
 * each child by index to a key type, and stores the result in pinKeypadLayout. It then fires
 * onLayoutReady, which is shared by every instance, so listeners should read pinKeypadLayout only
 * after that callback.
 */
package com.alnolix.retail.ui.x.server.forms.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnolix.retail.types.ui.x.PinKeypadButtonLayoutInfo
import com.alnolix.retail.types.ui.x.PinKeypadLayoutInfo
import com.alnolix.retail.types.ui.x.PinPadButtonType

class PinKeypadLayout(mContext: Context, attrs: AttributeSet?) : ConstraintLayout(mContext, attrs) {

    /**
     * Null until the first global layout, and left null if the child count is not exactly 13.
     */
    var pinKeypadLayout : PinKeypadLayoutInfo? = null

    init {
        // Reused as a scratch buffer for every button; each getLocationInWindow call overwrites
        // both entries before they are read.
        val buttonLocation = IntArray(2)
        this.getLocationOnScreen(buttonLocation)
        this.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the measurement happen once per instance, even
                // if later layouts move the buttons.
                this@PinKeypadLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Child order must be 1 to 9, then 0, cancel, clear and confirm, because the key
                // types are assigned by index.
                if (childCount == 13) {
                    val location = IntArray(2)
                    getLocationInWindow(location)

                    // getDimensions
                    val keypadButtonLayoutInfo = mapOf(
                        getChildAt(0) to PinPadButtonType.KEY_1,
                        getChildAt(1) to PinPadButtonType.KEY_2,
                        getChildAt(2) to PinPadButtonType.KEY_3,
                        getChildAt(3) to PinPadButtonType.KEY_4,
                        getChildAt(4) to PinPadButtonType.KEY_5,
                        getChildAt(5) to PinPadButtonType.KEY_6,
                        getChildAt(6) to PinPadButtonType.KEY_7,
                        getChildAt(7) to PinPadButtonType.KEY_8,
                        getChildAt(8) to PinPadButtonType.KEY_9,
                        getChildAt(9) to PinPadButtonType.KEY_0,
                        getChildAt(10) to PinPadButtonType.KEY_CANCEL,
                        getChildAt(11) to PinPadButtonType.KEY_CLEAR,
                        getChildAt(12) to PinPadButtonType.KEY_CONFIRM)

                    pinKeypadLayout = PinKeypadLayoutInfo(
                        location[0],
                        location[1],
                        this@PinKeypadLayout.width,
                        this@PinKeypadLayout.height,
                        keypadButtonLayoutInfo.map { (view, pinPadVisualButton) ->
                            view.getLocationInWindow(buttonLocation) // puts the result in the parameter 'buttonLocation'
                            PinKeypadButtonLayoutInfo(
                                buttonLocation[0],
                                buttonLocation[1],
                                view.width,
                                view.height,
                                pinPadVisualButton)
                        })
                } else {
                    pinKeypadLayout = null
                }
                // Called in both branches, so listeners must handle a null pinKeypadLayout.
                onLayoutReady()
            }
        })
    }

    companion object {
        /**
         * A companion property shared by all instances, so the most recent assignment receives
         * every keypad's notification.
         */
        var onLayoutReady : () -> Unit = {}
    }
}
