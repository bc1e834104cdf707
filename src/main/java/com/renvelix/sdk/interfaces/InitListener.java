/*
 * Host callbacks for SDK init: success, or failure with a message.
 */
package com.renvelix.sdk.interfaces;

public interface InitListener {
    void initSuccess();

    void initFail(String msg);
}
