/*
 * Passing progressBarStyleHorizontal as the default style attribute makes the bar horizontal even
 * when the XML sets no style.
 */
package com.garnelio.japanesekeyboard.ui.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar whose fill colour can be set. */
class ColorProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setProgressColor(color: Int) {
        // valueOf gives the same colour in every state.
        progressTintList = ColorStateList.valueOf(color)
    }
}
