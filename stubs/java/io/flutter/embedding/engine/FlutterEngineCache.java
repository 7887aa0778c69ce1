// Stands in for Flutter's FlutterEngineCache (io.flutter.embedding.engine): engines kept by id.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Flutter's class, this stub has no remove or clear, so an id goes away only when null is
 * put for it.
 */
public class FlutterEngineCache {
    private static final FlutterEngineCache instance = new FlutterEngineCache();

    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return instance;
    }

    public boolean contains(String engineId) {
        return cachedEngines.containsKey(engineId);
    }

    public FlutterEngine get(String engineId) {
        return cachedEngines.get(engineId);
    }

    /** A null engine removes the id. */
    public void put(String engineId, FlutterEngine engine) {
        if (engine != null) {
            cachedEngines.put(engineId, engine);
        } else {
            cachedEngines.remove(engineId);
        }
    }

}
