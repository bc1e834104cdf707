/*
 * Click handler for the TimeLimitOverlay exit button. It reaches the activity through the static
 * ADManager.activity, not through the overlay it holds.
 */
package com.renvelix.sdk;

import android.view.View;

class OverlayExitClick implements View.OnClickListener {
  final TimeLimitOverlay outer;

  OverlayExitClick(TimeLimitOverlay outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(View view) {
    // The exit button finishes the shared activity instead of only closing the overlay.
    ADManager.activity.finish();
  }
}
