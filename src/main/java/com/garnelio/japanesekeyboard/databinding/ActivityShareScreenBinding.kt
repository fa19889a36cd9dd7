/*
 * Inflates the share layout and binds its toolbar include and five share targets, all typed
 * TextView, at construction. A missing id throws from requireViewById, and a different root type
 * throws from the cast in inflate.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/activity_share_screen.xml. */
class ActivityShareScreenBinding private constructor(val root: LinearLayout) {
    val constToolbar = LayoutToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.constToolbar))
    val shareOther: TextView = ViewCompat.requireViewById(root, R.id.shareOther)
    val gmailOther: TextView = ViewCompat.requireViewById(root, R.id.gmailOther)
    val instaOther: TextView = ViewCompat.requireViewById(root, R.id.instaOther)
    val fbOther: TextView = ViewCompat.requireViewById(root, R.id.fbOther)
    /**
     * Typed TextView like the other targets, so a view of another class under this id fails the
     * assignment with ClassCastException.
     */
    val imgWhats: TextView = ViewCompat.requireViewById(root, R.id.imgWhats)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityShareScreenBinding(inflater.inflate(R.layout.activity_share_screen, null, false) as LinearLayout)
    }
}
