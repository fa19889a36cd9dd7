/*
 * Guides the user through turning this keyboard on: one button opens the system input-method
 * settings and the other opens the system keyboard picker. Each button's enabled state and tint
 * show whether the keyboard is already enabled and selected. onCreate wires the clicks, starts
 * interstitial and banner loading from remote config values, then checks the state once.
 * onWindowFocusChanged repeats the check whenever focus returns, so the buttons update after
 * settings or the picker closes. When the keyboard is both enabled and the default, the screen
 * opens DashboardScreen and finishes; back opens ExitScreenActivity.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.MainBinding
import com.garnelio.japanesekeyboard.extensions.beGone
import com.garnelio.japanesekeyboard.extensions.loadInterSplash
import com.garnelio.japanesekeyboard.extensions.showSmartBanner
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.garnelio.japanesekeyboard.utils.ads.InterAdApp
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd

class EnableKeyboardScreen : AppCompatActivity() {
    lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        interLoadFun()
        manageButtonStates()
        // The two callbacks either show the banner in adViewBanner or hide that same view, so the
        // container never stays blank.
        SmartBannerAd.loadSmartBannerAd(
            this,
            binding.bannerAdView!!.adViewBanner,
            RemoteDataConfig.remoteAdSettings.smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.smart_banner_on.value,
            {
                showSmartBanner(binding.bannerAdView!!.adViewBanner, this)
            },
            {
                binding.bannerAdView!!.adViewBanner.beGone()
            }
        )

    }

    private fun interLoadFun() {
        // Only the exact value "on" takes the first branch. There the general interstitial load
        // waits until the loadInterSplash callback runs; otherwise it starts at once.
        if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
            loadInterSplash(
                this,
                this,
                RemoteDataConfig.remoteAdSettings.splash_dash_inter.value,
                RemoteDataConfig.remoteAdSettings.splash_inter_id.value,
                {
                    InterAdApp.loadInterstitialAd(this)
                }
            )
        } else {
            InterAdApp.loadInterstitialAd(this)
        }

    }

    private fun initFun() {
        binding.btnSelect?.isEnabled = true
    }

    private fun setClicks() {
        binding.btnSelect?.setOnClickListener {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
        binding.btnEnable?.setOnClickListener {
            // No onActivityResult is overridden here; the buttons refresh through
            // onWindowFocusChanged once the settings screen closes.
            startActivityForResult(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0)
        }
    }

    /**
     * There are three outcomes: not enabled leaves only Enable active; enabled but not default
     * greys out Enable and activates Select; enabled and default leaves this screen for the
     * dashboard.
     */
    private fun manageButtonStates() {
        val enable = binding.btnEnable
        val select = binding.btnSelect
        if (checkIsEnabled()) {
            enable?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_text_color))
            enable?.isEnabled = false
            select?.isEnabled = true
            if (checkIsDefault()) {
                select?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.indigo_blue_color))
                select?.isEnabled = false
                startActivity(Intent(this, DashboardScreen::class.java))
                // Finishing here is why onWindowFocusChanged checks isFinishing before calling
                // this again.
                finish()

            } else {
                select?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.indigo_blue_color))
            }
        } else {
            select?.isEnabled = false
            enable?.isEnabled = true
            enable?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.indigo_blue_color))
        }
    }

    override fun onBackPressed() {
        startActivity(Intent(this,ExitScreenActivity::class.java))
    }

    // True when this keyboard is the currently selected input method
    private fun checkIsDefault(): Boolean {
        // This setting holds the current keyboard's component id string, which is matched by two
        // substrings rather than compared exactly.
        val name = Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        return name!!.contains("japanesekeyboard") && name.contains("colorapp")
    }

    // True when this keyboard is among the enabled input methods
    private fun checkIsEnabled(): Boolean {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The text form of the whole InputMethodInfo list is searched, so the two substrings may
        // match in different entries.
        val list = inputMethodManager.enabledInputMethodList.toString()
        return list.contains("colorapp") && list.contains("japanesekeyboard")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Once finishing, the dashboard has already been started.
        if (!isFinishing) manageButtonStates()
    }
}
