/*
 * Checks how MainActivity builds its screen at launch from the rights list and default screen that
 * signIn stores. The drawer rows follow the rights, and the header shows the stored user name. The
 * frame container shows the default screen when the rights allow it, otherwise the first allowed
 * screen, otherwise a welcome text.
 */
package com.taltator.flitrack.vts.main

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltator.mobitrackvts.vts.R

import adapter.DrawerAdapter
import fragments.LiveTrackingFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchBuildsDrawerFromRightsAndOpensDefaultScreen() {
        signIn("1212,1475,1217", defaultScreen = "1217")
        val activity = launch().get()

        assertEquals("demo", activity.findViewById<TextView>(R.id.tvUserName).text.toString())
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_drawer).adapter as DrawerAdapter
        val labels = (0 until adapter.itemCount).map { adapter.getItemName(it) }
        assertEquals(
            listOf("Live Tracking", "Travel Summary", "Alert", "Announcement", "Vehicle Expiry", "Settings"),
            labels
        )
        // The fragment is found by its container and identified by its tag, which holds the drawer
        // label.
        val home = activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!
        assertEquals("Travel Summary", home.tag)
        assertEquals(View.GONE, activity.binding.tvWelcome.visibility)
    }

    @Test
    fun launchFallsBackToFirstAllowedScreenElseWelcome() {
        // Default screen 1217 is not among these rights, so the first allowed screen, Live
        // Tracking, is shown instead.
        signIn("1212,1475", defaultScreen = "1217")
        val first = launch().get()
        assertTrue(first.supportFragmentManager.findFragmentByTag("Live Tracking") is LiveTrackingFragment)

        signIn("")
        val none = launch().get()
        // With no rights, no fragment is added and the welcome text shows instead.
        assertNull(none.supportFragmentManager.findFragmentById(R.id.frame_container))
        assertEquals(View.VISIBLE, none.binding.tvWelcome.visibility)
        assertEquals("Welcome", none.binding.tvWelcome.text.toString())
    }
}
