/*
 * Shows an exit confirmation: Yes closes every activity in the task through finishAffinity, while
 * No, the toolbar icon and back finish only this screen. When a remote flag is "on", a native ad
 * is loaded into frameExit, with shimmerExit shown until it is ready. A rating above 4 opens the
 * store listing, and lower ratings show a toast. Leaving may trigger an interstitial through a
 * static callback on SplashActivity or DashboardScreen, chosen by the "isFrom" extra.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.ActivityExitScreenBinding
import com.garnelio.japanesekeyboard.extensions.beGone
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.garnelio.japanesekeyboard.utils.ads.NativeAdClass
import com.google.android.gms.ads.nativead.NativeAdView

class ExitScreenActivity : AppCompatActivity() {
    lateinit var binding: ActivityExitScreenBinding
    private var isFrom = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        nativeFun()
        rateUsFun()
    }

    private fun initFun() {
        binding.constToolbar.apply {
            imgMenu.setImageResource(R.drawable.back_ic)
            txtName.text = getString(R.string.exit)
        }
        // A missing extra becomes the string "null", not null. EnableKeyboardScreen passes no
        // extra, so its exits take the DashboardScreen branch in onBackPressed.
        isFrom = intent.getStringExtra("isFrom").toString()
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setOnClickListener {
            onBackPressed()
        }
        binding.btnYes.setOnClickListener {
            finishAffinity()
        }
        binding.btnNo.setOnClickListener {
            onBackPressed()
        }
        binding.constToolbar?.btnPremium?.setSafeOnClickListener {
            premiumFun(this)
        }
    }

    private fun nativeFun() {
        // If the flag is anything other than "on", both the placeholder and the frame are removed
        // from the layout.
        if (RemoteDataConfig.remoteAdSettings.exit_screen_native.value == "on") {
            NativeAdClass.loadNativeAd(
                this@ExitScreenActivity,
                binding.shimmerExit,
                binding.frameExit,
                {
                    // The view is inflated with no parent and gets its layout params when it is
                    // added to frameExit.
                    val adView: NativeAdView =
                        layoutInflater.inflate(R.layout.native_layout, null) as NativeAdView
                    NativeAdClass.populateNativeAdView(NativeAdClass.nativeAdComp!!, adView)
                    // Clearing first keeps only one ad view inside the frame.
                    binding.frameExit.removeAllViews()
                    binding.frameExit.addView(adView)
                },
                {
                    binding.frameExit.beGone()
                    binding.shimmerExit.beGone()
                })
        } else {
            binding.frameExit.beGone()
            binding.shimmerExit.beGone()
        }
    }

    private fun rateUsFun() {
        binding.ratingExit.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (rating > 4.0f) {
                val uri =
                    Uri.parse("http://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.color.apps.japanesekeyboard.japanese.language")
                        )
                    )
                }

            } else {
                Toast.makeText(this, "Thank You For Your Feedback", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        // The screen finishes before the callback runs, so any interstitial appears over the
        // screen that launched this one. If showInter is unset, the safe call skips it.
        finish()
        if (RemoteDataConfig.remoteAdSettings.exit_no_inter.value == "on") {
            if (isFrom == "Splash") {
                SplashActivity.showInter
                    ?.invoke(RemoteDataConfig.remoteAdSettings.exit_no_inter.value)
            } else {
                DashboardScreen.showInter
                    ?.invoke(RemoteDataConfig.remoteAdSettings.exit_no_inter.value)
            }
        }
    }
}
