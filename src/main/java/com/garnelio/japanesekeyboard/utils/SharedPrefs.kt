/*
 * Wraps the app_prefs file, which holds the last remote ad settings as Gson JSON and the
 * rewarded-ad flag that showInterAppsFun reads.
 */
package com.garnelio.japanesekeyboard.utils

import android.content.Context
import com.garnelio.japanesekeyboard.models.RemoteAdSettings
import com.google.gson.Gson

class SharedPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /** The last remote ad settings that arrived; null until some have. */
    var cachedRemoteConfig: RemoteAdSettings?
        get() = prefs.getString(KEY_REMOTE_CONFIG, null)?.let { Gson().fromJson(it, RemoteAdSettings::class.java) }
        set(value) = prefs.edit().putString(KEY_REMOTE_CONFIG, Gson().toJson(value)).apply()

    /** Set once a rewarded ad has paid out; interstitials are skipped from then on. */
    fun setAdShowed(showed: Boolean) = prefs.edit().putBoolean(KEY_AD_SHOWED, showed).apply()

    /**
     * Stays false until setAdShowed writes.
     */
    fun isAdShowed() = prefs.getBoolean(KEY_AD_SHOWED, false)

    companion object {
        private const val KEY_REMOTE_CONFIG = "remote_ad_settings"
        private const val KEY_AD_SHOWED = "ad_showed"
    }
}
