/*
 * Wraps a banner container that is already inflated. bind casts it to FrameLayout and throws
 * ClassCastException for any other type.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.View
import android.widget.FrameLayout

/** The binding that view binding would generate from res/layout/layout_banner.xml, whose root is adViewBanner. */
class LayoutBannerBinding private constructor(val root: FrameLayout) {
    /**
     * The same object as root, not a child lookup.
     */
    val adViewBanner: FrameLayout = root

    companion object {
        fun bind(view: View) = LayoutBannerBinding(view as FrameLayout)
    }
}
