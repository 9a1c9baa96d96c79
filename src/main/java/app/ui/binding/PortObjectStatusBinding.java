/*
 * Binds the root and two child views of the port status list item layout, so callers can set its
 * image and name text directly. inflate builds the layout and hands it to bind, which looks up the
 * image and the text by id and throws an exception naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.mobitrackvts.vts.R;

public final class PortObjectStatusBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatImageView imgPort;

  /**
   * The same object as the private root: bind casts rootView once and passes it for both, so no
   * lookup is done for it.
   */
  public final ConstraintLayout container;

  public final TextView tvPortName;

  private PortObjectStatusBinding(ConstraintLayout root,
      AppCompatImageView imgPort, ConstraintLayout container,
      TextView tvPortName) {
    this.root = root;
    this.imgPort = imgPort;
    this.container = container;
    this.tvPortName = tvPortName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only the three-argument form exists. Passing attachToParent as true with a null parent throws
   * at addView.
   */
  public static PortObjectStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_port_object_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortObjectStatusBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_port;
      AppCompatImageView imgPort = ViewBindings.findChildViewById(rootView, id);
      if (imgPort == null) {
        break missingId;
      }

      // The cast happens after the image lookup, so a root that is not a ConstraintLayout and also
      // lacks the image reports the missing image first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_port_name;
      TextView tvPortName = ViewBindings.findChildViewById(rootView, id);
      if (tvPortName == null) {
        break missingId;
      }

      return new PortObjectStatusBinding(container, imgPort, container, tvPortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
