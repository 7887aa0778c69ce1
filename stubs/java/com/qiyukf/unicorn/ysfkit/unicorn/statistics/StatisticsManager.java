package com.qiyukf.unicorn.ysfkit.unicorn.statistics;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the customer-service kit's page statistics: time spent on each screen, by class name. */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();
    private final Map<String, Long> resumedAt = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();

    public static StatisticsManager get() {
        return instance;
    }

    public synchronized void onResume(Activity activity) {
        resumedAt.put(activity.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public synchronized void onPause(Activity activity) {
        String name = activity.getClass().getName();
        Long start = resumedAt.remove(name);
        if (start != null) {
            Long total = durations.get(name);
            durations.put(name, (total == null ? 0 : total) + SystemClock.elapsedRealtime() - start);
        }
    }

    public synchronized long getDuration(String activityClassName) {
        Long total = durations.get(activityClassName);
        return total == null ? 0 : total;
    }
}
