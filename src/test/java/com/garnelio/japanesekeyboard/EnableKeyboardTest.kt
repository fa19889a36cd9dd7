package com.garnelio.japanesekeyboard

import android.provider.Settings
import com.garnelio.japanesekeyboard.ui.activities.DashboardScreen
import com.garnelio.japanesekeyboard.ui.activities.EnableKeyboardScreen
import com.garnelio.japanesekeyboard.ui.activities.ExitScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EnableKeyboardTest : AppTest() {
    private fun tint(colorId: Int) = app.getColor(colorId)

    @Test
    fun enableOpensInputSettingsWhileTheKeyboardIsNotEnabled() {
        val screen = launch<EnableKeyboardScreen>()
        with(screen.binding) {
            assertTrue(btnEnable.isEnabled)
            assertFalse(btnSelect.isEnabled)
            assertEquals(tint(R.color.indigo_blue_color), btnEnable.backgroundTintList!!.defaultColor)
            btnEnable.performClick()
        }
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, screen.next()!!.action)
        screen.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, screen.next()!!.component!!.className)
    }

    @Test
    fun selectIsOfferedOnceEnabledAndDashboardOpensOnceDefault() {
        keyboard(enabled = true, default = false)
        val screen = launch<EnableKeyboardScreen>()
        with(screen.binding) {
            assertFalse(btnEnable.isEnabled)
            assertEquals(tint(R.color.grey_text_color), btnEnable.backgroundTintList!!.defaultColor)
            assertTrue(btnSelect.isEnabled)
            btnSelect.performClick()
        }
        assertEquals(null, screen.next())
        keyboard(enabled = true, default = true)
        screen.onWindowFocusChanged(true)
        assertEquals(DashboardScreen::class.java.name, screen.next()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
