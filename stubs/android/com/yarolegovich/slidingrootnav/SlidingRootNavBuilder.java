/*
 * Stand-in for the sliding-root-nav library (not served by the registry here): builds the layout
 * that puts a menu behind the activity's content.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public class SlidingRootNavBuilder {
  private final Activity activity;
  private final SlidingRootNavLayout layout;
  private Toolbar toolbar;
  private boolean menuOpened;
  private int menuLayoutRes;

  public SlidingRootNavBuilder(Activity activity) {
    this.activity = activity;
    this.layout = new SlidingRootNavLayout(activity);
  }

  /** The toolbar's navigation icon toggles the menu. */
  public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
    this.toolbar = toolbar;
    return this;
  }

  public SlidingRootNavBuilder withMenuOpened(boolean opened) {
    this.menuOpened = opened;
    return this;
  }

  public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
    this.menuLayoutRes = layoutRes;
    return this;
  }

  public SlidingRootNavBuilder addDragListener(SlidingRootNav.DragListener listener) {
    layout.dragListeners.add(listener);
    return this;
  }

  /**
   * Moves the activity's content view into the layout, above the inflated menu, and puts the
   * layout where the content was, so the menu's views are found through the activity.
   */
  public SlidingRootNav inject() {
    ViewGroup contentFrame = activity.findViewById(android.R.id.content);
    View content = contentFrame.getChildAt(0);
    contentFrame.removeView(content);
    layout.menuView = LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
    layout.contentView = content;
    layout.addView(layout.menuView);
    layout.addView(content);
    contentFrame.addView(layout);
    layout.setGravity(SlideGravity.LEFT);
    if (toolbar != null) {
      toolbar.setNavigationOnClickListener(v -> {
        if (layout.isMenuClosed()) {
          layout.openMenu();
        } else {
          layout.closeMenu();
        }
      });
    }
    if (menuOpened) {
      layout.openMenu();
    } else {
      layout.closeMenu();
    }
    return layout;
  }
}
