/*
 * Covers MainActivity navigation: drawer rows, the toolbar toggle, back presses, launch and new
 * intents, the settings result and the public calls that screens use. menu() is the sliding layout
 * that wraps the binding root, and screen() is the fragment in the frame container. started() is
 * the simple class name of the next started activity, nav() clicks the toolbar's image button, and
 * tap() clicks a drawer row by label and then idles. The tall-screen qualifier keeps every drawer
 * row laid out, because tap() finds rows through the layout manager, which only returns views it
 * has laid out.
 */
package com.taltator.flitrack.vts.main

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.mobitrackvts.vts.R
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout
import adapter.DrawerAdapter
import api.AppEvents
import app.prefs.MainViewModel
import app.prefs.Prefs
import utils.Constants
import java.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class NavigationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Launch extra that opens the alert report activity when the user holds right 1212.
     */
    private val note = Intent().putExtra("openFromNotificationBar", true)

    /**
     * Notification permission is granted before each test, so launch does not request it.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    private fun zoom12() = prefs().edit().putString(Prefs.MAP_ZOOM, "12").commit()
    private fun pref(key: String) = prefs().getString(key, null)
    private fun MainActivity.menu() = binding.root.parent as SlidingRootNavLayout
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.frame_container)!!
    /**
     * Returns null when nothing was started. Reading the next started activity also removes it
     * from the queue, so each call sees only what was started since the previous one.
     */
    private fun MainActivity.started() = shadowOf(this).nextStartedActivity?.component?.className?.substringAfterLast('.')
    /**
     * Clicks the first ImageButton among the toolbar's touchable views, which acts as the drawer
     * toggle or, with back navigation on, as back.
     */
    private fun MainActivity.nav() = binding.layoutToolbar.toolbar.touchables.first { it is ImageButton }.performClick()

    private fun MainActivity.drawer() = findViewById<RecyclerView>(R.id.rv_drawer)!!
    private fun MainActivity.labels() = (drawer().adapter as DrawerAdapter).let { d -> (0 until d.itemCount).map { d.getItemName(it)!! } }
    private fun MainActivity.tap(label: String) {
        // The position comes from the label list, so a label missing from the drawer gives -1 and
        // the lookup fails.
        drawer().layoutManager!!.findViewByPosition(labels().indexOf(label))!!.performClick()
        idle()
    }

    @Test
    fun drawerRowsOpenTheirScreens() {
        // Every key of the screen-id table is granted, with 1475 as the default screen.
        signIn(Constants.ALL_SCREEN_IDS_HASHTABLE.keys.joinToString(","), "1475")
        val a = launch().get()
        // Reports, near-by and privacy policy rows come only in other builds' drawers
        val labels = a.labels() + listOf("Reports", "Near By Vehicle", "Privacy Policy")
        (a.drawer().adapter as DrawerAdapter).setItems(labels.map { DrawerItem(it, R.drawable.dashboard) })
        idle()
        // Rows that start an activity, mapped to the expected simple class name. For these rows
        // the fragment checks are skipped.
        val activities = mapOf(
            "Alert" to "AlertReport", "Distance Summary" to "DistanceSummary", "Machine Summary" to "MachineSummary",
            "Privacy Policy" to "PrivacyPolicy", "Settings" to "SettingActivity"
        )
        // Rows whose fragment is added without a tag, so screen().tag is null for them.
        val untagged = listOf("Weapon Tracking", "RFID Report", "Reports", "Near By Vehicle")
        for (label in labels) {
            // The menu is opened before each row is tapped. The tap must close it and store From
            // Tree as the open source.
            a.nav()
            a.tap(label)
            assertTrue(label, a.menu().isMenuClosed)
            assertEquals(label, "From Tree", pref(Prefs.OPEN_FROM))
            // For fragment rows the map gives null, so this also checks that no activity was
            // started.
            assertEquals(label, activities[label], a.started())
            if (label in activities) continue
            // The fragment class name must begin with the label without spaces, ignoring case; for
            // example, Live Tracking matches LiveTrackingFragment.
            assertTrue(label, a.screen().javaClass.simpleName.startsWith(label.replace(" ", ""), true))
            assertEquals(label, if (label in untagged) null else label, a.screen().tag)
        }
    }

    @Test
    fun zoomResetsOnlyWhenChangedAndOfflineTapOpensNothing() {
        signIn("1212,1217", "1217")
        val a = launch().get()
        // Records every value AppEvents.changes emits from here on.
        val events = AppEvents.changes.test()
        zoom12()
        // With zoom at 12, opening a screen sets it back to 16 and emits one event. The next tap
        // finds 16 already and emits nothing, so the count stays 1.
        a.tap("Vehicle Expiry")
        assertEquals("16", pref(Prefs.MAP_ZOOM))
        a.tap("Travel Summary")
        events.assertValueCount(1)

        zoom12()
        // Offline, the tap opens nothing: no event, zoom kept at 12, no activity started, the same
        // screen, the menu closed and a no-internet alert shown.
        offline()
        a.nav()
        a.tap("Alert")
        events.dispose()
        events.assertValueCount(1)
        assertEquals("12", pref(Prefs.MAP_ZOOM))
        assertNull(a.started())
        assertEquals("Travel Summary", a.screen().tag)
        assertTrue(a.menu().isMenuClosed)
        assertEquals("No internet connection", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun drawerToggleAndBackPressTwiceToExit() {
        signIn("1217", "1217")
        val a = launch().get()
        val overlay = a.binding.viewDashboardOverlay
        // Opening the menu shows the overlay and rounds the main card to radius 100. Closing it
        // hides the overlay and sets the radius to 0.
        a.nav()
        assertTrue(a.menu().isMenuOpened)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(100f, a.binding.cardMain.radius)
        a.nav()
        assertTrue(a.menu().isMenuClosed)
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(0f, a.binding.cardMain.radius)
        a.nav()
        // Clicking the overlay closes an open menu.
        overlay.performClick()
        assertTrue(a.menu().isMenuClosed)
        a.nav()
        // With the menu open, back only closes it and shows no exit toast.
        a.onBackPressed()
        assertTrue(a.menu().isMenuClosed)
        assertNull(ShadowToast.getTextOfLatestToast())

        // With back navigation on, the toolbar button acts as a back press: the menu stays closed
        // and the exit prompt is toasted. Turning it off restores the toggle.
        a.setBackNavigation(true)
        a.nav()
        assertTrue(a.menu().isMenuClosed)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        a.setBackNavigation(false)
        a.nav()
        assertTrue(a.menu().isMenuOpened)
        a.nav()
        // After 2 s of idling, the back press only toasts the prompt again, making 2 toasts in
        // all. A press 1.9 s after that one finishes the activity.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        a.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
        looper.idleFor(Duration.ofMillis(1900))
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun intentsOpenTheirScreens() {
        signIn("1212,1217", "1217")
        // Launch extras choose the screen. The notification flag starts AlertReport, and the
        // expiry flag shows Vehicle Expiry with the argument "0".
        assertEquals("AlertReport", launch(note).get().started())
        val expiry = launch(Intent().putExtra("isOpenExpiryLogReport", true)).get().screen()
        assertEquals("Vehicle Expiry", expiry.tag)
        assertEquals("0", expiry.requireArguments().getString(Constants.EXPIRY_BUNDLE_KEY))

        val c = launch()
        val a = c.get()
        // New intents to the running activity are handled as well. The announcement flag swaps the
        // screen, and the notification flag starts AlertReport.
        c.newIntent(Intent().putExtra(Constants.OPEN_ANNOUNCEMENT, true))
        idle()
        assertEquals("Announcement", a.screen().tag)
        c.newIntent(note)
        assertEquals("AlertReport", a.started())
    }

    @Test
    fun notificationNeedsRight1212AndFinishesOffline() {
        signIn("1217", "1217")
        // Without right 1212, the notification intent starts nothing.
        assertNull(launch(note).get().started())

        signIn("1212,1217", "1217")
        offline()
        // With the right but offline, the activity toasts no-internet and finishes.
        val a = launch(note).get()
        assertNull(a.started())
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun settingsOkRebuildsLiveTrackingOnly() {
        signIn("1475,1217", "1475")
        val a = launch().get()
        // Taps Settings and feeds the started activity's request back with the given result code.
        fun settings(code: Int) {
            a.tap("Settings")
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, code, null)
            idle()
        }
        val live = a.screen()
        // Cancel keeps the same fragment instance. OK rebuilds Live Tracking as a new instance but
        // leaves Travel Summary as it is.
        settings(RESULT_CANCELED)
        assertSame(live, a.screen())
        settings(RESULT_OK)
        assertNotSame(live, a.screen())
        assertEquals("Live Tracking", a.screen().tag)
        a.tap("Travel Summary")
        val travel = a.screen()
        settings(RESULT_OK)
        assertSame(travel, a.screen())
    }

    @Test
    fun publicCallsForScreens() {
        signIn("1217", "1217")
        val a = launch().get()
        // The activity exposes itself through a static instance and returns the same MainViewModel
        // that a ViewModelProvider gives.
        assertSame(a, MainActivity.instance)
        assertSame(ViewModelProvider(a).get(MainViewModel::class.java), a.getViewModel())
        a.setActionBarShown(false)
        idle()
        assertFalse(a.supportActionBar!!.isShowing)
        a.setActionBarShown(true)
        idle()
        assertTrue(a.supportActionBar!!.isShowing)

        val travel = a.screen()
        val args = Bundle()
        // Showing the screen that is already in place keeps the instance and ignores the new
        // arguments.
        a.showScreen("Travel Summary", args, false)
        idle()
        assertSame(travel, a.screen())
        assertNull(travel.arguments)
        // Live Tracking is rebuilt even when it is already shown, and it gets the same Bundle
        // instance each time.
        for (i in 0..1) {
            val old = a.screen()
            a.showScreen("Live Tracking", args, false)
            idle()
            assertNotSame(old, a.screen())
            assertSame(args, a.screen().arguments)
        }
        a.showScreen("Vehicle Status", null, false)
        idle()
        val status = a.screen()
        // With the last flag true, the screen is replaced even though it matches, and the
        // transaction goes on the back stack.
        a.showScreen("Vehicle Status", null, true)
        idle()
        assertNotSame(status, a.screen())
        assertEquals(1, a.supportFragmentManager.backStackEntryCount)
    }
}
