/*
 * Lets other bindings treat an included toolbar as a binding of its own. It does no child lookups,
 * only the cast to Toolbar, so it can never fail with a missing-view error.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.toolbar, whose root is the Toolbar itself. An include may give the root
 * another id, so bind takes the root as it is, without a lookup.
 */
public final class ToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create one.
   */
  private ToolbarBinding(Toolbar rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * A root of another type throws ClassCastException. root and toolbar are the same view.
   */
  public static ToolbarBinding bind(View rootView) {
    Toolbar toolbar = (Toolbar) rootView;
    return new ToolbarBinding(toolbar, toolbar);
  }
}
