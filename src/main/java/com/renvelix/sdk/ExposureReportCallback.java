/*
 * Hands the body of a successful request to ADManager.handleReportResponse. A failure goes no
 * further than the error log.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.interfaces.Callback;

/**
 * Report callback: failures are only logged and never retried, unlike the init callback.
 */
class ExposureReportCallback implements Callback {
  final ADManager manager;

  ExposureReportCallback(ADManager adManager) {
    // The manager is kept only to route responses back to it.
    this.manager = adManager;
  }

  @Override
  public void onFailure(String error) {
    Logger.error("errRepo onFailure:" + error);
  }

  @Override
  public void onResponse(String response) {
    manager.handleReportResponse(response);
  }
}
