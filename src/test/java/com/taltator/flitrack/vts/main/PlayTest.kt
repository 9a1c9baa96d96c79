/*
 * Tests how MainActivity uses Play Core in-app updates and split installs, the notification
 * permission and the stored open counter. Robolectric shadows replace the two Play factories'
 * create methods, so the activity gets fakes held in companion fields. A test must set the fake
 * before launching, because create dereferences it. Update extends the fake update manager to
 * record the request code and whether the install listener was removed. Helpers read the latest
 * alert dialog, its title, the snackbar text and the open count.
 */
package com.taltator.flitrack.vts.main

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.R.id.snackbar_action
import com.google.android.material.R.id.snackbar_text
import com.google.android.play.core.appupdate.*
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.splitinstall.*
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.FAILED
import com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager
import com.taltator.mobitrackvts.vts.R
import app.prefs.LocaleHelper
import app.prefs.Prefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

class Update(c: Context) : FakeAppUpdateManager(c) {
    /**
     * Request code of the last update flow started through this fake.
     */
    var code = 0
    /**
     * Set once the activity removes its install state listener.
     */
    var unregistered = false
    override fun startUpdateFlowForResult(i: AppUpdateInfo, t: Int, a: Activity, r: Int) =
        super.startUpdateFlowForResult(i, t, a, r).also { code = r }
    override fun unregisterListener(l: InstallStateUpdatedListener) =
        super.unregisterListener(l).also { unregistered = true }
}

@Implements(AppUpdateManagerFactory::class)
class UpdateFactory {
    companion object {
        var fake: Update? = null
        var created = 0
        /**
         * Counts each call, so a test can check that the activity never asked for a manager.
         */
        @JvmStatic @Implementation fun create(c: Context): AppUpdateManager = fake!!.also { created++ }
    }
}

