/*
 * Gives typed access to the password dialog's two buttons and three text fields. inflate builds
 * the layout without a parent and passes it to bind. bind checks each child by id, in the order
 * btnCancel, btnChange, reyTypeNewPass, txtNewPass, txtOldPass, and throws NullPointerException
 * with the resource name of the first one missing. The root is cast to LinearLayout only after all
 * the lookups succeed, so a root of the wrong type fails with ClassCastException only when every
 * view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.mobitrackvts.vts.R;

/**
 * Binding for R.layout.dialog_change_password, whose root must be a LinearLayout.
 */
public final class DialogChangePasswordBinding implements ViewBinding {
  private final LinearLayout root;

  public final AppCompatTextView btnCancel;

  public final AppCompatTextView btnChange;

  public final AppCompatEditText reyTypeNewPass;

  public final AppCompatEditText txtNewPass;

  public final AppCompatEditText txtOldPass;

  private DialogChangePasswordBinding(LinearLayout root, AppCompatTextView btnCancel,
      AppCompatTextView btnChange, AppCompatEditText reyTypeNewPass,
      AppCompatEditText txtNewPass, AppCompatEditText txtOldPass) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnChange = btnChange;
    this.reyTypeNewPass = reyTypeNewPass;
    this.txtNewPass = txtNewPass;
    this.txtOldPass = txtOldPass;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogChangePasswordBinding inflate(LayoutInflater inflater) {
    // The root is created detached; the caller attaches it, for example as a dialog's content
    // view.
    return bind(inflater.inflate(R.layout.dialog_change_password, null, false));
  }

  public static DialogChangePasswordBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // For example, a layout missing only txtNewPass passes the first three checks and then breaks
    // with id set to R.id.txtNewPass, so the message names that id.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChange;
      AppCompatTextView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.reyTypeNewPass;
      AppCompatEditText reyTypeNewPass = ViewBindings.findChildViewById(rootView, id);
      if (reyTypeNewPass == null) {
        break missingId;
      }

      id = R.id.txtNewPass;
      AppCompatEditText txtNewPass = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPass == null) {
        break missingId;
      }

      id = R.id.txtOldPass;
      AppCompatEditText txtOldPass = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPass == null) {
        break missingId;
      }

      // Each field keeps the exact view that was found, so changing a field's text changes what
      // the dialog shows.
      return new DialogChangePasswordBinding((LinearLayout) rootView, btnCancel, btnChange,
          reyTypeNewPass, txtNewPass, txtOldPass);
    }
    // Runs only after a break, while id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
