/*
 * Base for the Robolectric tests. Before each test it starts Firebase the way the manifest
 * provider would, makes another keyboard the only enabled and the default one, and routes
 * FirebaseRemoteConfig.getInstance() to a mock. After each test it closes that static mock and
 * resets the static ad and settings fields that the app and the ad stubs keep. Subclasses set the
 * scene with keyboard(), settings() and preloadedInterstitial(). They run an activity with
 * launch(), advance the main looper with idle() and read which activity was started with next().
 */
package com.garnelio.japanesekeyboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.garnelio.japanesekeyboard.models.RemoteAdSettings
import com.garnelio.japanesekeyboard.ui.activities.DashboardScreen
import com.garnelio.japanesekeyboard.ui.activities.SplashActivity
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.garnelio.japanesekeyboard.utils.ads.InterAdApp
import com.garnelio.japanesekeyboard.utils.ads.NativeAdClass
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app as a phone would: its providers start Firebase, and the keyboard state is set.
 * The Remote Config server is out of reach: until a test answers for it, a fetch never completes.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Tests restub fetchAndActivate and getString on this mock to act as the server's answer.
     */
    val remoteConfig: FirebaseRemoteConfig = mock(FirebaseRemoteConfig::class.java)
    /**
     * The static mock is active from construction until clearStatics closes it. Mockito allows one
     * static mock per class per thread, so an unclosed one would make the next test's construction
     * throw.
     */
    private val remoteConfigServer = mockStatic(FirebaseRemoteConfig::class.java)

    @Before
    fun startLikeAPhone() {
        // Robolectric creates no content providers; this is what the manifest's Firebase provider does.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        keyboard(enabled = false, default = false)
        // Without this stub, Mockito's default answer would be null. The task comes from a source
        // that nothing completes, so listeners on it are never called.
        `when`(remoteConfig.fetchAndActivate()).thenReturn(TaskCompletionSource<Boolean>().task)
        remoteConfigServer.`when`<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }.thenReturn(remoteConfig)
    }

    @After
    fun clearStatics() {
        // Closing first restores the real getInstance. clearInstancesForTest drops the FirebaseApp
        // the provider made, so the next test's provider can initialize one again.
        remoteConfigServer.close()
        FirebaseApp.clearInstancesForTest()
        // Robolectric may reuse loaded classes between tests, so these static fields would
        // otherwise carry one test's settings and loaded ads into the next.
        RemoteDataConfig.remoteAdSettings = RemoteAdSettings()
        SmartBannerAd.bannerAdView = null
        InterAdApp.mInterstitialAd = null
        NativeAdClass.nativeAdComp = null
        DashboardScreen.showInter = null
        SplashActivity.showInter = null
        RewardedInterstitialAd.userWatchesToEnd = false
    }

    /** Sets whether this app's keyboard is among the enabled input methods and whether it is the default. */
    fun keyboard(enabled: Boolean, default: Boolean) {
        // Each InputMethodInfo id is its component in short form, e.g.
        // "com.android.inputmethod.latin/.LatinIME".
        val ours = InputMethodInfo("com.colorapp.japanesekeyboard", "com.colorapp.japanesekeyboard.JapaneseIme", "Japanese", null)
        val other = InputMethodInfo("com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Latin", null)
        val imm = app.getSystemService(InputMethodManager::class.java)
        // When enabled, our keyboard is listed after the other one; when disabled, only the other
        // one is listed.
        shadowOf(imm).setEnabledInputMethodInfoList(if (enabled) listOf(other, ours) else listOf(other))
        // The default keyboard is read from this secure setting by its id, so default = false
        // points it at the other keyboard.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, (if (default) ours else other).id)
    }

    /** The remote ad settings as JSON, each given setting set to its value. */
    fun settingsJson(vararg values: Pair<String, String>) =
        values.joinToString(",", "{", "}") { (name, value) -> "\"$name\":{\"value\":\"$value\"}" }

    /**
     * Puts the parsed settings straight into the app's static field, bypassing Remote Config
     * entirely.
     */
    fun settings(vararg values: Pair<String, String>) {
        RemoteDataConfig.remoteAdSettings = Gson().fromJson(settingsJson(*values), RemoteAdSettings::class.java)
    }

    /** A preloaded interstitial whose show() the test can verify. */
    fun preloadedInterstitial(): InterstitialAd = mock(InterstitialAd::class.java).also { InterAdApp.mInterstitialAd = it }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is on
     * screen. The intent, when given, is the one the activity receives.
     */
    inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due. With 0
     * it runs only what is already due, such as the stubs' posted ad answers.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Pops the oldest started-activity intent, so each call consumes one; it gives null once none
     * is left.
     */
    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity
}
