/*
 * Checks that MainActivity fetches the signed-in user's geofences from the AppServer stub and
 * stores them as JSON under GEOFENCE_DATA. The Before hook seeds that pref with "[]" through
 * signIn and then points the base URL at the stub. The tests then wait for the stored value to
 * change, or check that it stays as seeded.
 */
package com.taltator.flitrack.vts.main

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltator.flitrack.vts.models.GeofenceDataBean

import app.prefs.Prefs
import appserver.AppServer

import java.nio.file.Paths

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GeofenceTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start(0, Paths.get("stubs/server/appserver/users.tsv"))
        signIn("", geofenceData = "[]")
        prefs().edit().putString(Prefs.BASE_URL, "http://127.0.0.1:${server.port()}/").commit()
    }

    @After
    fun stopServer() = server.stop()

    private fun stored() = prefs().getString(Prefs.GEOFENCE_DATA, null)

    @Test
    fun launchStoresUsersGeofencesFromServer() {
        launch()
        // The fetch is asynchronous, so the test waits until the stored value is no longer the
        // seeded empty list. It then decodes the value with Gson into beans and compares them by
        // value.
        waitFor { stored() != "[]" }
        val type = object : TypeToken<List<GeofenceDataBean>>() {}.type
        assertEquals(
            listOf(GeofenceDataBean(1, "Depot", 23.0225, 72.5714, 200.0), GeofenceDataBean(2, "Warehouse", 23.0396, 72.566, 150.0)),
            Gson().fromJson<List<GeofenceDataBean>>(stored(), type)
        )
    }

    @Test
    fun fetchErrorStoresNothingAndOnlyEmptyListFetches() {
        server.stop()
        val activity = launch().get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Oops! Something went wrong on the server", ShadowToast.getTextOfLatestToast())
        // A failed fetch toasts the generic error and leaves the seeded list unchanged.
        assertEquals("[]", stored())
        assertFalse(activity.isFinishing)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Offline, an empty stored string starts no fetch and shows no alert. A stored "[]" does
        // try to fetch and shows the no-internet alert. So only an empty list triggers the fetch,
        // and the failed attempt still stores nothing.
        signIn("", geofenceData = "")
        launch()
        assertNull(ShadowDialog.getLatestDialog())
        signIn("", geofenceData = "[]")
        launch()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("No internet connection", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("[]", stored())
    }
}
