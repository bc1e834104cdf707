package com.renvelix.sdk;

import java.util.Date;

class ADManager$101 implements Runnable {
  final ADManager manager;

  ADManager$101(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void run() {
    // Starts the play-time tick now, repeating every 10 seconds on reloadTimer.
    manager.reloadTimer.schedule(new ADManager$101$1(this), new Date(System.currentTimeMillis()), 10000);
  }
}
