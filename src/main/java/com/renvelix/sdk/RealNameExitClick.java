/*
 * Button handler for the real-name dialog that closes the dialog and then ends the activity. The
 * manager flags are written before finish runs, so they are already set when the activity
 * finishes.
 */
package com.renvelix.sdk;

import android.content.DialogInterface;

class RealNameExitClick implements DialogInterface.OnClickListener {
  final ADManager manager;

  RealNameExitClick(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Confirming sets both shown flags and then finishes the shared activity.
    dialogInterface.dismiss();
    this.manager.realNameDialogShown = true;
    this.manager.alertShown = true;
    ADManager.activity.finish();
  }
}
