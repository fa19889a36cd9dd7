/*
 * Hosts the app's preference screen inside this activity's frame under a custom toolbar. initFun
 * sets the title and swaps a PrefsFragment into the frame. That fragment inflates its preferences
 * from an XML resource. When the remote settings_inter switch is "on", initFun also requests an
 * interstitial. The toolbar's menu icon closes the activity, and its premium button calls
 * premiumFun.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.SettingsActivityBinding
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.extensions.showInterAppsFun
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig

class SettingsScreen : AppCompatActivity() {
    lateinit var binding: SettingsActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Settings"
        // replace rather than add, so the frame holds just this PrefsFragment once the transaction
        // commits.
        supportFragmentManager.beginTransaction()
            .replace(binding.frameSettings.id, PrefsFragment())
            .commit()
        if (RemoteDataConfig.remoteAdSettings.settings_inter.value == "on") {
            this.showInterAppsFun(
                context = this,
                adValue = RemoteDataConfig.remoteAdSettings.settings_inter.value
            ) {

            }
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setSafeOnClickListener { finish() }
        binding.constToolbar?.btnPremium?.setSafeOnClickListener {
            this.premiumFun()
        }

    }

    /**
     * Declared nested, not inner, so it holds no activity reference and the fragment manager can
     * recreate it through its no-argument constructor.
     */
    class PrefsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Passing rootKey through lets the framework show a nested screen from the same XML.
            setPreferencesFromResource(R.xml.trjapanese, rootKey)

        }

        /**
         * Only calls the superclass; no extra view setup is done.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

        }
    }
}