@Implements(SplitInstallManagerFactory::class)
class SplitFactory {
    companion object {
        var fake: SplitInstallManager? = null
        @JvmStatic @Implementation fun create(c: Context): SplitInstallManager = fake!!
    }
}

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    private fun Activity.snack() = findViewById<TextView>(snackbar_text)?.text?.toString()
    private fun opens() = prefs().getInt(Prefs.OPEN_COUNT, 0)

    /**
     * Waits for the condition and then asserts it, so a wait that gives up fails the test instead
     * of passing quietly.
     */
    private fun until(done: () -> Boolean) {
        waitFor(done)
        assertTrue(done())
    }

    /**
     * Builds a fake update manager that offers version code 2 unless available is false, and sets
     * it for the factory shadow.
     */
    private fun update(available: Boolean = true) =
        Update(app).also { if (available) it.setUpdateAvailable(2); UpdateFactory.fake = it }

    @Test
    @Config(shadows = [UpdateFactory::class])
    fun updateDialogStartsFlexibleFlowAndDownloadOffersInstall() {
        signIn("1475")
        val fake = update()
        val a = launch().get()
        val d = dialog()!!
        assertEquals(a.getString(R.string.new_version_title), d.title())
        assertEquals(a.getString(R.string.new_version_message), d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val icon = d.findViewById<ImageView>(android.R.id.icon)!!.drawable
        assertSame(a.getDrawable(R.mipmap.ic_launcher)!!.constantState, icon.constantState)
        // Accepting the dialog closes it and starts a flexible update flow with request code 1001.
        d.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(d.isShowing)
        assertTrue(fake.isConfirmationDialogVisible)
        assertEquals(FLEXIBLE, fake.typeForUpdateInProgress)
        assertEquals(1001, fake.code)
        fake.userAcceptsUpdate()
        // Nothing shows while the download runs. On completion a snackbar offers install, and its
        // action completes the update and removes the listener.
        fake.downloadStarts()
        idle()
        assertNull(a.snack())
        fake.downloadCompletes()
        idle()
        assertEquals(a.getString(R.string.update_app_download), a.snack())
        a.findViewById<TextView>(snackbar_action)!!.run {
            assertEquals(a.getString(R.string.install), text.toString())
            performClick()
        }
        assertTrue(fake.isInstallSplashScreenVisible)
        assertTrue(fake.unregistered)
    }

    @Test
    @Config(shadows = [UpdateFactory::class])
    fun cancelClosesUpdateDialogAndResumeFindsDownload() {
        signIn("1475")
        val fake = update()
        val c = launch()
        val a = c.get()
        dialog()!!.run {
            getButton(BUTTON_NEGATIVE).performClick()
            idle()
            assertFalse(isShowing)
        }
        assertFalse(fake.isConfirmationDialogVisible)
        // After cancelling, the update is driven directly on the fake. The finished download shows
        // no snackbar until the activity resumes and checks the update state again.
        fake.startUpdateFlowForResult(fake.appUpdateInfo.result, FLEXIBLE, a, 0)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        idle()
        assertNull(a.snack())
        c.pause().resume()
        idle()
        assertEquals(a.getString(R.string.update_app_download), a.snack())
    }

    @Test
    @Config(shadows = [UpdateFactory::class])
    fun noUpdateDialogWithoutFlexibleUpdateNorCheckOffline() {
        signIn("1475")
        update(false)
        launch()
        // Neither no update nor an immediate-only update shows the dialog.
        update(false).setUpdateAvailable(2, IMMEDIATE)
        launch()
        assertNull(dialog())
        update()
        // Offline, the activity does not even create an update manager.
        UpdateFactory.created = 0
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launch()
        assertEquals(0, UpdateFactory.created)
        assertNull(dialog())
    }

    @Test
    @Config(shadows = [SplitFactory::class])
    fun languageInstallFailureSetsUpUiAgainAndInstalledOffersApply() {
        signIn("1475")
        // Hindi is chosen and an empty split apk for it is placed in the fake's folder. Network
        // errors are on, so installs fail at first.
        LocaleHelper().setLocale(app, "hi")
        val dir = File(app.cacheDir, "splits").apply { mkdirs() }
        File(dir, "base-hi.apk").createNewFile()
        val fake = FakeSplitInstallManager(app, dir).apply { setShouldNetworkError(true) }
        SplitFactory.fake = fake
        val a = launch().get()
        // The count reaches 2 after launch with network errors on, and each further failed install
        // adds one.
        until { opens() == 2 }
        val hindi = SplitInstallRequest.newBuilder().addLanguage(Locale("hi")).build()
        fun install() {
            // showProgress opens a progress dialog, and the end of the install, success or
            // failure, dismisses it.
            a.showProgress(true)
            val progress = ShadowDialog.getLatestDialog()
            fake.startInstall(hindi)
            until { !progress.isShowing }
        }
        install()
        until { opens() == 3 }

        // A successful install shows a snackbar offering apply, and the open count stays at 3.
        fake.setShouldNetworkError(false)
        install()
        until { a.snack() != null }
        assertEquals(a.getString(R.string.language_installed_message), a.snack())
        assertEquals(3, opens())
        fake.setShouldNetworkError(true)
        // Apply recreates the activity. A failed install afterwards is still handled and brings
        // the count to 4.
        a.findViewById<TextView>(snackbar_action)!!.run {
            assertEquals(a.getString(R.string.apply), text.toString())
            performClick()
        }
        idle()
        assertNotSame(a, MainActivity.instance)
        var failed = false
        // The test's own listener sees the FAILED status, so it knows when to check the count.
        fake.registerListener { failed = failed || it.status() == FAILED }
        fake.startInstall(hindi)
        until { failed }
        assertEquals(4, opens())
    }

    @Test
    fun deniedNotificationPermissionOffersSettingsOnlyWhenDisabled() {
        signIn("1475")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are disabled at system level. After the permission is denied, a dialog
        // offers to open the app's notification settings.
        notifications.setNotificationsEnabled(false)
        val a = launch().get()
        deny(a)
        val d = dialog()!!
        assertEquals("Notification is Disabled", d.title())
        d.getButton(BUTTON_POSITIVE).run {
            assertEquals(a.getString(R.string.enable), text.toString())
            performClick()
        }
        idle()
        val settings = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(a.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // With notifications enabled, a denial shows no new dialog, so the latest dialog is still
        // the old one. Once the permission is granted, nothing is requested.
        notifications.setNotificationsEnabled(true)
        deny(launch().get())
        assertSame(d, dialog())
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        assertNull(shadowOf(launch().get()).lastRequestedPermission)
    }

    private fun deny(a: Activity) {
        shadowOf(a).nextStartedActivity // the permission request
        // Answers the activity's permission request as denied, after checking that it asked only
        // for POST_NOTIFICATIONS.
        val request = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), request.requestedPermissions)
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        idle()
    }

    @Test
    fun ratingDialogFromTheTenthOpenOn() {
        signIn("1475")
        // Each launch adds one to the stored open count. From 8, the first launch reaches 9 with
        // no rating dialog, and the next reaches 10 and shows it.
        prefs().edit().putInt(Prefs.OPEN_COUNT, 8).commit()
        launch()
        assertEquals(9, opens())
        assertNull(dialog())
        launch()
        assertEquals(10, opens())
        assertEquals(app.getString(R.string.rate_title), dialog()!!.title())
    }
}
