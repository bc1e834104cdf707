/*
 * Weighted random choice between two ads, using one shared Random. Example: weights 0.3 and 0.1
 * total 0.4, so a draw from [0, 0.4) falls below 0.3 three times in four and picks the first.
 */
package com.renvelix.sdk.util;

import com.renvelix.sdk.entity.AdInfo;

import java.util.Random;

/**
 * 按广告的概率做随机选择。
 */
public class AdPicker {
    private static final Random RANDOM = new Random();

    /** 按两条广告各自的概率选一条；概率都为 0 时取第一条 */
    public static AdInfo pick(AdInfo a, AdInfo b) {
        double total = a.getProbability() + b.getProbability();
        if (total <= 0) {
            return a;
        }
        return nextRandom(total) < a.getProbability() ? a : b;
    }

    /** [0, n) 中的随机数 */
    public static double nextRandom(double n) {
        return RANDOM.nextDouble() * n;
    }
}
