/*
 * Shows a two-button alert and calls back through OnPositiveClick only when the positive button is
 * tapped. Cancel just closes the alert, and when cancelable is true, Back closes it too without
 * any callback.
 */
package dialogs

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import com.taltator.mobitrackvts.vts.R

object NotificationDialogs {
    interface OnPositiveClick {
        fun onPositiveClick()
    }

    /** An alert with the given positive button and Cancel. */
    fun showAlert(
        activity: Activity,
        title: String,
        message: String,
        positiveText: String,
        cancelable: Boolean,
        onPositiveClick: OnPositiveClick
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> onPositiveClick.onPositiveClick() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
