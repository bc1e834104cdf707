package com.renvelix.sdk;

import android.view.View;

class ADManager$110$3 implements View.OnClickListener {
  final ADManager$110 outer;

  ADManager$110$3(ADManager$110 adManager$110) {
    this.outer = adManager$110;
  }

  @Override
  public void onClick(View view) {
    // The exit button finishes the shared activity instead of only closing the overlay.
    ADManager.activity.finish();
  }
}
