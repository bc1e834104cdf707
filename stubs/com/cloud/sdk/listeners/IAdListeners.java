// Stand-in for the cloud game SDK host's ad result listener.
package com.cloud.sdk.listeners;

public interface IAdListeners {
    void doComplete(String adType);
    void doFail(String adType, String message);
}
