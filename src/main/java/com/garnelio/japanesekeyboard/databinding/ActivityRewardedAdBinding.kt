/*
 * Inflates the rewarded-ad layout and exposes only its close button, which is found once at
 * construction. inflate throws if that id is absent or the root is not a LinearLayout.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/activity_rewarded_ad.xml. */
class ActivityRewardedAdBinding private constructor(val root: LinearLayout) {
    val btnClose: Button = ViewCompat.requireViewById(root, R.id.btnClose)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityRewardedAdBinding(inflater.inflate(R.layout.activity_rewarded_ad, null, false) as LinearLayout)
    }
}
