/*
 * Stand-in for androidx.viewbinding (not served by the registry here): the one member that the
 * app's bindings use.
 */
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout: its root view. */
public interface ViewBinding {
  View getRoot();
}
