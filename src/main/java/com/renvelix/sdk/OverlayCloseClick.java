/*
 * Click handler for the close button of a TimeLimitOverlay. It hides the manager's splashLayout,
 * sets dialogShown and drops the layout reference.
 */
package com.renvelix.sdk;

import android.view.View;

import com.renvelix.sdk.util.Logger;

class OverlayCloseClick implements View.OnClickListener {
  final TimeLimitOverlay outer;

  OverlayCloseClick(TimeLimitOverlay outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(View view) {
    // Expects splashLayout to be set when clicked, since it is used without a null check.
    Logger.debug("showToastView closeBtn onClick");
    // splashLayout is null after this, so later code must check it before use.
    this.outer.manager.splashLayout.setVisibility(View.GONE);
    this.outer.manager.dialogShown = true;
    this.outer.manager.splashLayout = null;
  }
}
