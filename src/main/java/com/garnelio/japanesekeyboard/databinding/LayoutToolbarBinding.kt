/*
 * Binds the views of a toolbar include that is already inflated. bind casts the include root to
 * LinearLayout, and each child lookup throws if its id is absent.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/layout_toolbar.xml. */
class LayoutToolbarBinding private constructor(val root: LinearLayout) {
    /**
     * setContentWithToolbar wires imgMenu to finish the screen, wires btnPremium to the
     * rewarded-ad screen, and writes the title into txtName.
     */
    val imgMenu: ImageView = ViewCompat.requireViewById(root, R.id.imgMenu)
    val txtName: TextView = ViewCompat.requireViewById(root, R.id.txtName)
    val btnPremium: TextView = ViewCompat.requireViewById(root, R.id.btnPremium)

    companion object {
        fun bind(view: View) = LayoutToolbarBinding(view as LinearLayout)
    }
}
