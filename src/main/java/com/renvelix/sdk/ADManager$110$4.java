package com.renvelix.sdk;

import android.view.View;

import com.renvelix.sdk.util.Logger;

class ADManager$110$4 implements View.OnClickListener {
  final ADManager$110 outer;

  ADManager$110$4(ADManager$110 adManager$110) {
    this.outer = adManager$110;
  }

  @Override
  public void onClick(View view) {
    Logger.debug("showToastView closeBtn onClick");
    // splashLayout is null after this, so later code must check it before use.
    this.outer.manager.splashLayout.setVisibility(View.GONE);
    this.outer.manager.dialogShown = true;
    this.outer.manager.splashLayout = null;
  }
}
