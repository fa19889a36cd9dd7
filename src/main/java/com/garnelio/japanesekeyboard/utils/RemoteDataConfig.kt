/*
 * A successful fetch replaces the app-wide remoteAdSettings and its SharedPrefs copy; on failure
 * the earlier values stay.
 */
package com.garnelio.japanesekeyboard.utils

import android.app.Activity
import com.garnelio.japanesekeyboard.models.RemoteAdSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

/** Fetches the ad settings from Firebase Remote Config, where they stand as JSON under "ad_settings". */
class RemoteDataConfig {
    fun getSplashRemoteConfig(successInit: () -> Unit, completion: () -> Unit, activity: Activity) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The listener is tied to activity, so it is removed if the activity stops before the task
        // completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                // When the key holds no JSON, Gson yields null, so a default object is used.
                remoteAdSettings = Gson().fromJson(remoteConfig.getString(KEY_AD_SETTINGS), RemoteAdSettings::class.java)
                    ?: RemoteAdSettings()
                SharedPrefs(activity).cachedRemoteConfig = remoteAdSettings
                successInit()
            }
            // completion runs after every fetch, successful or not; successInit runs only after
            // success.
            completion()
        }
    }

    companion object {
        private const val KEY_AD_SETTINGS = "ad_settings"

        var remoteAdSettings = RemoteAdSettings()
    }
}
