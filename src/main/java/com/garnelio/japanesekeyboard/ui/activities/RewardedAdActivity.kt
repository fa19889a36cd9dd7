/*
 * Offers a rewarded ad whose reward clears the interstitial timing state, falling back to an
 * interstitial if the rewarded ad does not complete. adsFun reads the ad switch and ad ids from
 * the remote config cached in SharedPrefs, then hands two callbacks to RewardedInterAd. Both the
 * rewarded path and the fallback interstitial path finish in resetTimer. That method writes to the
 * default SharedPreferences and to the SharedPrefs wrapper. The close button and back both just
 * finish the activity.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.garnelio.japanesekeyboard.databinding.ActivityRewardedAdBinding
import com.garnelio.japanesekeyboard.extensions.loadInterSplash
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.utils.SharedPrefs
import com.garnelio.japanesekeyboard.utils.ads.RewardedInterAd

class RewardedAdActivity : AppCompatActivity() {
    lateinit var binding: ActivityRewardedAdBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardedAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adsFun()
        setClicks()

    }

    private fun adsFun() {
        val sharedPref = SharedPrefs(this)
        val cachedRemoteConfig = sharedPref.cachedRemoteConfig
        // Each of these is null when no config is cached or the entry is absent, thanks to the
        // safe-call chain.
        val adValue = cachedRemoteConfig?.rewarded_inter?.value
        val rewardedId = cachedRemoteConfig?.rewarded_inter_id?.value
        val rewardedFailId = cachedRemoteConfig?.rewarded_fail_inter_id?.value
        Log.e("Time***adValue", adValue.toString())
        Log.e("Time***adId", rewardedId.toString())
        Log.e("Time***rewardedFailId", rewardedFailId.toString())
        // Both conditions must hold; otherwise no ad loads and the screen only offers its close
        // button.
        if (adValue == "on" && rewardedId != null) {
            RewardedInterAd.loadRewardedInterAd(this, onPurchase = {
                resetTimer()
            }, onPremium = {
                // Fall back to an interstitial when the rewarded ad fails
                if (rewardedFailId != null) {
                    // This interstitial is only attempted when a fallback id was cached; without
                    // one the failure path does nothing.
                    loadInterSplash(
                        context = this,
                        activity = this,
                        adValue = adValue,
                        interAdId = rewardedFailId,
                        onPremium = {
                            resetTimer()
                        }
                    )
                }
            }, rewardedAdId = rewardedId)


        }
    }

    /**
     * Kept public; it updates two separate stores, so code reading either one sees the reset after
     * this runs.
     */
    fun resetTimer() {

        val defaultPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this)
        val editor = defaultPreferences.edit()
        editor.putLong(
            "last_activity_shown_time",
            0L
        ) // Reset last interstitial time
        // apply commits asynchronously, so the write does not block the ad callback.
        editor.apply()
        val sharedPrefs = SharedPrefs(this)
        sharedPrefs.setAdShowed(true)

    }

    private fun setClicks() {
        binding.btnClose.setSafeOnClickListener {
            finish()
        }
    }

    /**
     * Skips the superclass handler and simply closes this screen.
     */
    override fun onBackPressed() {
        finish()
    }

}
