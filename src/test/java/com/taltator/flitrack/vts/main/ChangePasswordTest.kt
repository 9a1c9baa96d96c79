/*
 * Drives the change-password dialog of MainActivity under Robolectric against a local AppServer
 * stub loaded from a users table, and checks the toast each path ends in. Each test signs in,
 * launches the activity, opens the dialog from the change-password text view, and fills and
 * submits it with submit. toastAfterServer then waits for the asynchronous server reply. The
 * Before hook must run first because it points the stored base URL at the stub's port, so every
 * request reaches the stub. The After hook stops the server, so each test gets a fresh one.
 */
package com.taltator.flitrack.vts.main

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.taltator.mobitrackvts.vts.R

import app.prefs.Prefs
import appserver.AppServer

import java.nio.file.Paths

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
class ChangePasswordTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Port 0 lets the stub pick a free port, which is read back through server.port() when the
        // base URL is built.
        server = AppServer.start(0, Paths.get("stubs/server/appserver/users.tsv"))
        prefs().edit().putString(Prefs.BASE_URL, "http://127.0.0.1:${server.port()}/").commit()
    }

    @After
    fun stopServer() = server.stop()

    private fun openDialog(activity: MainActivity): Dialog {
        activity.findViewById<TextView>(R.id.tvChangePass)!!.performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Fills the three fields and clicks change. The retype value defaults to the new password, so
     * only the mismatch cases pass it. Returns the latest toast: for local validation failures it
     * is already set when the click returns, and for server replies it may still be null.
     */
    private fun submit(dialog: Dialog, old: String, new: String, retype: String = new): String? {
        dialog.findViewById<EditText>(R.id.txtOldPass).setText(old)
        dialog.findViewById<EditText>(R.id.txtNewPass).setText(new)
        dialog.findViewById<EditText>(R.id.reyTypeNewPass).setText(retype)
        dialog.findViewById<TextView>(R.id.btnChange).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Clears earlier toasts first, so the wait ends only on a toast raised after the request and
     * not on one left from validation or an earlier submit.
     */
    private fun toastAfterServer(): String {
        ShadowToast.reset()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun changePasswordOnServerThenOldPasswordFails() {
        signIn("")
        val activity = launch().get()
        val dialog = openDialog(activity)
        // The old password is padded with spaces yet still succeeds. Spaces around the old
        // password therefore do not break the check, while spaces in the new password are
        // rejected.
        submit(dialog, " demo123 ", "new123")
        // A progress dialog shows while the request is in flight.
        assertTrue((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        assertEquals("Password changed successfully", toastAfterServer())
        // On success both dialogs close, the auth token is cleared and the activity finishes into
        // LoginActivity, so the user has to sign in again.
        assertFalse(dialog.isShowing || ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.isFinishing)
        assertNull(prefs().getString(Prefs.AUTH_TOKEN, null))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The stub now holds new123, so the original password is refused and the dialog stays open
        // for another try.
        signIn("")
        val again = openDialog(launch().get())
        submit(again, "demo123", "other1")
        assertEquals("Old password is incorrect", toastAfterServer())
        assertTrue(again.isShowing)
        submit(again, "new123", "other1")
        assertEquals("Password changed successfully", toastAfterServer())
    }

    @Test
    fun changePasswordValidatesInputInOrderAndNeedsInternet() {
        signIn("")
        val activity = launch().get()
        val dialog = openDialog(activity)
        // Each submit breaks one rule, so the message shows which check runs first. An old field
        // that holds only spaces counts as empty.
        assertEquals("Please enter old password", submit(dialog, "  ", "a"))
        assertEquals("Please enter new password", submit(dialog, "demo123", ""))
        assertEquals("Please retype new password", submit(dialog, "demo123", "a", ""))
        assertEquals("Retyped password does not match", submit(dialog, "demo123", "abc", "abd"))
        // The new and retyped values differ here only by a space, yet the space message is shown
        // instead of the mismatch one. A space in either field triggers it.
        assertEquals("Space is not allowed in password", submit(dialog, "demo123", " abc", "abc"))
        assertEquals("Space is not allowed in password", submit(dialog, "demo123", "abc", "abc "))

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, a valid submit shows a no-internet alert instead of sending, and
        // no toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        ShadowToast.reset()
        submit(dialog, "demo123", "abc")
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("No internet connection", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(ShadowToast.getTextOfLatestToast())
        dialog.findViewById<TextView>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancel closes the dialog without touching the stored token.
        assertEquals("tok-101", prefs().getString(Prefs.AUTH_TOKEN, null))
    }

    @Test
    fun failureShowsLocalMessageForLocalLanguage() {
        // User 102 is seeded straight into prefs rather than through signIn. The expected toast is
        // that user's local-language message from the stub, and the dialog stays open.
        prefs().edit().putString(Prefs.USER_ID, "102").putString(Prefs.USER_NAME, "ravi")
            .putString(Prefs.AUTH_TOKEN, "tok-102").commit()
        val dialog = openDialog(launch().get())
        submit(dialog, "wrong", "abc")
        assertEquals("पुराना पासवर्ड गलत है", toastAfterServer())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun unreachableServerShowsSomethingWentWrong() {
        // Stopping the server first makes the request fail to connect. That failure maps to the
        // generic server error, while the dialog and the activity stay open.
        server.stop()
        signIn("")
        val activity = launch().get()
        val dialog = openDialog(activity)
        submit(dialog, "demo123", "abc")
        assertEquals("Oops! Something went wrong on the server", toastAfterServer())
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }
}
