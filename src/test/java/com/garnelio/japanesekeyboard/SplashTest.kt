/*
 * Covers the splash screen and the enable-keyboard screen. The splash tests run the virtual clock
 * to watch the progress bar fill and Start appear, then check where Start leads for each keyboard
 * state. They also check how a successful or failed Remote Config fetch is kept, cached in
 * SharedPrefs and acted on for the banner and the app-open ad. The enable-keyboard tests check
 * which button is active and tinted for each keyboard state, and where each button leads.
 */
package com.garnelio.japanesekeyboard

import android.provider.Settings
import com.garnelio.japanesekeyboard.ui.activities.DashboardScreen
import com.garnelio.japanesekeyboard.ui.activities.EnableKeyboardScreen
import com.garnelio.japanesekeyboard.ui.activities.ExitScreenActivity
import com.garnelio.japanesekeyboard.ui.activities.SplashActivity
import com.garnelio.japanesekeyboard.ui.base.MyApp
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.garnelio.japanesekeyboard.utils.SharedPrefs
import com.garnelio.japanesekeyboard.utils.ads.AppOpenAdManager
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.mockito.Mockito.verifyNoInteractions
import org.mockito.Mockito.`when`

class SplashTest : AppTest() {
    @Test
    fun progressFillsThenStartOpensEnableKeyboardWhileAnotherKeyboardIsDefault() {
        val splash = launch<SplashActivity>()
        // 3750 ms is half of the 7500 ms the other tests wait, and the check allows 45 to 55
        // around the midpoint.
        idle(3750)
        assertTrue(splash.binding.progressSplash.progress in 45..55)
        assertFalse(splash.binding.btnStart.isShown)
        // The clock is now at 7550 ms, past the full wait, and Start must be showing.
        idle(3800)
        assertTrue(splash.binding.btnStart.isShown)
        splash.binding.btnStart.performClick()
        // With the base setup's keyboard neither enabled nor default, Start leads to the
        // enable-keyboard screen.
        assertEquals(EnableKeyboardScreen::class.java.name, splash.next()!!.component!!.className)
        assertTrue(splash.isFinishing)
        // The first intent was already popped, so next() gives the one that Back started.
        splash.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, splash.next()!!.component!!.className)
    }

    @Test
    fun startOpensDashboardAsFromSplashOnceTheKeyboardIsDefault() {
        keyboard(enabled = true, default = true)
        val splash = launch<SplashActivity>()
        idle(7500)
        splash.binding.btnStart.performClick()
        val next = splash.next()!!
        assertEquals(DashboardScreen::class.java.name, next.component!!.className)
        // The isFrom extra tells the dashboard it was opened from the splash.
        assertEquals("SplashScreen", next.getStringExtra("isFrom"))
    }

    @Test
    fun remoteSettingsAreParsedKeptAndCachedThenBannerAppOpenAndStartFollow() {
        // Restubbed before launch with an already successful fetch, so the settings are read on
        // the first idle.
        `when`(remoteConfig.fetchAndActivate()).thenReturn(Tasks.forResult(true))
        `when`(remoteConfig.getString("ad_settings")).thenReturn(
            settingsJson("app_open_on" to "on", "splash_smart_banner_on" to "on", "splash_smart_banner_id" to "b", "rewarded_inter" to "on")
        )
        // A mock manager, so that loadAd can be verified without loading anything.
        MyApp.appOpenAdManager = mock(AppOpenAdManager::class.java)
        val splash = launch<SplashActivity>()
        // Runs the fetch's completion listener and the stub's posted banner answer.
        idle()
        assertTrue(splash.binding.btnStart.isShown)
        assertEquals("on", RemoteDataConfig.remoteAdSettings.rewarded_inter.value)
        assertEquals("on", SharedPrefs(app).cachedRemoteConfig!!.rewarded_inter.value)
        // The shared banner view must have been added into the splash's banner container.
        assertSame(splash.binding.bannerAdView.adViewBanner, SmartBannerAd.bannerAdView!!.parent)
        verify(MyApp.appOpenAdManager).loadAd(splash)
    }

    @Test
    fun aFailedFetchShowsStartAndKeepsEveryAdOff() {
        `when`(remoteConfig.fetchAndActivate()).thenReturn(Tasks.forException(Exception("unreachable")))
        MyApp.appOpenAdManager = mock(AppOpenAdManager::class.java)
        val splash = launch<SplashActivity>()
        idle()
        assertTrue(splash.binding.btnStart.isShown)
        // After a failed fetch the settings keep the defaults of RemoteAdSettings, where
        // app_open_on's value is empty.
        assertEquals("", RemoteDataConfig.remoteAdSettings.app_open_on.value)
        assertNull(SharedPrefs(app).cachedRemoteConfig)
        verifyNoInteractions(MyApp.appOpenAdManager)
    }

    /**
     * Resolves a color resource to the int that a tint list's default color is compared with.
     */
    private fun tint(colorId: Int) = app.getColor(colorId)

    @Test
    fun enableOpensInputSettingsWhileTheKeyboardIsNotEnabled() {
        val screen = launch<EnableKeyboardScreen>()
        with(screen.binding) {
            // Not enabled, so only Enable is active, tinted indigo.
            assertTrue(btnEnable.isEnabled)
            assertFalse(btnSelect.isEnabled)
            assertEquals(tint(R.color.indigo_blue_color), btnEnable.backgroundTintList!!.defaultColor)
            btnEnable.performClick()
        }
        // Enable opens the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, screen.next()!!.action)
        screen.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, screen.next()!!.component!!.className)
    }

    @Test
    fun selectIsOfferedOnceEnabledAndDashboardOpensOnceDefault() {
        // Enabled but not the default, so Enable is greyed out and Select is active.
        keyboard(enabled = true, default = false)
        val screen = launch<EnableKeyboardScreen>()
        with(screen.binding) {
            assertFalse(btnEnable.isEnabled)
            assertEquals(tint(R.color.grey_text_color), btnEnable.backgroundTintList!!.defaultColor)
            assertTrue(btnSelect.isEnabled)
            btnSelect.performClick()
        }
        // Select starts no activity.
        assertEquals(null, screen.next())
        // Acts as if the user picked this keyboard and came back: regaining focus is when the
        // screen checks the default again.
        keyboard(enabled = true, default = true)
        screen.onWindowFocusChanged(true)
        assertEquals(DashboardScreen::class.java.name, screen.next()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
