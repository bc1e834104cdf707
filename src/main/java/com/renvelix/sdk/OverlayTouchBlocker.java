/*
 * A touch listener for the TimeLimitOverlay view. Returning true marks each event as handled, so
 * it is not passed on to views below.
 */
package com.renvelix.sdk;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchBlocker implements View.OnTouchListener {
  final TimeLimitOverlay outer;

  OverlayTouchBlocker(TimeLimitOverlay outer) {
    this.outer = outer;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Consumes every touch, so the dimmed overlay blocks input to the game beneath.
    return true;
  }
}
