/*
 * Handles Firebase Cloud Messaging callbacks. When a message carries a data payload,
 * onMessageReceived reads its icon, title, description, feature image and app link keys, passes
 * them to sendNotification, and then enqueues a one-off MyWorker job. sendNotification strips a
 * Play Store details prefix from the link to get a package name and uses isPackageInstalled to
 * choose the tap action: that app's launch intent, or a view intent for the link. It downloads
 * both images synchronously through getBitmapFromURL, fills a RemoteViews layout, and hides the
 * long text and feature image when their fields are empty. The notification is always posted under
 * one fixed ID.
 */
package com.garnelio.japanesekeyboard.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.garnelio.japanesekeyboard.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL

/**
 * Android creates this service and calls its callbacks; apart from the companion TAG it keeps
 * nothing between messages, so all per-message data lives in locals.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // These defaults survive only when the data payload is empty, and in that case no
        // notification is built.
        var icon: String? = ""
        var title: String? = ""
        var short_desc: String = ""
        var long_desc: String? = ""
        var feature: String? = ""
        var app_url: String = ""
        Log.d(TAG, "From: " + remoteMessage.from)

        // Check if message contains a data payload
        if (remoteMessage.data.isNotEmpty()) {
            icon = remoteMessage.data.get("icon")
            title = remoteMessage.data.get("title")
            // A missing key gives an empty string here, and the same holds for app_url below.
            short_desc = remoteMessage.data.get("short_desc").orEmpty()
            long_desc = remoteMessage.data.get("long_desc")
            app_url = remoteMessage.data.get("app_url").orEmpty()
            feature = remoteMessage.data.get("feature")

        }


        // A message with only a notification payload and no data keys gets no custom notification;
        // the branch below just logs its body.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            // Compose and show notification
            sendNotification(icon,title,short_desc,long_desc,app_url,feature,1)
            // The job is enqueued after the notification has been posted.
            scheduleJob()
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    /**
     * Schedule async work using WorkManager.
     */
    private fun scheduleJob() {
        val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
        WorkManager.getInstance().beginWith(work).enqueue()
    }

    /**
     * Logs that a short-lived task is done.
     */
    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Does nothing; the token is not sent anywhere.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
    }

    /**
     * Builds and shows a custom notification from the received data payload.
     */
    private fun sendNotification(
        icon: String?,
        title: String?,
        short_desc: String,
        long_desc: String?,
        app_url: String,
        feature: String?,
        feature_stat: Int
    ) {
        var appInstalled: Boolean
        var appUrl = app_url
        val uri: Uri =Uri.parse(appUrl)

        if (!appUrl.equals("")&& appUrl.contains("https://play.google.com/store/apps/details?id=")){
            appUrl= appUrl.replace("https://play.google.com/store/apps/details?id=", "")
        }

        // Any other link is looked up whole as a package name; if no package has that name, the
        // view intent is used.
        appInstalled = isPackageInstalled(appUrl, packageManager)
        var pendingIntent: PendingIntent?=null

        if (appInstalled){
            // An installed app without a launcher activity has no launch intent; its link opens instead.
            val intent: Intent = packageManager.getLaunchIntentForPackage(appUrl) ?: Intent(Intent.ACTION_VIEW, uri)
            // FLAG_IMMUTABLE stops whoever fires the PendingIntent from changing the wrapped
            // intent.
            pendingIntent = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_IMMUTABLE)
        }else {
            val viewIntent = Intent(Intent.ACTION_VIEW, uri)
            // CLEAR_TOP is set only on this view intent and not on the launch intent above.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            pendingIntent = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                viewIntent,
                PendingIntent.FLAG_IMMUTABLE)
        }

        // The builder and the channel created below use this same ID, and on Oreo and later a
        // notification only shows if its channel exists.
        val channelId = "com.color.apps.japanesekeyboard.japanese.language"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        // Get the layouts to use in the custom notification
        val notificationLayout =
            RemoteViews(packageName, R.layout.custom_notification_layout)

        var iconBitmap : Bitmap? =null
        var featureBitmap : Bitmap? =null

        // Both downloads run on the calling thread and block until they finish. A null URL throws
        // MalformedURLException, which is an IOException, so it yields null, and the image view
        // stays empty.
        iconBitmap =getBitmapFromURL(icon)
        featureBitmap =getBitmapFromURL(feature)
        notificationLayout.setTextViewText(R.id.tv_title,title)
        notificationLayout.setTextViewText(R.id.tv_short_desc,short_desc)
        notificationLayout.setTextViewText(R.id.tv_long_desc,long_desc)

        notificationLayout.setImageViewBitmap(R.id.iv_icon,iconBitmap)
        notificationLayout.setImageViewBitmap(R.id.iv_feature,featureBitmap)

        // When the long text is missing or empty, its view is hidden so the layout collapses
        // instead of showing a blank line.
        if (long_desc!=null&&long_desc.length!=0){
            notificationLayout.setViewVisibility(R.id.tv_long_desc,View.VISIBLE)
        }else notificationLayout.setViewVisibility(R.id.tv_long_desc,View.GONE)

        // Visibility follows the URL string, not the download result, so a failed download leaves
        // the view visible with no bitmap.
        if (feature!=null&&feature.length!=0){
            notificationLayout.setViewVisibility(R.id.iv_feature,View.VISIBLE)
        }else notificationLayout.setViewVisibility(R.id.iv_feature,View.GONE)




        // The collapsed and expanded views share one layout. setOnlyAlertOnce stops the sound from
        // replaying when the same notification ID is updated.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCustomContentView(notificationLayout)
            .setCustomBigContentView(notificationLayout)
            .setSound(defaultSoundUri)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)


        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs for every message. Creating a channel whose ID already exists keeps the
            // user's settings for it.
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Because the ID is always 0, each new message replaces the previous notification instead
        // of adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Reads the whole response into memory, then decodes it. A body that is not an image makes
     * decodeByteArray return null, and network failures are caught as IOException and also return
     * null.
     */
    fun getBitmapFromURL(strURL: String?): Bitmap? {
        return try {
            val url = URL(strURL)
            val connection = url.openConnection()
            val inputStream = connection.getInputStream()
            val bufferedInputStream = BufferedInputStream(inputStream)
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buf = ByteArray(1024)
            var n: Int
            // read returns -1 at end of stream. Each pass copies only the n bytes actually read
            // into the 1 KB buffer, so a short final chunk is not padded.
            while (-1 != bufferedInputStream.read(buf).also { n = it }) {
                byteArrayOutputStream.write(buf, 0, n)
            }
            byteArrayOutputStream.close()
            bufferedInputStream.close()
            val byteArray = byteArrayOutputStream.toByteArray()
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun isPackageInstalled(packagename: String, packageManager: PackageManager): Boolean {
        return try {
            // The package info is ignored; the call only serves as an existence check, because an
            // unknown name throws NameNotFoundException.
            packageManager.getPackageInfo(packagename, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


}
