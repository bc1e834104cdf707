/*
 * A Runnable that starts PlayTimeTick on the manager's reloadTimer. Each run schedules one more
 * repeating task on that same timer.
 */
package com.renvelix.sdk;

import java.util.Date;

class PlayTimeTickStarter implements Runnable {
  final ADManager manager;

  PlayTimeTickStarter(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void run() {
    // Starts the play-time tick now, repeating every 10 seconds on reloadTimer.
    manager.reloadTimer.schedule(new PlayTimeTick(this), new Date(System.currentTimeMillis()), 10000);
  }
}
