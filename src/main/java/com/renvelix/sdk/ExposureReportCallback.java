package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.interfaces.Callback;

/**
 * Report callback: failures are only logged and never retried, unlike the init callback.
 */
class ExposureReportCallback implements Callback {
  final ADManager manager;

  ExposureReportCallback(ADManager adManager) {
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
