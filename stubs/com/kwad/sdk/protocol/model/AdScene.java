// Stand-in for the Kuaishou (KS) ad SDK's request: the placement id and how many ads to load.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
