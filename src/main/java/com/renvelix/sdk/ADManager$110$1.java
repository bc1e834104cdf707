package com.renvelix.sdk;

import android.view.MotionEvent;
import android.view.View;

class ADManager$110$1 implements View.OnTouchListener {
  final ADManager$110 outer;

  ADManager$110$1(ADManager$110 adManager$110) {
    this.outer = adManager$110;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Consumes every touch, so the dimmed overlay blocks input to the game beneath.
    return true;
  }
}
