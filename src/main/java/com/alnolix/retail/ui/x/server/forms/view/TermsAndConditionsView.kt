/*
 * A text view that adds no behaviour beyond AppCompatTextView.
 */
package com.alnolix.retail.ui.x.server.forms.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TermsAndConditionsView(mContext: Context, attrs: AttributeSet?) : AppCompatTextView(mContext, attrs) {
}
