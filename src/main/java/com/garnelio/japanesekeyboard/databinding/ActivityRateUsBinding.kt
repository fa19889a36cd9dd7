/*
 * Inflates the rate-us layout and binds its toolbar include, rating bar and rate button at
 * construction. An absent id, or a root other than LinearLayout, fails inflate immediately.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/activity_rate_us.xml. */
class ActivityRateUsBinding private constructor(val root: LinearLayout) {
    val constToolbar = LayoutToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.constToolbar))
    val rating: RatingBar = ViewCompat.requireViewById(root, R.id.rating)
    val btnRate: Button = ViewCompat.requireViewById(root, R.id.btnRate)

    companion object {
        // Inflated with no parent, so the root's layout_ attributes are ignored until it is
        // attached.
        fun inflate(inflater: LayoutInflater) =
            ActivityRateUsBinding(inflater.inflate(R.layout.activity_rate_us, null, false) as LinearLayout)
    }
}
