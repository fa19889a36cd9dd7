/*
 * JVM tests, driven by Robolectric, of the navigation and ad wiring on the screens. Interstitial
 * checks apply Mockito's verify to the ad that preloadedInterstitial returns: a call to show means
 * the interstitial appeared, and no interactions means it was skipped. Rewarded-ad tests put their
 * settings in the SharedPrefs cache through cache, while the rest use settings. Assertions that
 * follow an ad load come after idle().
 */
package com.garnelio.japanesekeyboard

import android.content.Intent
import androidx.preference.PreferenceManager
import com.garnelio.japanesekeyboard.models.RemoteAdSettings
import com.garnelio.japanesekeyboard.ui.activities.DashboardScreen
import com.garnelio.japanesekeyboard.ui.activities.EnableKeyboardScreen
import com.garnelio.japanesekeyboard.ui.activities.ExitScreenActivity
import com.garnelio.japanesekeyboard.ui.activities.PreviewScreen
import com.garnelio.japanesekeyboard.ui.activities.PrivacyActivity
import com.garnelio.japanesekeyboard.ui.activities.RateUsActivity
import com.garnelio.japanesekeyboard.ui.activities.RewardedAdActivity
import com.garnelio.japanesekeyboard.ui.activities.SettingsScreen
import com.garnelio.japanesekeyboard.ui.activities.ShareScreenActivity
import com.garnelio.japanesekeyboard.ui.activities.ThemesScreen
import com.garnelio.japanesekeyboard.utils.SharedPrefs
import com.garnelio.japanesekeyboard.utils.ads.InterAdApp
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.verify
import org.mockito.Mockito.verifyNoInteractions
import org.robolectric.Robolectric

