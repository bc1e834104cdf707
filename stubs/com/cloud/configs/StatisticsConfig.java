// Stand-in for the cloud game SDK host's per-plug-in statistics settings.
package com.cloud.configs;

public class StatisticsConfig {
    public String appKey;
}
