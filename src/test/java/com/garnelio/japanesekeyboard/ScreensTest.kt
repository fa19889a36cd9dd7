/*
 * Launches each secondary screen and checks what the user sees and where taps lead. The screens
 * are the preview field, the privacy page, the keyboard settings, the theme list, the
 * launch-counted rating prompt, the share targets, the rate screen and the exit screen. Assertions
 * read started activities with next(), toasts through ShadowToast, and saved values from the
 * default shared preferences. The exit-screen cases first set remote settings, then rely on the
 * stub's blank native ad or on a mocked preloaded interstitial.
 */
package com.garnelio.japanesekeyboard

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceManager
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.verify
import org.mockito.Mockito.verifyNoInteractions
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ScreensTest : AppTest() {
    @Test
    fun previewOffersATextFieldToTryTheKeyboard() {
        val field = launch<PreviewScreen>().requireViewById<EditText>(R.id.editPreview)
        // isShown needs the field and all its ancestors visible and attached. requestFocus is true
        // only when the view actually took focus.
        assertTrue(field.isShown && field.onCheckIsTextEditor() && field.requestFocus())
    }

    @Test
    fun privacyShowsThePolicyAndItsToolbarOpensPremium() {
        val privacy = launch<PrivacyActivity>()
        val policy = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case;
        // exactly one such view is expected.
        privacy.window.decorView.findViewsWithText(policy, app.getString(R.string.privacy_policy), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, policy.size)
        privacy.requireViewById<View>(R.id.btnPremium).performClick()
        // The !! turns a missing launch or component into a failing exception.
        assertEquals(RewardedAdActivity::class.java.name, privacy.next()!!.component!!.className)
    }

    @Test
    fun settingsShowTheKeyboardPreferencesAndSaveThemInTheDefaultPreferences() {
        val settings = launch<SettingsScreen>()
        // The preference fragment is found by the id of the container it was added to.
        val fragment = settings.supportFragmentManager.findFragmentById(settings.binding.frameSettings.id) as SettingsScreen.PrefsFragment
        val sound = fragment.findPreference<CheckBoxPreference>("sound_on")!!
        // It starts checked, and one click unchecks it. The read uses true as its fallback, so
        // only a stored false passes.
        assertTrue(sound.isChecked)
        sound.performClick()
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sound_on", true))
    }

    @Test
    fun aTapSavesTheThemeToastsAndOpensPreview() {
        val themes = launch<ThemesScreen>()
        val adapter = themes.binding.simpleListView.adapter
        // Each adapter item is a map whose listview_image entry holds a drawable id as a string.
        val previews = (0 until adapter.count).map { (adapter.getItem(it) as Map<*, *>)["listview_image"] }
        // The expected list is the ids of drawables a1 to a27, in order, each as a decimal string.
        assertEquals((1..27).map { app.resources.getIdentifier("a$it", "drawable", app.packageName).toString() }, previews)
        // Clicks position 5, the sixth row, which is the value that must be saved.
        shadowOf(themes.binding.simpleListView).performItemClick(5)
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme", -1))
        assertEquals(app.getString(R.string.change_theme), ShadowToast.getTextOfLatestToast())
        assertEquals(PreviewScreen::class.java.name, themes.next()!!.component!!.className)
        // The themes screen finishes itself after starting the preview.
        assertTrue(themes.isFinishing)
    }

    @Test
    fun launchesAreCountedAndRatingIsOfferedOnceAfterThree() {
        // The count persists across these three launches in one test. Only the second launch
        // starts RateUsActivity; the first and third start nothing.
        assertNull(launch<ThemesScreen>().next())
        assertEquals(RateUsActivity::class.java.name, launch<ThemesScreen>().next()!!.component!!.className)
        assertNull(launch<ThemesScreen>().next())
    }

    /**
     * The store listing suffix that every share text and rating link is checked against.
     */
    private val storeLink = "details?id=com.color.apps.japanesekeyboard.japanese.language"

    @Test
    fun eachShareTargetGetsTheStoreLink() {
        val share = launch<ShareScreenActivity>()
        // Clicks a target and pops the intent it started; !! fails when the click started nothing.
        fun shared(target: Int): Intent = share.requireViewById<View>(target).performClick().let { share.next()!! }
        val other = shared(R.id.shareOther)
        // The generic target wraps a send intent in a chooser, and the link sits in the wrapped
        // intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, other.action)
        assertTrue(other.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storeLink))
        assertEquals("com.google.android.gm", shared(R.id.gmailOther).`package`)
        assertEquals("com.instagram.android", shared(R.id.instaOther).`package`)
        assertTrue(shared(R.id.fbOther).getStringExtra("sms_body")!!.contains(storeLink))
        val whatsApp = shared(R.id.imgWhats)
        assertEquals("com.whatsapp", whatsApp.`package`)
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storeLink))
    }

    @Test
    fun aMissingTargetAppGivesAToast() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. Those apps are absent, so each button must answer with its toast
        // instead.
        shadowOf(app).checkActivities(true)
        val share = launch<ShareScreenActivity>()
        mapOf(
            R.id.gmailOther to "Install Latest Gmail Version to share",
            R.id.fbOther to "Upgrade play services to share Directly Via Sms or share by Other Button",
            R.id.imgWhats to "Install Whatsapp to Share or Share Via other Button"
        ).forEach { (target, toast) ->
            share.requireViewById<View>(target).performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aRatingAboveFourOpensTheStoreAndFourOrLessThanks() {
        val rate = launch<RateUsActivity>()
        // Pressed before the bar is touched, at whatever rating it starts with, the button only
        // thanks.
        rate.requireViewById<View>(R.id.btnRate).performClick()
        assertEquals("Thank You For your Feedback", ShadowToast.getTextOfLatestToast())
        // Setting the rating fires the bar's listener; at 4 it shows a second toast and opens
        // nothing.
        rate.requireViewById<RatingBar>(R.id.rating).rating = 4f
        assertEquals(2, ShadowToast.shownToastCount())
        assertNull(rate.next())
        // At 5 the bar itself opens the store link.
        rate.requireViewById<RatingBar>(R.id.rating).rating = 5f
        assertTrue(rate.next()!!.dataString!!.endsWith(storeLink))
        // A second of clock passes before the button is pressed again, and at 5 stars the button
        // also opens the store link.
        idle(1000)
        rate.requireViewById<View>(R.id.btnRate).performClick()
        assertTrue(rate.next()!!.dataString!!.endsWith(storeLink))
    }

    @Test
    fun yesClosesTheAppNoClosesTheScreenAndTheRatingBarActsAsOnRateUs() {
        // The native ad is on with a non-blank id, so the stub's loader answers with a blank ad
        // rather than a failure.
        settings("exit_screen_native" to "on", "native_id" to "n")
        val exit = launch<ExitScreenActivity>()
        // Delivers the stub's posted load answer before the ad view is checked.
        idle()
        assertEquals(app.getString(R.string.exit), exit.binding.constToolbar.txtName.text)
        // The exit frame must show the native ad view as its first child.
        assertTrue(exit.binding.frameExit.isShown && exit.binding.frameExit.getChildAt(0) is NativeAdView)
        exit.binding.ratingExit.rating = 5f
        assertTrue(exit.next()!!.dataString!!.endsWith("id=com.color.apps.japanesekeyboard.japanese.language"))
        exit.binding.btnNo.performClick()
        assertTrue(exit.isFinishing)
        // A second instance, since the first is finishing; Yes finishes it too.
        val closing = launch<ExitScreenActivity>()
        closing.binding.btnYes.performClick()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun noShowsTheDashboardInterstitialOnlyWhenExitNoInterIsOn() {
        // Both values run in one test, each with a new dashboard, a new mock and a new exit
        // screen.
        for (value in listOf("on", "off")) {
            settings("exit_no_inter" to value)
            val dashboard = launch<DashboardScreen>()
            val ad = preloadedInterstitial()
            launch<ExitScreenActivity>().onBackPressed()
            // The mock is verified against the dashboard activity, so the ad is shown over the
            // dashboard, not over the exit screen.
            if (value == "on") verify(ad).show(dashboard) else verifyNoInteractions(ad)
        }
    }
}
