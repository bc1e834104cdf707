/*
 * Button handler for the real-name dialog that closes it and leaves the game running.
 * realNameDialogShown is not touched, so only alertShown records this choice.
 */
package com.renvelix.sdk;

import android.content.DialogInterface;

class RealNameLaterClick implements DialogInterface.OnClickListener {
  final ADManager manager;

  RealNameLaterClick(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Dismissing only sets alertShown. Unlike RealNameExitClick, the activity keeps running.
    this.manager.alertShown = true;
    dialogInterface.dismiss();
  }
}
