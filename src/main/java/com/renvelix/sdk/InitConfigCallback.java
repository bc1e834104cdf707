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
  public void onFailure(String str) {
    Logger.error("onFailure: " + str);
    manager.initListener.initFail(str);
    manager.reloadInitData();
  }

  @Override
  public void onResponse(String str) {
    manager.handleInitResponse(str);
  }
}
