/*
 * Hosts the home screen: it inflates the view binding, sends tile clicks to other activities and
 * drives ad loading from RemoteDataConfig values. onCreate runs initFun before loadInterFun,
 * because the interstitial branch reads the isFrom extra that initFun stores. A companion lambda
 * lets code outside this class request an interstitial through the current instance. Native and
 * smart-banner containers are filled or hidden by the lambdas passed to NativeAdClass and
 * SmartBannerAd.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.Intent
import android.os.Bundle
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.ActivityHomeBinding
import com.garnelio.japanesekeyboard.extensions.beGone
import com.garnelio.japanesekeyboard.extensions.loadInterSplash
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.extensions.showInterAppsFun
import com.garnelio.japanesekeyboard.extensions.showSmartBanner
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.garnelio.japanesekeyboard.utils.ads.InterAdApp
import com.garnelio.japanesekeyboard.utils.ads.NativeAdClass
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.appcompat.app.AppCompatActivity

class DashboardScreen : AppCompatActivity() {
    lateinit var binding: ActivityHomeBinding
    /**
     * Holds the "isFrom" extra. If the extra is missing, toString on null gives the text "null",
     * which never equals "SplashScreen".
     */
    private var isFrom = ""
    /**
     * Remembers the lambda this instance put in the companion, so onDestroy can compare the two by
     * identity.
     */
    private var ownShowInter: ((String) -> Unit)? = null


    companion object {
        var showInter: ((String) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        loadNativeAdFun()
        loadInterFun()
        // The first lambda shows the banner view through showSmartBanner, and the second is empty.
        SmartBannerAd.loadSmartBannerAd(
            this@DashboardScreen,
            binding.bannerAdView!!.adViewBanner,
            RemoteDataConfig.remoteAdSettings.smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.smart_banner_on.value,
            {
                binding.bannerAdView!!.adViewBanner.apply {
                    showSmartBanner(this, this@DashboardScreen)
                }
            },
            {})

    }

    private fun initFun() {
        isFrom = intent.getStringExtra("isFrom").toString()

        // Stored in the companion so other screens can trigger an interstitial; each onCreate
        // replaces it with one bound to the newest instance, and onDestroy drops its own.
        showInter = { location ->
            showInterAppsFun(this,
                this@DashboardScreen,
                location, {
                })
        }
        ownShowInter = showInter
    }

    private fun loadInterFun() {

        // Coming from the splash screen with splash_dash_inter set to "on", loadInterSplash runs
        // and its lambda then loads a regular interstitial through InterAdApp. With the flag off,
        // an interstitial is only loaded directly.
        if (isFrom == "SplashScreen") {

            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
                loadInterSplash(this,
                    this,
                    RemoteDataConfig.remoteAdSettings.splash_dash_inter.value,
                    RemoteDataConfig.remoteAdSettings.splash_inter_id.value, {

                        InterAdApp.loadInterstitialAd(this@DashboardScreen)

                    })

            } else {
                InterAdApp.loadInterstitialAd(this@DashboardScreen)

            }
        } else {
            // From any other origin, an "on" flag shows an interstitial at once, passing the flag
            // value itself where initFun passes a location. Any other value only loads one.
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
                showInterAppsFun(this,
                    this,
                    RemoteDataConfig.remoteAdSettings.splash_dash_inter.value, {

                    })
            } else {
                InterAdApp.loadInterstitialAd(this@DashboardScreen)
            }
        }
    }

    private fun setClicks() {
        binding.apply {
            // Every tile uses the ?. call, so a layout variant without that view simply gets no
            // listener.
            constThemesDash?.setSafeOnClickListener {

                val intent = Intent(this@DashboardScreen, ThemesScreen::class.java)

                startActivity(intent)
            }

            constPreviewDash?.setSafeOnClickListener {
                val intent = Intent(this@DashboardScreen, PreviewScreen::class.java)
                startActivity(intent)

            }

            constSettingsDash?.setSafeOnClickListener {
                val intent = Intent(this@DashboardScreen, SettingsScreen::class.java)
                // Only the settings tile adds FLAG_ACTIVITY_NEW_TASK; the others start with
                // default flags.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            }

            constShareDash?.setSafeOnClickListener {
                val intent = Intent(this@DashboardScreen, ShareScreenActivity::class.java)
                startActivity(intent)

            }

            constRateUsDash?.setSafeOnClickListener {
                val intent = Intent(this@DashboardScreen, RateUsActivity::class.java)
                startActivity(intent)

            }

            constPrivacyDash?.setSafeOnClickListener {
                val intent = Intent(this@DashboardScreen, PrivacyActivity::class.java)
                startActivity(intent)

            }

            constToolbar?.imgMenu?.setSafeOnClickListener {
                // The menu icon goes through onBackPressed, which opens ExitScreenActivity instead
                // of finishing this screen.
                onBackPressed()
            }

            constToolbar?.btnPremium?.setSafeOnClickListener {
                premiumFun(this@DashboardScreen)

            }
        }
    }

    private fun loadNativeAdFun() {
        // dash_native must be exactly "on"; any other value hides both the frame and the shimmer
        // without requesting an ad.
        if (RemoteDataConfig.remoteAdSettings.dash_native.value == "on") {
            NativeAdClass.loadNativeAd(this,
                binding.shimmerDash!!,
                binding.frameDash!!,

                {
                    // The view is inflated with a null parent and then filled from
                    // NativeAdClass.nativeAdComp, whose !! requires it to be set by the time this
                    // lambda runs.
                    val adView = layoutInflater.inflate(
                        R.layout.native_layout,
                        null
                    ) as NativeAdView

                    NativeAdClass.populateNativeAdView(NativeAdClass.nativeAdComp!!, adView)

                    // Clearing the frame first keeps a single ad view in it when this lambda runs
                    // more than once.
                    binding.frameDash?.removeAllViews()
                    binding.frameDash?.addView(adView)
                },
                {
                    binding.frameDash?.beGone()
                    binding.shimmerDash?.beGone()
                })
        } else {
            binding.frameDash?.beGone()
            binding.shimmerDash?.beGone()
        }

    }

    override fun onResume() {
        super.onResume()
        // Shows the banner again on every resume, for example when returning from a screen opened
        // by one of the tiles.
        showSmartBanner(binding.bannerAdView!!.adViewBanner, this@DashboardScreen)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the lambda that holds this activity, unless a newer instance has replaced it.
        if (showInter === ownShowInter) showInter = null
    }

    override fun onBackPressed() {
        // super is not called, so this activity stays on the back stack beneath
        // ExitScreenActivity.
        startActivity(Intent(this@DashboardScreen, ExitScreenActivity::class.java))
    }
}
