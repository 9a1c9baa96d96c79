package dialog

import android.app.Dialog
import android.content.Context

/**
 * A dialog in the given style, whose content the caller sets.
 */
class CustomDialog(context: Context, style: Int) : Dialog(context, style)
