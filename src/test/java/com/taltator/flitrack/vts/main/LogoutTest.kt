/*
 * Exercises the logout confirmation opened from the footer text of MainActivity, against the
 * AppServer stub. The Before hook signs in, points the base URL at the stub and switches the
 * language to hi, so the test can see logout reset it. The success test hooks RxJavaPlugins to
 * learn when the first scheduled job ends and to collect errors RxJava could not deliver. The
 * After hook resets those hooks before stopping the server, so they do not carry into later tests.
 */
package com.taltator.flitrack.vts.main

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.taltator.mobitrackvts.vts.R

import app.prefs.Prefs
import appserver.AppServer

import io.reactivex.plugins.RxJavaPlugins

import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start(0, Paths.get("stubs/server/appserver/users.tsv"))
        signIn("1212")
        prefs().edit().putString(Prefs.BASE_URL, "http://127.0.0.1:${server.port()}/")
            .putString(Prefs.LANGUAGE, "hi").commit()
    }

    @After
    fun stopServer() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun openDialog(activity: MainActivity): Dialog? {
        activity.findViewById<TextView>(R.id.txtLogout)!!.performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun logoutFromFooterEndsServerSessionAndOpensLogin() {
        val activity = launch().get()
        val notifications = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A posted notification lets the test check that logout cancels every notification.
        notifications.notify(1, NotificationCompat.Builder(activity, "alerts").setSmallIcon(R.drawable.ic_logout).build())
        val dialog = openDialog(activity)!!
        assertEquals("Are you sure you want to log out?", dialog.findViewById<TextView>(R.id.tvSubTitle).text.toString())
        val errors = mutableListOf<Throwable>()
        // Errors that RxJava cannot deliver to a subscriber go into this list, so the test can
        // require that it stays empty.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val deleted = CountDownLatch(1)
        // Every job scheduled through RxJava is wrapped, so the latch opens once the first one
        // finishes, whether it throws or not.
        RxJavaPlugins.setScheduleHandler { job -> Runnable { try { job.run() } finally { deleted.countDown() } } }
        dialog.findViewById<TextView>(R.id.btnApply).performClick()

        assertTrue(deleted.await(5, TimeUnit.SECONDS))
        assertEquals(listOf<Throwable>(), errors)
        // The assert after the wait fails the test if the session is still active when the wait
        // stops.
        waitFor { !server.isSessionActive("sess-101") }
        assertFalse(server.isSessionActive("sess-101"))
        assertFalse(dialog.isShowing)
        assertNull(prefs().getString(Prefs.AUTH_TOKEN, null))
        // Logout resets the language set to hi in setup back to en.
        assertEquals("en", prefs().getString(Prefs.LANGUAGE, null))
        assertEquals(0, shadowOf(notifications).size())
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutOfflineKeepsDialogAndSession() {
        val activity = launch().get()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        // Offline, the logout click opens no dialog at all. Once the saved network info is
        // restored, it does.
        assertNull(openDialog(activity))
        connectivity.setActiveNetworkInfo(online)
        val dialog = openDialog(activity)!!
        // The dialog is not cancelable, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable)
        // Losing the network after the dialog is open makes apply toast no-internet. The dialog,
        // the token and the server session all stay.
        connectivity.setActiveNetworkInfo(null)
        dialog.findViewById<TextView>(R.id.btnApply).performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals("tok-101", prefs().getString(Prefs.AUTH_TOKEN, null))
        assertTrue(server.isSessionActive("sess-101"))
        dialog.findViewById<TextView>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing || activity.isFinishing)
    }
}
