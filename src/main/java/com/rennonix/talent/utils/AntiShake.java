package com.rennonix.talent.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated taps: a second click on the same view within a short interval.
 */
public class AntiShake {

    private static final long INTERVAL = 800;
    private static final Map<Object, Long> lastClicks = new HashMap<>();

    /** True when the same id was clicked again within the interval; the caller then drops the click. */
    public static boolean check(Object id) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(id);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        lastClicks.put(id, now);
        return false;
    }
}
