/*
 * Shows a splash screen that fills a progress bar over 7.5 seconds while remote ad settings are
 * fetched, and reveals a start button when the fetch completes or the countdown ends, whichever
 * comes first. A successful fetch loads a smart banner and, if enabled, an app-open ad. The start
 * button goes to the dashboard when the default input method matches two markers, otherwise to the
 * enable-keyboard screen. The timer is rebuilt on each resume and cancelled on pause. A companion
 * lambda exposes interstitial display through the live instance.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.Gravity
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garnelio.japanesekeyboard.databinding.ActivitySplashBinding
import com.garnelio.japanesekeyboard.extensions.beGone
import com.garnelio.japanesekeyboard.extensions.beInVisible
import com.garnelio.japanesekeyboard.extensions.beVisible
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.extensions.showInterAppsFun
import com.garnelio.japanesekeyboard.ui.base.MyApp
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd
import com.google.firebase.messaging.FirebaseMessaging

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding

    private var remoteConfig: RemoteDataConfig? = null

    companion object {
        /**
         * Shared by all instances; initFun points it at this activity so other code can show an
         * interstitial without holding a reference to it.
         */
        var showInter: ((String) -> Unit)? = null
    }

    /**
     * Kept so onDestroy can compare by identity and clear only the lambda this instance installed.
     */
    private var ownShowInter: ((String) -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null
    var millisUntilFinished: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setupRemoteFun()
        setClicks()
        notificationsFun()
    }

    private fun initFun() {

        SplashActivity.showInter = {
            showInterAppsFun(this@SplashActivity, this@SplashActivity, it) {}
        }
        ownShowInter = SplashActivity.showInter


    }

    private fun notificationsFun() {
        FirebaseMessaging.getInstance().subscribeToTopic("com.color.apps.japanesekeyboard.japanese.language")
            .addOnCompleteListener { }
    }

    private fun setupRemoteFun() {
        remoteConfig = RemoteDataConfig()
        remoteConfig?.apply {
            // successInit only loads ads, while completion reveals the start button, so the button
            // can appear well before the countdown finishes.
            getSplashRemoteConfig(
                successInit = {
                    loadSmartBanner()
                    if (RemoteDataConfig.remoteAdSettings.app_open_on.value == "on") {
                        MyApp.appOpenAdManager.loadAd(this@SplashActivity)
                    }
                }, completion = {
                    showButtonFun()
                }, this@SplashActivity
            )
        }
    }

    private fun loadSmartBanner() {
        SmartBannerAd.loadSmartBannerAd(
            this@SplashActivity,
            binding.bannerAdView.adViewBanner,
            RemoteDataConfig.remoteAdSettings.splash_smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.splash_smart_banner_on.value,
            adLoadedCallback = {

                if (SmartBannerAd.bannerAdView != null) {
                    // Fills the banner container and sits at its bottom.
                    SmartBannerAd.bannerAdView!!.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM
                        )

                    binding.bannerAdView.adViewBanner.setBackgroundColor(Color.WHITE)

                    // A view can have only one parent, and addView throws if the shared banner is
                    // still attached elsewhere, so it is detached first.
                    if (SmartBannerAd.bannerAdView!!.parent != null) {
                        val parent = SmartBannerAd.bannerAdView!!.parent
                        (parent as ViewGroup).removeView(SmartBannerAd.bannerAdView)
                    }

                    binding.bannerAdView.adViewBanner.addView(SmartBannerAd.bannerAdView)
                } else {
                    // The loaded callback fired but no shared view exists, so the container is
                    // hidden as on failure.
                    binding.bannerAdView.adViewBanner.beGone()
                }

            }, adFailedCallback = {
                binding.bannerAdView.adViewBanner.beGone()
            })
    }

    private fun setClicks() {
        binding.btnStart.setSafeOnClickListener {
            if (checkIsDefault()) {
                val mIntent = Intent(this@SplashActivity, DashboardScreen::class.java)
                mIntent.putExtra("isFrom", "SplashScreen")
                startActivity(mIntent)
                // Finishing removes the splash from the back stack, so Back cannot return here.
                finish()
            } else {
                val mIntent = Intent(this@SplashActivity, EnableKeyboardScreen::class.java)
                startActivity(mIntent)
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // onPause cancels the timer, so each resume starts a fresh countdown from zero.
        progressFun()
    }

    private fun progressFun() {
        binding.progressSplash.setProgressColor(
            ContextCompat.getColor(
                this,
                com.garnelio.japanesekeyboard.R.color.primary_text_default_material_dark
            )
        )
        val totalTimeInMillis: Long = 7500

        // Ticks every 100 ms, about 75 updates over the full run.
        countDownTimer = object : CountDownTimer(totalTimeInMillis, 100) {

            override fun onTick(millisUntilFinished: Long) {
                this@SplashActivity.millisUntilFinished = millisUntilFinished

                // Multiplying before dividing keeps Long precision; with 5625 ms left, (7500 −
                // 5625) × 100 / 7500 = 25.
                val progress = ((totalTimeInMillis - millisUntilFinished) * 100 / totalTimeInMillis).toInt()
                binding.progressSplash.setProgress(progress)
            }

            override fun onFinish() {
              showButtonFun()
            }
        }

        countDownTimer?.start()
    }

    /**
     * Reached from both the remote-config completion and the timer's onFinish; running it twice is
     * harmless because it only sets visibility and progress.
     */
    fun showButtonFun() {
        binding.progressSplash.beInVisible()
        binding.btnStart.beVisible()
        binding.txtActionStart.beVisible()
        binding.progressSplash.beGone()
        binding.progressSplash.setProgress(100)
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the lambda that holds this activity, unless a newer instance has replaced it.
        if (showInter === ownShowInter) showInter = null
    }

    /**
     * super is not called, so the splash stays open under the exit screen.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitScreenActivity::class.java))
    }

    private fun checkIsDefault(): Boolean {
        val selectedKeyboard = Settings.Secure.getString(
            contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // The default input method id must contain both markers; either one alone counts as not
        // default.
        return selectedKeyboard.contains("japanesekeyboard") && selectedKeyboard.contains("colorapp")
    }

}
