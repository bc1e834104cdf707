package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.interfaces.Callback;

/**
 * Report callback: failures are only logged and never retried, unlike the init callback.
 */
class ADManager$106 implements Callback {
  final ADManager manager;

  ADManager$106(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void onFailure(String str) {
    Logger.error("errRepo onFailure:" + str);
  }

  @Override
  public void onResponse(String str) {
    manager.handleReportResponse(str);
  }
}
