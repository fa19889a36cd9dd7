/*
 * Activity that lets the user share a fixed suggestion message containing a store link through
 * several targets. onCreate inflates the view binding, may show an interstitial ad when the remote
 * setting is "on", and then wires each button to one share method. The targeted share methods
 * build an intent limited by package or MIME type and catch ActivityNotFoundException to show a
 * toast instead of crashing. The generic share goes through the system chooser. Because binding is
 * lateinit, it must be assigned before setClicks runs.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.ActivityShareScreenBinding
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.extensions.showInterAppsFun
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig

class ShareScreenActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initFun and setClicks read it; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var binding: ActivityShareScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShareScreenBinding.inflate(layoutInflater)

        // The binding's root becomes the screen, so every view in the layout is reached through
        // binding.
        setContentView(binding.root)

        // The ad check runs before any click listener is wired.
        initFun()

        setClicks()
    }

    //<editor-fold desc="Init All">
    private fun initFun() {

        // Only the exact string "on" passes; any other value, including an empty one, skips the
        // ad.
        if (RemoteDataConfig.remoteAdSettings.share_inter.value == "on") {
            // The activity is passed for both of the first two arguments, and the same remote
            // value is passed as the third, so it is always "on" here. The trailing lambda is
            // empty, so nothing runs in this activity when the call completes.
            showInterAppsFun(
                this,
                this,
                RemoteDataConfig.remoteAdSettings.share_inter.value
            ) {

            }
        }
    }
//</editor-fold>

    //<editor-fold desc="Func">
    private fun setClicks() {
        // If constToolbar or btnPremium is null, the safe calls skip wiring this listener.
        binding.constToolbar?.btnPremium?.setSafeOnClickListener {
            premiumFun(this@ShareScreenActivity)
        }

        binding.shareOther.setSafeOnClickListener {
            otherShareFun()
        }

        binding.gmailOther.setSafeOnClickListener {
            gmailShareFun()
        }

        binding.instaOther.setSafeOnClickListener {
            instaShareFun()
        }

        // The fbOther button is wired to the SMS share.
        binding.fbOther.setSafeOnClickListener {
            smsShareFun()
        }

        binding.imgWhats.setSafeOnClickListener {
            whatsappFun()
        }

        binding.constToolbar.imgMenu.setSafeOnClickListener {
            onBackPressed()
        }
    }
    /**
     * Only defers to the default behaviour, which normally finishes this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()

    }
    private fun smsShareFun() {
        try {
            // ACTION_VIEW with an sms_body extra and the mms-sms type narrows the handlers to
            // messaging apps.
            val smsIntent = Intent(Intent.ACTION_VIEW)
            // Add the message as the SMS body.
            smsIntent.putExtra(
                "sms_body",
                "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language"
            )
            // Set only SMS app to handle the intent.
            smsIntent.type = "vnd.android-dir/mms-sms"
            // When no activity matches, startActivity throws ActivityNotFoundException, which the
            // catch turns into a short toast.
            startActivity(smsIntent)
        } catch (anfe: ActivityNotFoundException) {
            // If no SMS app can handle the intent, present a toast
            Toast.makeText(
                this, "Upgrade play services to share Directly Via Sms or share by Other Button",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun gmailShareFun() {
        try {
            //Add a subject line using EXTRA_SUBJECT.
            //Add the message and the store link using EXTRA_TEXT
            val sendIntent = Intent(Intent.ACTION_SEND)
            // The subject is the app_name string resource, so it follows the device locale.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sendIntent.putExtra(
                Intent.EXTRA_TEXT, "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language"
            )
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //Prepare a mail Intent
            //Set only mail application to handle the Intent.
            sendIntent.setPackage("com.google.android.gm")
            sendIntent.putExtra(Intent.EXTRA_STREAM, "https://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language")

            //Set the type of content to be shared
            sendIntent.type = "message/rfc822"

            // Launch the Google Mail app to perform the sharing
            startActivity(sendIntent)
        } catch (anfe: ActivityNotFoundException) {
            // If Gmail wasn't installed on this device, present a toast
            Toast.makeText(
                this, "Install Latest Gmail Version to share",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun whatsappFun() {
        try {
            // setPackage limits the send to one installed package. If that package is missing or
            // cannot take text/plain, the launch throws and the toast below shows.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language"
            )

            intent.type = "text/plain"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            // If WhatsApp wasn't installed on this device, present a toast
            Toast.makeText(
                this, "Install Whatsapp to Share or Share Via other Button",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun otherShareFun() {
        // No package is set, so any app that accepts text/plain can receive this share.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT, "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language"
        )
        intent.type = "text/plain"
        // A null title makes the chooser use the system's default title.
        startActivity(Intent.createChooser(intent, null))
    }

    private fun instaShareFun() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The intent is restricted to this single package and carries both EXTRA_TEXT and an
            // EXTRA_STREAM. If the package is absent, the catch shows the install toast.
            shareIntent.setPackage("com.instagram.android")
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Let me Suggest you this Keyboard App\n \nhttps://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language"
            )
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                "https://play.google.com/store/apps/details?id=com.color.apps.japanesekeyboard.japanese.language"
            )
            startActivity(shareIntent)
        } catch (anfe: ActivityNotFoundException) {
            // If Instagram wasn't installed on this device, present a toast
            Toast.makeText(
                this, "Install Instagram to Continue Share",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
//</editor-fold>
}
