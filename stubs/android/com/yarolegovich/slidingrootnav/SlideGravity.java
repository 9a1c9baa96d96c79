/*
 * Stand-in for the sliding-root-nav library (not served by the registry here): the side that the
 * menu opens from.
 */
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
  LEFT, RIGHT
}
