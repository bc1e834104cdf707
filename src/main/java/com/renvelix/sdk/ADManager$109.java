package com.renvelix.sdk;

import android.content.DialogInterface;

class ADManager$109 implements DialogInterface.OnClickListener {
  final ADManager manager;

  ADManager$109(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Dismissing only sets alertShown. Unlike ADManager$108, the activity keeps running.
    this.manager.alertShown = true;
    dialogInterface.dismiss();
  }
}
