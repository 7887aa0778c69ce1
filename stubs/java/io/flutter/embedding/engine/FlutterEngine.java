// Stands in for Flutter's FlutterEngine (io.flutter.embedding.engine), which is not served and has no
// engine to run here: a plain engine object that holds its DartExecutor and is never rendered.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

}
