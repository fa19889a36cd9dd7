/*
 * Inflates the themes layout and binds the toolbar include, the list view and the banner include
 * once at construction. A missing id fails inflate.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/activity_themes.xml. */
class ActivityThemesBinding private constructor(val root: LinearLayout) {
    val constToolbar = LayoutToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.constToolbar))
    val simpleListView: ListView = ViewCompat.requireViewById(root, R.id.simpleListView)
    /**
     * A FrameLayout container that showSmartBanner either fills with the shared AdView or hides.
     */
    val bannerAdView = LayoutBannerBinding.bind(ViewCompat.requireViewById(root, R.id.bannerAdView))

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityThemesBinding(inflater.inflate(R.layout.activity_themes, null, false) as LinearLayout)
    }
}
