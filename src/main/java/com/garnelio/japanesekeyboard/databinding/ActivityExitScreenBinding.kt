/*
 * Inflates the exit-screen layout and resolves each view once, in declaration order, when the
 * binding is built. requireViewById throws IllegalArgumentException for an absent id, so a layout
 * missing any of these ids fails at inflate rather than later with a null view.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/activity_exit_screen.xml. */
class ActivityExitScreenBinding private constructor(val root: LinearLayout) {
    val constToolbar = LayoutToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.constToolbar))
    val btnYes: Button = ViewCompat.requireViewById(root, R.id.btnYes)
    val btnNo: Button = ViewCompat.requireViewById(root, R.id.btnNo)
    val ratingExit: RatingBar = ViewCompat.requireViewById(root, R.id.ratingExit)
    val shimmerExit: TextView = ViewCompat.requireViewById(root, R.id.shimmerExit)
    val frameExit: FrameLayout = ViewCompat.requireViewById(root, R.id.frameExit)

    companion object {
        // The layout is inflated with no parent, so the root's own layout_ attributes are not
        // applied. The cast throws ClassCastException if the root is not a LinearLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityExitScreenBinding(inflater.inflate(R.layout.activity_exit_screen, null, false) as LinearLayout)
    }
}
