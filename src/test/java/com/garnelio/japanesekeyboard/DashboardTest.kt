package com.garnelio.japanesekeyboard

import android.content.Intent
import com.garnelio.japanesekeyboard.ui.activities.DashboardScreen
import com.garnelio.japanesekeyboard.ui.activities.ExitScreenActivity
import com.garnelio.japanesekeyboard.ui.activities.PreviewScreen
import com.garnelio.japanesekeyboard.ui.activities.PrivacyActivity
import com.garnelio.japanesekeyboard.ui.activities.RateUsActivity
import com.garnelio.japanesekeyboard.ui.activities.RewardedAdActivity
import com.garnelio.japanesekeyboard.ui.activities.SettingsScreen
import com.garnelio.japanesekeyboard.ui.activities.ShareScreenActivity
import com.garnelio.japanesekeyboard.ui.activities.ThemesScreen
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.verify
import org.mockito.Mockito.verifyNoInteractions

class DashboardTest : AppTest() {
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
                assertEquals(screen.java.name, dash.next()!!.component!!.className)
            }
        }
        dash.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, dash.next()!!.component!!.className)
        assertFalse(dash.isFinishing)
    }

    @Test
    fun nativeAdShowsWhenOnAndHidesItsFrameWhenOffOrFailed() {
        settings("dash_native" to "on", "native_id" to "n")
        val shown = launch<DashboardScreen>().binding
        idle()
        assertFalse(shown.shimmerDash.isShown)
        assertTrue(shown.frameDash.isShown && shown.frameDash.getChildAt(0) is NativeAdView)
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
        verify(preloaded).show(dash)
        val kept = preloadedInterstitial()
        launch<DashboardScreen>(Intent(app, DashboardScreen::class.java).putExtra("isFrom", "SplashScreen"))
        idle()
        verifyNoInteractions(kept)
    }
}
