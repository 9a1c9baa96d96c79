/*
 * Two unrelated helpers share this class. An instance counts app opens in Prefs, and companion
 * functions serve the password dialog and the rating prompt. start adds one to the stored count on
 * each call. The companion needs no instance, so it works with any Activity or Context passed in.
 */
package app.prefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.taltator.mobitrackvts.vts.R

/**
 * Counts the app's opens for the rating dialog; the companion holds the password dialog's helpers.
 */
class PasswordUtils(private val activity: Activity) {
    fun start() {
        val prefs = Prefs(activity)
        // With nothing stored, getOpenCount gives 0, so the first call stores 1; a stored 4
        // becomes 5.
        prefs.setOpenCount(prefs.getOpenCount() + 1)
    }

    companion object {
        /**
         * Only the plain space character is checked; a tab or other whitespace does not count.
         */
        fun containsSpace(editText: EditText): Boolean = editText.text.toString().contains(' ')

        fun hideKeyboard(context: Context, view: View) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 hides the keyboard without conditions. The view only supplies the window
            // token, so any view in the same window will do.
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Every language but English has local-language server messages. */
        fun isLocalLanguage(language: String): Boolean = language != "en"

        fun showRatingDialog(activity: Activity) {
            // The positive button opens the store page for this app's own package through a
            // market: link; Cancel only closes the dialog.
            AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now) { _, _ ->
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                    )
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
