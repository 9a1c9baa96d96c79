/*
 * Stand-in for the sliding-root-nav library (not served by the registry here): the members the
 * app calls.
 */
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
  boolean isMenuClosed();

  boolean isMenuOpened();

  void openMenu();

  void closeMenu();

  SlidingRootNavLayout getLayout();

  /** Told the menu's progress, 0 closed to 1 open, whenever it moves. */
  interface DragListener {
    void onDrag(float progress);
  }
}
