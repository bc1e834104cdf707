// Stand-in for the cloud game SDK host's listener type; the plug-ins only pass it on.
package com.cloud.sdk.listeners;

public interface ILoginListeners {
}
