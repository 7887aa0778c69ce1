// Stands in for Flutter's FlutterActivity (io.flutter.embedding.android), which is not served: there
// is no engine to render here, so the screen is a plain empty activity. Its intent names the cached
// engine it attaches to and the background mode, as callers build it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FlutterActivity extends Activity {
    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(cachedEngineId);
    }

    public static class CachedEngineIntentBuilder {
        private final String cachedEngineId;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode =
                FlutterActivityLaunchConfigs.BackgroundMode.opaque;

        CachedEngineIntentBuilder(String cachedEngineId) {
            this.cachedEngineId = cachedEngineId;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, FlutterActivity.class)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
        }
    }
}
