/*
 * Works alone, without AppTest: there is no Remote Config mock and no input method list, only the
 * default-input-method setting. After the 7500 ms wait it builds whichever activity Start
 * launched, from the same intent. It then walks that activity's view tree and prints every
 * visible, non-blank text, indented by two spaces.
 */
package com.garnelio.japanesekeyboard

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnelio.japanesekeyboard.ui.activities.SplashActivity
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start, which the README runs: Robolectric hosts the app and this does the phone's
 * part. Another keyboard is the default, as on a new phone; the launcher activity starts, its
 * timer runs out, Start is pressed, and the screen that opens is printed with its texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // The other keyboard's id in short component form, so this app's keyboard is not the
        // default.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME")
        // Resolved from the manifest's MAIN/LAUNCHER activity; !! fails when none is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500))
        splash.binding.btnStart.performClick()
        val opened = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(opened.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, opened).setup().get()
        println("Opened: ${screenClass.simpleName}")
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View) {
        // isShown skips texts in hidden branches, and the recursion visits children in layout
        // order.
        if (view is TextView && view.isShown && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
