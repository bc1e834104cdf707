/*
 * Runnable that wraps one message so the toast can be posted to the UI thread, using the static
 * ADManager.activity as its context.
 */
package com.renvelix.sdk;

import android.widget.Toast;

class ToastTask implements Runnable {
  final ADManager manager;

  final String message;

  ToastTask(ADManager adManager, String message) {
    this.manager = adManager;
    this.message = message;
  }

  @Override
  public void run() {
    // Shows the message as a long toast on the shared activity.
    Toast.makeText(ADManager.activity, this.message, Toast.LENGTH_LONG).show();
  }
}
