/*
 * Drives MyFirebaseMessagingService with hand-built messages and checks the notification it posts.
 * A loopback HTTP server on a free port answers every path with the same bundled PNG, so the image
 * URLs load without the network. Each test also gets its own WorkManager whose executors run work
 * inline. receive() delivers a data message, requires exactly one posted notification and inflates
 * its custom view, so the texts, images and tap intent can be checked. The cases cover a store
 * link for an absent app, an installed app's bare package name, a package with no launcher
 * activity, and a message with no data.
 */
package com.garnelio.japanesekeyboard

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.garnelio.japanesekeyboard.utils.notification.MyFirebaseMessagingService
import com.garnelio.japanesekeyboard.utils.notification.MyWorker
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class PushMessageTest : AppTest() {
    /**
     * Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 means the
     * system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * A getter, so every use creates and sets up a fresh service instance.
     */
    private val service get() = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    /**
     * Read anew at each use from the shadow NotificationManager: every notification posted and not
     * cancelled.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun serveImagesAndStartWorkManager() {
        // The path is relative, so it depends on the working directory being the module folder,
        // which Gradle uses for unit tests.
        val image = File("src/main/res/drawable/a1.png").readBytes()
        // Every path gets a 200 with the same PNG and its exact length, so any URL on this server
        // serves as an image.
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, image.size.toLong())
            exchange.responseBody.use { it.write(image) }
        }
        server.start()
        // A fresh WorkManager for each test, on an in-memory database, as androidx's work-testing sets one up.
        val configuration = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        // setDelegate makes WorkManager.getInstance return this instance, replacing one an earlier
        // test set. The inline executors run work the service enqueues on the calling thread.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(name: String) = "http://localhost:${server.address.port}/$name.png"

    private fun receive(vararg data: Pair<String, String>): View {
        // setData makes the message's data exactly the given pairs.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example").setData(mapOf(*data)).build())
        // single() fails the test unless exactly one notification exists. Applying the RemoteViews
        // into a throwaway parent inflates the layout the user would see.
        return notifications.single().contentView.apply(app, FrameLayout(app))
    }

    /**
     * requireViewById throws for an absent id, so a missing view fails the test rather than giving
     * null.
     */
    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun aDataMessageBecomesTheNotificationWhoseTapOpensTheUrlAndTheWorkerSucceeds() {
        // The package named in the store link is not installed here, so the tap must open the link
        // itself.
        val view = receive(
            "title" to "Title", "short_desc" to "Short", "long_desc" to "Long", "icon" to url("icon"),
            "feature" to url("feature"), "app_url" to "https://play.google.com/store/apps/details?id=com.example.absent"
        )
        assertEquals(listOf("Title", "Short", "Long"),
            listOf(R.id.tv_title, R.id.tv_short_desc, R.id.tv_long_desc).map { view.text(it) })
        for (image in listOf(R.id.iv_icon, R.id.iv_feature)) {
            // The cast and the non-null bitmap require a decoded bitmap in each image view.
            assertNotNull((view.requireViewById<ImageView>(image).drawable as BitmapDrawable).bitmap)
        }
        // savedIntent is the intent that the PendingIntent wraps.
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.absent", tap.dataString)
        // Lets main-looper tasks finish, so the worker's state is final when read.
        idle()
        // WorkManager tags every request with its worker's class name, so this finds MyWorker's
        // runs; single() requires exactly one.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
    }

    @Test
    fun anInstalledAppOpensOnTapAndEmptyTextsHideTheirViews() {
        val installed = ComponentName("com.example.installed", "com.example.installed.Main")
        // Robolectric's package manager knows only what it is told: the package, an activity and a
        // MAIN/LAUNCHER filter make the package launchable.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = installed.packageName })
        shadowOf(app.packageManager).addActivityIfNotPresent(installed)
        shadowOf(app.packageManager).addIntentFilterForActivity(installed,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Here app_url is a bare package name; the empty long description and the empty feature
        // URL must hide their views.
        val view = receive("title" to "Title", "short_desc" to "Short", "long_desc" to "", "feature" to "", "app_url" to installed.packageName)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.tv_long_desc).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.iv_feature).visibility)
        assertEquals(installed, shadowOf(notifications.single().contentIntent).savedIntent.component)
        val noLauncher = "https://play.google.com/store/apps/details?id=com.example.service"
        // Installed but with no launcher activity, so the tap must fall back to the store link.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.service" })
        // After this second message, the test again expects exactly one notification.
        receive("title" to "Title", "app_url" to noLauncher)
        assertEquals(noLauncher, shadowOf(notifications.single().contentIntent).savedIntent.dataString)
    }

    @Test
    fun aNotificationOnlyMessageAndANewTokenAreOnlyLogged() {
        // A bundle with notification keys only and no data pairs.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "Hi") }))
        service.onNewToken("token")
        assertTrue(notifications.isEmpty())
        // ShadowLog collects android.util.Log calls, so the new token is checked through its
        // logged line.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").any { it.msg == "Refreshed token: token" })
    }
}
