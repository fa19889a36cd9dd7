/*
 * Inflates the main layout and binds its banner include and the enable and select buttons at
 * construction. inflate fails on a missing id or a root that is not a LinearLayout.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/main.xml. */
class MainBinding private constructor(val root: LinearLayout) {
    /**
     * A banner container that showSmartBanner fills or hides.
     */
    val bannerAdView = LayoutBannerBinding.bind(ViewCompat.requireViewById(root, R.id.bannerAdView))
    val btnEnable: Button = ViewCompat.requireViewById(root, R.id.btnEnable)
    val btnSelect: Button = ViewCompat.requireViewById(root, R.id.btnSelect)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            MainBinding(inflater.inflate(R.layout.main, null, false) as LinearLayout)
    }
}