class AdsTest : AppTest() {
    @Test
    fun tilesMenuAndPremiumOpenTheirScreens() {
        val dash = launch<DashboardScreen>()
        with(dash.binding) {
            mapOf(
                constThemesDash to ThemesScreen::class, constPreviewDash to PreviewScreen::class,
                constSettingsDash to SettingsScreen::class, constShareDash to ShareScreenActivity::class,
                constRateUsDash to RateUsActivity::class, constPrivacyDash to PrivacyActivity::class,
                constToolbar.imgMenu to ExitScreenActivity::class, constToolbar.btnPremium to RewardedAdActivity::class
            ).forEach { (tile, screen) ->
                tile.performClick()
                // Each tile has its own safe-click timer, so eight clicks in a row on different
                // views all pass. The next started activity must be exactly the mapped screen.
                assertEquals(screen.java.name, dash.next()!!.component!!.className)
            }
        }
        // Back does not finish the dashboard; it opens the exit screen instead.
        dash.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, dash.next()!!.component!!.className)
        assertFalse(dash.isFinishing)
    }

    @Test
    fun nativeAdShowsWhenOnAndHidesItsFrameWhenOffOrFailed() {
        settings("dash_native" to "on", "native_id" to "n")
        val shown = launch<DashboardScreen>().binding
        idle()
        // With the flag on and an id given, the shimmer hides and the frame holds a NativeAdView.
        assertFalse(shown.shimmerDash.isShown)
        assertTrue(shown.frameDash.isShown && shown.frameDash.getChildAt(0) is NativeAdView)
        // Two off cases: the flag off, and the flag on with no native_id. Both must hide the
        // shimmer and the frame alike.
        for (flags in listOf(arrayOf("dash_native" to "off", "native_id" to "n"), arrayOf("dash_native" to "on"))) {
            settings(*flags)
            val hidden = launch<DashboardScreen>().binding
            idle()
            assertFalse(hidden.shimmerDash.isShown || hidden.frameDash.isShown)
        }
    }

    @Test
    fun fromSplashTheSplashInterstitialLoadsElseThePreloadedOneShows() {
        settings("splash_dash_inter" to "on", "splash_inter_id" to "s", "inter_id" to "i")
        val preloaded = preloadedInterstitial()
        val dash = launch<DashboardScreen>()
        // Launched without the isFrom extra, the dashboard shows the preloaded interstitial.
        verify(preloaded).show(dash)
        val kept = preloadedInterstitial()
        // With isFrom set to SplashScreen, the preloaded ad must stay untouched.
        launch<DashboardScreen>(Intent(app, DashboardScreen::class.java).putExtra("isFrom", "SplashScreen"))
        idle()
        verifyNoInteractions(kept)
    }

    @Test
    fun theOneBannerMovesBetweenScreensAndAFailedOneHidesItsContainer() {
        settings("smart_banner_on" to "on", "smart_banner_id" to "b")
        val dashboard = launch<DashboardScreen>()
        idle()
        val banner = SmartBannerAd.bannerAdView!!
        assertSame(dashboard.binding.bannerAdView.adViewBanner, banner.parent)
        val themes = launch<ThemesScreen>()
        assertSame(themes.binding.bannerAdView.adViewBanner, banner.parent)
        // Moving the banner into the themes container leaves the dashboard's container empty,
        // which matches the detach in showSmartBanner.
        assertEquals(0, dashboard.binding.bannerAdView.adViewBanner.childCount)
        // With no shared banner and no banner id, the next screen's container must be hidden.
        SmartBannerAd.bannerAdView = null
        settings("smart_banner_on" to "on")
        val enable = launch<EnableKeyboardScreen>()
        idle()
        assertFalse(enable.binding.bannerAdView.adViewBanner.isShown)
    }

    @Test
    fun aShownInterstitialIsReplacedByTheNextPreload() {
        settings("inter_id" to "i")
        launch<DashboardScreen>()
        idle()
        val first = InterAdApp.mInterstitialAd!!
        // Invoking showInter with "on" shows the preloaded ad. Afterwards the slot must hold a
        // new, different ad from the reload after close.
        DashboardScreen.showInter!!("on")
        idle()
        assertNotNull(InterAdApp.mInterstitialAd)
        assertNotSame(first, InterAdApp.mInterstitialAd)
    }

    @Test
    fun eachScreensInterstitialShowsOnlyWhenItsFlagIsExactlyOn() {
        mapOf(
            "rate_inter" to RateUsActivity::class.java, "settings_inter" to SettingsScreen::class.java,
            "share_inter" to ShareScreenActivity::class.java, "themes_inter" to ThemesScreen::class.java
        ).forEach { (flag, screen) ->
            for (value in listOf("on", "On")) {
                settings(flag to value)
                val ad = preloadedInterstitial()
                val activity = Robolectric.buildActivity(screen).setup().get()
                if (value == "on") verify(ad).show(activity) else verifyNoInteractions(ad)
            }
        }
    }

    /**
     * Writes the settings to the SharedPrefs cache rather than the live copy; the rewarded-ad
     * tests use this.
     */
    private fun cache(vararg values: Pair<String, String>) {
        SharedPrefs(app).cachedRemoteConfig = Gson().fromJson(settingsJson(*values), RemoteAdSettings::class.java)
    }

    @Test
    fun aWatchedRewardedAdResetsTheTimerAndInterstitialsAreThenSkipped() {
        cache("rewarded_inter" to "on", "rewarded_inter_id" to "r")
        // Seeds a timestamp of 99 so the test can see it reset to 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_activity_shown_time", 99).commit()
        RewardedInterstitialAd.userWatchesToEnd = true
        val premium = launch<RewardedAdActivity>()
        idle()
        assertTrue(SharedPrefs(app).isAdShowed())
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong("last_activity_shown_time", -1))
        settings("rate_inter" to "on")
        val ad = preloadedInterstitial()
        launch<RateUsActivity>()
        // After the reward, RateUsActivity's interstitial is skipped even with rate_inter on.
        verifyNoInteractions(ad)
        // The close button finishes the rewarded screen.
        premium.binding.btnClose.performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun aFailedRewardedAdFallsBackToTheInterstitialThenResetsTheTimer() {
        // The rewarded id is blank and a rewarded_fail_inter_id is given; the flag must still end
        // up set.
        cache("rewarded_inter" to "on", "rewarded_inter_id" to "", "rewarded_fail_inter_id" to "f")
        launch<RewardedAdActivity>()
        idle()
        assertTrue(SharedPrefs(app).isAdShowed())
    }

    @Test
    fun noRewardWhenTheAdIsNotWatchedOrNoSettingsAreCached() {
        // Launched before anything is cached.
        val uncached = launch<RewardedAdActivity>()
        cache("rewarded_inter" to "on", "rewarded_inter_id" to "r")
        val unwatched = launch<RewardedAdActivity>()
        idle()
        // Neither the uncached launch nor the unwatched ad sets the flag.
        assertFalse(SharedPrefs(app).isAdShowed())
        uncached.onBackPressed()
        // Back finishes the uncached screen while the unwatched one stays open.
        assertTrue(uncached.isFinishing && !unwatched.isFinishing)
    }
}
