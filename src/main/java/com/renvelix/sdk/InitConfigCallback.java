/*
 * Routes the body of the init request's response to ADManager.handleInitResponse.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.interfaces.Callback;

/**
 * Init callback: a failure is passed to the listener first, and then init data is reloaded.
 */
class InitConfigCallback implements Callback {
  final ADManager manager;

  InitConfigCallback(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void onFailure(String error) {
    Logger.error("onFailure: " + error);
    // initListener is called without a null check, so it must be set before init starts.
    manager.initListener.initFail(error);
    manager.reloadInitData();
  }

  @Override
  public void onResponse(String response) {
    manager.handleInitResponse(response);
  }
}
