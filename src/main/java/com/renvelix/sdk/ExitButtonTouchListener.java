/*
 * Gives the exit text button of a TimeLimitOverlay pressed-state feedback by recolouring its text
 * on touch down and touch up.
 */
package com.renvelix.sdk;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ExitButtonTouchListener implements View.OnTouchListener {
  /**
   * onTouch recolours this field and ignores its view argument, so the listener must be attached
   * to this same button.
   */
  final TextView button;

  final TimeLimitOverlay outer;

  ExitButtonTouchListener(TimeLimitOverlay outer, TextView textView) {
    this.outer = outer;
    this.button = textView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The text greys while pressed and turns white on release. Returning false lets the click
    // still fire.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      this.button.setTextColor(Color.GRAY);
    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      this.button.setTextColor(Color.WHITE);
    }
    return false;
  }
}
