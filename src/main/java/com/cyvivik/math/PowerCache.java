/*
 * Computes base^exponent for an int exponent by repeated squaring and memoises results in a
 * concurrent map keyed by the text base + "^" + exponent. Exponents 0 and 1, and a base within
 * 1e-10 of 1, skip the map. Once the map holds MAX_CACHE_SIZE entries, new results are computed
 * but not stored until clearCache empties it.
 */
package com.cyvivik.math;

import java.util.concurrent.ConcurrentHashMap;

public class PowerCache {
    private static final ConcurrentHashMap<String, Double> cache = new ConcurrentHashMap<>();
    private static final int MAX_CACHE_SIZE = 1000;

    public static double pow(double base, int exponent) {
        if (exponent == 0) return 1.0;
        if (exponent == 1) return base;
        if (Math.abs(base - 1.0) < 1e-10) return 1.0;

        String key = base + "^" + exponent;

        // 尝试从缓存获取
        Double cached = cache.get(key);
        if (cached != null) {
            return cached;
        }

        // 计算并缓存结果
        double result = fastPow(base, exponent);

        // 防止缓存过大
        if (cache.size() < MAX_CACHE_SIZE) {
            cache.put(key, result);
        }

        return result;
    }

    private static double fastPow(double base, int exponent) {
        // Negative exponents invert the positive power. Example, 3^5 with binary exponent 101:
        // result takes 3 and then 81, giving 243.
        if (exponent < 0) {
            return 1.0 / fastPow(base, -exponent);
        }

        double result = 1.0;
        double currentPower = base;

        while (exponent > 0) {
            if ((exponent & 1) == 1) {
                result *= currentPower;
            }
            currentPower *= currentPower;
            exponent >>= 1; // 除以2
        }

        return result;
    }

    public static void clearCache() {
        cache.clear();
    }

    public static int getCacheSize() {
        return cache.size();
    }
}
