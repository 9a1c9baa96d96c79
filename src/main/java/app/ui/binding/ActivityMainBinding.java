/*
 * Holds direct references to the main activity layout's views, so callers do not repeat
 * findViewById. inflate builds the layout with no parent and passes it to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one missing, throwing
 * NullPointerException with that view's resource name. The root also serves as coordinatorLayout,
 * so both fields point to one view, and the included toolbar is wrapped in its own ToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.mobitrackvts.vts.R;

/**
 * Binding for R.layout.activity_main, whose root must be a CoordinatorLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final CardView cardMain;

  public final CoordinatorLayout coordinatorLayout;

  public final FrameLayout layoutMain;

  /**
   * Nested binding for the included toolbar, built from the view found under R.id.layoutToolbar.
   */
  public final ToolbarBinding layoutToolbar;

  public final TextView tvWelcome;

  public final View viewDashboardOverlay;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityMainBinding(CoordinatorLayout root, CardView cardMain,
      CoordinatorLayout coordinatorLayout, FrameLayout layoutMain, ToolbarBinding layoutToolbar,
      TextView tvWelcome, View viewDashboardOverlay) {
    this.root = root;
    this.cardMain = cardMain;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutMain = layoutMain;
    this.layoutToolbar = layoutToolbar;
    this.tvWelcome = tvWelcome;
    this.viewDashboardOverlay = viewDashboardOverlay;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent; the
    // caller attaches it, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup jumps straight past the return to the error code. For example, a layout
    // without tvWelcome fails only after cardMain, layoutMain and layoutToolbar were all found.
    missingId: {
      id = R.id.cardMain;
      CardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      // coordinatorLayout is the root itself, not a child lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.layoutMain;
      FrameLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      View layoutToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarView == null) {
        break missingId;
      }
      // A view under layoutToolbar that is not a Toolbar throws ClassCastException here, not the
      // missing-view error.
      ToolbarBinding layoutToolbar = ToolbarBinding.bind(layoutToolbarView);

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.viewDashboardOverlay;
      View viewDashboardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardOverlay == null) {
        break missingId;
      }

      // The root is passed twice: once as the binding's root and once as the coordinatorLayout
      // field.
      return new ActivityMainBinding(coordinatorLayout, cardMain, coordinatorLayout, layoutMain,
          layoutToolbar, tvWelcome, viewDashboardOverlay);
    }
    // Reached only through a break. getResourceName gives the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
