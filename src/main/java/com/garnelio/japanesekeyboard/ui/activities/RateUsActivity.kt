/*
 * Shows a rating screen that sends high ratings to the app's store listing and thanks everyone
 * else with a toast. onCreate inflates the binding before calling initFun, setClicks and rateFun,
 * since all three read views from it. The rating bar listener stores each new rating in
 * ratingValue and reacts at once. The rate button later re-reads that stored value through
 * rateValueFun, so both paths apply the same rule to the most recent rating.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RatingBar.OnRatingBarChangeListener
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.databinding.ActivityRateUsBinding
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.extensions.showInterAppsFun
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig

class RateUsActivity : AppCompatActivity() {
    /**
     * Starts at 0.0, so tapping the rate button before touching the bar always shows the thank-you
     * toast.
     */
    private var ratingValue: Double = 0.0
    private lateinit var binding: ActivityRateUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        rateFun()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Rate Us"
        // The interstitial is requested only when the remote setting is exactly "on". The empty
        // trailing lambda means nothing runs after the ad.
        if (RemoteDataConfig.remoteAdSettings.rate_inter.value == "on") {
            this.showInterAppsFun(
                context = this,
                adValue = RemoteDataConfig.remoteAdSettings.rate_inter.value
            ) {

            }
        }
    }

    private fun setClicks() {
        // The toolbar's menu icon acts as back here.
        binding.constToolbar.imgMenu.setSafeOnClickListener { onBackPressed() }
        binding.btnRate.setSafeOnClickListener {
            rateValueFun()
        }
        binding.constToolbar?.btnPremium?.setSafeOnClickListener {
            this.premiumFun()
        }
    }

    private fun rateValueFun() {
        // The test is strictly greater than 4.0: a rating of 4.5 opens the store, while 4.0 falls
        // through to the toast.
        if (ratingValue > 4.0) {
            val uri =
                Uri.parse("http://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store page out of this task's back stack. NEW_DOCUMENT together
            // with MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            // If this launch throws, the fallback sends the market: store URI without the flags.
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.color.apps.japanesekeyboard.japanese.language")
                    )
                )
            }

        } else {
            Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()
        }
    }

    private fun rateFun() {
        binding.rating.setOnRatingBarChangeListener(
            OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                ratingValue = rating.toDouble()
                // Runs on every rating change, so a rating above 4 opens the store immediately,
                // before the rate button is tapped; a 4.0f rating gets the toast.
                if (rating > 4.0f) {
                    val uri =
                        Uri.parse("http://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language")
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    try {
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.color.apps.japanesekeyboard.japanese.language")
                            )
                        )
                    }

                } else {
                    Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Only delegates to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
