package com.taltator.flitrack.vts.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import app.prefs.Prefs

import com.taltator.mobitrackvts.vts.R

import appserver.AppServer

import java.nio.file.Paths

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command, not a test: starts the server from stubs/, signs in its demo user
 * (id 101) as the login screen would, starts MainActivity as the Android host does and prints the
 * texts that the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = AppServer.start(0, Paths.get("stubs/server/appserver/users.tsv"))
        signIn("1474,1475,1476,1217,1243,1228,1212", defaultScreen = "1475", geofenceData = "[]")
        prefs().edit().putString(Prefs.BASE_URL, "http://127.0.0.1:${server.port()}/").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.frame_container)
        println("Main screen (home screen: ${home?.tag ?: "none"}):")
        printTexts(activity.window.decorView)
        val toolbar = activity.binding.layoutToolbar.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        println("Drawer opened with the toolbar's navigation icon:")
        printTexts(activity.window.decorView)
        server.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
