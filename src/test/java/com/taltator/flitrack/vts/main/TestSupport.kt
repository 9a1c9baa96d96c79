package com.taltator.flitrack.vts.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper

import app.prefs.Prefs

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's prefs file, as the app reads it. */
fun prefs(): SharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.FILE, 0)

/** Signs in user 101 of stubs/server's data file, as the login screen leaves the prefs. */
fun signIn(rights: String, defaultScreen: String? = null, geofenceData: String = "stored") {
    prefs().edit()
        .putString(Prefs.USER_ID, "101")
        .putString(Prefs.USER_NAME, "demo")
        .putString(Prefs.AUTH_TOKEN, "tok-101")
        .putString(Prefs.LOGIN_SESSION_ID, "sess-101")
        .putString(Prefs.USER_RIGHTS, rights)
        .putString(Prefs.DEFAULT_SCREEN, defaultScreen)
        .putString(Prefs.GEOFENCE_DATA, geofenceData)
        .commit()
}

/** Starts MainActivity as the launcher does and lets posted work run. */
fun launch(intent: Intent? = null): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle()
    return controller
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets posted work run until done holds, for at most five seconds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(10)
    }
}
