package com.renvelix.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ExitButtonTouchListener implements View.OnTouchListener {
  final TextView button;

  final TimeLimitOverlay outer;

  ExitButtonTouchListener(TimeLimitOverlay outer, TextView textView) {
    this.outer = outer;
    this.button = textView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The text greys while pressed and turns white on
    // release. Returning false lets the click still fire.
    if (motionEvent.getAction() == 0) {
      this.button.setTextColor(-7829368);
    } else if (motionEvent.getAction() == 1) {
      this.button.setTextColor(-1);
    }
    return false;
  }
}
