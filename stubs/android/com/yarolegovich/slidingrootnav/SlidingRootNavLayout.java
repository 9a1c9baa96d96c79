/*
 * Stand-in for the sliding-root-nav library (not served by the registry here): the layout that
 * holds the menu behind the activity's content and slides the content aside to show it.
 */
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
  /** Share of the width that the content moves aside when the menu is open. */
  private static final float OPEN_SHARE = 0.7f;

  final List<DragListener> dragListeners = new ArrayList<>();
  View menuView;
  View contentView;
  private SlideGravity gravity = SlideGravity.LEFT;
  private float progress;

  public SlidingRootNavLayout(Context context) {
    super(context);
  }

  public void setGravity(SlideGravity gravity) {
    this.gravity = gravity;
    ((LayoutParams) menuView.getLayoutParams()).gravity =
        gravity == SlideGravity.LEFT ? Gravity.START : Gravity.END;
    menuView.requestLayout();
    moveTo(progress);
  }

  @Override
  public boolean isMenuClosed() {
    return progress == 0f;
  }

  @Override
  public boolean isMenuOpened() {
    return progress == 1f;
  }

  @Override
  public void openMenu() {
    moveTo(1f);
  }

  @Override
  public void closeMenu() {
    moveTo(0f);
  }

  @Override
  public SlidingRootNavLayout getLayout() {
    return this;
  }

  private void moveTo(float newProgress) {
    progress = newProgress;
    float shift = getWidth() * OPEN_SHARE * progress;
    contentView.setTranslationX(gravity == SlideGravity.LEFT ? shift : -shift);
    menuView.setVisibility(progress > 0f ? VISIBLE : INVISIBLE);
    for (DragListener listener : dragListeners) {
      listener.onDrag(progress);
    }
  }
}
