/*
 * Counts app launches in its own preferences file and opens the rate-us screen on the third
 * launch. After that it never counts or prompts again.
 */
package com.garnelio.japanesekeyboard.models

import android.content.Context
import android.content.Intent
import com.garnelio.japanesekeyboard.ui.activities.RateUsActivity

/** Counts launches and, once enough have been counted, offers rating a single time. */
class RateAppUtil(private val context: Context) {
    private val prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE)

    fun appLaunched() {
        if (prefs.getBoolean(KEY_PROMPTED, false)) return
        val launches = prefs.getInt(KEY_LAUNCHES, 0) + 1
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply()
        // Launches 1 and 2 only store the count. Launch 3 reaches the threshold and sets the
        // prompted flag before opening the screen, and every later call returns at the first
        // check.
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            prefs.edit().putBoolean(KEY_PROMPTED, true).apply()
            context.startActivity(Intent(context, RateUsActivity::class.java))
        }
    }

    companion object {
        private const val LAUNCHES_UNTIL_PROMPT = 3
        private const val KEY_LAUNCHES = "launch_count"
        private const val KEY_PROMPTED = "rate_prompted"
    }
}
