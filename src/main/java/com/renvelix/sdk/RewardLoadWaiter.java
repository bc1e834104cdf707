/*
 * A Runnable that holds its thread until the manager's videoShowCount reaches the size of
 * rvAdList, then cancels and clears splashTimerTask.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;

class RewardLoadWaiter
  implements Runnable
{
  final ADManager manager;
  
  RewardLoadWaiter(ADManager adManager)
  {
    this.manager = adManager;
  }
  
  /**
   * Must run off the main thread, because the loop keeps its thread busy until the count is
   * reached. An empty rvAdList lets it exit at once.
   */
  @Override
  public void run()
  {
    // Busy-waits until every reward video ad has been handled.
    while (this.manager.videoShowCount < this.manager.rvAdList.size()) {}
    // The splash timer is cancelled only after the loop exits. The null check covers a timer that
    // was already cleared.
    if (this.manager.splashTimerTask != null)
    {
      this.manager.splashTimerTask.cancel();
      Logger.logDebug("break while rvad !");
      this.manager.splashTimerTask = null;
    }
  }
}
